/*
 * The app's result text maps onto detailData and errMsg; parseDetailData then turns detailData
 * into a DetailData, whose nested Bank carries the card number. The snake_case getters in
 * DetailData and Bank must keep those exact names, because they are matched to the JSON keys.
 */
package io.lite.pos.native_plugin.data;

import com.alibaba.fastjson.JSON;

/**
 * Result text of the WangPos cashier app. Its trade details come as JSON text in detailData;
 * parseDetailData parses them on each call (not a getter, so it stays out of the JSON properties).
 */
public class WangPosResultData {

    private String detailData;
    private String errMsg;

    public String getDetailData() {
        return detailData;
    }

    public void setDetailData(String detailData) {
        this.detailData = detailData;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    /**
     * Parses again on each call and returns a new object, so keep the result rather than calling
     * twice; a null detailData gives null, and malformed text throws fastjson's JSONException.
     */
    public DetailData parseDetailData() {
        return JSON.parseObject(detailData, DetailData.class);
    }

    /**
     * 交易明细
     */
    public static class DetailData {

        private String out_trade_no; //商家订单号
        private String total_fee; //金额，单位分
        /**
         * Null when the detail JSON has no bank object.
         */
        private Bank bank;

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public void setTotal_fee(String total_fee) {
            this.total_fee = total_fee;
        }

        public Bank getBank() {
            return bank;
        }

        public void setBank(Bank bank) {
            this.bank = bank;
        }
    }

    /**
     * 银行卡信息
     */
    public static class Bank {

        private String bank_no; //卡号

        public String getBank_no() {
            return bank_no;
        }

        public void setBank_no(String bank_no) {
            this.bank_no = bank_no;
        }
    }
}
