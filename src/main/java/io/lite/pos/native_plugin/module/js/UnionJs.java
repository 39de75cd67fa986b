/*
 * Bridges calls from a Weex page to native payment handling: canPos reports device capability,
 * setPlatform stores a platform type in preferences, and pay and refund hand off to
 * UnionController with the caller's callback. Payment activity results come back through
 * onActivityResult, which copies the returned extras into a string map and reports it as JSON to
 * the listener held by the UnionManage singleton. One request code uses the Android result code to
 * decide the outcome; the others treat a non-null "reason" extra as failure.
 */
package io.lite.pos.native_plugin.module.js;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import io.lite.pos.native_plugin.data.CashierPool;
import io.lite.pos.native_plugin.data.TradeData;
import io.lite.pos.native_plugin.module.union.UnionController;
import io.lite.pos.native_plugin.module.union.UnionManage;
import io.lite.pos.native_plugin.utils.PhoneModelUtil;
import io.lite.pos.native_plugin.utils.PreferencesUtil;
import io.lite.pos.native_plugin.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class UnionJs extends WXModule {
    @JSMethod(uiThread = false)
    public void canPos(final JSCallback callback) {
        // The callback gets an integer, not a boolean: 1 when isCanPos() is true, 0 otherwise.
        if (PhoneModelUtil.isCanPos()) {
            callback.invoke(1);
        } else {
            callback.invoke(0);
        }
    }

    @JSMethod(uiThread = false)
    public void setPlatform(int type) {
        // The value is stored as given, with no range check.
        PreferencesUtil.saveInt(CashierPool.SP_UNION_DEST_TYPE, type);
    }

    @JSMethod(uiThread = false)
    public void pay(String orderNo, String price, final JSCallback callback) {
        // unionPay takes price before orderNo, the reverse of this method's parameter order.
        UnionController.unionPay(price, orderNo, callback);
    }

    @JSMethod(uiThread = false)
    public void refund(JSONObject data, final JSCallback callback) {
        // The fastjson object is written to a string and parsed again into a TradeData, so only
        // fields matching TradeData's properties carry over.
        UnionController.unionRefund(JSON.parseObject(data.toJSONString(), TradeData.class), callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without an Intent, no listener is told about this result.
        if (null == data)
            return;

        Bundle extras = data.getExtras();
        if (requestCode == UnionManage.ACTION_FZG) {
            Map<String, String> resultMap = new HashMap<>();
            if (null != extras)
                for (String key : extras.keySet()) {
                    // Bundle.getString returns null for a value that is not a String, so such
                    // extras become null entries in the map.
                    resultMap.put(key, extras.getString(key));
                }
            // Only RESULT_OK and RESULT_CANCELED reach the listener; any other result code ends
            // here silently.
            switch (resultCode) {
                case Activity.RESULT_OK: {
                    if (null != extras)
                        for (String key : extras.keySet()) {
                            resultMap.put(key, extras.getString(key));
                        }
                    UnionManage.getInstance().getPosListener().success(JSON.toJSONString(resultMap));

                }
                break;
                case Activity.RESULT_CANCELED: {
                    // With no extras the reason is the empty string, but with extras that lack
                    // "reason" it is null.
                    String reason = "";
                    if (extras != null)
                        reason = extras.getString("reason");
                    ToastUtil.showToast(reason);
                    UnionManage.getInstance().getPosListener().fail(JSON.toJSONString(resultMap), reason);
                }
                break;
                default:
                    break;
            }
        } else if (requestCode == UnionManage.ACTION_NL) {
            Map<String, String> resultMap = new HashMap<>();
            if (null != extras)
                for (String key : extras.keySet()) {
                    resultMap.put(key, extras.getString(key));
                }
            // The result code is ignored here; an absent or null "reason" means success, and fail
            // gets the map but a null reason.
            if (resultMap.get("reason") == null) {
                UnionManage.getInstance().getPosListener().success(JSON.toJSONString(resultMap));
            } else {
                UnionManage.getInstance().getPosListener().fail(JSON.toJSONString(resultMap), null);
            }
        } else if (requestCode == UnionManage.ACTION_FY || requestCode == UnionManage.ACTION_YZ) {
            Map<String, String> resultMap = new HashMap<>();
            if (null != extras) {
                for (String key : extras.keySet()) {
                    resultMap.put(key, extras.getString(key));
                }
            }
            // For 2002 and 3000 the rule is the same as for 4000, but here the reason text is
            // passed to fail.
            if (resultMap.get("reason") == null) {
                UnionManage.getInstance().getPosListener().success(JSON.toJSONString(resultMap));
            } else {
                UnionManage.getInstance().getPosListener().fail(JSON.toJSONString(resultMap), resultMap.get("reason"));
            }
        }


    }


}
