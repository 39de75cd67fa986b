/*
 * Holds one Sunmi L3 payment result as settable properties, so every value is stored exactly as
 * delivered. Amounts stay text, with no unit conversion here. Int fields default to 0 and string
 * fields to null before filling.
 */
package io.lite.pos.native_plugin.data;

/**
 * Result of the Sunmi L3 payment app, filled from the extras of its result broadcast. The property
 * names equal the extra names.
 */
public class SunMiTlResultData {

    /**
     * 0 成功，-1 失败
     */
    private int resultCode;
    /**
     * 金额，单位分
     */
    private String amount;
    /**
     * voucherNo, referenceNo, transId and batchNo are separate text ids. Any leading zeros are
     * kept.
     */
    private String voucherNo;
    private String referenceNo;
    /**
     * The date and time come in two fields, transDate and transTime. Nothing here combines or
     * parses them.
     */
    private String transDate;
    private String transId;
    private String batchNo;
    /**
     * Stored exactly as received. This class applies no masking or formatting.
     */
    private String cardNo;
    private String cardType;
    private String issue;
    private String terminalId;
    private String merchantId;
    private String merchantName;
    /**
     * A second merchant name beside merchantName. The two are set independently.
     */
    private String merchantNameEn;
    /**
     * An int code with no meaning fixed in this class. 0 when unset.
     */
    private int paymentType;
    private String transTime;
    /**
     * resultCode defaults to 0, which its doc marks as success, so a result object never filled
     * reads as success. errorCode and errorMsg are kept apart from resultCode, and nothing here
     * links them.
     */
    private int errorCode;
    private String errorMsg;
    /**
     * Text, and its unit is not stated here. Unlike amount, it carries no unit note.
     */
    private String balance;
    /**
     * transNum is an int count, 0 when unset. totalAmount is text, unconverted.
     */
    private int transNum;
    private String totalAmount;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Amount is in fen, so "1234" stands for 12.34 yuan. Converting it is left to the reader,
     * unlike the yuan amt of the other payment results.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getVoucherNo() {
        return voucherNo;
    }

    public void setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantNameEn() {
        return merchantNameEn;
    }

    public void setMerchantNameEn(String merchantNameEn) {
        this.merchantNameEn = merchantNameEn;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public int getTransNum() {
        return transNum;
    }

    public void setTransNum(int transNum) {
        this.transNum = transNum;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
