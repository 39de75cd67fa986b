/*
 * Plain stand-in for the Sunmi pay service card-check callback (device SDK, not rebuilt).
 */
package com.sunmi.payservice.hardware.aidl;

import com.sunmi.payservice.hardware.aidl.bean.PayCardInfo;

/**
 * Its Stub is not a Binder, unlike an AIDL-generated Stub.
 */
public interface ReadCardCallback {
    void onCardDetected(PayCardInfo info);

    void onStartCheckCard();

    void onError(int code, String message);

    /**
     * Base for the caller's callback.
     */
    abstract class Stub implements ReadCardCallback {
    }
}
