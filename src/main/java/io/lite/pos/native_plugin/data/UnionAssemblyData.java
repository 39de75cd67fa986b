/*
 * Holds eleven values (imPan, cardNum, amount, voucher, oldVoucher, expdate, authcode,
 * translocaldate, referenceNo, batchNumber and errMsg), each behind a getter and setter that store
 * and return it unchanged, with no checks, defaults or derived values.
 */
package io.lite.pos.native_plugin.data;

import java.math.BigDecimal;

public class UnionAssemblyData {

    /**
     * imPan and cardNum are separate fields, and nothing here derives one from the other, so each
     * must be set on its own.
     */
    private String imPan;
    private String cardNum;
    /**
     * The only non-string field; with no default, it is null until setAmount is called.
     */
    private BigDecimal amount;
    private String voucher;
    private String expdate;
    private String authcode;
    private String translocaldate;
    private String referenceNo;
    /**
     * Stored independently of the other fields; this class does not tie its presence to any
     * success or failure state.
     */
    private String errMsg;
    private String batchNumber;
    private String oldVoucher;

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getCardNum() {
        return cardNum;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public String getExpdate() {
        return expdate;
    }

    public void setExpdate(String expdate) {
        this.expdate = expdate;
    }

    public String getAuthcode() {
        return authcode;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public String getTranslocaldate() {
        return translocaldate;
    }

    public void setTranslocaldate(String translocaldate) {
        this.translocaldate = translocaldate;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public String getImPan() {
        return imPan;
    }

    public void setImPan(String imPan) {
        this.imPan = imPan;
    }

    public String getBatchNumber() {
        return batchNumber;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    public String getOldVoucher() {
        return oldVoucher;
    }

    public void setOldVoucher(String oldVoucher) {
        this.oldVoucher = oldVoucher;
    }
}
