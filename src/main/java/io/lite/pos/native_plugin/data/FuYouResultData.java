/*
 * A bean of five string fields. Each is null until set and returned unchanged. amount stays as
 * text, and nothing here parses or checks it.
 */
package io.lite.pos.native_plugin.data;

/**
 * Result extras of the Fuiou payment apps (request codes 2000 and 2002), all as strings.
 */
public class FuYouResultData {

    private String traceNo;
    private String referenceNo;
    /**
     * 金额，单位分
     */
    private String amount;
    /**
     * The card number is kept exactly as given, with no masking or formatting applied here.
     */
    private String cardNo;
    private String reason;

    public String getTraceNo() {
        return traceNo;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
