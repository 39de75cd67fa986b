/*
 * Plain stand-in for the Yeahka cashier ("收银通") payment app and its SDK (not rebuilt): prints each request on
 * standard output and answers it as the app would, with a result broadcast to this app (action RESULT_ACTION):
 * approved, echoing the amount and order id, or declined with System property "stub.decline" as the reason. With
 * System property "stub.noTradeInfo" set, the answer carries no trade info.
 */
package com.yeahka.shouyintong.sdk.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.yeahka.shouyintong.sdk.action.SwipeCardRevoke;
import com.yeahka.shouyintong.sdk.action.SwipeCardTrans;
import com.yeahka.shouyintong.sdk.info.TradeInfo;

public class SytFactory {
    /**
     * Package of the cashier app, looked up in the PackageManager.
     */
    public static final String SYT_PACKAGE = "com.yeahka.shouyintong";
    /**
     * Action of the result broadcast; the receiving app registers its receiver for it.
     */
    public static final String RESULT_ACTION = "com.yeahka.shouyintong.sdk.RESULT";

    public static SytApi createSytIml(Context context) {
        return new SytApi() {
            @Override
            public boolean isSytInstalled() {
                boolean installed;
                try {
                    context.getPackageManager().getPackageInfo(SYT_PACKAGE, 0);
                    installed = true;
                } catch (PackageManager.NameNotFoundException e) {
                    installed = false;
                }
                System.out.println("[Yeahka] isSytInstalled " + installed);
                return installed;
            }

            @Override
            public void sendReq(BaseReq req) {
                TradeInfo tradeInfo = new TradeInfo();
                Intent intent = new Intent(RESULT_ACTION).setPackage(context.getPackageName());
                if (req instanceof SwipeCardTrans.Req) {
                    SwipeCardTrans.Req trans = (SwipeCardTrans.Req) req;
                    System.out.println("[Yeahka] sendReq SwipeCardTrans amount=" + trans.amount + " order=" + trans.customOrderId + " printTicket=" + trans.isPrintTicket);
                    tradeInfo.setOrderId(trans.customOrderId);
                    tradeInfo.setAmount(trans.amount);
                    intent.putExtra("respType", "SwipeCardTrans");
                } else {
                    SwipeCardRevoke.Req revoke = (SwipeCardRevoke.Req) req;
                    System.out.println("[Yeahka] sendReq SwipeCardRevoke order=" + revoke.customOrderId + " oriOrder=" + revoke.oriOrderId);
                    tradeInfo.setOrderId(revoke.customOrderId);
                    intent.putExtra("respType", "SwipeCardRevoke");
                }
                String decline = System.getProperty("stub.decline", "");
                if (decline.isEmpty()) {
                    // 流水号、参考号、卡号取自订单号的数字
                    String digits = "000000000000" + tradeInfo.getOrderId().replaceAll("\\D", "");
                    digits = digits.substring(digits.length() - 12);
                    tradeInfo.setAnswerCode("00");
                    tradeInfo.setFlowId(digits.substring(6));
                    tradeInfo.setReferenceNo(digits);
                    tradeInfo.setAuthorizedResponseCode(new StringBuilder(digits.substring(6)).reverse().toString());
                    tradeInfo.setCardNo("622202******" + digits.substring(8));
                } else {
                    intent.putExtra("code", 1);
                    intent.putExtra("msg", decline);
                }
                if (!Boolean.getBoolean("stub.noTradeInfo")) {
                    intent.putExtra("tradeInfo", JSON.toJSONString(tradeInfo));
                }
                System.out.println("[Yeahka] broadcast " + RESULT_ACTION + " " + (decline.isEmpty() ? "approved " : "declined " + decline + " ") + intent.getStringExtra("tradeInfo"));
                context.sendBroadcast(intent);
            }

            @Override
            public void handleAction(Intent intent, ResultCallback callback) {
                TradeInfo tradeInfo = JSON.parseObject(intent.getStringExtra("tradeInfo"), TradeInfo.class);
                BaseResp resp;
                if ("SwipeCardRevoke".equals(intent.getStringExtra("respType"))) {
                    SwipeCardRevoke.Resp revoke = new SwipeCardRevoke.Resp();
                    revoke.tradeInfo = tradeInfo;
                    resp = revoke;
                } else {
                    SwipeCardTrans.Resp trans = new SwipeCardTrans.Resp();
                    trans.tradeInfo = tradeInfo;
                    resp = trans;
                }
                resp.code = intent.getIntExtra("code", 0);
                resp.msg = intent.getStringExtra("msg");
                System.out.println("[Yeahka] handleAction " + intent.getStringExtra("respType") + " code=" + resp.code);
                callback.onResult(resp);
            }
        };
    }
}
