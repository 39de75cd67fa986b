/*
 * A bean of nine string fields with plain getters and setters. Nothing is validated or combined,
 * so each value is read back as last set.
 */
package io.lite.pos.native_plugin.data;

/**
 * Invoice data for the invoice QR slip. The middle and footer texts start as empty strings.
 */
public class InvoicePrintData {
    private String receiptTitle;
    private String productName;
    /**
     * The fee is text, so any number format or currency sign the caller supplies is kept as it is.
     */
    private String fee;
    private String workTime;
    private String expiresTime;
    /**
     * The QR URL is stored as a plain string, and this class never encodes or checks it.
     */
    private String qrcodeUrl;
    /**
     * Because these two fields start as "", their getters return "" rather than null when never
     * set. setX(null) still stores null.
     */
    private String receiptMiddleText = "";
    private String receiptFooterText = "";
    /**
     * Like the other plain fields, telephone is null until set.
     */
    private String telephone;

    public String getReceiptTitle() {
        return receiptTitle;
    }

    public void setReceiptTitle(String receiptTitle) {
        this.receiptTitle = receiptTitle;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public String getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(String expiresTime) {
        this.expiresTime = expiresTime;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public String getReceiptMiddleText() {
        return receiptMiddleText;
    }

    public void setReceiptMiddleText(String receiptMiddleText) {
        this.receiptMiddleText = receiptMiddleText;
    }

    public String getReceiptFooterText() {
        return receiptFooterText;
    }

    public void setReceiptFooterText(String receiptFooterText) {
        this.receiptFooterText = receiptFooterText;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
