/*
 * Drives a payment terminal app through ThirdInvoke. Each public method fills a Bundle with
 * INVOKE_APP_CODE 1, an "i_transName" label and its own parameters, then hands it to execute.
 * execute flattens the returned Bundle into a String map and passes it to a per-call
 * ResultListener. Where a result is reported, "i_resultCode" "0" goes to success and "1" goes to
 * fail, each with the whole map as JSON. Other codes report nothing. pay reports through the
 * listener held by UnionManage, several methods report through a PosListener argument, and some
 * only show a toast when the call fails. Amounts are converted from yuan by appendZero.
 */
package io.lite.pos.native_plugin.module.union.dedvice;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.landi.invoke.library.ThirdInvoke;
import com.weifrom.frame.core.MXObjectParsorImpl;
import com.weifrom.frame.utils.MXUtilsBigDecimal;

import io.lite.pos.native_plugin.data.LandiDirectResultData;
import io.lite.pos.native_plugin.data.TradeData;
import io.lite.pos.native_plugin.module.js.ApplicationJs;
import io.lite.pos.native_plugin.module.union.UnionManage;
import io.lite.pos.native_plugin.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Set;

/**
 * 联迪直联设备控制
 */
public class LandiDirectController {

    public static final String PACKAGE_NAME = "com.landicorp.invoke.adapter";

    /**
     * 消费
     *
     * @param amount  金额
     * @param orderNo 订单号
     */
    public static void pay(String amount, final String orderNo) {

        Bundle mBundle = new Bundle();
        mBundle.putInt("INVOKE_APP_CODE", 1);
        mBundle.putString("i_transName", "消费");
        // The terminal expects a 12-digit amount in fen, so the caller's yuan text goes through
        // appendZero first.
        mBundle.putString("i_amount", appendZero(amount));

        execute(mBundle, new ResultListener() {
            @Override
            public void onSuccess(HashMap<String, String> resultMap) {
                // The caller's order number is added to the terminal's result map before
                // serialization, so the JSON the listener receives carries it as "orderId".
                resultMap.put("orderId", orderNo);
                // Codes other than "0" and "1" match no case, so the listener gets neither success
                // nor fail.
                switch (resultMap.get("i_resultCode")) {
                    case "0":
                        // The listener is looked up from UnionManage when the result arrives, not
                        // when pay is called, so the one registered at that moment receives it.
                        UnionManage.getInstance().getPosListener().success(JSON.toJSONString(resultMap));
                        break;
                    case "1":
                        UnionManage.getInstance().getPosListener().fail(JSON.toJSONString(resultMap), null);
                        break;
                }
            }

            @Override
            public void onError() {
                // An invocation error is shown as a toast and reported to the listener as a failure
                // with an empty payload.
                ToastUtil.showToast("调用银联刷卡失败！");
                UnionManage.getInstance().getPosListener().fail("", null);
            }

        });

    }

    /**
     * 调用退款（通过前台流水号）
     */
    public static void refund(TradeData tradeData, UnionManage.PosListener posListener) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("INVOKE_APP_CODE", 1);
        mBundle.putString("i_transName", "消费撤销");
        // The reversal names the original trade only by its trace number from TradeData; no amount
        // or order number is sent.
        mBundle.putString("i_oldTrace", tradeData.getUnionTradeNo());

        execute(mBundle, new ResultListener() {
            @Override
            public void onSuccess(HashMap<String, String> resultMap) {
                switch (resultMap.get("i_resultCode")) {
                    case "0":
                        posListener.success(JSON.toJSONString(resultMap));
                        break;
                    case "1":
                        posListener.fail(JSON.toJSONString(resultMap), null);
                        break;
                }
            }

            @Override
            public void onError() {
                ToastUtil.showToast("调用退款失败！");
                posListener.fail("", null);
            }

        });
    }

    /**
     * 消费撤销（扫码或按流水号）
     * @param payCodeNo 扫码时为付款码号，否则为流水号
     */
    public static void refund(boolean isScanCode,String payCodeNo) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("INVOKE_APP_CODE", 1);
        // isScanCode decides which key carries payCodeNo: "i_oldPayCodeNo" under the scan-reversal
        // label, otherwise "i_oldTrace" under the plain reversal label.
        if (isScanCode){
            mBundle.putString("i_transName", "扫码消费撤销");
            mBundle.putString("i_oldPayCodeNo",payCodeNo);
        }else {
            mBundle.putString("i_transName", "消费撤销");
            mBundle.putString("i_oldTrace",payCodeNo);
        }

        // The result map is discarded, so a reversal started here shows the user only a toast when
        // the invocation itself fails.
        execute(mBundle, new ResultListener() {
            @Override
            public void onSuccess(HashMap<String, String> resultMap) {
            }

            @Override
            public void onError() {
                ToastUtil.showToast("调用撤销失败！");
            }

        });
    }

    /**
     * 余额查询
     */
    public static void queryBalance() {
        Bundle mBundle = new Bundle();
        mBundle.putInt("INVOKE_APP_CODE", 1);
        mBundle.putString("i_transName", "余额查询");
        // Success is ignored; only an invocation failure is shown, as a toast.
        execute(mBundle, new ResultListener() {
            @Override
            public void onSuccess(HashMap<String, String> resultMap) {

            }

            @Override
            public void onError() {
                ToastUtil.showToast("调用余额查询失败！");
            }
        });
    }

    /**
     * 结算
     */
    public static void settle() {
        Bundle mBundle = new Bundle();
        mBundle.putInt("INVOKE_APP_CODE", 1);
        // This is the only request here that also sets INVOKE_MARK, with the value 6.
        mBundle.putInt("INVOKE_MARK", 6);
        mBundle.putString("i_transName", "结算");
        execute(mBundle, new ResultListener() {
            @Override
            public void onSuccess(HashMap<String, String> resultMap) {

            }

            @Override
            public void onError() {
                ToastUtil.showToast("调用结算失败！");
            }
        });
    }

    /**
     * 参数查询
     */
    public static void queryParam(UnionManage.PosListener posListener) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("INVOKE_APP_CODE", 1);
        mBundle.putString("i_transName", "参数查询");
        execute(mBundle, new ResultListener() {
            @Override
            public void onSuccess(HashMap<String, String> resultMap) {
                // Same code mapping as the other listener-based calls: the whole result map goes
                // out as JSON.
                switch (resultMap.get("i_resultCode")) {
                    case "0":
                        posListener.success(JSON.toJSONString(resultMap));
                        break;
                    case "1":
                        posListener.fail(JSON.toJSONString(resultMap), null);
                        break;
                }
            }

            @Override
            public void onError() {
                // An invocation error is reported to the listener as a failure with an empty
                // message.
                posListener.fail("",null);
            }
        });
    }

    /**
     * 签到
     */
    public static void login() {
        Bundle mBundle = new Bundle();
        mBundle.putInt("INVOKE_APP_CODE", 1);
        mBundle.putString("i_transName", "签到");
        execute(mBundle, new ResultListener() {
            @Override
            public void onSuccess(HashMap<String, String> resultMap) {

            }

            @Override
            public void onError() {
                ToastUtil.showToast("调用签到失败！");
            }
        });
    }

    /**
     * 重打印上一笔
     */
    public static void rePrint() {
        Bundle mBundle = new Bundle();
        mBundle.putInt("INVOKE_APP_CODE", 1);
        mBundle.putString("i_transName", "打印");
        execute(mBundle, new ResultListener() {
            @Override
            public void onSuccess(HashMap<String, String> resultMap) {
            }

            @Override
            public void onError() {
                ToastUtil.showToast("调用重打印失败！");
            }
        });
    }

    /**
     * 退货
     */
    public static void refund( UnionManage.PosListener posListener) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("INVOKE_APP_CODE", 1);
        // Only the label is sent, with no amount or original trace.
        mBundle.putString("i_transName", "退货");
        execute(mBundle, new ResultListener() {
            @Override
            public void onSuccess(HashMap<String, String> resultMap) {
                switch (resultMap.get("i_resultCode")) {
                    case "0":
                        posListener.success(JSON.toJSONString(resultMap));
                        break;
                    case "1":
                        posListener.fail(JSON.toJSONString(resultMap), null);
                        break;
                }
            }

            @Override
            public void onError() {
                ToastUtil.showToast("调用退货失败！");
                posListener.fail("", null);
            }
        });
    }

    /**
     * 按凭证号查询
     */
    public static void query(UnionManage.PosListener listener) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("INVOKE_APP_CODE", 1);
        mBundle.putString("i_transName", "按凭证号查询");
        // The trace looked up is the fixed text "000042".
        mBundle.putString("i_oldTrace", "000042");
        execute(mBundle, new ResultListener() {
            @Override
            public void onSuccess(HashMap<String, String> resultMap) {
                // A "0" result triggers no action. A "1" result shows the terminal's reason text
                // as a toast.
                switch (resultMap.get("i_resultCode")) {
                    case "0":
                        //交易成功
                        break;
                    case "1":
                        // The map is serialized to JSON and parsed back into LandiDirectResultData
                        // to read the "i_reason" field.
                        LandiDirectResultData data = (LandiDirectResultData) MXObjectParsorImpl.parseObject(JSON.toJSONString(resultMap), LandiDirectResultData.class);
                        String reason = data.getI_reason();
                        ToastUtil.showToast(reason);
                        break;
                }
            }

            @Override
            public void onError() {
                ToastUtil.showToast("调用交易查询失败！");
            }
        });
    }

    /**
     * 预授权
     *
     * @param amount  金额
     * @param orderNo 订单号
     */
    public static void preAuthorization(String amount, final String orderNo, UnionManage.PosListener posListener) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("INVOKE_APP_CODE", 1);
        mBundle.putString("i_transName", "预授权");
        mBundle.putString("i_amount", appendZero(amount));
        // Unlike pay, pre-authorization also passes the order number to the terminal as
        // "i_extOrderNO".
        mBundle.putString("i_extOrderNO", orderNo);
        execute(mBundle, new ResultListener() {
            @Override
            public void onSuccess(HashMap<String, String> resultMap) {
                // The order number is added to the result map too, so the listener's JSON carries
                // it as "orderId".
                resultMap.put("orderId", orderNo);
                switch (resultMap.get("i_resultCode")) {
                    case "0":
                        posListener.success(JSON.toJSONString(resultMap));
                        break;
                    case "1":
                        posListener.fail(JSON.toJSONString(resultMap), null);
                        break;
                }
            }

            @Override
            public void onError() {
                ToastUtil.showToast("调用预授权失败！");
                posListener.fail("", null);
            }

        });

    }

    /**
     * 具体调用处理，将返回的 Bundle 转为 Map 回调
     */
    private static void execute(Bundle bundle, final ResultListener callBack) {
        // Uses the static context held by ApplicationJs for every invocation.
        ThirdInvoke.execute(ApplicationJs.context, bundle, new ThirdInvoke.OnResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                HashMap<String, String> resultMap = new HashMap<>();
                Set<String> keySet = bundle.keySet();
                for (String key : keySet) {
                    // Bundle.getString returns null for a value that is not a String, so such keys
                    // appear in the map with null values.
                    String resValue = bundle.getString(key);
                    resultMap.put(key, resValue);
                }
                callBack.onSuccess(resultMap);
            }

            @Override
            public void onError(Bundle bundle) {
                // The error Bundle is dropped, so callers learn only that the invocation failed,
                // not why.
                callBack.onError();
            }
        });

    }

    /**
     * 金额（元）转为分并左补零至12位
     */

    private static String appendZero(String yuan) {
        // The yuan amount is multiplied by 100 to get fen, and bigDecimal2String_0 formats the
        // product as text. If that text is "1234", the loop below prepends eight zeros to give
        // "000000001234".
        BigDecimal fen = MXUtilsBigDecimal.getBigDecimal(yuan).multiply(MXUtilsBigDecimal.getBigDecimal("100"));
        String fenText = MXUtilsBigDecimal.bigDecimal2String_0(fen);

        StringBuffer sb = new StringBuffer();
        // The loop runs 12 minus the text length times. Text of 12 characters or more is returned
        // as is, neither padded nor cut.
        for (int i = fenText.length(); i < 12; i++) {
            sb.append("0");
        }
        sb.append(fenText);
        return sb.toString();
    }


    /**
     * 回调类
     */
    private interface ResultListener {
        void onSuccess(HashMap<String, String> resultMap);

        void onError();


    }
}
