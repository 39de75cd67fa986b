/*
 * Plain stand-in for the Newland RF card reader (device SDK, not rebuilt): prints each command on standard output and
 * presents the card given in the system property stub.card (8 hex digits); with none set, reading fails.
 */
package com.nld.cloudpos.aidl.rfcard;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

public interface AidlRFCard {
    void halt() throws RemoteException;

    int getCardType() throws RemoteException;

    byte[] reset(int cardType) throws RemoteException;

    abstract class Stub extends Binder implements AidlRFCard {
        public static AidlRFCard asInterface(IBinder obj) {
            return obj instanceof AidlRFCard ? (AidlRFCard) obj : new StandIn();
        }
    }

    class StandIn extends Stub {
        private static void out(String action) {
            System.out.println("[NewlandRFCard] " + action);
        }

        @Override
        public void halt() {
            out("halt");
        }

        @Override
        public int getCardType() {
            out("getCardType");
            return 0;
        }

        /**
         * Returns the UID bytes of the presented card.
         */
        @Override
        public byte[] reset(int cardType) throws RemoteException {
            String card = System.getProperty("stub.card");
            out("reset " + cardType + " " + card);
            if (card == null) {
                throw new RemoteException("no card");
            }
            byte[] uid = new byte[card.length() / 2];
            for (int i = 0; i < uid.length; i++) {
                uid[i] = (byte) Integer.parseInt(card.substring(2 * i, 2 * i + 2), 16);
            }
            return uid;
        }
    }
}
