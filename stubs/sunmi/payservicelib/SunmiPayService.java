/*
 * Plain stand-in for the Sunmi pay service connection and its card module on P1N/P1_4G/P2 (device SDK, not
 * rebuilt): prints each action on standard output. The reader presents the card in system property stub.card
 * (its UID in hex, usually 8 digits); with none it reports a time-out error.
 */
package sunmi.payservicelib;

import android.content.Context;

import com.sunmi.payservice.hardware.aidl.HardwareOpt;
import com.sunmi.payservice.hardware.aidl.ReadCardCallback;
import com.sunmi.payservice.hardware.aidl.bean.PayCardInfo;

public class SunmiPayService {
    private static final SunmiPayService INSTANCE = new SunmiPayService();

    /**
     * Error code reported when no card came before the time-out.
     */
    private static final int ERROR_TIMEOUT = -1;

    /**
     * The hardware module, set once the pay service connects.
     */
    public HardwareOpt mHardwareOpt;

    public interface ConnCallback {
        void onServiceConnected();

        void onServiceDisconnected();
    }

    public static SunmiPayService getInstance() {
        return INSTANCE;
    }

    /**
     * This connects at once and calls onServiceConnected before returning, while the real call
     * binds an Android service, so the callback arrives later and asynchronously.
     */
    public void connectPayService(Context context, ConnCallback callback) {
        System.out.println("[SunmiPayService] connectPayService");
        mHardwareOpt = new CardModule();
        callback.onServiceConnected();
    }

    public void unbindPayService(Context context) {
        System.out.println("[SunmiPayService] unbindPayService");
        mHardwareOpt = null;
    }

    /**
     * Reports from its own thread, as the service does: the card's UID, or a time-out error.
     */
    private static class CardModule implements HardwareOpt {
        private volatile Thread checking;

        @Override
        public synchronized void checkCard(int cardTypes, ReadCardCallback callback, int timeout) {
            System.out.println("[SunmiPayService] checkCard " + cardTypes + " " + timeout);
            checking = new Thread(() -> {
                callback.onStartCheckCard();
                long end = System.currentTimeMillis() + timeout * 1000L;
                while (System.currentTimeMillis() < end) {
                    if (checking != Thread.currentThread()) {
                        return; // cancelCheckCard
                    }
                    String uid = System.getProperty("stub.card");
                    if (uid != null && !uid.isEmpty()) {
                        PayCardInfo info = new PayCardInfo();
                        info.uuid = uid;
                        System.out.println("[SunmiPayService] onCardDetected " + uid);
                        callback.onCardDetected(info);
                        return;
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return; // cancelCheckCard
                    }
                }
                System.out.println("[SunmiPayService] onError " + ERROR_TIMEOUT + " timeout");
                callback.onError(ERROR_TIMEOUT, "timeout");
            });
            checking.setDaemon(true);
            checking.start();
        }

        @Override
        public synchronized void cancelCheckCard() {
            System.out.println("[SunmiPayService] cancelCheckCard");
            if (checking != null && checking != Thread.currentThread()) {
                checking.interrupt();
            }
            checking = null;
        }
    }
}
