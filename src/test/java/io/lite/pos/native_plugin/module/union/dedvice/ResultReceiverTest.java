/*
 * Each test initializes ApplicationJs, sets platform 0 on UnionJs and calls pay or refund with the
 * cashier app package on the device. System properties steer the answer: the value of stub.decline
 * comes back as the error message, and stub.noTradeInfo makes the decline arrive without trade
 * info. A late result for another order is sent through Host.broadcast.
 */
package io.lite.pos.native_plugin.module.union.dedvice;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;

import io.lite.pos.native_plugin.Device;
import io.lite.pos.native_plugin.DeviceRunner;
import io.lite.pos.native_plugin.data.UnionResult;
import io.lite.pos.native_plugin.host.Host;
import io.lite.pos.native_plugin.host.HostApplication;
import io.lite.pos.native_plugin.module.js.ApplicationJs;
import io.lite.pos.native_plugin.module.js.UnionJs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/**
 * Card pay on the Yeahka platform (type 0): the cashier app answers with a broadcast that
 * ResultReceiver hands to the SDK and matches against the pending order.
 */
@RunWith(DeviceRunner.class)
@Config(application = HostApplication.class)
@Device(manufacturer = "Generic", model = "Android", packages = "com.yeahka.shouyintong")
public class ResultReceiverTest {
    /**
     * System properties are process-wide, so both are cleared after every test; otherwise a
     * leftover decline would fail the next pay.
     */
    @After
    public void clearDecline() {
        System.clearProperty("stub.decline");
        System.clearProperty("stub.noTradeInfo");
    }

    private static UnionJs start() {
        Host.call(Host.module(ApplicationJs.class), "initialize",
                JSONObject.parseObject("{\"topSpace\":1,\"bottomSpace\":1,\"printDwellTime\":0}")).await(2000);
        UnionJs union = Host.module(UnionJs.class);
        Host.call(union, "setPlatform", 0);
        return union;
    }

    @Test
    public void payIsAnsweredByTheBroadcastAndAStaleResultIsDropped() {
        // The callback is kept, not just awaited, so its values can be counted after the stale
        // broadcast.
        Host.Callback pay = Host.call(start(), "pay", "1001", "12.34");
        UnionResult result = (UnionResult) pay.await(2000);
        assertEquals(1, result.getStatus());
        // Order 1001 at 12.34 yields voucher 001001 and a card number ending in 1001, so both are
        // tied to this order's id.
        assertEquals("001001", result.getAssemblyData().getVoucher());
        assertEquals(new BigDecimal("12.34"), result.getAssemblyData().getAmount());
        assertEquals("622202******1001", result.getAssemblyData().getCardNum());

        // 上一单（1000）迟到的结果：不回调
        Host.broadcast("com.yeahka.shouyintong.sdk.RESULT", JSONObject.parseObject(
                "{\"respType\":\"SwipeCardTrans\",\"tradeInfo\":\"{\\\"orderId\\\":\\\"1000\\\",\\\"answerCode\\\":\\\"00\\\",\\\"amount\\\":999}\"}"));
        // A single value means the broadcast for order 1000 added no second result to the pending
        // pay; the toast is its only trace.
        assertEquals(1, pay.values.size());
        assertEquals("过期数据已处理，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void declinedPayFailsWithTheAppsReason() {
        System.setProperty("stub.decline", "余额不足");
        UnionResult result = (UnionResult) Host.call(start(), "pay", "1002", "12.34").await(2000);
        assertEquals(0, result.getStatus());
        assertEquals("余额不足", result.getErrMsg());
    }

    @Test
    public void declineWithoutTradeInfoFailsThePayAndTheRefund() {
        System.setProperty("stub.decline", "用户取消");
        System.setProperty("stub.noTradeInfo", "true");
        UnionJs union = start();
        UnionResult result = (UnionResult) Host.call(union, "pay", "1003", "12.34").await(2000);
        assertEquals(0, result.getStatus());
        assertEquals("用户取消", result.getErrMsg());

        // Both properties are still set, so the refund of trade 1003 meets the same decline,
        // reported in the assembly data as in UnionManageTest.
        result = (UnionResult) Host.call(union, "refund", JSONObject.parseObject("{\"tradeId\":1003,\"unionTradeNo\":\"001003\"}")).await(2000);
        assertEquals(0, result.getStatus());
        assertEquals("用户取消", result.getAssemblyData().getErrMsg());
    }
}
