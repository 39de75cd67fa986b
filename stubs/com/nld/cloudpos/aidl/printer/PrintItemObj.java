/*
 * Plain stand-in for the Newland printer's text line (device SDK, not rebuilt): the text and its font size.
 */
package com.nld.cloudpos.aidl.printer;

/**
 * Only text and size of the SDK item.
 */
public class PrintItemObj {
    private String text;
    private int fontSize;

    public PrintItemObj(String text, int fontSize) {
        this.text = text;
        this.fontSize = fontSize;
    }

    public String getText() {
        return text;
    }

    public int getFontSize() {
        return fontSize;
    }
}
