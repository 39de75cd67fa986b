/*
 * Working replacement for the weifrom frame money helper: BigDecimal parsing and fixed-scale text.
 */
package com.weifrom.frame.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MXUtilsBigDecimal {
    public static final BigDecimal BIG_DECIMAL_ZERO = BigDecimal.ZERO;

    /**
     * Parses a decimal string; null or blank (e.g. a missing amount in a print record) gives zero.
     */
    public static BigDecimal getBigDecimal(String value) {
        if (value == null || value.trim().isEmpty()) {
            return BIG_DECIMAL_ZERO;
        }
        return new BigDecimal(value.trim());
    }

    /**
     * Two decimals, rounded half up, e.g. 5.5 → "5.50".
     */
    public static String bigDecimal2String_2(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * No decimals, rounded half up, e.g. 1250.00 → "1250".
     */
    public static String bigDecimal2String_0(BigDecimal value) {
        return value.setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Cut down to two decimals, e.g. 12.349 → 12.34.
     */
    public static BigDecimal bigDecimalFloor_2(BigDecimal value) {
        return value.setScale(2, RoundingMode.FLOOR);
    }
}
