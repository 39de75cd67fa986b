/*
 * Drives the terminal's cashier app through CashierHelper. payment, refund, settle and query each
 * fill a string map that always includes app_id, then pass a callback that forwards the returned
 * string unchanged to UnionManage's shared listener: success goes to success, and failure goes to
 * fail with a null second argument. payment, refund and settle first check
 * PhoneModelUtil.isContainWPApp() and return silently when it is false, so no callback fires.
 * query and print skip that check. print reports its outcome to no one.
 */
package io.lite.pos.native_plugin.module.union.dedvice;

import android.app.Activity;
import android.content.Context;

import com.wangpos.by.cashier3.CashierHelper;

import io.lite.pos.native_plugin.module.union.UnionManage;
import io.lite.pos.native_plugin.utils.PhoneModelUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class WangController {
    /**
     * 旺POS ID
     */
    public static final String app_id = "YOUR_WANGPOS_APP_ID";

    /**
     * 微信
     */
    public static final int PAY_TYPE_WX = 3;
    /**
     * 刷卡
     */
    public static final int PAY_TYPE_CARD = 1;

    /**
     * 扫一扫
     */
    public static final int PAY_TYPE_SCAN = 101;

    /**
     * 支付宝
     */
    public static final int PAY_TYPE_ALI = 4;
    /**
     * PackageName
     */
    public static final String PackageName = "com.wangpos.by.cashier3";


    /**
     * @param outTradeNo 订单号前缀，会拼接当前时间戳
     * @param totalFee   总支付价格 单位"分"
     * @param pay_type   支付方式 微信/刷卡/扫一扫/阿里
     */
    public static void payment(final Context context, String outTradeNo, String totalFee, final int pay_type) {
        // The prefix is not the number sent: epoch millis are appended, so "A" becomes "A"
        // followed by the current millis, and repeated calls with one prefix give distinct
        // numbers. refund and query take out_trade_no as given, so they need this full value.
        outTradeNo = outTradeNo + System.currentTimeMillis();
        HashMap<String, String> params = new HashMap<>();
        params.put("app_id", app_id);
        params.put("out_trade_no", outTradeNo);   //订单号
        params.put("body", "旺POS合作商家订单");   //订单消息
        params.put("goods_detail", "");     //商品描述
        params.put("pay_type", String.valueOf(pay_type));        //支付方式 微信/刷卡/扫一扫
        // totalFee is passed through as text in fen without parsing, so its format is checked only
        // by the cashier app.
        params.put("total_fee", totalFee);       //总支付价格
        params.put("attach", "");           //附加数据
        params.put("notify_url", "");       //订单通知地址
        // Both times use yyyyMMddHHmmss in the default locale. The expiry is the start plus 60,000
        // ms, one minute, taken from a second clock read.
        params.put("time_start", new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date(System.currentTimeMillis())));       //交易起始时间
        params.put("time_expire", new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date(System.currentTimeMillis() + (1_000 * 60))));     //超时时间
        params.put("print_note", "");       //打印需要的小票信息
        params.put("operator", "");         //业务员


        // The check runs after the map is built, so a missing cashier app costs only the discarded
        // map and gives the caller no callback.
        if (!PhoneModelUtil.isContainWPApp()) {
            return;
        }
        CashierHelper.consume(context, params, new CashierHelper.PayCallBack() {
            @Override
            public void success(String data) {
                UnionManage.getInstance().getPosListener().success(data);
            }

            @Override
            public void failed(String data) {
                UnionManage.getInstance().getPosListener().fail(data, null);
            }
        });
    }

    /**
     * @param activity   当前Activity
     * @param outTradeNo 商家订单号
     */
    public static void refund(Activity activity, String outTradeNo) {
        // Refunds are found only by the merchant order number; for orders placed through payment,
        // that is the prefix plus the timestamp.
        HashMap<String, String> params = new HashMap<>();
        params.put("out_trade_no", outTradeNo);   //商家订单号
        params.put("app_id", app_id);
        params.put("refund_note", "");     //退款原由
        if (!PhoneModelUtil.isContainWPApp()) {
            return;
        }
        CashierHelper.refund(activity, params, new CashierHelper.PayCallBack() {
            @Override
            public void success(String data) {
                UnionManage.getInstance().getPosListener().success(data);

            }

            @Override
            public void failed(String data) {
                UnionManage.getInstance().getPosListener().fail(data, null);

            }
        });

    }

    /**
     * @param activity 当前Activity
     */
    public static void settle(Activity activity) {
        // Settlement sends nothing but app_id.
        HashMap<String, String> params = new HashMap<>();
        params.put("app_id", app_id);
        if (!PhoneModelUtil.isContainWPApp()) {
            return;
        }
        CashierHelper.settle(activity, params, new CashierHelper.PayCallBack() {
            @Override
            public void success(String data) {
                UnionManage.getInstance().getPosListener().success(data);
            }

            @Override
            public void failed(String data) {
                UnionManage.getInstance().getPosListener().fail(data, null);

            }
        });
    }

    /**
     * @param activity   当前Activity
     * @param outTradeNo 商家订单号
     */
    public static void query(Activity activity, String outTradeNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("out_trade_no", outTradeNo);
        params.put("app_id", app_id);
        // Unlike payment, refund and settle, this reaches CashierHelper even when
        // PhoneModelUtil.isContainWPApp() would be false.
        CashierHelper.query(activity, params, new CashierHelper.PayCallBack() {
            @Override
            public void success(String data) {
                UnionManage.getInstance().getPosListener().success(data);
            }

            @Override
            public void failed(String data) {
                UnionManage.getInstance().getPosListener().fail(data, null);
            }
        });
    }

    /**
     * This is the only instance method here, so callers need a WangController object, and both
     * callbacks discard the cashier's response.
     */
    public void print(Activity activity, String outTradeNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("out_trade_no", outTradeNo);
        params.put("app_id", app_id);
        CashierHelper.print(activity, params, new CashierHelper.PayCallBack() {
            @Override
            public void success(String data) {

            }

            @Override
            public void failed(String data) {

            }
        });
    }


}
