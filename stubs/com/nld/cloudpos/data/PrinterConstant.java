/*
 * Plain stand-in for the Newland printer constants (device SDK, not rebuilt).
 */
package com.nld.cloudpos.data;

public class PrinterConstant {
    public static class Align {
        public static final int ALIGN_CENTER = 1;
    }
}
