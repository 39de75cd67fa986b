/*
 * Plain stand-in for the card sale of the Yeahka cashier SDK (payment SDK, not rebuilt).
 */
package com.yeahka.shouyintong.sdk.action;

import com.yeahka.shouyintong.sdk.api.BaseReq;
import com.yeahka.shouyintong.sdk.api.BaseResp;
import com.yeahka.shouyintong.sdk.info.TradeInfo;

public class SwipeCardTrans {
    public static class Req extends BaseReq {
        public int amount; //金额，单位分
        public String customOrderId;
        public boolean isPrintTicket;
    }

    public static class Resp extends BaseResp {
        public TradeInfo tradeInfo;
    }
}
