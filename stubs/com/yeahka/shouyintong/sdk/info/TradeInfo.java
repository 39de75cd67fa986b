/*
 * Plain stand-in for the trade record of the Yeahka cashier SDK (payment SDK, not rebuilt).
 */
package com.yeahka.shouyintong.sdk.info;

public class TradeInfo {
    private String orderId; //自定义订单号
    private String answerCode; //"00" 成功
    private String flowId; //流水号
    private String authorizedResponseCode; //授权码
    private int amount; //金额，单位分
    private String cardNo;
    private String referenceNo; //参考号

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAnswerCode() {
        return answerCode;
    }

    public void setAnswerCode(String answerCode) {
        this.answerCode = answerCode;
    }

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public String getAuthorizedResponseCode() {
        return authorizedResponseCode;
    }

    public void setAuthorizedResponseCode(String authorizedResponseCode) {
        this.authorizedResponseCode = authorizedResponseCode;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }
}
