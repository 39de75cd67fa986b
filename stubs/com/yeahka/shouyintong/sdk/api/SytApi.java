/*
 * Plain stand-in for the Yeahka cashier ("收银通") SDK interface (payment SDK, not rebuilt).
 */
package com.yeahka.shouyintong.sdk.api;

import android.content.Intent;

public interface SytApi {
    /**
     * Whether the cashier app is installed on the device.
     */
    boolean isSytInstalled();

    /**
     * Hands a request to the cashier app, which answers later with a result broadcast.
     */
    void sendReq(BaseReq req);

    /**
     * Turns a result broadcast back into its typed response and passes it to the callback.
     */
    void handleAction(Intent intent, ResultCallback callback);
}
