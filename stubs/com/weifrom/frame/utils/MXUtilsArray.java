/*
 * Working replacement for the weifrom frame array helper: joins two byte arrays (a null side counts as empty).
 */
package com.weifrom.frame.utils;

public class MXUtilsArray {
    public static byte[] combineArray(byte[] first, byte[] second) {
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        byte[] result = new byte[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }
}
