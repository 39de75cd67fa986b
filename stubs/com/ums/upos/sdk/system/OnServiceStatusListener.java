/*
 * Plain stand-in for the UMS service login callback (device SDK, not rebuilt).
 */
package com.ums.upos.sdk.system;

public interface OnServiceStatusListener {
    void onStatus(int code);
}
