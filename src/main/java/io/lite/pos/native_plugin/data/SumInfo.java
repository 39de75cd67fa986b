package io.lite.pos.native_plugin.data;

/**
 * Settlement totals of a SettleAccountResult. No member is read, so nothing is kept.
 */
public class SumInfo {
}
