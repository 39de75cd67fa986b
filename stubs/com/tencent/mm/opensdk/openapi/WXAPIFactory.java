/*
 * Plain stand-in for the WeChat open SDK (not rebuilt): the API it hands out prints each request on standard output
 * and stands for an installed WeChat that supports the customer-service chat.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {
    /**
     * API level reported for the installed WeChat: the lowest one WxController accepts for the chat.
     */
    private static final int SUPPORT_API = 671090490;

    public static IWXAPI createWXAPI(Context context, String appId) {
        System.out.println("[WeChat] createWXAPI " + appId);
        return new IWXAPI() {
            @Override
            public int getWXAppSupportAPI() {
                System.out.println("[WeChat] getWXAppSupportAPI " + SUPPORT_API);
                return SUPPORT_API;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Returns true for any request, since this BaseReq has no checkArgs; the SDK
                // returns false when a request's checkArgs fails.
                System.out.println("[WeChat] sendReq " + req);
                return true;
            }
        };
    }
}
