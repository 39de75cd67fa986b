/*
 * Holds the WeChat OpenSDK IWXAPI handle in a singleton and uses it to open a customer-service
 * chat. regWx must run before callKf. Until it does, or when the installed WeChat reports a
 * support level below the threshold, callKf returns without sending anything.
 */
package io.lite.pos.native_plugin.module.wx;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxController {

    /**
     * appid
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;

    private WxController() {
    }

    private static class WxControllerHolder {
        /**
         * The holder class is loaded, and the instance created, only on the first call to
         * getInstance.
         */
        private static final WxController INSTANCE = new WxController();
    }

    public static synchronized WxController getInstance() {
        return WxControllerHolder.INSTANCE;
    }

    public void regWx(Context context) {
        Log.e("regWx", "注册微信: ");
        // Each call replaces the handle, so the most recent context and APP_ID pair wins.
        api = WXAPIFactory.createWXAPI(context, APP_ID);
    }

    /**
     * 打开微信客服聊天
     */
    public void callKf(String corpId, String url) {
        if (api == null) {
            return;
        }
        if (api.getWXAppSupportAPI() < 671090490) {
            return;
        }
        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
        req.corpId = corpId; // 企业ID
        req.url = url; // 客服URL
        api.sendReq(req);
    }


}
