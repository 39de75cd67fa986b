package io.lite.pos.native_plugin.module.device;

/**
 * NFC reader handle kept by ReadCardControl. Nothing assigns or uses it, so it has no members.
 */
public class NFCManager {
}
