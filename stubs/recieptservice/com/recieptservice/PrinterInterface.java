/*
 * Plain stand-in for the ShangRui receipt printer service (device SDK, not rebuilt): prints each command on standard
 * output. Stub.asInterface hands back the stand-in printer for whatever binder the connection carries (under
 * Robolectric an unregistered bindService connects with a null binder).
 */
package recieptservice.com.recieptservice;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

public interface PrinterInterface {
    void printQRCode(String data, int size, int ecLevel) throws RemoteException;

    void printBarCode(String data, int symbology, int height, int width) throws RemoteException;

    void printText(String text) throws RemoteException;

    void setTextSize(float size) throws RemoteException;

    void setAlignment(int alignment) throws RemoteException;

    void printEpson(byte[] data) throws RemoteException;

    void printBitmap(Bitmap bitmap) throws RemoteException;

    abstract class Stub extends Binder implements PrinterInterface {
        /**
         * Generated AIDL stubs give null for a null binder and a proxy for a remote one; here any
         * binder that is not itself a PrinterInterface, null included, yields a fresh StandIn.
         */
        public static PrinterInterface asInterface(IBinder obj) {
            return obj instanceof PrinterInterface ? (PrinterInterface) obj : new StandIn();
        }
    }

    /**
     * The stand-in printer: one output line per command, line breaks in text shown as \n.
     */
    class StandIn extends Stub {
        private static void out(String action) {
            System.out.println("[ShangRuiPrinter] " + action);
        }

        @Override
        public void printQRCode(String data, int size, int ecLevel) {
            out("printQRCode " + data + " " + size + " " + ecLevel);
        }

        @Override
        public void printBarCode(String data, int symbology, int height, int width) {
            out("printBarCode " + data + " " + symbology + " " + height + " " + width);
        }

        @Override
        public void printText(String text) {
            out("printText " + text.replace("\n", "\\n"));
        }

        @Override
        public void setTextSize(float size) {
            out("setTextSize " + size);
        }

        @Override
        public void setAlignment(int alignment) {
            out("setAlignment " + alignment);
        }

        @Override
        public void printEpson(byte[] data) {
            StringBuilder hex = new StringBuilder();
            for (byte b : data) {
                hex.append(String.format(" %02x", b));
            }
            out("printEpson" + hex);
        }

        @Override
        public void printBitmap(Bitmap bitmap) {
            out("printBitmap " + bitmap.getWidth() + "x" + bitmap.getHeight());
        }
    }
}
