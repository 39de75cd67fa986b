/*
 * Plain stand-in for the Newland printer (device SDK, not rebuilt): prints each command on standard output, and on
 * start reports the job finished to the listener.
 */
package com.nld.cloudpos.aidl.printer;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.List;

public interface AidlPrinter {
    void open() throws RemoteException;

    void printText(List<PrintItemObj> items) throws RemoteException;

    void printImage(int align, Bitmap bitmap) throws RemoteException;

    void printQrCode(int align, int size, String text) throws RemoteException;

    void start(AidlPrinterListener listener) throws RemoteException;

    abstract class Stub extends Binder implements AidlPrinter {
        public static AidlPrinter asInterface(IBinder obj) {
            return obj instanceof AidlPrinter ? (AidlPrinter) obj : new StandIn();
        }
    }

    /**
     * The stand-in printer: one output line per command and per text item, line breaks in text shown as \n.
     */
    class StandIn extends Stub {
        private static void out(String action) {
            System.out.println("[NewlandPrinter] " + action);
        }

        @Override
        public void open() {
            out("open");
        }

        @Override
        public void printText(List<PrintItemObj> items) {
            for (PrintItemObj item : items) {
                out("printText " + item.getFontSize() + " " + item.getText().replace("\n", "\\n"));
            }
        }

        @Override
        public void printImage(int align, Bitmap bitmap) {
            out("printImage " + align + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
        }

        @Override
        public void printQrCode(int align, int size, String text) {
            out("printQrCode " + align + " " + size + " " + text);
        }

        @Override
        public void start(AidlPrinterListener listener) throws RemoteException {
            out("start");
            listener.onPrintFinish();
        }
    }
}
