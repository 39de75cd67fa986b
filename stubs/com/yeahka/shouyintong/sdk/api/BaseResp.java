/*
 * Plain stand-in for the common response type of the Yeahka cashier SDK (payment SDK, not rebuilt).
 */
package com.yeahka.shouyintong.sdk.api;

public abstract class BaseResp {
    /**
     * 0 when the cashier app completed the request; set from the result broadcast.
     */
    int code;
    String msg;

    public boolean isSuccessful() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
