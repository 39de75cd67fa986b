/*
 * Reads a contactless card number on supported payment terminals and hands it to a caller's
 * listener, choosing the hardware path from the device model each time. initReadCard decides
 * whether reading is allowed and starts an asynchronous connection to the matching payment
 * service; the reader handle is stored only when that connection reports back. startReadCard then
 * either arms a callback-driven check or, on the RF-card path, reads synchronously, and reports
 * success, failure or timeout along with the caller's try index. Non-numeric card numbers are
 * turned into a fixed-width decimal string by reversing their hex bytes.
 */
package io.lite.pos.native_plugin.module.device;

import android.content.Context;
import android.os.RemoteException;

import com.nld.cloudpos.aidl.rfcard.AidlRFCard;
import com.sunmi.pay.hardware.aidl.bean.CardInfo;
import com.sunmi.pay.hardware.aidl.readcard.ReadCardCallback;
import com.sunmi.pay.hardware.aidl.readcard.ReadCardOpt;
import com.sunmi.payservice.hardware.aidl.HardwareOpt;
import com.sunmi.payservice.hardware.aidl.bean.PayCardInfo;
import com.taobao.weex.annotation.JSMethod;

import io.lite.pos.native_plugin.module.union.dedvice.NewLandServices;
import io.lite.pos.native_plugin.utils.MXUtils;
import io.lite.pos.native_plugin.utils.PhoneModelUtil;

import sunmi.paylib.SunmiPayKernel;
import sunmi.payservicelib.SunmiPayService;

import java.math.BigInteger;

public class ReadCardControl {
    private Context context;
    private boolean isRead4Read;

    private ReadCardOpt mReadCardOpt;
    private SunmiPayKernel sunmiPayKernel;
    private SunmiPayService sunmiPayService;
    private NFCManager mNFCManager;
    private AidlRFCard aidlRFCard;
    private HardwareOpt mHardwareOpt;
    /**
     * Set true by initReadCard only when neither the NL nor the WP app is present and the model is
     * P1, P2 or P1Nor4G; cleared again by stopReadeCard.
     */
    private boolean canReadCard = false;

    /**
     * Every callback carries back the tryIndex given to startReadCard, so a caller can count its
     * own retries.
     */
    public interface ReadListener{
        void readSuccess(String number);
        void readFail(int tryIndex);
        void timeOut(int tryIndex);
    }

    private static class ReadCardControlHolder{
        private static final ReadCardControl instance = new ReadCardControl();
    }

    private ReadCardControl(){

    }

    public static synchronized ReadCardControl getInstance() {
        return ReadCardControlHolder.instance;
    }

    //这里没有判断是否已经初始化过，使用前先调用pauseReadeCard()取消刷卡，再调用startReadCard开始刷卡
    public void initReadCard(Context context){
        this.context = context;
        canReadCard = false;
        // Both checks must pass before the model test, so a P1 or P2 that also has one of these
        // apps still ends with canReadCard false.
        if (!PhoneModelUtil.isContainNLApp() && !PhoneModelUtil.isRealContainWPApp()) {//过滤不允许刷卡的NL 和 WP pos机
            if (PhoneModelUtil.isP1() || PhoneModelUtil.isP2() || PhoneModelUtil.isP1Nor4G()) {
                canReadCard = true;
            }
        }

        if (canReadCard){
                    try {
                        if (PhoneModelUtil.isP1()) {
                            initP1Nfc(context);
                        } else if (PhoneModelUtil.isP1Nor4G() || PhoneModelUtil.isP2()) {
                                initP1Nor4GNfc(context);
                        } else if (!PhoneModelUtil.isRealContainWPApp() && PhoneModelUtil.isContainNLApp()) {
                            if (aidlRFCard == null) {
                                if (NewLandServices.getInstance().getAidlDeviceService() != null) {
                                    try {
                                        aidlRFCard = AidlRFCard.Stub
                                                .asInterface(NewLandServices.getInstance().getAidlDeviceService().getRFIDReader());
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

        }
    }

    /**
     * The connection completes later, so mReadCardOpt stays null until onServiceConnected runs; a
     * startReadCard call made before then reports readFail instead of reading.
     */
    private void initP1Nfc(final Context context) {
        sunmiPayKernel = SunmiPayKernel.getInstance();
        sunmiPayKernel.connectPayService(context, new SunmiPayKernel.ConnCallback() {
            @Override
            public void onServiceConnected() {
                mReadCardOpt = sunmiPayKernel.mReadCardOpt;
            }

            @Override
            public void onServiceDisconnected() {
            }
        });
    }

    /**
     * Same deferred pattern as initP1Nfc, but filling mHardwareOpt through the other service
     * library used by P1Nor4G and P2.
     */
    private void initP1Nor4GNfc(final Context context) {
        sunmiPayService = SunmiPayService.getInstance();
        sunmiPayService.connectPayService(context, new SunmiPayService.ConnCallback() {
            @Override
            public void onServiceConnected() {
                mHardwareOpt = sunmiPayService.mHardwareOpt;
            }

            @Override
            public void onServiceDisconnected() {
            }
        });
    }

    /**
     * Cancels whichever check is pending for the current model while keeping canReadCard, so
     * startReadCard can be called again without a new initReadCard; a null handle means nothing is
     * cancelled.
     */
    public void pauseReadeCard(){
        try {
            if (PhoneModelUtil.isP1() && mReadCardOpt != null) {
                mReadCardOpt.cancelCheckCard();
            } else if ((PhoneModelUtil.isP1Nor4G() || PhoneModelUtil.isP2()) && mHardwareOpt != null) {
                mHardwareOpt.cancelCheckCard();
            } else if (!PhoneModelUtil.isRealContainWPApp() && PhoneModelUtil.isContainNLApp()) {
                try {
                    if (aidlRFCard != null) {
                        aidlRFCard.halt();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    public void stopReadeCard(){
        // Cleared before cancelling, so canReadCard() reports false until the next initReadCard.
        canReadCard = false;
        pauseReadeCard();
    }

    public boolean canReadCard() {
        return canReadCard;
    }

    public void startReadCard(final ReadListener readListener){
        // Uses a timeout of 300 and try index 0.
        startReadCard(readListener,300,0);
    }

    @JSMethod(uiThread = false)
    public void startReadCard(final ReadListener readListener,final int timeout, final int tryIndex){
        // The model is checked again on every call, so the branch taken matches the handle that
        // initReadCard set up for this device.
        if (PhoneModelUtil.isP1()){
            // 支付服务尚未连接（或未初始化）时读卡器为null，按读卡失败回报
            if (mReadCardOpt == null) {
                readListener.readFail(tryIndex);
                return;
            }
            try {
                mReadCardOpt.readCard(4, new ReadCardCallback.Stub() {
                    @Override
                    public void onFindMAGCard(CardInfo info) {

                    }

                    @Override
                    public void onFindICCard(CardInfo info) {
                        if (readListener != null) {
                            // A number that is not all digits is treated as hex and converted; a
                            // number that is already numeric is passed on unchanged.
                            if(MXUtils.isNotNumber(info.cardNo)) {
                                readListener.readSuccess(hex2Decimal(info.cardNo));
                            }else{
                                readListener.readSuccess(info.cardNo);
                            }
                        }
                        try {
                            // The check is cancelled after each detected card, so a new
                            // startReadCard call is needed to read another one.
                            mReadCardOpt.cancelCheckCard();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFindNFCCard(CardInfo info) {

                    }

                    @Override
                    public void onError(int code) {
                        try {
                            mReadCardOpt.cancelCheckCard();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        readListener.readFail(tryIndex);
                    }

                    @Override
                    public void onStartReadCard() {

                    }

                    @Override
                    public void onTimeOut() {
                        try {
                            mReadCardOpt.cancelCheckCard();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        readListener.timeOut(tryIndex);
                    }
                }, timeout);
            } catch (RemoteException e) {
                e.printStackTrace();
                readListener.readFail(tryIndex);
            }
        }else if (PhoneModelUtil.isP1Nor4G() || PhoneModelUtil.isP2()){
            if (mHardwareOpt == null) {
                readListener.readFail(tryIndex);
                return;
            }
            try {
                // This callback type has no timeout method, so only onError can report a failure,
                // and the UID is always converted even when it contains only digits.
                mHardwareOpt.checkCard(8, new com.sunmi.payservice.hardware.aidl.ReadCardCallback.Stub() {
                    @Override
                    public void onCardDetected(PayCardInfo info) {
                        if (readListener != null) {
                            readListener.readSuccess(hex2Decimal(info.uuid));
                        }
                    }

                    @Override
                    public void onStartCheckCard() {
                    }

                    @Override
                    public void onError(int code, String message) {
                        readListener.readFail(tryIndex);
                    }

                },timeout);
            }catch (RemoteException e){
                e.printStackTrace();
                readListener.readFail(tryIndex);
            }
        }else if (!PhoneModelUtil.isRealContainWPApp() && PhoneModelUtil.isContainNLApp()){
            // This path is synchronous: reset returns the UID bytes at once, and they are turned
            // into a hex string before conversion.
            try {
                if(aidlRFCard != null){
                    int cardType = aidlRFCard.getCardType();
                    byte[] uid = aidlRFCard.reset(cardType);
                    readListener.readSuccess(hex2Decimal(ISOUtils.hexString(uid)));
                }else{
                    readListener.readFail(tryIndex);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                readListener.readFail(tryIndex);
            }


        }
    }

    //十六进制卡号（8位，或7字节等更长的UID）按字节倒序后转为十进制，左补0至10位
    private static String hex2Decimal(String hexUid) {

        StringBuilder reversed = new StringBuilder();

        for (int i=0;i<hexUid.length()/2; i++){
            reversed.append(hexUid.substring(hexUid.length()-(i+1)*2,hexUid.length()-i*2));
        }

        String number = new BigInteger(reversed.toString(),16).toString();

        // Padding only adds zeros: a seven-byte UID can give more than ten digits, and these are
        // returned without truncation.
        while (number.length() < 10) {
            number = "0".concat(number);
        }
        return number;
    }

    /**
     * Unbinds only the services that initReadCard started and drops the RF reader handle, so a
     * later read on that path reports readFail until it is set again.
     */
    public void onDestroy(Context context){
        if (sunmiPayKernel != null){
            sunmiPayKernel.unbindPayService(context);
        }
        if (sunmiPayService != null){
            sunmiPayService.unbindPayService(context);
        }

        if (aidlRFCard != null ) {
            aidlRFCard = null;
        }
    }
}
