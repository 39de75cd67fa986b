/*
 * Plain stand-in for the Sunmi printer service's result callback (device SDK, not rebuilt): the project passes one to
 * every print command; the stand-in printer does not call it back.
 */
package woyou.aidlservice.jiuiv5;

import android.os.RemoteException;

public interface ICallback {
    void onRunResult(boolean isSuccess) throws RemoteException;

    void onReturnString(String result) throws RemoteException;

    void onRaiseException(int code, String msg) throws RemoteException;

    /**
     * Unlike an AIDL-generated Stub, this one does not extend Binder.
     */
    abstract class Stub implements ICallback {
    }
}
