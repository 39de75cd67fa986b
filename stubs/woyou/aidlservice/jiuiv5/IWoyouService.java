/*
 * Plain stand-in for the Sunmi printer service (device SDK, not rebuilt): prints each command on standard output.
 * Stub.asInterface hands back the stand-in printer for whatever binder the connection carries (under Robolectric an
 * unregistered bindService connects with a null binder).
 */
package woyou.aidlservice.jiuiv5;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.Arrays;

public interface IWoyouService {
    void sendRAWData(byte[] data, ICallback callback) throws RemoteException;

    void lineWrap(int n, ICallback callback) throws RemoteException;

    void printColumnsText(String[] colsText, int[] colsWidth, int[] colsAlign, ICallback callback) throws RemoteException;

    void printQRCode(String data, int moduleSize, int errorLevel, ICallback callback) throws RemoteException;

    void printBarCode(String data, int symbology, int height, int width, int textPosition, ICallback callback) throws RemoteException;

    void printText(String text, ICallback callback) throws RemoteException;

    void setFontSize(float fontSize, ICallback callback) throws RemoteException;

    void setAlignment(int alignment, ICallback callback) throws RemoteException;

    void printBitmap(Bitmap bitmap, ICallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IWoyouService {
        /**
         * Generated AIDL stubs give null for a null binder and a proxy for a remote one; here any
         * binder that is not itself an IWoyouService, null included, yields a fresh StandIn.
         */
        public static IWoyouService asInterface(IBinder obj) {
            return obj instanceof IWoyouService ? (IWoyouService) obj : new StandIn();
        }
    }

    /**
     * The stand-in printer: one output line per command, line breaks in text shown as \n.
     */
    class StandIn extends Stub {
        private static void out(String action) {
            System.out.println("[SunmiPrinter] " + action);
        }

        @Override
        public void sendRAWData(byte[] data, ICallback callback) {
            StringBuilder hex = new StringBuilder();
            for (byte b : data) {
                hex.append(String.format(" %02x", b));
            }
            out("sendRAWData" + hex);
        }

        @Override
        public void lineWrap(int n, ICallback callback) {
            out("lineWrap " + n);
        }

        @Override
        public void printColumnsText(String[] colsText, int[] colsWidth, int[] colsAlign, ICallback callback) {
            out("printColumnsText " + Arrays.toString(colsText) + " " + Arrays.toString(colsWidth) + " " + Arrays.toString(colsAlign));
        }

        @Override
        public void printQRCode(String data, int moduleSize, int errorLevel, ICallback callback) {
            out("printQRCode " + data + " " + moduleSize + " " + errorLevel);
        }

        @Override
        public void printBarCode(String data, int symbology, int height, int width, int textPosition, ICallback callback) {
            out("printBarCode " + data + " " + symbology + " " + height + " " + width + " " + textPosition);
        }

        @Override
        public void printText(String text, ICallback callback) {
            out("printText " + text.replace("\n", "\\n"));
        }

        @Override
        public void setFontSize(float fontSize, ICallback callback) {
            out("setFontSize " + fontSize);
        }

        @Override
        public void setAlignment(int alignment, ICallback callback) {
            out("setAlignment " + alignment);
        }

        @Override
        public void printBitmap(Bitmap bitmap, ICallback callback) {
            out("printBitmap " + bitmap.getWidth() + "x" + bitmap.getHeight());
        }
    }
}
