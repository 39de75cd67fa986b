package io.lite.pos.native_plugin.data;

/**
 * One bookable time of a ReserveData. No member is read, so nothing is kept.
 */
public class DateData {
}
