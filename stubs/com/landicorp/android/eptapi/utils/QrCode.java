/*
 * Plain stand-in for the Landi QR payload (device SDK, not rebuilt): holds the content and error-correction level.
 */
package com.landicorp.android.eptapi.utils;

public class QrCode {
    private final String content;
    private final int ecLevel;

    public QrCode(String content, int ecLevel) {
        this.content = content;
        this.ecLevel = ecLevel;
    }

    @Override
    public String toString() {
        return "ecLevel " + ecLevel + " " + content;
    }
}
