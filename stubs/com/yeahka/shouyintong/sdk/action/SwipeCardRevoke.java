/*
 * Plain stand-in for the card void (refund) of the Yeahka cashier SDK (payment SDK, not rebuilt).
 */
package com.yeahka.shouyintong.sdk.action;

import com.yeahka.shouyintong.sdk.api.BaseReq;
import com.yeahka.shouyintong.sdk.api.BaseResp;
import com.yeahka.shouyintong.sdk.info.TradeInfo;

public class SwipeCardRevoke {
    public static class Req extends BaseReq {
        public String customOrderId;
        public String oriOrderId; //原交易自定义订单号
    }

    public static class Resp extends BaseResp {
        public TradeInfo tradeInfo;
    }
}
