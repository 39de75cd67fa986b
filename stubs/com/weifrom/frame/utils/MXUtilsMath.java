/*
 * Working replacement for the weifrom frame number helper.
 */
package com.weifrom.frame.utils;

public class MXUtilsMath {
    /**
     * True for whole numbers such as "12" or "-3"; false for "12.50" or text.
     */
    public static boolean isInteger(String value) {
        return value.matches("^-?\\d+$");
    }
}
