/*
 * Working replacement for the weifrom frame date helper: formats times with a SimpleDateFormat pattern.
 */
package com.weifrom.frame.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MXUtilsDateTime {
    public static String date2String(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String getCurrentDate(String pattern) {
        return date2String(System.currentTimeMillis(), pattern);
    }
}
