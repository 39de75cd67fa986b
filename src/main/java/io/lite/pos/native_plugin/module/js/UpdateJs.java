/*
 * Lets Weex scripts trigger a Bugly Beta app-upgrade check and logs each call.
 */
package io.lite.pos.native_plugin.module.js;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.tencent.bugly.beta.Beta;

public class UpdateJs extends WXModule {
    /**
     * The call does not run on the UI thread, and args is never read.
     */
    @JSMethod(uiThread = false)
    public void checkUpdate(JSONObject args) {
        Log.e("TAG", "checkUpdate: ");
        Beta.checkUpgrade();
    }

}
