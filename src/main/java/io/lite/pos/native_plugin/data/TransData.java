/*
 * Mutable bean for one SXF trade: the request fields are set, the object travels as JSON, and the
 * answer's fields are read back through the same getters. The getter and setter names are the JSON
 * keys, so renaming one changes the message format. initSelf is the only method with logic and it
 * overwrites dateTime, so call it before any explicit setDateTime.
 */
package io.lite.pos.native_plugin.data;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Transaction message exchanged as JSON with the SXF acquiring service: the request fields are
 * set by SXFController, the answer adds transCode, transMsg and the card details.
 */
public class TransData {

    private String packageName;
    private String orderId;
    private String amount; //请求单位元，应答单位分
    private String tradeKind; //collection / transQuery / pre_authorization
    private String tradeType;
    private String preType;
    private String voucherNumber; //凭证号
    private String batchNumber; //批次号
    private String referenceNumber; //参考号
    private String authorizationCode; //授权码
    private String cardNumber; //卡号
    /**
     * Fourteen digits, from initSelf or from the original trade; kept as text so the leading zeros
     * of month, day or hour survive.
     */
    private String dateTime; //交易时间 yyyyMMddHHmmss
    /**
     * A primitive int, so it reads 0, which is none of the listed codes, until an answer sets it.
     */
    private int transCode; //100 成功，101 取消，102 失败，103 连接失败，104 待确认
    private String transMsg;

    /**
     * Stamps a new request with the current time as its dateTime; a status query then replaces it
     * with the original trade's time.
     */
    public void initSelf() {
        // A new formatter is made on every call, since SimpleDateFormat keeps mutable state
        // between uses. The pattern always yields fourteen digits, four for the year and then two
        // each for month, day, hour, minute and second, in the device's default time zone.
        dateTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTradeKind() {
        return tradeKind;
    }

    public void setTradeKind(String tradeKind) {
        this.tradeKind = tradeKind;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getPreType() {
        return preType;
    }

    public void setPreType(String preType) {
        this.preType = preType;
    }

    public String getVoucherNumber() {
        return voucherNumber;
    }

    public void setVoucherNumber(String voucherNumber) {
        this.voucherNumber = voucherNumber;
    }

    public String getBatchNumber() {
        return batchNumber;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public void setAuthorizationCode(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public int getTransCode() {
        return transCode;
    }

    public void setTransCode(int transCode) {
        this.transCode = transCode;
    }

    public String getTransMsg() {
        return transMsg;
    }

    public void setTransMsg(String transMsg) {
        this.transMsg = transMsg;
    }
}
