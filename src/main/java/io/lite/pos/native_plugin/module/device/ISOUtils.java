/*
 * Turns raw card bytes into hex text.
 */
package io.lite.pos.native_plugin.module.device;

/**
 * Byte helpers for card data.
 */
public class ISOUtils {

    /**
     * Two upper-case hex digits per byte, no separators: {0x12, 0xAB} gives "12AB".
     */
    public static String hexString(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            // %X reads a byte as unsigned, so -1 prints as FF; an empty array gives an empty
            // string.
            sb.append(String.format("%02X", x));
        }
        return sb.toString();
    }
}
