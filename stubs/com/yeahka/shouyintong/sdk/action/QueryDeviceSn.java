/*
 * Plain stand-in for the device serial-number response of the Yeahka cashier SDK (payment SDK, not rebuilt).
 */
package com.yeahka.shouyintong.sdk.action;

import com.yeahka.shouyintong.sdk.api.BaseResp;

public class QueryDeviceSn {
    public static class Resp extends BaseResp {
        public String deviceSn;
    }
}
