/*
 * Plain stand-in for the terminal sign-in response of the Yeahka cashier SDK (payment SDK, not rebuilt).
 */
package com.yeahka.shouyintong.sdk.action;

import com.yeahka.shouyintong.sdk.api.BaseResp;

public class PosSign {
    public static class Resp extends BaseResp {
    }
}
