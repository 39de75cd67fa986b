/*
 * Initializes ApplicationJs, selects platform 0 on UnionJs, then calls pay and refund, each
 * expected to come back at once with status 0 and the install prompt as its message. The pay
 * result holds the message directly, while the refund holds it in its assembly data.
 */
package io.lite.pos.native_plugin.module.union;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;

import io.lite.pos.native_plugin.Device;
import io.lite.pos.native_plugin.DeviceRunner;
import io.lite.pos.native_plugin.data.UnionResult;
import io.lite.pos.native_plugin.host.Host;
import io.lite.pos.native_plugin.host.HostApplication;
import io.lite.pos.native_plugin.module.js.ApplicationJs;
import io.lite.pos.native_plugin.module.js.UnionJs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * UnionManage checks once, when first used, whether the Yeahka cashier app is installed: this
 * class starts without it.
 */
@RunWith(DeviceRunner.class)
@Config(application = HostApplication.class)
public class UnionManageTest {
    /**
     * The device lists no packages, while ResultReceiverTest lists com.yeahka.shouyintong for the
     * installed case.
     */
    @Test
    @Device(manufacturer = "Generic", model = "Android")
    public void yeahkaPayAndRefundWithoutTheAppFailAtOnce() {
        Host.call(Host.module(ApplicationJs.class), "initialize",
                JSONObject.parseObject("{\"topSpace\":1,\"bottomSpace\":1,\"printDwellTime\":0}")).await(2000);
        UnionJs union = Host.module(UnionJs.class);
        Host.call(union, "setPlatform", 0);

        UnionResult result = (UnionResult) Host.call(union, "pay", "1001", "12.34").await(1000);
        assertEquals(0, result.getStatus());
        assertEquals("请安装乐刷收银通", result.getErrMsg());

        // The refund names the same trade, 1001, with the voucher form 001001 that a paid order
        // carries in ResultReceiverTest.
        result = (UnionResult) Host.call(union, "refund", JSONObject.parseObject("{\"tradeId\":1001,\"unionTradeNo\":\"001001\"}")).await(1000);
        assertEquals(0, result.getStatus());
        assertEquals("请安装乐刷收银通", result.getAssemblyData().getErrMsg());
    }
}
