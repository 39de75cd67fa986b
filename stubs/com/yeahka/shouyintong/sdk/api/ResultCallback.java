/*
 * Plain stand-in for the response callback of the Yeahka cashier SDK (payment SDK, not rebuilt).
 */
package com.yeahka.shouyintong.sdk.api;

public interface ResultCallback {
    void onResult(BaseResp baseResp);
}
