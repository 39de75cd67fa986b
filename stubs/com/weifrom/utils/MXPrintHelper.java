/*
 * Working replacement for the weifrom ESC/POS command helper.
 */
package com.weifrom.utils;

public class MXPrintHelper {
    /**
     * ESC 3 n: line spacing of n dots.
     */
    public static byte[] setLineSpace(int dots) {
        return new byte[]{0x1B, 0x33, (byte) dots};
    }
}
