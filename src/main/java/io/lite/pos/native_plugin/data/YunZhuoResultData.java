/*
 * Three string properties filled from the app's result. amount stays text, so callers must convert
 * it before any arithmetic, and unlike WangPosResultData's total_fee it is not in fen.
 */
package io.lite.pos.native_plugin.data;

/**
 * Result of the YunZhuo cashier app.
 */
public class YunZhuoResultData {

    private String tradeId;
    /**
     * 金额，单位元
     */
    private String amount;
    private String bankCardNo;

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }
}
