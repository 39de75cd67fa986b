/*
 * Builds explicit Intents for the main activity of another package and selects the operation
 * mainly through the text label in "transName". pay also sends "transType" 21 and a 12-character
 * zero-padded amount, while payCancel and print identify the earlier trade by its trace number.
 * Nothing here starts the Intents; each method only returns one.
 */
package io.lite.pos.native_plugin.module.union.dedvice;

import android.content.Intent;
import android.os.Bundle;

/**
 * 富友设备控制
 */
public class FuyousfController {

    public static final String PACKAGE_NAME     = "com.fuyousf.android.fuious";
    public static final String MAIN_ACTIVITY    = PACKAGE_NAME + ".MainActivity";
    public static final String PRINTER_ACTIVITY = PACKAGE_NAME + ".CustomPrinterActivity";  // 自定义打印

    /**
     * 调用支付
     *
     * @param amount    金额 （左补零至12位）
     * @param orderNo   订单号
     */
    public static Intent pay(String amount, String orderNo) {

        if (amount.length() > 12) {
            return null;
        }

        // "%12s" right-aligns the text in 12 columns with leading spaces, and those spaces then
        // become zeros. For example, "1050" becomes "000000001050". The earlier length check keeps
        // the result exactly 12 characters, and any space inside amount would also turn into a
        // zero.
        String paddedAmount = String.format("%12s", amount).replace(" ", "0");
        Intent intent = new Intent();
        intent.setClassName(PACKAGE_NAME, MAIN_ACTIVITY);
        Bundle bundle = new Bundle();
        bundle.putString("transName", "消费");
        bundle.putInt("transType", 21);// 交易类型
        bundle.putString("amount", paddedAmount);// 金额
        bundle.putString("orderNumber", orderNo);// 订单号
        intent.putExtras(bundle);

        return intent;
    }


    /**
     * 交易撤销
     *
     * @param oldTrace  流水号
     * @param orderNo   订单号
     */
    public static Intent payCancel(String oldTrace, String orderNo) {

        Intent intent = new Intent();
        intent.setClassName(PACKAGE_NAME, MAIN_ACTIVITY);
        Bundle bundle = new Bundle();
        bundle.putString("transName", "消费撤销");
        bundle.putString("oldTrace", oldTrace);// 流水号
        // Sent as the string "false", not a boolean extra.
        bundle.putString("isManagePwd", "false");// 是否需要输入密码

        // orderNumber is optional here: an empty string leaves the key out. orderNo must not be
        // null, since isEmpty() is called on it.
        if (!orderNo.isEmpty()) {
            bundle.putString("orderNumber", orderNo);
        }

        intent.putExtras(bundle);

        return intent;
    }

    /**
     * 查询交易流水
     */
    public static Intent queryTradeList() {

        Intent intent = new Intent();
        intent.setClassName(PACKAGE_NAME, MAIN_ACTIVITY);
        Bundle bundle = new Bundle();
        bundle.putString("transName", "查询数据");
        intent.putExtras(bundle);

        return intent;
    }

    /**
     * 打印单笔交易
     */
    public static Intent print(String oldTrace, String orderNo) {

        Intent intent = new Intent();
        intent.setClassName(PACKAGE_NAME, MAIN_ACTIVITY);
        Bundle bundle = new Bundle();
        bundle.putString("transName", "打印任意一笔");
        bundle.putString("oldTrace", oldTrace);// 流水号
        // Unlike payCancel, print always adds "orderNumber", even when it is empty.
        bundle.putString("orderNumber", orderNo);// 订单号
        intent.putExtras(bundle);

        return intent;
    }
}
