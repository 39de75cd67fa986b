/*
 * Holds the result of one Newland payment. amt and reason are stored as given. detailData is
 * converted from JSON text into a DetailData when it is set, so readers get a typed object.
 */
package io.lite.pos.native_plugin.data;

import com.alibaba.fastjson.JSON;

/**
 * Result extras of the Newland payment app (request code 4000). The extras are flattened to
 * strings before parsing, so detailData arrives as JSON text and is parsed when set.
 */
public class NewLandResultData {

    /**
     * Null until setDetailData is called. Once set, it holds the parsed object, not the text.
     */
    private DetailData detailData;
    /**
     * 金额，单位元
     */
    private String amt;
    private String reason;

    public DetailData getDetailData() {
        return detailData;
    }

    /**
     * Takes a String but stores a DetailData, so this setter's type does not match its getter's.
     * Any error raised by JSON.parseObject is not caught and leaves the setter.
     */
    public void setDetailData(String detailData) {
        this.detailData = JSON.parseObject(detailData, DetailData.class);
    }

    public String getAmt() {
        return amt;
    }

    /**
     * Text in yuan, as received. No conversion to a number happens here.
     */
    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * 交易明细
     */
    public static class DetailData {

        /**
         * These fields are filled by the parse in setDetailData, which matches JSON keys to these
         * property names. Keys with other names are not kept.
         */
        private String systraceno; //凭证号
        private String priaccount; //卡号
        private String expdate; //卡有效期
        private String authcode; //授权码
        private String translocaldate; //交易日期

        public String getSystraceno() {
            return systraceno;
        }

        public void setSystraceno(String systraceno) {
            this.systraceno = systraceno;
        }

        public String getPriaccount() {
            return priaccount;
        }

        public void setPriaccount(String priaccount) {
            this.priaccount = priaccount;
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
    }
}
