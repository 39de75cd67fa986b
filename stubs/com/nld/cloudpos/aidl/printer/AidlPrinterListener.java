/*
 * Plain stand-in for the Newland printer's job listener (device SDK, not rebuilt).
 */
package com.nld.cloudpos.aidl.printer;

import android.os.RemoteException;

public interface AidlPrinterListener {
    void onPrintFinish() throws RemoteException;

    void onError(int errorCode) throws RemoteException;

    /**
     * Not a Binder, unlike an AIDL Stub.
     */
    abstract class Stub implements AidlPrinterListener {
    }
}
