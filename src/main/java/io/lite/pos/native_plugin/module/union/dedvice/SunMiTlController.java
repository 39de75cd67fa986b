/*
 * Builds request intents for the payment app: payment, refund and day-end settlement all share the
 * action "sunmi.payment.L3", differ by the integer transType 0, 1 or 7, and carry the host package
 * name as appId. Callers launch the returned intent themselves, and the outcome arrives later as a
 * broadcast handled by SunMiReceiver.
 */
package io.lite.pos.native_plugin.module.union.dedvice;

import android.content.Intent;

import io.lite.pos.native_plugin.MyApplication;

//商米
public class SunMiTlController {
    public static final String SunMiTlPackage = "sunmimi.payment.allinpay";
    public static final String IntentAction = "sunmi.payment.L3";
    /**
     * These values go out as the paymentType extra, which SunMiReceiver reads back under the same
     * key.
     */
    public static final int PAY_TYPE_UNION = 0;
    public static final int PAY_TYPE_ALI = 1;
    public static final int PAY_TYPE_WX = 3;


    /**
     * 收款
     *
     * @param transId 订单 transId
     * @param amount  付款金额 单位为"分"
     */
    public static Intent payment(int payType, String amount, String transId) {
        Intent intent = new Intent(IntentAction);
        intent.putExtra("transId", transId);
        intent.putExtra("transType", 0); // 交易类型 0:支付
        intent.putExtra("paymentType", payType); //支付工具
        // The amount string must be a whole number of fen: "1250" becomes 1250L, while "12.50" or
        // an empty string throws NumberFormatException before any intent is returned.
        intent.putExtra("amount", Long.parseLong(amount)); //交易金额 单位：分
        intent.putExtra("appId", MyApplication.packageName);
        return intent;
    }

    /**
     * 退货
     *
     * @param transId 流水号String
     */
    public static Intent refund(int payType, String transId, String oriVoucherNo) {
        Intent intent = new Intent(IntentAction);
        intent.putExtra("transId", transId); //流水号String
        intent.putExtra("transType", 1); // 交易类型 1：退货
        intent.putExtra("paymentType", payType); //支付工具
        // The original transaction is named by its voucher number, the same voucherNo field that
        // SunMiReceiver reads from a result.
        intent.putExtra("oriVoucherNo", oriVoucherNo); //原流水号String
        intent.putExtra("appId", MyApplication.packageName);
        return intent;
    }

    /**
     * 日结
     */
    public static Intent settlement() {
        // Settlement carries no transId, amount or paymentType, only the type and appId.
        Intent intent = new Intent(IntentAction);
        intent.putExtra("transType", 7); // 交易类型 7：日结
        intent.putExtra("appId", MyApplication.packageName);

        return intent;
    }


}
