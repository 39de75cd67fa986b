/*
 * Plain stand-in for the pre-authorisation completion cancel response of the Yeahka cashier SDK (payment SDK, not rebuilt).
 */
package com.yeahka.shouyintong.sdk.action;

import com.yeahka.shouyintong.sdk.api.BaseResp;
import com.yeahka.shouyintong.sdk.info.TradeInfo;

public class PreAuthDoneCancel {
    public static class Resp extends BaseResp {
        public TradeInfo tradeInfo;
    }
}
