/*
 * Plain stand-in for the SXF acquiring service (AIDL, payment SDK, not rebuilt): whatever binder the bind delivers,
 * asInterface gives the stand-in service. It prints each request on standard output and answers through the
 * listener with a TransData JSON as the service would: transCode 100 with the amount (in fen) and order id echoed
 * and voucher, reference and card numbers made from the order id, or 102 with System property "stub.decline" as
 * transMsg.
 */
package com.sxf.library;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sxf.library.bean.PosEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;

public interface SxfPosAidlService extends IInterface {
    void start(SxfPosAidlListener listener, PosEntity entity) throws RemoteException;

    abstract class Stub extends Binder implements SxfPosAidlService {
        public static SxfPosAidlService asInterface(IBinder binder) {
            // Even a null binder gives a working service here, whereas an AIDL-generated
            // asInterface returns null for it.
            return new Stub() {
                @Override
                public void start(SxfPosAidlListener listener, PosEntity entity) throws RemoteException {
                    JSONObject request = JSON.parseObject(entity.getData().getString("TRANS_DATA"));
                    String orderId = request.getString("orderId");
                    System.out.println("[SXF] start " + request.getString("tradeKind") + " amount=" + request.getString("amount") + " order=" + orderId);
                    JSONObject answer = new JSONObject();
                    answer.put("orderId", orderId);
                    String decline = System.getProperty("stub.decline", "");
                    if (decline.isEmpty()) {
                        // 凭证号、参考号、卡号取自订单号的数字，批次号取自交易日期
                        String digits = "000000000000" + orderId.replaceAll("\\D", "");
                        digits = digits.substring(digits.length() - 12);
                        String dateTime = request.getString("dateTime");
                        answer.put("transCode", 100);
                        answer.put("transMsg", "交易成功");
                        if (request.getString("amount") != null) {
                            answer.put("amount", new BigDecimal(request.getString("amount")).movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString());
                        }
                        answer.put("voucherNumber", digits.substring(6));
                        answer.put("referenceNumber", digits);
                        answer.put("authorizationCode", new StringBuilder(digits.substring(6)).reverse().toString());
                        answer.put("cardNumber", "622202******" + digits.substring(8));
                        answer.put("batchNumber", dateTime.substring(2, 8));
                        answer.put("dateTime", dateTime);
                    } else {
                        answer.put("transCode", 102);
                        answer.put("transMsg", decline);
                    }
                    System.out.println("[SXF] callback " + answer.toJSONString());
                    PosEntity result = new PosEntity();
                    result.getData().putString("TRANS_DATA", answer.toJSONString());
                    listener.callback(result);
                }
            };
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
