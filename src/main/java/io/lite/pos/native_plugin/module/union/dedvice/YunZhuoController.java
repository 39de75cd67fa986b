/*
 * Builds pay and refund intents for a cashier app using the actions
 * "com.plutuspay.cashier.open.ACTION_PAY" and "com.plutuspay.cashier.open.ACTION_REFUND". The
 * caller launches them. The amount and order number travel as strings, and payment always sets
 * paytype to "1006".
 */
package io.lite.pos.native_plugin.module.union.dedvice;

import android.content.Intent;

/**
 * 易博行
 */
public class YunZhuoController {

    public static final String YzPackage_LD = "com.plutuspay.poscashier.ld";
    public static final String YzPackage_YBX = "app.yuetone.cn.poscashier";
    public static final String YzAction = "app.yuetone.cn.poscashier.MainActivityForRefund";


    /**
     * @param amount     支付金额(单位分)
     */
    public static Intent payment(String merchantId, String amount, String orderNo) {
        Intent intent = new Intent("com.plutuspay.cashier.open.ACTION_PAY");
        // The amount goes out as a String, unlike SunMiTlController, which sends a long.
        intent.putExtra("amount", amount);
        intent.putExtra("orderno", orderNo);
        intent.putExtra("paytype", "1006");
        return intent;
    }

    public static Intent refund(String orderNo) {
        Intent intent = new Intent("com.plutuspay.cashier.open.ACTION_REFUND");
        intent.putExtra("orderno", orderNo);
        return intent;
    }


}
