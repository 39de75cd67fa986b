/*
 * Plain stand-in for the Sunmi P1 pay SDK card-read callback (device SDK, not rebuilt).
 */
package com.sunmi.pay.hardware.aidl.readcard;

import com.sunmi.pay.hardware.aidl.bean.CardInfo;

/**
 * Its Stub is not a Binder, unlike an AIDL-generated Stub.
 */
public interface ReadCardCallback {
    void onFindMAGCard(CardInfo info);

    void onFindICCard(CardInfo info);

    void onFindNFCCard(CardInfo info);

    void onError(int code);

    void onStartReadCard();

    void onTimeOut();

    /**
     * Base for the caller's callback.
     */
    abstract class Stub implements ReadCardCallback {
    }
}
