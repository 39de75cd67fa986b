/*
 * Plain stand-in for the UMS scan result callback (device SDK, not rebuilt).
 */
package com.ums.upos.sdk.scanner;

public interface OnScanListener {
    void onScanResult(int status, byte[] barcode);
}
