/*
 * Checks card pay and refund on each terminal path by choosing a device through the @Device
 * annotation, starting the modules as the host does, and then playing the payment app's part. For
 * app paths, the test reads the Intent the page started, then injects an activity result or a
 * broadcast on the request code that path listens on. For SDK and service paths, the answer comes
 * back without any injected result, and system properties switch that path's stub to decline or
 * fail. Every answer is awaited on the Host.Callback and checked as a UnionResult.
 */
package io.lite.pos.native_plugin.module.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;

import com.alibaba.fastjson.JSONObject;

import io.lite.pos.native_plugin.Device;
import io.lite.pos.native_plugin.DeviceRunner;
import io.lite.pos.native_plugin.data.UnionAssemblyData;
import io.lite.pos.native_plugin.data.UnionResult;
import io.lite.pos.native_plugin.host.Host;
import io.lite.pos.native_plugin.host.HostApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Card pay and refund through UnionJs on each terminal path: the payment app's answer (activity
 * result, broadcast or SDK callback) must reach the JS callback as a UnionResult.
 */
@RunWith(DeviceRunner.class)
@Config(application = HostApplication.class)
public class UnionJsTest {
    /**
     * Set in start, so every test must call start before using it.
     */
    private UnionJs union;

    /**
     * System properties are JVM-wide, so a decline or error switch left set here would change
     * every later test.
     */
    @After
    public void clearDecline() {
        System.clearProperty("stub.decline");
        System.clearProperty("stub.invokeError");
    }

    /** Starts as the host does: initialize first, then the platform the JS side chose. */
    private void start(int platform) {
        // Initialization is awaited so setPlatform never runs before ApplicationJs is ready.
        Host.call(Host.module(ApplicationJs.class), "initialize",
                JSONObject.parseObject("{\"topSpace\":1,\"bottomSpace\":1,\"printDwellTime\":0}")).await(2000);
        union = Host.module(UnionJs.class);
        Host.call(union, "setPlatform", platform);
    }

    /**
     * Waits up to 2000 ms for the JS callback and casts what it delivers.
     */
    private static UnionResult result(Host.Callback callback) {
        return (UnionResult) callback.await(2000);
    }

    /** The request the page sent to the payment app (Host.call has already printed it). */
    private static Intent startedActivity() {
        // Each call takes the next queued request from the page's shadow, so two calls in one test
        // read the pay request first and then the refund request.
        return shadowOf(Host.page()).getNextStartedActivityForResult().intent;
    }

    /**
     * Status 1 marks a successful pay. The amount is compared as BigDecimal 12.34, and BigDecimal
     * equality also checks scale, so a value such as 12.340 would fail.
     */
    private static void assertPaid(UnionResult result, String voucher, String cardNum) {
        assertEquals(1, result.getStatus());
        UnionAssemblyData data = result.getAssemblyData();
        assertEquals(voucher, data.getVoucher());
        assertEquals(new BigDecimal("12.34"), data.getAmount());
        assertEquals(cardNum, data.getCardNum());
    }

    @Test
    @Device(manufacturer = "LANDI", model = "APOS A8")
    public void canPosIsZeroOnATerminalWithoutPaymentApp() {
        // With platform 2 on a device that has no payment package or service, no pay path is
        // available and canPos answers 0.
        start(2);
        assertEquals(0, Host.call(union, "canPos").await(1000));
    }

    @Test
    @Device(manufacturer = "Generic", model = "Android")
    public void fuiouPaySendsFenAndReadsTheResult2000() {
        start(1);
        Host.Callback pay = Host.call(union, "pay", "1001", "12.34");
        Intent request = startedActivity();
        // 12.34 yuan is sent as the string 1234, which is 12.34 × 100.
        assertEquals("1234", request.getStringExtra("amount"));
        assertEquals("1001", request.getStringExtra("orderNumber"));

        // The reply is injected on request code 2000. Its amount 1234 must come back as 12.34, and
        // traceNo becomes the voucher.
        Host.activityResult(union, 2000, Activity.RESULT_OK, JSONObject.parseObject(
                "{\"traceNo\":\"000123\",\"referenceNo\":\"123456789012\",\"amount\":\"1234\",\"cardNo\":\"622202******5678\"}"));
        UnionResult result = result(pay);
        assertPaid(result, "000123", "622202******5678");
        assertEquals("123456789012", result.getAssemblyData().getReferenceNo());
    }

    @Test
    @Device(manufacturer = "Generic", model = "Android")
    public void fuiouCancelFailsWithTheAppsReason() {
        start(1);
        Host.Callback pay = Host.call(union, "pay", "1001", "12.34");
        // A cancel with a reason sets status 0 and copies the reason into both the result and its
        // assembly data.
        Host.activityResult(union, 2000, Activity.RESULT_CANCELED, JSONObject.parseObject("{\"reason\":\"用户取消\"}"));
        UnionResult result = result(pay);
        assertEquals(0, result.getStatus());
        assertEquals("用户取消", result.getErrMsg());
        assertEquals("用户取消", result.getAssemblyData().getErrMsg());
    }

    @Test
    @Device(manufacturer = "SUNMI", model = "P2")
    public void sunmiPayAnswersThroughTheL3ResultBroadcast() {
        start(2);
        Host.Callback pay = Host.call(union, "pay", "1001", "12.34");
        Intent request = startedActivity();
        // This path starts the payment with an action rather than a component, and passes the
        // amount as a long in fen.
        assertEquals("sunmi.payment.L3", request.getAction());
        assertEquals(1234L, request.getLongExtra("amount", 0));

        // The answer arrives as a broadcast, not an activity result, so nothing is injected on a
        // request code.
        Host.broadcast("sunmi.payment.L3.RESULT", JSONObject.parseObject(
                "{\"resultCode\":0,\"amount\":{\"long\":1234},\"voucherNo\":\"000123\",\"cardNo\":\"622202******5678\"}"));
        assertPaid(result(pay), "000123", "622202******5678");
    }

    @Test
    @Device(manufacturer = "newland", model = "N910", packages = "com.newland.caishen",
            services = "nld_cloudpos_device_service=com.nld.cloudpos.service/.DeviceService")
    public void newlandPaySendsYuanAndReadsTheResult4000() throws Exception {
        start(2);
        Host.Callback pay = Host.call(union, "pay", "1001", "12.34");
        // This path sends the amount in yuan unchanged, 12.34, instead of converting it to fen.
        assertEquals("12.34", startedActivity().getStringExtra("amt"));

        // detailData is a JSON string inside the JSON reply, hence the double escaping. Its
        // systraceno, priaccount and authcode become the voucher, the card number and the
        // authcode.
        Host.activityResult(union, 4000, Activity.RESULT_OK, JSONObject.parseObject("{\"amt\":\"12.34\",\"detailData\":"
                + "\"{\\\"systraceno\\\":\\\"000123\\\",\\\"priaccount\\\":\\\"622202******5678\\\",\\\"authcode\\\":\\\"654321\\\"}\"}"));
        UnionResult result = result(pay);
        assertPaid(result, "000123", "622202******5678");
        assertEquals("654321", result.getAssemblyData().getAuthcode());
    }

    @Test
    @Device(manufacturer = "newland", model = "N910", packages = "com.newland.caishen",
            services = "nld_cloudpos_device_service=com.nld.cloudpos.service/.DeviceService")
    public void newlandRefundVoidsTheOriginalVoucher() throws Exception {
        start(2);
        // A refund passes the trade id and the original trace as unionTradeNo, and the app is
        // asked for a void of that trace.
        Host.Callback refund = Host.call(union, "refund", JSONObject.parseObject("{\"tradeId\":1001,\"unionTradeNo\":\"000123\"}"));
        Intent request = startedActivity();
        assertEquals("void", request.getStringExtra("transType"));
        assertEquals("000123", request.getStringExtra("oriSystraceno"));

        // The void's reply carries only the new trace: the old voucher comes from the request, and
        // the new voucher comes from the reply's systraceno.
        Host.activityResult(union, 4000, Activity.RESULT_OK,
                JSONObject.parseObject("{\"amt\":\"12.34\",\"detailData\":\"{\\\"systraceno\\\":\\\"000124\\\"}\"}"));
        UnionResult result = result(refund);
        assertEquals(1, result.getStatus());
        assertEquals("000123", result.getAssemblyData().getOldVoucher());
        assertEquals("000124", result.getAssemblyData().getVoucher());
    }

    @Test
    @Device(manufacturer = "UBX", model = "i9000S", packages = "app.yuetone.cn.poscashier")
    public void yunZhuoPayRefundAndCancelAnswerOn3000() {
        start(2);
        Host.Callback pay = Host.call(union, "pay", "2024012", "12.34");
        Intent request = startedActivity();
        assertEquals("com.plutuspay.cashier.open.ACTION_PAY", request.getAction());
        assertEquals("1234", request.getStringExtra("amount"));
        assertEquals("2024012", request.getStringExtra("orderno"));
        // Pay and refund both answer on request code 3000. The reply's tradeId T1 becomes the
        // voucher, and its amount 12.34 is read in yuan even though 1234 fen was sent.
        Host.activityResult(union, 3000, Activity.RESULT_OK, JSONObject.parseObject(
                "{\"tradeId\":\"T1\",\"amount\":\"12.34\",\"bankCardNo\":\"622202******5678\"}"));
        assertPaid(result(pay), "T1", "622202******5678");

        // The numeric tradeId 2024012 is sent to the app as the string orderno, and T1 from the
        // pay becomes the refund's old voucher.
        Host.Callback refund = Host.call(union, "refund", JSONObject.parseObject("{\"tradeId\":2024012,\"unionTradeNo\":\"T1\"}"));
        request = startedActivity();
        assertEquals("com.plutuspay.cashier.open.ACTION_REFUND", request.getAction());
        assertEquals("2024012", request.getStringExtra("orderno"));
        Host.activityResult(union, 3000, Activity.RESULT_OK, JSONObject.parseObject("{\"tradeId\":\"T2\"}"));
        UnionAssemblyData refunded = result(refund).getAssemblyData();
        assertEquals("T1", refunded.getOldVoucher());
        assertEquals("T2", refunded.getVoucher());

        // The cancelled pay's request is never read, because only the injected RESULT_CANCELED
        // matters here; it still fails with the app's reason.
        Host.Callback cancelled = Host.call(union, "pay", "2024013", "8.00");
        Host.activityResult(union, 3000, Activity.RESULT_CANCELED, JSONObject.parseObject("{\"reason\":\"用户取消\"}"));
        UnionResult failed = result(cancelled);
        assertEquals(0, failed.getStatus());
        assertEquals("用户取消", failed.getErrMsg());
    }

    @Test
    @Device(manufacturer = "weipass", model = "WPOS-3", packages = "com.wangpos.by.cashier3")
    public void wangPosRefundSendsTheOriginalTradeNo() {
        start(2);
        // No result is injected: the refund answers through the cashier callback and echoes the
        // original trade number in its info.
        UnionResult result = result(Host.call(union, "refund", JSONObject.parseObject("{\"tradeId\":1001,\"unionTradeNo\":\"10011765870000000\"}")));
        assertEquals(1, result.getStatus());
        assertEquals("10011765870000000", result.getAssemblyData().getOldVoucher());
        assertTrue(result.getInfo(), result.getInfo().contains("10011765870000000"));
    }

    @Test
    @Device(manufacturer = "weipass", model = "WPOS-3", packages = "com.wangpos.by.cashier3")
    public void wangPosPayAnswersThroughTheCashierCallback() {
        start(2);
        // The voucher is not fixed here, so the test only requires it to begin with the order
        // number 1001 and reuses its last four digits for the expected masked card.
        UnionResult result = result(Host.call(union, "pay", "1001", "12.34"));
        String voucher = result.getAssemblyData().getVoucher();
        assertTrue(voucher, voucher.startsWith("1001"));
        assertPaid(result, voucher, "622202******" + voucher.substring(voucher.length() - 4));
    }

    @Test
    @Device(manufacturer = "LANDI", model = "APOS A8", packages = "com.fuyousf.android.fuious")
    public void fySendsPaddedFenAndReadsTheResult2002() {
        start(2);
        Host.Callback pay = Host.call(union, "pay", "1001", "12.34");
        // This path pads the fen amount to twelve digits: 1234 becomes 000000001234.
        assertEquals("000000001234", startedActivity().getStringExtra("amount"));

        Host.activityResult(union, 2002, Activity.RESULT_OK, JSONObject.parseObject(
                "{\"traceNo\":\"000123\",\"amount\":\"000000001234\",\"cardNo\":\"622202******5678\"}"));
        assertPaid(result(pay), "000123", "622202******5678");
    }

    @Test
    @Device(manufacturer = "LANDI", model = "APOS A8", packages = "com.fuyousf.android.fuious")
    public void fyRefundVoidsTheOriginalTraceAndReadsTheResult2002() {
        start(2);
        assertRefund(2002, "com.fuyousf.android.fuious");
    }

    @Test
    @Device(manufacturer = "Generic", model = "Android")
    public void fuiouRefundVoidsTheOriginalTraceAndReadsTheResult2000() {
        start(1);
        assertRefund(2000, "com.fuiou.pay.fzgpos");
    }

    /** A void of trade 1001 (trace 000123) on an app that answers with traceNo on requestCode. */
    private void assertRefund(int requestCode, String app) {
        Host.Callback refund = Host.call(union, "refund", JSONObject.parseObject("{\"tradeId\":1001,\"unionTradeNo\":\"000123\"}"));
        Intent request = startedActivity();
        // The component's package is what separates the two apps that share this request shape.
        assertEquals(app, request.getComponent().getPackageName());
        assertEquals("消费撤销", request.getStringExtra("transName"));
        assertEquals("000123", request.getStringExtra("oldTrace"));
        assertEquals("1001", request.getStringExtra("orderNumber"));

        Host.activityResult(union, requestCode, Activity.RESULT_OK, JSONObject.parseObject("{\"traceNo\":\"000124\"}"));
        UnionResult result = result(refund);
        assertEquals(1, result.getStatus());
        assertEquals("000123", result.getAssemblyData().getOldVoucher());
        assertEquals("000124", result.getAssemblyData().getVoucher());
    }

    @Test
    @Device(manufacturer = "LANDI", model = "APOS A8", packages = "com.landicorp.invoke.adapter")
    public void landiDirectPayAnswersThroughThirdInvoke() {
        start(2);
        // canPos turns to 1 once the adapter package is present, unlike the bare device in the
        // first test.
        assertEquals(1, Host.call(union, "canPos").await(1000));
        // The pay completes through the stubbed direct invocation, with no activity result, and
        // the info carries the order id sent.
        UnionResult result = result(Host.call(union, "pay", "1001", "12.34"));
        assertPaid(result, "001234", "622202******1234");
        assertTrue(result.getInfo(), result.getInfo().contains("\"orderId\":\"1001\""));
    }

    @Test
    @Device(manufacturer = "LANDI", model = "APOS A8", packages = "com.landicorp.invoke.adapter")
    public void landiDirectRefundAnswersWithTheOriginalVoucher() {
        start(2);
        // This refund reports the original voucher 000042 as both the old and the new voucher.
        UnionResult result = result(Host.call(union, "refund", JSONObject.parseObject("{\"tradeId\":1001,\"unionTradeNo\":\"000042\"}")));
        assertEquals(1, result.getStatus());
        assertEquals("000042", result.getAssemblyData().getOldVoucher());
        assertEquals("000042", result.getAssemblyData().getVoucher());
    }

    @Test
    @Device(manufacturer = "LANDI", model = "APOS A8", packages = "com.landicorp.invoke.adapter")
    public void landiDirectDeclineFailsWithTheAppsReason() {
        // The switch is set before start, so the stub declines with this reason from the first
        // call.
        System.setProperty("stub.decline", "余额不足");
        start(2);
        UnionResult result = result(Host.call(union, "pay", "1001", "12.34"));
        // A decline leaves the top-level errMsg null and puts the reason only in the assembly
        // data, unlike the cancel paths.
        assertEquals(0, result.getStatus());
        assertNull(result.getErrMsg());
        assertEquals("余额不足", result.getAssemblyData().getErrMsg());
    }

    @Test
    @Device(manufacturer = "LANDI", model = "APOS A8", packages = "com.landicorp.invoke.adapter")
    public void landiDirectInvocationErrorFailsThePayAndTheRefund() {
        // With an invocation error, both pay and refund end with status 0 rather than leaving the
        // callback unanswered.
        System.setProperty("stub.invokeError", "true");
        start(2);
        assertEquals(0, result(Host.call(union, "pay", "1001", "12.34")).getStatus());
        assertEquals(0, result(Host.call(union, "refund", JSONObject.parseObject("{\"tradeId\":1001,\"unionTradeNo\":\"001234\"}"))).getStatus());
    }

    @Test
    @Device(manufacturer = "PAX", model = "A920", packages = "com.pax.usdk")
    public void sxfPayAnswersThroughTheServiceInFen() {
        start(2);
        // The pay goes through the bound service. translocaldate must hold exactly 8 characters.
        UnionResult result = result(Host.call(union, "pay", "1001", "12.34"));
        assertPaid(result, "001001", "622202******1001");
        assertEquals(8, result.getAssemblyData().getTranslocaldate().length());
    }

    @Test
    @Device(manufacturer = "PAX", model = "A920", packages = "com.pax.usdk")
    public void sxfPayAfterTheServiceDisconnectedIsSentOnceItConnectsAgain() {
        start(2);
        // The bound connections are copied before the loop, so callbacks that change the shadow's
        // list cannot disturb the iteration.
        for (ServiceConnection connection : new ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections())) {
            connection.onServiceDisconnected(null);
        }
        // A pay made while disconnected must still complete once the service connects again, with
        // the same result as a connected pay.
        assertPaid(result(Host.call(union, "pay", "1001", "12.34")), "001001", "622202******1001");
    }

    @Test
    @Device(manufacturer = "PAX", model = "A920")
    public void sxfPayWithoutTheAcquiringAppFailsAtOnce() {
        start(2);
        // Without the acquiring app's package, the pay fails at once with a prompt to install it,
        // instead of waiting on a service.
        UnionResult result = result(Host.call(union, "pay", "1001", "12.34"));
        assertEquals(0, result.getStatus());
        assertEquals("请先安装收单应用", result.getErrMsg());
    }
}
