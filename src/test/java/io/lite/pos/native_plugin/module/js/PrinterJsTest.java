/*
 * Runs each PrinterJs job through the host the way the app would, rebuilds the receipt with Paper
 * from the captured printer lines, and compares it with the expected text. print() starts a job,
 * waits for its answer and for the given number of receipts, and masks print times. Other device
 * profiles are checked by counting lines under their own printer prefixes. The stub.occupied and
 * stub.offline system properties, cleared after every test, make the printer service busy or
 * offline.
 */
package io.lite.pos.native_plugin.module.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.lite.pos.native_plugin.Device;
import io.lite.pos.native_plugin.DeviceRunner;
import io.lite.pos.native_plugin.Output;
import io.lite.pos.native_plugin.Paper;
import io.lite.pos.native_plugin.host.Host;
import io.lite.pos.native_plugin.host.HostApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Map;

/**
 * Each print job as the host runs it on a Sunmi V2 (module, PrintController, engine, Sunmi translator), read from
 * the printer stand-in. The app starts with topSpace 1, bottomSpace 2 and printDwellTime -5 (no pause between copies).
 */
@RunWith(DeviceRunner.class)
@Config(application = HostApplication.class)
@Device(manufacturer = "SUNMI", model = "V2")
public class PrinterJsTest {
    /** An eat-in order: two items (the second named over 16 GBK bytes), a packaging fee, a member discount, 2 copies. */
    static final String ORDER = """
            {"orderId": 240501001, "module": "eatIn", "dailySerialNumber": "12", "printCount": 2, "shopName": "星光咖啡(人民路店)",
             "username": "小王", "payStatus": 1, "remark": "少冰", "createTime": "2024-05-01 12:30:00", "productAmount": "58.00",
             "telephone": "13800138000", "nickname": "李雷", "orderTimes": 3, "memberInfo": {"nickname": "李雷", "levelName": "金卡"},
             "tradeInfo": {"payTypeText": "微信支付", "incomeAmount": 52.5, "memberCoupon": 5.5, "activityCoupon": 0, "cardCoupon": 0, "pointDeduction": 0},
             "detailList": [
               {"spuName": "美式咖啡", "count": 2, "priceTotal": "30.00", "remark": "", "propertiesText": "热", "skuSpecString": "大杯", "skuBarCode": "6901234567892"},
               {"spuName": "巧克力榛子风味拿铁咖啡", "count": 1, "priceTotal": "26.00", "remark": "去糖", "propertiesText": "", "skuSpecString": ""}],
             "templateList": [{"name": "barCode", "print": false, "fontSize": 1}, {"name": "skuCode", "print": true, "fontSize": 1}],
             "extendForm": [{"name": "桌号", "value": "A8"}], "packageAmount": "2.00"}""";
    /**
     * Each copy starts with two empty lines and ends with three after the phone line. Rows are 32
     * columns wide and a Chinese character takes two: "美式咖啡" takes 8, and 10 spaces, "X2", 7
     * spaces and "30.00" bring the row to 32. The 22-column second name leaves no room, so its
     * count and amount move to the next row. The -5.50 comes from memberCoupon 5.5 and the 52.50
     * from incomeAmount 52.5.
     */
    static final String ORDER_COPY = """


            **#12店内订单**
            星光咖啡(人民路店)
            在线支付(已支付)
            接单人:小王
            订单编号:240501001
            下单时间:2024-05-01 12:30:00
            --------------------------------
            商品             数量       金额
            美式咖啡          X2       30.00
            【大杯,热】
            6901234567892
            巧克力榛子风味拿铁咖啡
                              X1       26.00
            【备注：去糖】
            --------------------------------
            桌号：A8
            包装费                      2.00
            会员优惠                   -5.50
            商品金额                   58.00
            支付方式                微信支付
            实付金额                   52.50
            **备注:少冰**
            --------------------------------
            顾客:李雷
            [金卡-第3次下单]
            电话:13800138000



            """;
    /**
     * MEMBER is a whole object, while SHOP holds only inner fields to paste into a job's braces;
     * both use single quotes, which fastjson accepts.
     */
    static final String MEMBER = "{'nickname': '李雷', 'levelName': '金卡', 'cellphone': '13800138000', 'cardNumber': 'WX1001', 'remainAmount': 120.5, 'remainPoint': 880}";
    static final String SHOP = "'shopName': '星光咖啡(人民路店)', 'telephone': '0571-88886666', 'address': '人民路1号'";

    @Rule
    public Output out = new Output();
    private PrinterJs printer;
    /**
     * Set by print() to the last job's answer; most jobs answer 1, but printTest answers a JSON
     * object.
     */
    private Object answer;

    @Before
    public void startApp() {
        // The answer is awaited so every job starts after initialize has answered.
        Host.call(Host.module(ApplicationJs.class), "initialize", json("{'topSpace': 1, 'bottomSpace': 2, 'printDwellTime': -5}")).await(5000);
        printer = Host.module(PrinterJs.class);
    }

    @After
    public void restoreDevices() {
        // Cleared here so a busy or offline printer from one test never reaches the next.
        System.clearProperty("stub.occupied");
        System.clearProperty("stub.offline");
    }

    static JSONObject json(String text) {
        return JSON.parseObject(text);
    }

    /** Template rows from a spec: '-' hides a row, a digit prints it in that font size. */
    static JSONArray rows(String spec) {
        JSONArray rows = new JSONArray();
        for (char c : spec.toCharArray()) {
            // '2' gives {print: true, fontSize: 2} and '-' gives {print: false, fontSize: 1}; the
            // size is the digit's value, c - '0'.
            rows.add(json("{'print': " + (c != '-') + ", 'fontSize': " + (c == '-' ? 1 : c - '0') + "}"));
        }
        return rows;
    }

    /** Runs the job, waits for its answer and its receipts (each ends with the bottom space), and reads the paper; print times read <now>. */
    private String print(int receipts, String method, Object... args) throws InterruptedException {
        // printInvoice is awaited for 0 ms and its answer is never checked; every other job gets
        // up to 30 s. The paper wait counts printText lines that begin with three escaped line
        // feeds, the bottom space that closes each receipt.
        answer = Host.call(printer, method, args).await(method.equals("printInvoice") ? 0 : 30000);
        // Matches 打印时间 with a half-width or full-width colon, an optional space, and a yyyy-MM-dd
        // HH:mm stamp with or without seconds, and keeps the label while replacing the stamp with
        // <now>.
        return Paper.await(out, "\\n\\n\\n", receipts).replaceAll("(打印时间[:：] ?)\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d(:\\d\\d)?", "$1<now>");
    }

    private long count(String prefix, String text) {
        // Counts the captured lines that start with the prefix and contain the text; the profiles
        // whose output Paper does not read are checked this way.
        return out.lines(prefix).stream().filter(line -> line.contains(text)).count();
    }

    @Test
    public void canPrintAnswersOneOnSunmiV2() {
        // canPrint is decided by the device model alone and prints nothing: 1 here, and 0 on T2 in
        // the next test.
        assertEquals(1, Host.call(printer, "canPrint").await(1000));
    }

    @Test
    @Device(manufacturer = "SUNMI", model = "T2")
    public void canPrintAnswersZeroWithoutPrinter() {
        assertEquals(0, Host.call(printer, "canPrint").await(1000));
    }

    @Test
    public void printTestPrintsTestSlip() throws InterruptedException {
        // printTest answers an object whose res is 测试打印功能, not 1.
        String paper = print(1, "printTest", new JSONObject());
        assertEquals("测试打印功能", ((JSONObject) answer).getString("res"));
        // The slip sits between two 32-dash rules, with its time line masked to <now>.
        assertEquals("\n\n**打印测试**\n" + "-".repeat(32) + "\n打印机工作正常\n打印时间: <now>\n" + "-".repeat(32) + "\n\n\n\n", paper);
    }

    @Test
    public void printTestRightAfterInitializeWaitsForThePrinterService() throws InterruptedException {
        // initialize binds the printer service anew, and the page prints before the main thread has handed it over
        Host.module(ApplicationJs.class).initialize(json("{'topSpace': 1, 'bottomSpace': 2, 'printDwellTime': -5}"), result -> { });
        // Both calls go straight to the modules with empty callbacks, so neither one waits;
        // Host.idle then runs the main looper, where the service is handed over, and only after
        // that can the page reach the printer.
        printer.printTest(new JSONObject(), result -> { });
        Host.idle();
        String paper = Paper.await(out, "\\n\\n\\n", 1);
        assertTrue(paper, paper.startsWith("\n\n**打印测试**\n") && paper.endsWith("-".repeat(32) + "\n\n\n\n"));
    }

    @Test
    public void printOrderPrintsTwoCopies() throws InterruptedException {
        // printCount 2 gives two identical copies one after the other, each closed by its own
        // bottom space, so print waits for two receipts.
        String paper = print(2, "printOrder", json(ORDER));
        assertEquals(1, answer);
        assertEquals(ORDER_COPY + ORDER_COPY, paper);
    }

    @Test
    public void printOrderWithEmptyRemarkLeavesRemarkLineOut() throws InterruptedException {
        JSONObject order = json(ORDER);
        // With an empty remark, only the large remark line disappears; printCount 1 makes a single
        // copy.
        order.put("remark", "");
        order.put("printCount", 1);
        assertEquals(ORDER_COPY.replace("**备注:少冰**\n", ""), print(1, "printOrder", order));
    }

    @Test
    @Device(manufacturer = "LANDI", model = "APOS A8")
    public void printOrderOnLandiA8() throws InterruptedException {
        // This profile does not go through print(): its output uses the "[LandiPrinter]" prefix,
        // which Paper does not read, so rows are counted instead.
        Host.call(printer, "printOrder", json(ORDER)).await(30000);
        // LanDiTranslator queues the receipt and hands it to the printer when the manager flushes it (clear)
        assertEquals(2, out.lines("[LandiPrinter] finish 0").size());
        // The logged text keeps line feeds escaped, so "\\n" matches a literal backslash-n; the
        // 22-column name plus 10 spaces fills the 32 columns, and a count of 2 means one row per
        // copy.
        assertEquals(2, count("[LandiPrinter] printText LEFT ", "巧克力榛子风味拿铁咖啡          \\n"));
        assertEquals(2, count("[LandiPrinter] printText LEFT ", "                  X1       26.00\\n"));
        assertEquals(2, count("[LandiPrinter] printText LEFT ", "会员优惠                   -5.50\\n"));
        // The centered header is padded with three spaces on each side.
        assertEquals(2, count("[LandiPrinter] printText CENTER ", "   #12店内订单   \\n"));
    }

    @Test
    @Device(manufacturer = "LANDI", model = "APOS A8")
    public void printRefundOnLandiEndsWhenInterruptedWaitingForOccupiedService() throws InterruptedException {
        System.setProperty("stub.occupied", "");
        Host.Callback printed = Host.call(printer, "printRefund", json("{'refundAmount': 30, 'needPrintCount': 1, 'refundId': 990001, " + SHOP
                + ", 'tradeData': {'tradeId': 880001, 'payTypeText': '微信支付'}, 'userInfo': {'realname': '小王'}}"));
        Thread waiting = null;
        // Scans all thread stacks for up to 10 s for a thread in TIMED_WAITING with a
        // LanDiTranslator frame, which is the one waiting for the busy service.
        for (long end = System.currentTimeMillis() + 10000; waiting == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
                if (thread.getKey().getState() == Thread.State.TIMED_WAITING
                        && Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getClassName().endsWith("LanDiTranslator"))) {
                    waiting = thread.getKey();
                }
            }
        }
        // Interrupting that wait ends the job, and the refund is still expected to answer 1.
        waiting.interrupt();
        assertEquals(1, printed.await(5000));
    }

    @Test
    @Device(manufacturer = "weipass", model = "WPOS-3")
    public void printOrderOnWpos3() throws InterruptedException {
        Host.call(printer, "printOrder", json(ORDER)).await(30000);
        // One submitPrint per copy; the large-font remark is 9 columns of text padded with 15
        // spaces to 24.
        assertEquals(2, out.lines("[WeiposPrinter] submitPrint").size());
        assertEquals(2, count("[WeiposPrinter] printText SONG MEDIUM ", "巧克力榛子风味拿铁咖啡          \\n"));
        assertEquals(2, count("[WeiposPrinter] printText SONG MEDIUM ", "                  X1       26.00\\n"));
        assertEquals(2, count("[WeiposPrinter] printText SONG MEDIUM ", "包装费                      2.00\\n"));
        assertEquals(2, count("[WeiposPrinter] printText SONG LARGE ", "备注:少冰               \\n"));
    }

    @Test
    @Device(manufacturer = "UBX", model = "i9000S")
    public void printOrderOnUbxPutsBothCellsOfATwoColumnRowOnOneRow() throws InterruptedException {
        Host.call(printer, "printOrder", json(ORDER)).await(30000);
        // The discount label is drawn at x 0; splitting its line gives the prefix, the command, x
        // and then y at index 3.
        String label = out.lines("[UrovoPrinter] drawTextEx 0 ").stream().filter(line -> line.endsWith(" 会员优惠")).findFirst().orElseThrow();
        String y = label.split(" ")[3];
        // The amount has to be drawn at x 324 on that same y once per copy, so both cells share a
        // row and each copy lays out the row at the same height.
        assertEquals(2, count("[UrovoPrinter] drawTextEx 324 " + y + " ", " -5.50"));
    }

    @Test
    @Device(manufacturer = "newland", model = "N910", services = "nld_cloudpos_device_service=com.nld.cloudpos.service/.DeviceService")
    public void printOrderOnNewlandN910() throws InterruptedException {
        assertOrderRowsReach("[NewlandPrinter] printText 24 ");
    }

    @Test
    @Device(manufacturer = "newland", model = "N910", services = "nld_cloudpos_device_service=com.nld.cloudpos.service/.DeviceService")
    public void printTestOnNewlandFetchesThePrinterAgainAfterAFailedFetch() throws InterruptedException {
        // While stub.offline is set, fetching the printer fails and this printTest throws
        // IllegalStateException to the caller.
        System.setProperty("stub.offline", "");
        try {
            Host.call(printer, "printTest", new JSONObject());
        } catch (IllegalStateException printerMissing) {
            // without a printer the job ends in an exception and stays cached
        }
        System.clearProperty("stub.offline");
        Host.call(printer, "printTest", new JSONObject());
        // Two matching lines: the job left over from the failed attempt and the new one both print
        // once the printer can be fetched.
        assertEquals(2, count("[NewlandPrinter] printText 24 ", "打印机工作正常"));
    }

    @Test
    @Device(manufacturer = "PAX", model = "A920")
    public void printOrderOnPaxA920() throws InterruptedException {
        assertOrderRowsReach("[PaxPrinter] printStr ");
    }

    @Test
    @Device(manufacturer = "SHANGRUI", model = "R330-CN03")
    public void printOrderOnShangRuiR330() throws InterruptedException {
        assertOrderRowsReach("[ShangRuiPrinter] printText ");
    }

    /** Both copies of the order's two-column rows reach the terminal's printer stand-in. */
    private void assertOrderRowsReach(String prefix) throws InterruptedException {
        Host.call(printer, "printOrder", json(ORDER)).await(30000);
        // a printer that works on its own thread may still be on the second copy when the callback comes
        for (long end = System.currentTimeMillis() + 5000; count(prefix, "会员优惠                   -5.50") < 2 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertEquals(2, count(prefix, "                  X1       26.00"));
        assertEquals(2, count(prefix, "会员优惠                   -5.50"));
    }

    @Test
    public void printAppointmentPrintsReservation() throws InterruptedException {
        // reserveIndex 5 gives the #5 title; reservePrice 198 prints as ￥198.00, cardDiscount 20
        // as the voucher discount and payPrice 178 as the amount paid; the single reserveFormText
        // entry prints as "人数: 2" between rules.
        String paper = print(1, "printAppointment", json("""
                {"orderId": 240502001, "reserveIndex": 5, "shopName": "悦享SPA", "payFrom": 1, "payStatus": 2,
                 "reserveTime": "2024-05-02 14:00", "createTime": "2024-05-01 09:00:00", "finishTime": "", "remark": "靠窗",
                 "reserveFormText": [{"formName": "人数", "value": "2"}], "reserveProductName": "精油按摩", "orderNum": 1,
                 "reservePrice": 198, "relateUserName": "张技师", "totalPrice": 198, "cardDiscount": 20, "payStyleTxt": "微信支付",
                 "payPrice": 178, "tel": "13900139000", "memberName": "韩梅梅", "printCount": 1}"""));
        assertEquals(1, answer);
        assertEquals("""


                **#5 预约订单**
                悦享SPA
                线上支付(已支付)
                订单编号:240502001
                下单时间:2024-05-01 09:00:00
                **到店时间: 2024-05-02 14:00**
                --------------------------------
                人数: 2
                --------------------------------
                服务项目         数量       单价
                精油按摩          X1    ￥198.00
                服务人员:张技师
                --------------------------------
                合计                    ￥198.00
                卡券优惠                 ￥20.00
                支付方式                微信支付
                实付金额                ￥178.00
                **备注:靠窗**
                --------------------------------
                顾客:韩梅梅
                电话:13900139000



                """, paper);
    }

    @Test
    public void printTradePrintsCheckoutByTemplateList() throws InterruptedException {
        JSONObject trade = json("{'module': 'pay', 'posType': 0, 'payType': 'wx_pay', 'payTypeText': '微信支付', 'payStatusText': '支付成功',"
                + " 'transactionId': '4200001234', 'tradeId': 880001, 'realname': '小王', 'createTime': '2024-05-01 12:31:00',"
                + " 'incomeAmount': 88, 'orderAmount': 100, 'couponFee': 2, 'memberCoupon': 10, 'activityCoupon': 0, 'cardCoupon': 0,"
                + " 'pointDeduction': 0, 'remark': '', 'consumeCount': 3, 'needPrintCount': 1, " + SHOP + ", 'memberInfo': " + MEMBER + "}");
        // operator, couponDetail and memberPhone hidden; shop name, income and balance large
        trade.put("templateList", rows("21-1112111111-111-2111111"));
        // 优惠金额 10.00 is memberCoupon, couponFee 2 prints as a 2.00 voucher line, a 50x50 bitmap
        // heads the slip, and tradeId comes back as the closing bar code.
        String paper = print(1, "printTrade", trade);
        assertEquals(1, answer);
        assertEquals("""


                [Image 50x50]
                **微信支付凭证**
                --------------------------------
                **门店名称: 星光咖啡(人民路店)**
                交易类型: 普通收银
                流水编号: 880001
                凭 证 号：4200001234
                交易时间: 2024-05-01 12:31:00
                --------------------------------
                **交易金额: 88.00**
                微信代金券优惠2.00
                支付方式: 微信支付
                支付状态: 支付成功
                订单金额: 100.00
                优惠金额: 10.00
                --------------------------------
                会员名称: 李雷 [第3次消费]
                微信会员卡号：WX1001
                会员等级: 金卡
                **当前余额: 120.50**
                剩余积分: 880
                --------------------------------
                打印时间: <now>
                电话:0571-88886666
                地址:人民路1号
                [BarCode 880001]



                """, paper);
    }

    @Test
    public void printTradePrintsGasReceiptForModuleGas() throws InterruptedException {
        JSONObject trade = json("{'module': 'gas', 'payType': 'ali_pay', 'payTypeText': '支付宝', 'tradeId': 880002, 'realname': '小王',"
                + " 'createTime': '2024-05-01 13:00:00', 'gunName': '3', 'spuName': '92#汽油', 'originProductAmount': 200, 'incomeAmount': 188,"
                + " 'remark': '', 'needPrintCount': 1, 'shopName': '城东加油站', 'telephone': '0571-88887777', 'address': '城东路8号'}");
        // operator hidden; gun and income large
        trade.put("templateList", rows("1-111211112111"));
        // With module gas the layout changes: gunName 3 prints as 3号油枪, and 优惠金额 12.00 is
        // originProductAmount 200 less incomeAmount 188. 加油金额 keeps 200 as given, and with no
        // memberInfo the member section is empty, so two rules follow each other.
        String paper = print(1, "printTrade", trade);
        assertEquals(1, answer);
        assertEquals("""


                [Image 50x50]
                **支付宝凭证**
                --------------------------------
                门店名称: 城东加油站
                交易类型: 加油收银
                流水编号: 880002
                交易时间: 2024-05-01 13:00:00
                --------------------------------
                **油枪号: 3号油枪**
                油品名称: 92#汽油
                加油金额: 200
                优惠金额: 12.00
                支付方式: 支付宝
                **实收金额: 188.00**
                --------------------------------
                --------------------------------
                打印时间: <now>
                电话:0571-88887777
                地址:城东路8号



                """, paper);
    }

    @Test
    public void printRefundPrintsRefundSlip() throws InterruptedException {
        // Amounts on this slip print as given (30, 120.5) without two decimals, and every label
        // uses a full-width colon.
        String paper = print(1, "printRefund", json("{'refundAmount': 30, 'needPrintCount': 1, 'refundId': 990001, 'posType': 0, " + SHOP
                + ", 'tradeData': {'tradeId': 880001, 'payTypeText': '微信支付'}, 'userInfo': {'realname': '小王'}, 'memberData': " + MEMBER + "}"));
        assertEquals(1, answer);
        assertEquals("""


                **退款凭证**
                --------------------------------
                门店名称：星光咖啡(人民路店)
                交易类型：退款
                操作人：小王
                流水编号：880001
                退款编号：990001
                退款方式：微信支付
                **退款金额：30**
                --------------------------------
                会员名称：李雷
                会员等级：金卡
                手机号码：13800138000
                剩余积分：880
                当前余额：120.5
                --------------------------------
                打印时间：<now>
                电话：0571-88886666
                地址：人民路1号



                """, paper);
    }

    @Test
    public void printConsumeCouponsPrintsVerifySlip() throws InterruptedException {
        // printConsumeCoupons takes the member as its own argument and the operator as realname,
        // while printCouponsRecord reads memberInfo and userRealname; both must produce the same
        // slip.
        String paper = print(1, "printConsumeCoupons", json(MEMBER),
                json("{'needPrintCount': 1, 'cardInfoId': 7001, 'realname': '小王', 'title': '美式咖啡兑换券', " + SHOP + "}"));
        assertEquals(1, answer);
        assertEquals(verifySlip("美式咖啡兑换券", 7001), paper);
    }

    @Test
    public void printCouponsRecordPrintsVerifySlip() throws InterruptedException {
        String paper = print(1, "printCouponsRecord", json("{'needPrintCount': 1, 'cardInfoId': 7002, 'userRealname': '小王',"
                + " 'title': '满100减20券', " + SHOP + ", 'memberInfo': " + MEMBER + "}"));
        assertEquals(1, answer);
        assertEquals(verifySlip("满100减20券", 7002), paper);
    }

    private static String verifySlip(String title, int id) {
        // The title and cardInfoId fill %s and %d; everything else is shared by both coupon jobs.
        return """


                **卡券核销凭证**
                --------------------------------
                门店名称：星光咖啡(人民路店)
                操作人：小王
                卡券标题：%s
                卡券编号：%d
                --------------------------------
                会员名称：李雷
                会员等级：金卡
                手机号码：13800138000
                剩余积分：880
                当前余额：120.5
                --------------------------------
                打印时间：<now>
                电话：0571-88886666
                地址：人民路1号



                """.formatted(title, id);
    }

    @Test
    public void printMeasureRecordPrintsDeductionSlip() throws InterruptedException {
        // num 1 and unit 次 print together as 1次; remainTimes 9 prints only because
        // printRemainTimes is true.
        String paper = print(1, "printMeasureRecord", json("{'status': 2, 'title': '洗车次卡', 'nickname': '李雷', 'memberCellphone': '13800138000',"
                + " 'createTime': '2024-05-01 15:00:00', 'isInfinite': 0, 'num': 1, 'unit': '次', 'realname': '小王', 'type': 'consume',"
                + " 'printRemainTimes': true, 'remainTimes': 9, " + SHOP + "}"));
        assertEquals(1, answer);
        assertEquals("""


                **扣次凭证**
                --------------------------------
                消费门店：星光咖啡(人民路店)
                操作人：小王
                操作时间：2024-05-01 15:00:00
                --------------------------------
                卡券名称：洗车次卡
                **扣除数量：1次**
                剩余数量：9次
                --------------------------------
                会员名称：李雷
                手机号码：13800138000
                --------------------------------
                打印时间：<now>
                电话：0571-88886666
                地址：人民路1号



                """, paper);
    }

    @Test
    public void printSettlementStatisticPrintsSettlement() throws InterruptedException {
        // Each recordList group prints its title centered in a 32-column rule: 微信支付 takes 8
        // columns with 12 dashes on each side, and 现金 takes 4 with 14. Item rows print as three
        // columns, and the first group's header row is printed as just another row.
        String paper = print(1, "printSettlementStatistic", json("{'acountTypeText': '按日结算', 'shopName': '星光咖啡(人民路店)', 'realname': '小王',"
                + " 'startTime': '2024-05-01 08:00', 'endTime': '2024-05-01 22:00', 'isPrintAgent': 0, 'recordList': ["
                + "{'title': '微信支付', 'item': [['笔数', '金额', '退款'], ['12', '1280.00', '30.00']]}, {'title': '现金', 'item': [['3', '150.00', '0.00']]}]}"));
        assertEquals(1, answer);
        assertEquals("""


                **结算单**
                --------------------------------
                门店:星光咖啡(人民路店)
                收银员:小王
                结算方式:按日结算
                开始时间:2024-05-01 08:00
                结束时间:2024-05-01 22:00
                ------------微信支付------------
                笔数          金额          退款
                12          1280.00        30.00
                --------------现金--------------
                3            150.00         0.00
                --------------------------------
                打印时间:<now>



                """, paper);
    }

    @Test
    public void dutyPrintPrintsRefundWithRefundedDiscount() throws InterruptedException {
        // printCount 2 adds the 重打印第2次 line but still prints a single copy, so print waits for one
        // receipt; refundTimeAmount 2 is shown in brackets after the refund, and whole amounts
        // gain ￥ and two decimals.
        String paper = print(1, "dutyPrint", json("{'acountTypeText': '按班次', 'printCount': 2, 'shopName': '星光咖啡(人民路店)', 'realname': '小王',"
                + " 'startTime': '2024-05-01 08:00', 'endTime': '2024-05-01 16:00', 'allOrderAmount': 1430, 'receivableAmount': 1430,"
                + " 'refundAmount': 30, 'refundTimeAmount': 2, 'discountAmount': 12, 'officialAmount': 1388, 'isPrintAgent': 0,"
                + " 'recordList': [{'title': '微信支付', 'item': [['12', '1280.00', '30.00']]}]}"));
        assertEquals(1, answer);
        assertEquals("""


                重打印第2次
                **员工交班单**
                --------------------------------
                门店:星光咖啡(人民路店)
                收银员:小王
                交班方式:按班次
                开始时间:2024-05-01 08:00
                结束时间:2024-05-01 16:00
                --------------------------------
                订单金额：￥1430.00
                应收金额：￥1430.00
                退款金额：￥30.00(已退优惠￥2.00)
                优惠金额：￥12.00
                实收金额：￥1388.00
                ------------微信支付------------
                12          1280.00        30.00
                --------------------------------



                """, paper);
    }

    @Test
    public void printInvoicePrintsInvoiceQrCode() throws InterruptedException {
        // receiptTitle heads the slip in large type, qrcodeUrl becomes the QR code, and the footer
        // text and phone follow it.
        String paper = print(1, "printInvoice", json("{'receiptTitle': '扫码开发票', 'productName': '餐饮服务', 'fee': '88.00', 'workTime': '09:00-21:00',"
                + " 'expiresTime': '2024-05-31', 'qrcodeUrl': 'https://invoice.example/q/abc', 'receiptFooterText': '谢谢惠顾', 'telephone': '0571-88886666'}"));
        assertEquals("""


                **扫码开发票**
                --------------------------------
                商品:餐饮服务
                开票金额:88.00
                --------------------------------
                扫码开票，开票时段：09:00-21:00
                发票日期为实际开具当日，此二维码到期时间：2024-05-31
                [QRCode https://invoice.example/q/abc]
                谢谢惠顾
                电话:0571-88886666



                """, paper);
    }

    @Test
    public void printQueuePrintsQueueTicket() throws InterruptedException {
        // codePrefix A and queueSort 12 join into the large number A12, and codeUrl becomes the QR
        // code; the address comes before the phone here, in the opposite order from the other
        // slips.
        String paper = print(1, "printQueue", json("{'codePrefix': 'A', 'queueSort': 12, 'tableType': '小桌(1-2人)', 'peopleCount': 2,"
                + " 'phone': '13800138000', 'tableCount': 3, 'createTime': '2024-05-01 11:00:00', 'remark': '靠窗', 'codeUrl': 'https://queue.example/A12', " + SHOP + "}"));
        assertEquals(1, answer);
        assertEquals("""


                星光咖啡(人民路店)
                --------------------------------
                排队号
                **A12**
                类型：小桌(1-2人)
                人数：2
                等待数：3
                联系电话：13800138000
                取号时间：2024-05-01 11:00:00
                其他说明：靠窗
                --------------------------------
                [QRCode https://queue.example/A12]
                扫码查看排队进度
                地址：人民路1号
                电话：0571-88886666



                """, paper);
    }

    @Test
    public void printAddDepositSuccessPrintsDepositSlip() throws InterruptedException {
        // Each product row joins name and specs: the first takes 21 columns, and 8 spaces and "2瓶"
        // bring it to 32, while the 25-column second name gets its own row with the quantity
        // right-aligned below it. The room number and remark come from the first product.
        String paper = print(1, "printAddDepositSuccess", json("{'shopName': '夜色酒吧', 'nickName': '李雷', 'createTime': '2024-05-01 23:00:00', 'operator': '小王',"
                + " 'productList': [{'productName': '长城干红葡萄酒', 'specs': '750ml', 'productNum': 2, 'unit': '瓶', 'boxName': 'A01', 'remark': '冰镇'},"
                + " {'productName': '尊尼获加黑牌威士忌', 'specs': '700ml', 'productNum': 1, 'unit': '瓶'}]}"));
        assertEquals(1, answer);
        assertEquals("""


                **寄存凭证**
                夜色酒吧
                --------------------------------
                会员:李雷
                寄存时间:2024-05-01 23:00:00
                包厢号:A01
                --------------------------------
                商品                        数量
                长城干红葡萄酒(750ml)        2瓶
                尊尼获加黑牌威士忌(700ml)
                                             1瓶
                --------------------------------
                备注:冰镇
                操作人:小王
                打印时间:<now>



                """, paper);
    }

    @Test
    public void printTookRecordPrintsTookSlip() throws InterruptedException {
        // An empty boxName prints as 无, and preNum, operateNum and afterNum fill the three
        // right-aligned quantity rows with the unit appended.
        String paper = print(1, "printTookRecord", json("{'shopName': '夜色酒吧', 'warehouse': '一号酒柜', 'boxName': '', 'memberNickname': '李雷',"
                + " 'cellphone': '13800138000', 'productCategoryName': '红酒', 'productName': '长城干红葡萄酒', 'specs': '750ml', 'preNum': 2,"
                + " 'operateNum': 1, 'afterNum': 1, 'unit': '瓶', 'createTime': '2024-05-02 22:00:00', 'merchantUserName': '小王'}"));
        assertEquals(1, answer);
        assertEquals("""


                **取物凭证**
                夜色酒吧
                --------------------------------
                会员:李雷
                手机号码:13800138000
                仓库:一号酒柜
                包厢号:无
                --------------------------------
                分类:红酒
                商品:长城干红葡萄酒(750ml)
                取前数量                     2瓶
                本次取出                     1瓶
                剩余数量                     1瓶
                --------------------------------
                取出时间:2024-05-02 22:00:00
                操作人:小王



                """, paper);
    }
}
