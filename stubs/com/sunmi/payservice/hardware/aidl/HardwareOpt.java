/*
 * Plain stand-in for the Sunmi pay service hardware interface (device SDK, not rebuilt).
 */
package com.sunmi.payservice.hardware.aidl;

import android.os.RemoteException;

public interface HardwareOpt {
    /**
     * Waits up to timeout seconds for a card and reports it, or an error on time-out, to the callback.
     */
    void checkCard(int cardTypes, ReadCardCallback callback, int timeout) throws RemoteException;

    void cancelCheckCard() throws RemoteException;
}
