/*
 * Builds explicit Intents for the payment app's TRANS action: payment for a sale and refund for a
 * void of an earlier trade. Both only fill extras, and the caller must start the returned Intent.
 */
package io.lite.pos.native_plugin.module.union.dedvice;

import android.content.Intent;

import io.lite.pos.native_plugin.data.TradeData;

/**
 * 新大陆
 * The app answers in onActivityResult with string extras: amt (元), detailData (JSON text of the
 * trade details) and, on failure only, reason.
 */
public class NewLandController {
    public static final String NLPackage = "com.newland.caishen";
    /**
     * The package name followed by ".TRANS".
     */
    public static final String IntentAction = NLPackage + ".TRANS";

    /**
     * 消费
     *
     * @param channel 支付渠道 0:银联 12:支付宝 11:其他
     * @param amount  金额 单位为"元"
     * @param orderNo 订单号
     */
    public static Intent payment(String channel, String amount, String orderNo) {
        Intent intent = new Intent(IntentAction);
        // Setting the package makes the Intent explicit, so only that app can receive it.
        intent.setPackage(NLPackage);
        intent.putExtra("transType", "sale"); // 交易类型 消费
        intent.putExtra("channel", channel); //支付渠道
        // Passed on exactly as given; the string is not converted.
        intent.putExtra("amt", amount); //交易金额 单位：元
        intent.putExtra("orderNo", orderNo);
        return intent;
    }

    /**
     * 撤销（按原凭证号）
     */
    public static Intent refund(String channelType, TradeData tradeData) {
        Intent intent = new Intent(IntentAction);
        intent.setPackage(NLPackage);
        intent.putExtra("transType", "void"); // 交易类型 撤销
        intent.putExtra("channel", channelType); //支付渠道
        // For a void, orderNo carries the trade id as text, and no amt extra is set.
        intent.putExtra("orderNo", String.valueOf(tradeData.getTradeId()));
        intent.putExtra("oriSystraceno", tradeData.getUnionTradeNo()); //原凭证号
        return intent;
    }
}
