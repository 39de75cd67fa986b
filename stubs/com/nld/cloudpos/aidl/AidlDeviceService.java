/*
 * Plain stand-in for the Newland device service (device SDK, not rebuilt): hands out the stand-in printer and RF card
 * reader as binders. Stub.asInterface hands back the stand-in service for whatever binder the connection carries
 * (under Robolectric an unregistered bindService connects with a null binder). With the system property stub.offline
 * set, fetching the printer fails.
 */
package com.nld.cloudpos.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.nld.cloudpos.aidl.printer.AidlPrinter;
import com.nld.cloudpos.aidl.rfcard.AidlRFCard;

public interface AidlDeviceService {
    IBinder getPrinter() throws RemoteException;

    IBinder getRFIDReader() throws RemoteException;

    abstract class Stub extends Binder implements AidlDeviceService {
        public static AidlDeviceService asInterface(IBinder obj) {
            // A null binder still yields a StandIn here, while an AIDL-generated asInterface
            // answers null for null.
            return obj instanceof AidlDeviceService ? (AidlDeviceService) obj : new StandIn();
        }
    }

    class StandIn extends Stub {
        @Override
        public IBinder getPrinter() throws RemoteException {
            if (System.getProperty("stub.offline") != null) {
                throw new RemoteException("stub.offline");
            }
            return new AidlPrinter.StandIn();
        }

        @Override
        public IBinder getRFIDReader() {
            return new AidlRFCard.StandIn();
        }
    }
}
