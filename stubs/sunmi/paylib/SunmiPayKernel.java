/*
 * Plain stand-in for the Sunmi P1 pay service connection and its card reader (device SDK, not rebuilt): prints each
 * action on standard output. The reader presents the card in system property stub.card (8 hex digits) as its
 * cardNo, as given; with none it times out.
 */
package sunmi.paylib;

import android.content.Context;

import com.sunmi.pay.hardware.aidl.bean.CardInfo;
import com.sunmi.pay.hardware.aidl.readcard.ReadCardCallback;
import com.sunmi.pay.hardware.aidl.readcard.ReadCardOpt;

public class SunmiPayKernel {
    private static final SunmiPayKernel INSTANCE = new SunmiPayKernel();

    /**
     * The card reader, set once the pay service connects.
     */
    public ReadCardOpt mReadCardOpt;

    public interface ConnCallback {
        void onServiceConnected();

        void onServiceDisconnected();
    }

    public static SunmiPayKernel getInstance() {
        return INSTANCE;
    }

    /**
     * This connects at once and calls onServiceConnected before returning, while the real call
     * binds an Android service, so the callback arrives later and asynchronously.
     */
    public void connectPayService(Context context, ConnCallback callback) {
        System.out.println("[SunmiPayKernel] connectPayService");
        mReadCardOpt = new CardReader();
        callback.onServiceConnected();
    }

    public void unbindPayService(Context context) {
        System.out.println("[SunmiPayKernel] unbindPayService");
        mReadCardOpt = null;
    }

    /**
     * Reports from its own thread, as the service does: a card as an IC card, or the time-out.
     */
    private static class CardReader implements ReadCardOpt {
        private volatile Thread reading;

        @Override
        public synchronized void readCard(int cardTypes, ReadCardCallback callback, int timeout) {
            System.out.println("[SunmiPayKernel] readCard " + cardTypes + " " + timeout);
            reading = new Thread(() -> {
                callback.onStartReadCard();
                long end = System.currentTimeMillis() + timeout * 1000L;
                while (System.currentTimeMillis() < end) {
                    if (reading != Thread.currentThread()) {
                        return; // cancelCheckCard
                    }
                    String uid = System.getProperty("stub.card");
                    if (uid != null && !uid.isEmpty()) {
                        CardInfo info = new CardInfo();
                        info.cardNo = uid;
                        System.out.println("[SunmiPayKernel] onFindICCard " + info.cardNo);
                        callback.onFindICCard(info);
                        return;
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return; // cancelCheckCard
                    }
                }
                System.out.println("[SunmiPayKernel] onTimeOut");
                callback.onTimeOut();
            });
            reading.setDaemon(true);
            reading.start();
        }

        @Override
        public synchronized void cancelCheckCard() {
            System.out.println("[SunmiPayKernel] cancelCheckCard");
            if (reading != null && reading != Thread.currentThread()) {
                reading.interrupt();
            }
            reading = null;
        }
    }
}
