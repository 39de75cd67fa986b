/*
 * Turns the payment app's result broadcast into a SunMiTlResultData, serialises it to JSON with
 * fastjson and hands it to the shared listener held by UnionManage. Only the action
 * "sunmi.payment.L3.RESULT" is handled, which is SunMiTlController's request action with ".RESULT"
 * appended. A resultCode of 0 goes to success and -1 goes to fail. Any other code produces no
 * callback at all.
 */
package io.lite.pos.native_plugin.module.union.dedvice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;

import io.lite.pos.native_plugin.data.SunMiTlResultData;
import io.lite.pos.native_plugin.module.union.UnionManage;

public class SunMiReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts without an action are ignored before any extras are read.
        if (action == null) {
            return;
        }
        if (action.equals("sunmi.payment.L3.RESULT")) {
            SunMiTlResultData result = new SunMiTlResultData();
            // A missing resultCode defaults to -1, so an incomplete broadcast lands in the fail
            // branch rather than being dropped.
            result.setResultCode(intent.getIntExtra("resultCode", -1));
            // Amounts are read as long values and stored as text; a missing extra, or one stored
            // under another type, becomes "0".
            result.setAmount(String.valueOf(intent.getLongExtra("amount", 0)));
            result.setVoucherNo(intent.getStringExtra("voucherNo"));
            result.setReferenceNo(intent.getStringExtra("referenceNo"));
            result.setTransDate(intent.getStringExtra("transDate"));
            result.setTransId(intent.getStringExtra("transId"));
            result.setBatchNo(intent.getStringExtra("batchNo"));
            result.setCardNo(intent.getStringExtra("cardNo"));
            result.setCardType(intent.getStringExtra("cardType"));
            result.setIssue(intent.getStringExtra("issue"));
            result.setTerminalId(intent.getStringExtra("terminalId"));
            result.setMerchantId(intent.getStringExtra("merchantId"));
            result.setMerchantName(intent.getStringExtra("merchantName"));
            result.setMerchantNameEn(intent.getStringExtra("merchantNameEn"));
            // The default -2 keeps a missing paymentType apart from the PAY_TYPE values 0, 1 and 3
            // that SunMiTlController sends.
            result.setPaymentType(intent.getIntExtra("paymentType", -2));
            result.setTransTime(intent.getStringExtra("transTime"));
            result.setErrorCode(intent.getIntExtra("errorCode", 0));
            result.setErrorMsg(intent.getStringExtra("errorMsg"));
            result.setBalance(String.valueOf(intent.getLongExtra("balance", 0)));
            result.setTransNum(intent.getIntExtra("transNum", 0));
            result.setTotalAmount(String.valueOf(intent.getLongExtra("totalAmount", 0)));

            // Only 0 and -1 are routed; a caller waiting on the listener gets nothing for any
            // other code.
            switch (result.getResultCode()) {
                case -1:
                    // The failure payload is the whole result as JSON, so errorCode and errorMsg
                    // reach the listener inside it, and the second argument is always null.
                    UnionManage.getInstance().getPosListener().fail(JSON.toJSONString(result), null);
                    break;
                case 0:
                    UnionManage.getInstance().getPosListener().success(JSON.toJSONString(result));
                    break;

            }
        }
    }
}
