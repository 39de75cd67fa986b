/*
 * Every test first goes through start, which initializes ApplicationJs with top space 1, bottom
 * space 2 and a chosen dwell time, then fetches the PrinterJs module. The tests then call printer
 * methods by name through Host.call, read the printed text back from the Output rule with
 * Paper.await and compare it with the expected receipt text. Besides row and layout rules, they
 * cover a settings change between two jobs and the cached receipts that PrintController keeps in
 * its static printCacheHashMap, next to files in the app's external data folder.
 */
package io.lite.pos.native_plugin.module.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weifrom.print.MXPrintManager4Android;

import io.lite.pos.native_plugin.Device;
import io.lite.pos.native_plugin.DeviceRunner;
import io.lite.pos.native_plugin.Output;
import io.lite.pos.native_plugin.Paper;
import io.lite.pos.native_plugin.data.PrintCacheData;
import io.lite.pos.native_plugin.host.Host;
import io.lite.pos.native_plugin.host.HostApplication;
import io.lite.pos.native_plugin.module.js.ApplicationJs;
import io.lite.pos.native_plugin.module.js.PrinterJs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The rules the print jobs rest on, run through the host's path on a Sunmi V2 and read from the printer stand-in.
 */
@RunWith(DeviceRunner.class)
@Config(application = HostApplication.class)
@Device(manufacturer = "SUNMI", model = "V2")
public class PrintControllerTest {
    @Rule
    public Output out = new Output();
    /**
     * Set only by start, so it is null in any test that prints before calling start.
     */
    private PrinterJs printer;

    /**
     * Initialize is awaited for up to 5000 ms before the module is fetched, so a test's first
     * print call always follows it.
     */
    private void start(int printDwellTime) {
        Host.call(Host.module(ApplicationJs.class), "initialize",
                JSON.parseObject("{'topSpace': 1, 'bottomSpace': 2, 'printDwellTime': " + printDwellTime + "}")).await(5000);
        printer = Host.module(PrinterJs.class);
    }

    @Test
    public void checkoutRowFontSizeZeroPrintsNormalOtherSizeNothingAndHiddenBarCodeNone() throws InterruptedException {
        start(-5);
        JSONObject trade = JSON.parseObject("{'module': 'pay', 'payType': 'cash', 'payTypeText': '现金', 'payStatusText': '支付成功',"
                + " 'tradeId': 880003, 'realname': '小王', 'createTime': '2024-05-01 12:40:00', 'incomeAmount': 20, 'orderAmount': 20,"
                + " 'memberCoupon': 0, 'activityCoupon': 0, 'cardCoupon': 0, 'pointDeduction': 0, 'remark': '', 'needPrintCount': 1,"
                + " 'shopName': '星光咖啡', 'telephone': '0571-88886666', 'address': '人民路1号'}");
        // row 0 (shop) font size 0, row 1 (trade type) font size 3, row 24 (bar code) hidden
        JSONArray rows = new JSONArray();
        for (int i = 0; i < 25; i++) {
            // Trace: i = 0 gives print true with fontSize 0, and i = 1 gives print true with
            // fontSize 3. i = 2 to 23 give print true with fontSize 1, and i = 24 gives print
            // false, since i < 24 fails only there.
            rows.add(JSON.parseObject("{'print': " + (i < 24) + ", 'fontSize': " + (i == 0 ? 0 : i == 1 ? 3 : 1) + "}"));
        }
        trade.put("templateList", rows);
        assertEquals(1, Host.call(printer, "printTrade", trade).await(30000));
        String paper = Paper.await(out, "\\n\\n\\n", 1);

        // The shop row at font size 0 still prints as plain lines: the divider, then shop name,
        // operator and trade id, each on its own line.
        assertTrue(paper.contains("--------------------------------\n门店名称: 星光咖啡\n操 作 人: 小王\n流水编号: 880003\n"));
        // Row 1, the trade type at font size 3, leaves no text at all, and the hidden bar code row
        // leaves no [BarCode marker.
        assertFalse(paper.contains("交易类型"));
        assertFalse(paper.contains("[BarCode"));
    }

    @Test
    public void appendLineCentresOddTitleWithExtraDashRightAndLeavesLongTitleBare() throws InterruptedException {
        start(-5);
        Host.call(printer, "printSettlementStatistic", JSON.parseObject("{'acountTypeText': '按日结算', 'shopName': '星光咖啡', 'realname': '小王',"
                + " 'startTime': '08:00', 'endTime': '22:00', 'isPrintAgent': 0, 'recordList': [{'title': 'abc', 'item': []},"
                + " {'title': '会员钱包与银联刷卡及其他支付合计', 'item': []}]}")).await(30000);
        String paper = Paper.await(out, "\\n\\n\\n", 1);

        // The dividers elsewhere show a 32-column line. 'abc' leaves 29 dashes, split 14 left and
        // 15 right, so an odd remainder puts the extra dash on the right. The 16-character title
        // gets no dashes at all.
        assertTrue(paper.contains("\n" + "-".repeat(14) + "abc" + "-".repeat(15) + "\n会员钱包与银联刷卡及其他支付合计\n"));
    }

    @Test
    public void needPrintCountPrintsThatManyCopies() throws InterruptedException {
        start(-4);
        Host.call(printer, "printRefund", JSON.parseObject("{'refundAmount': 30, 'needPrintCount': 3, 'refundId': 990001, 'shopName': '星光咖啡',"
                + " 'telephone': '0571-88886666', 'address': '人民路1号', 'tradeData': {'tradeId': 880001, 'payTypeText': '微信支付'},"
                + " 'userInfo': {'realname': '小王'}}")).await(30000);
        String paper = Paper.await(out, "\\n\\n\\n", 3);

        // String.split drops only trailing empty pieces, and text follows the last refund number,
        // so three copies give four pieces and a count of 3.
        assertEquals(3, paper.split("退款编号：990001").length - 1);
    }

    @Test
    public void updateSettingTakesEffectOnNextJob() throws InterruptedException {
        start(-5);
        Host.call(printer, "printTest", new JSONObject());
        Paper.await(out, "\\n\\n\\n", 1);
        Host.call(printer, "updateSetting", JSON.parseObject("{'topSpace': 2, 'bottomSpace': 3, 'printDwellTime': -5}"));
        Host.call(printer, "printTest", new JSONObject());
        // The print time is masked to <now> so the two slips compare equal whatever the clock
        // reads.
        String paper = Paper.await(out, "\\n\\n\\n\\n", 1).replaceAll("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d", "<now>");

        String slip = "**打印测试**\n" + "-".repeat(32) + "\n打印机工作正常\n打印时间: <now>\n" + "-".repeat(32) + "\n";
        // In the expected text each space is one newline more than its value. Top 1 and bottom 2
        // give 2 and 3 newlines around the first slip, and the updated top 2 and bottom 3 give 3
        // and 4 around the second, which shows the second job used the new setting.
        assertEquals("\n\n" + slip + "\n\n\n" + "\n\n\n" + slip + "\n\n\n\n", paper);
    }

    @Test
    public void cachedReceiptIsKeptForEachCopyAndDeletedAfterTheLast() throws Exception {
        start(-5);
        Host.call(printer, "printTest", new JSONObject());
        Paper.await(out, "\\n\\n\\n", 1);
        File cache = ApplicationJs.context.getExternalFilesDir("/mixun/mxPos/data");
        // A plain test print must leave no file in the cache folder, so any file found later
        // belongs to the job built below.
        assertEquals(0, cache.list().length);

        PrintCacheData job = new PrintCacheData().setPrintCount(2);
        job.setPath(new File(cache, job.getId() + ".xml").getPath());
        // The receipt file is written before the job is registered and printing starts, so it is
        // in place before PrintController can see the job.
        Files.write(new File(job.getPath()).toPath(), "<print><line><text>取餐号 A12</text></line></print>".getBytes(StandardCharsets.UTF_8));
        PrintController.printCacheHashMap.put(job.getId(), job);
        // Printing is started on the print manager directly, not through a PrinterJs call.
        MXPrintManager4Android.startPrint("self_printer");
        // A count of 3 covers the earlier test slip plus the two copies of the cached receipt.
        String paper = Paper.await(out, "\\n\\n\\n", 3);

        // Both copies carry the 2 leading and 3 trailing newlines that top space 1 and bottom
        // space 2 give in the other tests.
        assertTrue(paper.endsWith("\n\n取餐号 A12\n\n\n\n\n\n取餐号 A12\n\n\n\n"));
        // After the last copy, the file and the map entry are both removed.
        assertFalse(new File(job.getPath()).exists());
        assertEquals(0, PrintController.printCacheHashMap.size());
    }
}
