/*
 * Plain stand-in for the Landi "direct" card-payment app and its invoke library (payment SDK, not rebuilt): prints
 * each request Bundle on standard output and answers it as the app would, with a result Bundle of strings:
 * i_resultCode "0" with the amount echoed and trace, reference and card numbers made from the request, or "1" with
 * System property "stub.decline" as i_reason. With System property "stub.invokeError" set, the app cannot be
 * invoked and onError is called instead.
 */
package com.landi.invoke.library;

import android.content.Context;
import android.os.Bundle;

import java.util.TreeSet;

public class ThirdInvoke {

    public interface OnResultListener {
        void onSuccess(Bundle bundle);

        void onError(Bundle bundle);
    }

    public static void execute(Context context, Bundle request, OnResultListener listener) {
        System.out.println("[Landi] execute" + describe(request));
        if (Boolean.getBoolean("stub.invokeError")) {
            System.out.println("[Landi] onError");
            listener.onError(new Bundle());
            return;
        }
        Bundle result = new Bundle();
        String decline = System.getProperty("stub.decline", "");
        if (decline.isEmpty()) {
            // 流水号、参考号、卡号取自请求中的原流水号或金额
            String digits = "000000000000" + request.getString("i_oldTrace", request.getString("i_amount", "")).replaceAll("\\D", "");
            digits = digits.substring(digits.length() - 12);
            result.putString("i_resultCode", "0");
            result.putString("i_amount", request.getString("i_amount"));
            result.putString("i_traceNo", digits.substring(6));
            result.putString("i_referenceNo", digits);
            result.putString("i_cardNo", "622202******" + digits.substring(8));
        } else {
            result.putString("i_resultCode", "1");
            result.putString("i_reason", decline);
        }
        System.out.println("[Landi] onSuccess" + describe(result));
        listener.onSuccess(result);
    }

    private static String describe(Bundle bundle) {
        StringBuilder text = new StringBuilder();
        for (String key : new TreeSet<>(bundle.keySet())) {
            text.append(' ').append(key).append('=').append(bundle.get(key));
        }
        return text.toString();
    }
}
