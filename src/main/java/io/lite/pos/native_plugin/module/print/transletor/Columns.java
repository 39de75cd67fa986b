/*
 * Pads receipt text with spaces to a fixed column width, measuring the text by its GBK byte count,
 * where a Chinese character takes two bytes and an ASCII character one.
 */
package io.lite.pos.native_plugin.module.print.transletor;

import io.lite.pos.native_plugin.utils.ExceptionUtil;

import java.io.UnsupportedEncodingException;

/**
 * Column padding for the Sunmi, ShangRui, Newland and SXF translators. A GBK byte takes one
 * column in fonts 1 and 3 and two in the other fonts.
 */
class Columns {

    /**
     * Pads data with spaces to len columns, placed by align ("l", "c" or "r"). A len of -1 leaves
     * data as it is.
     */
    static String pad(String align, int len, String data, int font) {
        if (len == -1) {
            return data;
        }
        int dataLen = 0;
        try {
            // If GBK is unavailable, dataLen stays 0 and data is padded as if it were empty.
            dataLen = data.getBytes("gbk").length;
        } catch (UnsupportedEncodingException e) {
            ExceptionUtil.doException("", e);
        }
        // For example, "ab中" is 4 GBK bytes: with len 10 that leaves 6 spaces in font 1, but only
        // 2 in font 2, which counts it as 8 columns.
        int space = len - (font == 1 || font == 3 ? dataLen : dataLen * 2);
        StringBuilder sb = new StringBuilder();
        switch (align) {
            case "c":
                // When space is odd, the extra column goes after the text: 5 gives 2 spaces before
                // and 3 after.
                int headSpace = space / 2;
                int footSpace = space - headSpace;
                for (int i = 0; i < headSpace; i++) {
                    sb.append(" ");
                }
                sb.append(data);
                for (int i = 0; i < footSpace; i++) {
                    sb.append(" ");
                }
                break;
            case "l":
                sb.append(data);
                for (int i = 0; i < space; i++) {
                    sb.append(" ");
                }
                break;
            case "r":
                for (int i = 0; i < space; i++) {
                    sb.append(" ");
                }
                sb.append(data);
                break;
        }
        // Text wider than len gives negative space, so no loop runs and data comes back untrimmed;
        // an align other than l, c or r returns an empty string.
        return sb.toString();
    }
}
