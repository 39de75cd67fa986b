/*
 * Plain stand-in for the SXF acquiring service's result listener (AIDL, payment SDK, not rebuilt).
 */
package com.sxf.library;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.sxf.library.bean.PosEntity;

public interface SxfPosAidlListener extends IInterface {
    int callback(PosEntity posEntity) throws RemoteException;

    /**
     * Lacks an AIDL Stub's asInterface and onTransact.
     */
    abstract class Stub extends Binder implements SxfPosAidlListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
