/*
 * Builds explicit Intents aimed at one fixed activity in another app, with a Bundle whose
 * "transType" (or, for payCancel, "transName") picks the operation. Nothing here starts the Intent
 * or reads its result; each method only builds and returns it. pay, payCancel and query also send
 * the shared version string. pay returns null instead of an Intent when the amount text is longer
 * than 12 characters.
 */
package io.lite.pos.native_plugin.module.union.dedvice;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import io.lite.pos.native_plugin.data.TradeData;

/**
 * 富友设备控制
 */
public class FuYouController {

    /**
     * Every method here targets this one component, so changing it redirects all five Intents.
     */
    static ComponentName component = new ComponentName("com.fuiou.pay.fzgpos", "com.fuiou.pay.fzgpos.support.PosSupportActivity"); // 富友设备
    /**
     * Sent as "version" with pay, payCancel and query; sign-in and sign-out do not send it.
     */
    static String version = "1.2.0";


    /**
     * 签到
     */
    public static Intent signIn() {
        Intent intent = new Intent();
        intent.setComponent(component);
        Bundle bundle = new Bundle();
        bundle.putInt("transType", 1);// 交易类型
        intent.putExtras(bundle);

        return intent;
    }

    /**
     * 签退
     */
    public static Intent signOut() {
        Intent intent = new Intent();
        intent.setComponent(component);
        Bundle bundle = new Bundle();
        bundle.putInt("transType", 2);// 交易类型
        intent.putExtras(bundle);

        return intent;
    }

    /**
     * 调用支付
     *
     * @param amount    金额（超过12位返回 null）
     * @param orderNo   订单号
     */
    public static Intent pay(String amount, String orderNo) {

        // The check counts characters, not value: a 13-character string such as "1234567890123"
        // gives null, so callers must handle a null Intent. amount must not be null, since
        // length() is called on it.
        if (amount.length() > 12) {
            return null;
        }

        Intent intent = new Intent();
        intent.setComponent(component);
        Bundle bundle = new Bundle();
        bundle.putInt("transType", 21);// 交易类型
        bundle.putString("amount", amount);// 金额
        bundle.putString("orderNumber", orderNo);// 订单号
        bundle.putString("version", version);// 版本
        intent.putExtras(bundle);

        return intent;
    }

    /**
     * 交易撤销
     *
     * @param tradeData 原交易：流水号 unionTradeNo，订单号 tradeId
     */
    public static Intent payCancel(TradeData tradeData) {
        Intent intent = new Intent();
        intent.setComponent(component);
        Bundle bundle = new Bundle();
        // This request is the only one here without "transType"; the operation is named only by
        // this text label.
        bundle.putString("transName", "消费撤销");
        bundle.putString("oldTrace", tradeData.getUnionTradeNo());// 流水号
        // The original order id is turned into text with String.valueOf, because the receiver
        // reads "orderNumber" as a string.
        bundle.putString("orderNumber", String.valueOf(tradeData.getTradeId()));// 订单号
        bundle.putString("version", version);// 版本
        intent.putExtras(bundle);

        return intent;
    }

    /**
     * 交易查询
     */
    public static Intent query(String orderNo) {
        Intent intent = new Intent();
        intent.setComponent(component);
        Bundle bundle = new Bundle();
        bundle.putInt("transType", 62);// 交易类型
        bundle.putString("orderNumber", orderNo);// 订单号
        // These flags go as the strings "false" and "0", not as boolean or int extras.
        bundle.putString("isPrintTicket", "false");// 是否打印小票
        bundle.putString("queryType", "0");// 查询类型
        bundle.putString("version", version);// 版本
        intent.putExtras(bundle);

        return intent;
    }

}
