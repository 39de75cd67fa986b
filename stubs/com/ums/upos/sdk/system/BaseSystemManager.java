/*
 * Plain stand-in for the UMS device service (device SDK, not rebuilt): prints each login on standard output and
 * reports it done (code 0).
 */
package com.ums.upos.sdk.system;

import android.content.Context;
import android.os.Bundle;

import com.ums.upos.sdk.exception.SdkException;

public class BaseSystemManager {
    private static final BaseSystemManager instance = new BaseSystemManager();

    public static BaseSystemManager getInstance() {
        return instance;
    }

    public void deviceServiceLogin(Context context, Bundle bundle, String operatorId, OnServiceStatusListener listener)
            throws SdkException {
        System.out.println("[UmsSystem] deviceServiceLogin " + operatorId);
        listener.onStatus(0);
    }
}
