/*
 * Plain stand-in for the Sunmi P1 pay SDK card reader interface (device SDK, not rebuilt).
 */
package com.sunmi.pay.hardware.aidl.readcard;

import android.os.RemoteException;

public interface ReadCardOpt {
    /**
     * Waits up to timeout seconds for a card and reports it, or the time-out, to the callback.
     */
    void readCard(int cardTypes, ReadCardCallback callback, int timeout) throws RemoteException;

    void cancelCheckCard() throws RemoteException;
}
