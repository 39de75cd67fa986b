package io.lite.pos.native_plugin.module.js;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import io.lite.pos.native_plugin.data.TradeData;
import io.lite.pos.native_plugin.module.union.UnionController;
import io.lite.pos.native_plugin.module.union.UnionManage;
import io.lite.pos.native_plugin.utils.PhoneModelUtil;
import io.lite.pos.native_plugin.utils.PreferencesUtil;
import io.lite.pos.native_plugin.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Weex module that exposes the UnionPay calls to JS. Results of the launched payment activities
 * arrive in onActivityResult and go to the listener held by UnionManage, not to a JSCallback.
 */
public class UnionJs extends WXModule {
    @JSMethod(uiThread = false)
    public void canPos(final JSCallback callback) {
        if (PhoneModelUtil.isCanPos()) {
            callback.invoke(1);
        } else {
            callback.invoke(0);
        }
    }

    @JSMethod(uiThread = false)
    public void setPlatform(int type) {
        PreferencesUtil.saveInt("sp_union_dest_type", type);
    }

    @JSMethod(uiThread = false)
    public void pay(String orderNo, String price, final JSCallback callback) {
        UnionController.unionPay(price, orderNo, callback);
    }

    @JSMethod(uiThread = false)
    public void refund(JSONObject data, final JSCallback callback) {
        // The JSONObject is turned back into text and parsed again, so only the fields that
        // TradeData maps reach the refund.
        UnionController.unionRefund(JSON.parseObject(data.toJSONString(), TradeData.class), callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An intent without data reports nothing to the listener, so a pending pay or refund gets
        // no success and no fail.
        if (null == data)
            return;

        Bundle dataBundle = data.getExtras();
        // For 2000, RESULT_OK reports success with all extras as JSON, and RESULT_CANCELED reports
        // fail with the "reason" extra. Any other result code reports nothing.
        if (requestCode == 2000) {
            Map<String, String> bundle = new HashMap<>();
            if (null != dataBundle)
                for (String key : dataBundle.keySet()) {
                    // Bundle.getString gives null for extras that are not strings, so such keys
                    // are written to the JSON as null.
                    bundle.put(key, dataBundle.getString(key));
                }
            switch (resultCode) {
                case Activity.RESULT_OK: {
                    if (null != dataBundle)
                        for (String key : dataBundle.keySet()) {
                            bundle.put(key, dataBundle.getString(key));
                        }
                    UnionManage.getInstance().getPosListener().success(JSON.toJSONString(bundle));

                }
                break;
                case Activity.RESULT_CANCELED: {
                    String reason = "";
                    if (dataBundle != null)
                        reason = dataBundle.getString("reason");
                    // The reason is the empty string only when there are no extras; it is null
                    // when extras exist but hold no "reason".
                    ToastUtil.showToast(reason);
                    UnionManage.getInstance().getPosListener().fail(JSON.toJSONString(bundle), reason);
                }
                break;
                default:
                    break;
            }
        } else if (requestCode == 4000) {
            Map<String, String> bundle = new HashMap<>();
            if (null != dataBundle)
                for (String key : dataBundle.keySet()) {
                    bundle.put(key, dataBundle.getString(key));
                }
            // For 4000, the mere presence of a "reason" extra decides failure, and the reason text
            // is not passed on.
            if (bundle.get("reason") == null) {
                UnionManage.getInstance().getPosListener().success(JSON.toJSONString(bundle));
            } else {
                UnionManage.getInstance().getPosListener().fail(JSON.toJSONString(bundle), null);
            }
        } else if (requestCode == 2002 || requestCode == 3000) {
            Map<String, String> bundle = new HashMap<>();
            if (null != dataBundle) {
                for (String key : dataBundle.keySet()) {
                    bundle.put(key, dataBundle.getString(key));
                }
            }
            // For 2002 and 3000 the rule is the same as for 4000, but here the reason text is
            // passed to fail.
            if (bundle.get("reason") == null) {
                UnionManage.getInstance().getPosListener().success(JSON.toJSONString(bundle));
            } else {
                UnionManage.getInstance().getPosListener().fail(JSON.toJSONString(bundle), bundle.get("reason"));
            }
        }


    }


}
