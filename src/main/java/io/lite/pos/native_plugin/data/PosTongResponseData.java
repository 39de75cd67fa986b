/*
 * Wraps the single TransData of a POS payment result, with no logic beyond get and set. All values
 * stay as received strings.
 */
package io.lite.pos.native_plugin.data;

/**
 * Result of the ChinaUMS "POS通" payment app.
 */
public class PosTongResponseData {

    /**
     * Null until setTransData is called, so readers must check it before reading trade fields.
     */
    private TransData transData;

    public TransData getTransData() {
        return transData;
    }

    public void setTransData(TransData transData) {
        this.transData = transData;
    }

    /**
     * Trade data of this result. Not the SXF {@link io.lite.pos.native_plugin.data.TransData}.
     */
    public static class TransData {

        /**
         * All four fields are text. amt stays in yuan as received and is never parsed here.
         */
        private String traceNo; //凭证号
        private String amt; //金额，单位元
        private String cardNo; //卡号
        private String resDesc; //结果描述

        public String getTraceNo() {
            return traceNo;
        }

        public void setTraceNo(String traceNo) {
            this.traceNo = traceNo;
        }

        public String getAmt() {
            return amt;
        }

        public void setAmt(String amt) {
            this.amt = amt;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getResDesc() {
            return resDesc;
        }

        public void setResDesc(String resDesc) {
            this.resDesc = resDesc;
        }
    }
}
