/*
 * Plain stand-in for the WangPos cashier app and its helper (payment SDK, not rebuilt): prints each request on
 * standard output and answers through the callback as the app would: approved, echoing out_trade_no and total_fee,
 * or declined with System property "stub.decline" as errMsg.
 */
package com.wangpos.by.cashier3;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

public class CashierHelper {

    public interface PayCallBack {
        void success(String data);

        void failed(String data);
    }

    public static void consume(Context context, HashMap<String, String> params, PayCallBack callBack) {
        answer("consume", params, callBack);
    }

    public static void refund(Context context, HashMap<String, String> params, PayCallBack callBack) {
        answer("refund", params, callBack);
    }

    public static void settle(Context context, HashMap<String, String> params, PayCallBack callBack) {
        answer("settle", params, callBack);
    }

    public static void query(Context context, HashMap<String, String> params, PayCallBack callBack) {
        answer("query", params, callBack);
    }

    public static void print(Context context, HashMap<String, String> params, PayCallBack callBack) {
        answer("print", params, callBack);
    }

    /**
     * Approved answers carry the trade details as JSON text under detailData, declined ones only errMsg.
     */
    private static void answer(String action, HashMap<String, String> params, PayCallBack callBack) {
        String outTradeNo = params.get("out_trade_no");
        System.out.println("[WangPos] " + action + " out_trade_no=" + outTradeNo + " total_fee=" + params.get("total_fee") + " pay_type=" + params.get("pay_type"));
        JSONObject result = new JSONObject();
        String decline = System.getProperty("stub.decline", "");
        if (decline.isEmpty()) {
            // 卡号取自订单号的数字
            String digits = "0000" + (outTradeNo == null ? "" : outTradeNo.replaceAll("\\D", ""));
            JSONObject bank = new JSONObject();
            bank.put("bank_no", "622202******" + digits.substring(digits.length() - 4));
            JSONObject detail = new JSONObject();
            detail.put("out_trade_no", outTradeNo);
            detail.put("total_fee", params.get("total_fee"));
            detail.put("bank", bank);
            result.put("detailData", detail.toJSONString());
            System.out.println("[WangPos] success " + result.toJSONString());
            callBack.success(result.toJSONString());
        } else {
            result.put("errMsg", decline);
            System.out.println("[WangPos] failed " + result.toJSONString());
            callBack.failed(result.toJSONString());
        }
    }
}
