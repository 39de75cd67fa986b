/*
 * Plain stand-in for the UMS print result callback (device SDK, not rebuilt).
 */
package com.ums.upos.sdk.printer;

public interface OnPrintResultListener {
    void onPrintResult(int status);
}
