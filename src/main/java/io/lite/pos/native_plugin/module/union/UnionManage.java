/*
 * A process-wide singleton that starts a bank-card payment or refund on whichever terminal the
 * stored destination type and device checks select, and keeps the caller's PosListener. pay2Union
 * and refund branch on SP_UNION_DEST_TYPE in the same way UnionController does. Depending on the
 * branch, they launch another activity with an ACTION_ request code, send a request through
 * SytApi, or call a helper controller. Within this class, the listener is called directly only
 * when type 0 finds no installed app. Otherwise it is stored, or handed to LandiDirectController
 * on refund, and exposed through getPosListener.
 */
package io.lite.pos.native_plugin.module.union;

import android.app.Activity;
import android.content.Intent;

import com.weifrom.frame.utils.MXUtilsBigDecimal;
import com.yeahka.shouyintong.sdk.action.SwipeCardRevoke;
import com.yeahka.shouyintong.sdk.action.SwipeCardTrans;
import com.yeahka.shouyintong.sdk.api.SytApi;
import com.yeahka.shouyintong.sdk.api.SytFactory;

import io.lite.pos.native_plugin.data.CashierPool;
import io.lite.pos.native_plugin.data.TradeData;
import io.lite.pos.native_plugin.module.js.ApplicationJs;
import io.lite.pos.native_plugin.module.union.dedvice.FuYouController;
import io.lite.pos.native_plugin.module.union.dedvice.FuyousfController;
import io.lite.pos.native_plugin.module.union.dedvice.LandiDirectController;
import io.lite.pos.native_plugin.module.union.dedvice.NewLandController;
import io.lite.pos.native_plugin.module.union.dedvice.SXFController;
import io.lite.pos.native_plugin.module.union.dedvice.SunMiTlController;
import io.lite.pos.native_plugin.module.union.dedvice.WangController;
import io.lite.pos.native_plugin.module.union.dedvice.YunZhuoController;
import io.lite.pos.native_plugin.utils.PhoneModelUtil;
import io.lite.pos.native_plugin.utils.PreferencesUtil;
import io.lite.pos.native_plugin.utils.ToastUtil;

public class UnionManage {

    /**
     * payType values for refund. In the SunMi and NL branches, anything other than union or ali is
     * treated as wx.
     */
    public static final String POS_TYPE_ALI = "ali";
    public static final String POS_TYPE_UNION = "union";
    public static final String POS_TYPE_WX = "wx";

    /**
     * Request codes passed with startActivityForResult. A terminal uses the same code for payment
     * and refund, for example ACTION_NL for both, and ACTION_FZG for type 1.
     */
    public static final int ACTION_FZG = 2000;
    public static final int ACTION_TL_PAYMENT = 1000;
    public static final int ACTION_TL_REFUND = 1001;
    public static final int ACTION_TL_CALCULATE = 1002;
    public static final int ACTION_YZ = 3000;
    public static final int ACTION_NL = 4000;
    public static final int ACTION_FY_PRINT = 2001;
    public static final int ACTION_FY = 2002;
    public static final int ACTION_QUERY_TRADE = 2003;

    public static final int ADD_PHOTO_CODE = 5001;
    public static final int UPDATE_PHOTO_CODE = 5002;
    public static final int ADD_CATE_PHOTO_CODE = 5003;
    public static final int ADD_PRODUCT_IMG = 5004;

    /**
     * Created once in the constructor. installed is checked only then, so an app installed later
     * is not seen by this singleton.
     */
    private SytApi sytApi;
    private boolean installed;

    /**
     * Holds the listener of the most recent pay2Union or refund call; each call overwrites it.
     */
    private PosListener posListener;

    //初始化乐刷
    private UnionManage() {
        //1.初始化收银通操作类
        sytApi = SytFactory.createSytIml((Activity) ApplicationJs.context);
        //2.查询设备中是否安装了收银通
        installed = sytApi.isSytInstalled();
    }

    /**
     * The holder class defers construction until the first call. ApplicationJs.context must be an
     * Activity by then, or the constructor's cast throws.
     */
    public static synchronized UnionManage getInstance() {
        return UnionManageHolder.instance;
    }

    private static class UnionManageHolder {
        private static final UnionManage instance = new UnionManage();
    }

    /**
     * total is a yuan decimal string. Most branches send cents, for example "12.34" × 100 becomes
     * "1234", while the NL, Landi and SXF branches receive total unscaled.
     */
    public void pay2Union(String total, String customOrderId, PosListener posListener) {
        this.posListener = posListener;

        int itype = PreferencesUtil.getInt(CashierPool.SP_UNION_DEST_TYPE);
        switch (itype) {
            case 1://福友
                ((Activity) ApplicationJs.context).startActivityForResult(FuYouController.pay
                        (MXUtilsBigDecimal.bigDecimal2String_0(MXUtilsBigDecimal.getBigDecimal(total).multiply(MXUtilsBigDecimal.getBigDecimal("100"))),
                                customOrderId), ACTION_FZG);

                break;
            case 0://收银通
                if (installed) {
                    SwipeCardTrans.Req req = new SwipeCardTrans.Req();
                    // Integer.parseInt needs the cent string to be a whole number in int range.
                    // For example, "0.5" becomes "50" and then 50.
                    req.amount = Integer.parseInt(MXUtilsBigDecimal.bigDecimal2String_0(MXUtilsBigDecimal.getBigDecimal(total).multiply(MXUtilsBigDecimal.getBigDecimal("100"))));//金额,单位(分)
                    req.customOrderId = customOrderId;
                    req.isPrintTicket = true;//是否打印小票
                    //传递额外参数
                    CashierPool.put(CashierPool.REQUEST_ID, "PAY" + req.customOrderId);
                    sytApi.sendReq(req);//调用收银通刷卡模块
                } else {
                    ToastUtil.showToast("请安装乐刷收银通");
                    // Reports failure immediately, with empty info, so the caller gets an answer
                    // without any app being launched.
                    posListener.fail("", "请安装乐刷收银通");
                }
                break;
            default:
                // When isChinaUMS is true, nothing is launched and the listener is not called.
                if (!PhoneModelUtil.isChinaUMS()) {
                    if (PhoneModelUtil.isContainSunMiTlApp()) {//盛米
                        try {
                            // The same type as union refunds.
                            Intent intent = SunMiTlController.payment(SunMiTlController.PAY_TYPE_UNION, MXUtilsBigDecimal.bigDecimal2String_0(MXUtilsBigDecimal.getBigDecimal(total).multiply(MXUtilsBigDecimal.getBigDecimal("100"))), customOrderId);
                            ApplicationJs.context.startActivity(intent);
                        } catch (Exception e) {
                            // If building or starting the intent throws, only a toast appears and
                            // posListener is not called.
                            ToastUtil.showToast("请下载“富掌柜”或“通联支付”！");
                        }
                    } else if (PhoneModelUtil.isContainNLApp()) {//新大陆
                        Intent intent = NewLandController.payment("0", total, customOrderId);

                        ((Activity) ApplicationJs.context).startActivityForResult(intent, ACTION_NL);
                    } else if (PhoneModelUtil.isContainYzApp()) {//云卓
                        ((Activity) ApplicationJs.context).startActivityForResult(YunZhuoController.payment(null,
                                MXUtilsBigDecimal.bigDecimal2String_0(MXUtilsBigDecimal.getBigDecimal(total).multiply(MXUtilsBigDecimal.getBigDecimal("100"))), customOrderId), ACTION_YZ);
                    } else if (PhoneModelUtil.isContainWPApp()) {
                        WangController.payment(ApplicationJs.context, customOrderId, MXUtilsBigDecimal.bigDecimal2String_0(MXUtilsBigDecimal.getBigDecimal(total).multiply(MXUtilsBigDecimal.getBigDecimal("100"))), WangController.PAY_TYPE_CARD);//金额,单位(分)
                    } else if (PhoneModelUtil.isContainFYApp()) {
                        ((Activity) ApplicationJs.context).startActivityForResult(FuyousfController.pay
                                        (MXUtilsBigDecimal.bigDecimal2String_0(MXUtilsBigDecimal.getBigDecimal(total).multiply(MXUtilsBigDecimal.getBigDecimal("100"))),
                                                String.valueOf(customOrderId)),
                                ACTION_FY);
                    } else if (PhoneModelUtil.isContainLdDirectApp()) {
                        // Receives total in yuan, without the × 100 used by the other branches.
                        LandiDirectController.pay(total, customOrderId);
                    } else if (PhoneModelUtil.isSXF()) {
                        SXFController.getInstance().payment(total,customOrderId);
                    }
                }

        }


    }


    public void refund(TradeData tradeData, String payType, PosListener posListener) {
        this.posListener = posListener;

        String channelType;

        int itype = PreferencesUtil.getInt(CashierPool.SP_UNION_DEST_TYPE);

        switch (itype) {
            case 1://福友
                ((Activity) ApplicationJs.context).startActivityForResult(FuYouController.payCancel(tradeData), ACTION_FZG);
                break;
            case 0://收银通
                if (installed) {
                    SwipeCardRevoke.Req req = new SwipeCardRevoke.Req();
                    // The sale's trade id serves as both the new custom id and the original id.
                    req.customOrderId = String.valueOf(tradeData.getTradeId());// 自定义ID
                    req.oriOrderId = String.valueOf(tradeData.getTradeId());// 原交易自定义ID
                    //传递额外参数
                    CashierPool.put(CashierPool.REQUEST_ID, "REFUND" + req.customOrderId);

                    sytApi.sendReq(req);//调用收银通刷卡模块

                } else {
                    // As in pay2Union, the listener is told synchronously with empty info.
                    ToastUtil.showToast("请安装乐刷收银通");
                    posListener.fail("", "请安装乐刷收银通");
                }
                break;
            default:
                if (PhoneModelUtil.isContainSunMiTlApp()) {//盛米
                    try {
                        // payType must be non-null, since equals is called on it. The initial 1 is
                        // always replaced by one of the three branches.
                        int t = 1;
                        if (payType.equals(POS_TYPE_UNION)) {
                            t = SunMiTlController.PAY_TYPE_UNION;
                        } else if (payType.equals(POS_TYPE_ALI)) {
                            t = SunMiTlController.PAY_TYPE_ALI;
                        } else {
                            t = SunMiTlController.PAY_TYPE_WX;
                        }
                        Intent intent = SunMiTlController.refund(t, tradeData.getTradeId() + "", tradeData.getUnionTradeNo());
                        ApplicationJs.context.startActivity(intent);
                    } catch (Exception e) {
                        ToastUtil.showToast("请下载“富掌柜”或“通联支付”！");
                    }
                } else if (PhoneModelUtil.isContainNLApp()) {
                    // Converts payType to the channel string for NewLandController.refund. Any
                    // value other than union or ali gets "11".
                    if (payType.equals(POS_TYPE_UNION)) {
                        channelType = "0";
                    } else if (payType.equals(POS_TYPE_ALI)) {
                        channelType = "12";
                    } else {
                        channelType = "11";
                    }
                    Intent intent = NewLandController.refund(channelType, tradeData);

                    ((Activity) ApplicationJs.context).startActivityForResult(intent, ACTION_NL);
                } else if (PhoneModelUtil.isContainYzApp()) {
                    ((Activity) ApplicationJs.context).startActivityForResult(YunZhuoController.refund(String.valueOf(tradeData.getTradeId())), ACTION_YZ);
                } else if (PhoneModelUtil.isContainWPApp()) {
                    // Identifies the sale by getUnionTradeNo, while the YunZhuo branch uses
                    // getTradeId.
                    WangController.refund((Activity) ApplicationJs.context, tradeData.getUnionTradeNo());
                } else if (PhoneModelUtil.isContainFYApp()) {
                    ((Activity) ApplicationJs.context).startActivityForResult(FuyousfController.payCancel(tradeData.getUnionTradeNo(), String.valueOf(tradeData.getTradeId())), ACTION_FY);
                } else if (PhoneModelUtil.isContainLdDirectApp()) {//蓝迪
                    // Unlike the other branches, the listener is passed directly to the helper
                    // controller.
                    LandiDirectController.refund(tradeData,posListener);

                } else if (PhoneModelUtil.isSXF()) {
                }
        }

    }

    /**
     * success receives the terminal's raw reply. fail receives the raw reply, which may be empty,
     * plus a readable message.
     */
    public interface PosListener {
        void success(String data);

        void fail(String data, String errMsg);
    }

    /**
     * Returns the listener stored by the latest pay2Union or refund call, or null if neither has
     * been called.
     */
    public PosListener getPosListener() {
        return posListener;
    }

}
