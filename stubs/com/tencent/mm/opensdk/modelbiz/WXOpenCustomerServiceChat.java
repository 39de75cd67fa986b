/*
 * Plain stand-in for the WeChat open SDK customer-service chat request (not rebuilt).
 */
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXOpenCustomerServiceChat {
    public static class Req extends BaseReq {
        public String corpId;
        public String url;

        /**
         * Not in the SDK; it shapes sendReq's printout.
         */
        @Override
        public String toString() {
            return "WXOpenCustomerServiceChat corpId=" + corpId + " url=" + url;
        }
    }
}
