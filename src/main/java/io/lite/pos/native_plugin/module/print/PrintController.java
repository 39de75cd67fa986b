/*
 * Turns the point-of-sale app's business records into receipts on the device's built-in printer.
 * Each public print method fills a map of template keys, plus named child lists for repeated rows,
 * and hands it to print(). print() renders a bundled XML asset into a cache file and queues that
 * file in the shared printCacheHashMap. The print manager worker, registered once through
 * initPrinter, pulls each queued file and renders it through a translator chosen by device model,
 * then deletes the file when its count runs out. Extra copies come from each builder calling
 * itself after a blocking pause.
 */
package io.lite.pos.native_plugin.module.print;

import android.content.Context;
import android.util.LongSparseArray;

import cn.weipass.pos.sdk.impl.WeiposImpl;

import com.alibaba.fastjson.JSON;
import com.weifrom.frame.thread.MXThreadManager;
import com.weifrom.frame.utils.MXUtilsBigDecimal;
import com.weifrom.frame.utils.MXUtilsDateTime;
import com.weifrom.print.MXPrintManager4Android;
import com.weifrom.print.core.MXBaseTranslator;
import com.weifrom.print.core.MXPrintEngine;
import com.weifrom.print.core.MXPrintTranslator;
import com.weifrom.print.core.MXPrintWorker;
import com.weifrom.print.core.MXSelfPrinter;
import com.weifrom.print.data.MXPrintData;
import com.weifrom.print.data.MXTranslateData;

import io.lite.pos.native_plugin.R;
import io.lite.pos.native_plugin.data.AppointmentOrderData;
import io.lite.pos.native_plugin.data.CashierPool;
import io.lite.pos.native_plugin.data.ConsumeCoupon;
import io.lite.pos.native_plugin.data.CustomAppointmentData;
import io.lite.pos.native_plugin.data.DepositSuccessResult;
import io.lite.pos.native_plugin.data.ExtendFormData;
import io.lite.pos.native_plugin.data.InvoicePrintData;
import io.lite.pos.native_plugin.data.MeasuredCardRecordData;
import io.lite.pos.native_plugin.data.MemberCouponsData;
import io.lite.pos.native_plugin.data.MemberData;
import io.lite.pos.native_plugin.data.OrderData;
import io.lite.pos.native_plugin.data.OrderDetailData;
import io.lite.pos.native_plugin.data.PrintCacheData;
import io.lite.pos.native_plugin.data.PrintImgData;
import io.lite.pos.native_plugin.data.PrintJson;
import io.lite.pos.native_plugin.data.PrintTemplateData;
import io.lite.pos.native_plugin.data.ProductData;
import io.lite.pos.native_plugin.data.QueueOrder;
import io.lite.pos.native_plugin.data.RefundData;
import io.lite.pos.native_plugin.data.ReserveText;
import io.lite.pos.native_plugin.data.SettleAccount;
import io.lite.pos.native_plugin.data.SettleAccountResult;
import io.lite.pos.native_plugin.data.TookRecordData;
import io.lite.pos.native_plugin.data.TradeData;
import io.lite.pos.native_plugin.module.print.device.NewLandPrint;
import io.lite.pos.native_plugin.module.print.device.SXFPrint;
import io.lite.pos.native_plugin.module.print.device.ShangRuiPrint;
import io.lite.pos.native_plugin.module.print.device.SunMiPrint;
import io.lite.pos.native_plugin.module.print.transletor.ChinaUMSTranslator;
import io.lite.pos.native_plugin.module.print.transletor.CommonTranslator;
import io.lite.pos.native_plugin.module.print.transletor.LanDiTranslator;
import io.lite.pos.native_plugin.module.print.transletor.NewLandTranslator;
import io.lite.pos.native_plugin.module.print.transletor.SXFTranslator;
import io.lite.pos.native_plugin.module.print.transletor.ShanRuiTranslator;
import io.lite.pos.native_plugin.module.print.transletor.SunMiTranslator;
import io.lite.pos.native_plugin.module.print.transletor.UbxPrintTranslator;
import io.lite.pos.native_plugin.module.print.transletor.WangPosTranslator;
import io.lite.pos.native_plugin.module.union.dedvice.NewLandServices;
import io.lite.pos.native_plugin.utils.ExceptionUtil;
import io.lite.pos.native_plugin.utils.PhoneModelUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Only the constructor assigns instance, so getInstance returns null until one controller is
 * built. Each later construction replaces it and runs initPrinter again.
 */
public class PrintController {
    private static PrintController instance;
    /**
     * topSpace and bottomSpace count the blank lines added before and after each built-in receipt.
     * printDwellTime is in seconds and is added to the fixed 5000 ms pause between copies. All
     * three can change later through updateSetting.
     */
    private int topSpace, bottomSpace, printDwellTime;
    /**
     * Queue key for the built-in printer. print() stores it as each cache entry's ip, initPrinter
     * opens it as the only address, and printData swaps it for an empty string before calling the
     * print manager.
     */
    private final String SELF_PRINTER = "self_printer";
    /**
     * Pending receipt files keyed by PrintCacheData id. print() creates the map lazily, and the
     * worker callbacks share it through this static field: they read index 0 and remove an entry
     * once its print count drops below one.
     */
    public static LongSparseArray<PrintCacheData> printCacheHashMap;
    /**
     * Marker value written into any template key whose field has nothing to show, instead of
     * leaving the key out.
     */
    public static final String EMPTY_PRINT_CONTENT = "empty_print_content";
    /**
     * One engine shared by print(), which renders templates to files, and nextPrintCacheData,
     * which renders those files through a translator.
     */
    private MXPrintEngine printEngine = MXPrintEngine.createInstance();
    /**
     * Scratch buffer reused by appendLine. It is cleared at the start of every call, so its
     * content is only valid until the next call.
     */
    private StringBuilder sb = new StringBuilder();
    private Context context;
    /**
     * Template rows for the checkout receipt. printCheckout stores them before any
     * loadCheckoutPrintContent call reads them by position. gasPrintTemplateList plays the same
     * role for printGas and loadGasPrintContent.
     */
    private ArrayList<PrintTemplateData> checkPrintTemplateList;
    private ArrayList<PrintTemplateData> gasPrintTemplateList;
    /**
     * Directory under the app's external files area where print() writes each rendered receipt as
     * <id>.xml.
     */
    private String printCachePath;

    /**
     * Order matters here. Fields and the singleton are set first, then the thread manager is
     * initialized, then each matching device model gets its own printer set up. Only after that
     * does initPrinter register the worker and open the built-in printer queue. More than one
     * device check can match, and each match runs its own setup.
     */
    public PrintController(Context context, int topSpace, int bottomSpace, int printDwellTime) {
        this.topSpace = topSpace;
        this.bottomSpace = bottomSpace;
        this.printDwellTime = printDwellTime;
        instance = this;
        this.context = context;
        // The cache directory is resolved once per construction from this relative name and reused
        // by every print() call.
        printCachePath = context.getExternalFilesDir("/mixun/mxPos/data").getPath();
        MXThreadManager.initialize();
        if (PhoneModelUtil.isSunMiPrintDevices()) {
            new SunMiPrint(context);
        }
        if(PhoneModelUtil.isShangRui()){
            new ShangRuiPrint(context);
        }
        if (PhoneModelUtil.isNL910()) {
            // The printer object is built inside the callback handed to bindServiceConnection
            // rather than directly in the constructor.
            NewLandServices.getInstance().bindServiceConnection(context,()->new NewLandPrint(context));
        }
        if(PhoneModelUtil.isWang3()){
            // The lattice printer handle is kept in a static field of WangPosTranslator. Its event
            // listener ignores every event, and any failure while opening it is swallowed so
            // construction carries on to initPrinter.
            try {
                WangPosTranslator.latticePrinter = WeiposImpl.as().openLatticePrinter();
                WangPosTranslator.latticePrinter.setOnEventListener((what, info) -> {

                });
            } catch (Exception ignored) {
            }
        }
        if (PhoneModelUtil.isSXF()) {
            SXFPrint.getInstance().init(context);
        }
        initPrinter();
    }

    public static PrintController getInstance() {
        return instance;
    }

    /**
     * Registers the worker that feeds and finishes queued receipts and installs a self-printer. It
     * then opens the queue for SELF_PRINTER alone, so receipts flow to that one address.
     */
    private void initPrinter() {
        MXPrintManager4Android.init(new MXPrintWorker() {
            @Override
            public MXPrintData nextPrintCacheData(String ip) {
                // An empty queue, or one never created because nothing was printed yet, yields no
                // job.
                if (printCacheHashMap == null || printCacheHashMap.size() <= 0) {
                    return null;
                }
                // LongSparseArray keeps its keys sorted, so index 0 is the queued entry with the
                // smallest id.
                PrintCacheData data = printCacheHashMap.valueAt(0);
                if (data == null) {
                    return null;
                }
                try {
                    if (ip.equals(SELF_PRINTER)) {
                        // Padding strings are built here. topSpace 2 gives two newline characters
                        // before the body, while a count of 0 leaves the builder empty and the
                        // addStringLn call is skipped.
                        StringBuilder topBuilder = new StringBuilder();
                        for (int i = 0; i < topSpace; i++) {
                            topBuilder.append("\n");
                        }
                        StringBuilder bottomBuilder = new StringBuilder();
                        for (int i = 0; i < bottomSpace; i++) {
                            bottomBuilder.append("\n");
                        }
                        // The first matching device check picks the translator. A device that
                        // matches none leaves tr null, and the job comes back as null.
                        MXPrintTranslator tr = null;
                        if (PhoneModelUtil.isChinaUMS()) {
                            tr = new ChinaUMSTranslator();
                        } else if (PhoneModelUtil.isSunMiPrintDevices()) {
                            tr = new SunMiTranslator();
                        } else if (PhoneModelUtil.isShangRui()){
                            tr = new ShanRuiTranslator();
                        } else if (PhoneModelUtil.isNL910()) {
                            tr = new NewLandTranslator();
                        } else if (PhoneModelUtil.isYBX()) {
                            tr = new UbxPrintTranslator();
                        } else if (PhoneModelUtil.isLD()) {
                            tr = new LanDiTranslator();
                        }else if (PhoneModelUtil.isWang3()){
                            tr = new WangPosTranslator();
                        }else if (PhoneModelUtil.isSXF()) {
                            // This translator is opened with start and closed with end around the
                            // padding and body. That is why its branch returns on its own instead
                            // of falling through to the shared path below.
                            tr = new SXFTranslator();
                            ((SXFTranslator) tr).start();
                            if (topBuilder.length() > 0) {
                                tr.addStringLn("c", -1, topBuilder.toString());
                            }
                            printEngine.printXmlFile(data.getPath(), tr);
                            if (bottomBuilder.length() > 0) {
                                tr.addStringLn("c", -1, bottomBuilder.toString());
                            }
                            ((SXFTranslator) tr).end();
                            return new MXPrintData(tr, data.getId(), data.getPath());
                        }
                        // Padding, body, then padding: the cache file is rendered between the two
                        // newline blocks into the same translator. The result carries the cache id
                        // that onPrintResult later receives.
                        if (tr != null) {
                            if (topBuilder.length() > 0) {
                                tr.addStringLn("c", -1, topBuilder.toString());
                            }
                            printEngine.printXmlFile(data.getPath(), tr);
                            if (bottomBuilder.length() > 0) {
                                tr.addStringLn("c", -1, bottomBuilder.toString());
                            }
                            return new MXPrintData(tr, data.getId(), data.getPath());
                        } else {
                            return null;
                        }

                    } else {
                        // Any address other than SELF_PRINTER gets the generic translator with no
                        // top or bottom padding.
                        CommonTranslator tr = new CommonTranslator();
                        printEngine.printXmlFile(data.getPath(), tr);
                        return new MXPrintData(tr, data.getId(), data.getPath());
                    }
                } catch (SAXException | IOException e) {
                    ExceptionUtil.doException("", e);
                    return null;
                }

            }

            @Override
            public void onPrintResult(boolean success, Object cacheId) {
                if (cacheId != null) {
                    PrintCacheData data = printCacheHashMap.get((Long) cacheId);
                    if (data == null) {
                        return;
                    }
                    data.minusPrintCount();
                    if (data.getPrintCount() < 1) {
                        printCacheHashMap.remove(data.getId());
                        File f = new File(data.getPath());
                        if (f.exists()) {
                            f.delete();
                        }
                    }
                }
            }

            @Override
            public boolean printData(String ip, MXPrintData printData) {
                return MXPrintManager4Android.printData(ip.equals(SELF_PRINTER) ? "" : ip, printData.getTranslator());
            }
        }, context);
        MXPrintManager4Android.setSelfPrinter(new MXSelfPrinter() {
            @Override
            public boolean selfPrint(MXBaseTranslator mxPrintTranslator) {
                return true;
            }

            @Override
            public boolean selfPrint(byte[] bytes) {
                return true;
            }
        });
        ArrayList<String> ips = new ArrayList<String>();
        ips.add(SELF_PRINTER);
        MXPrintManager4Android.open(ips);
    }

    /**
     * Smallest job: only the time key is filled, formatted as yyyy-MM-dd HH:mm:ss, and rendered
     * from print_test.xml.
     */
    public void printTest() {
        HashMap<String, String> tValue = new HashMap<>();
        tValue.put("time", "打印时间: " + MXUtilsDateTime.date2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        MXTranslateData data = new MXTranslateData(tValue, null);
        print(data, "print_test.xml", 1);
    }

    /**
     * Builds the order receipt from receive_order.xml. Top-level keys hold the header and totals.
     * The child lists detailList, extendFormList and otherList hold repeated rows, and each detail
     * row carries its own detailExtendFormList. needPrintCount sets the number of copies, produced
     * by recursion at the end.
     */
    public void printOrder(OrderData orderData, int needPrintCount) {
        HashMap<String, String> tValue = new HashMap<>();
        HashMap<String, ArrayList<MXTranslateData>> tChildList = new HashMap<>();
        // A module outside the three cases leaves moduleOrder and bookTime unset. Example: daily
        // serial 15 with module eatIn gives #15 followed by the eat-in label.
        switch (orderData.getModule()) {
            case "eatIn":
                tValue.put("moduleOrder", String.format("#%s%s", orderData.getDailySerialNumber(), "店内订单"));
                tValue.put("bookTime", EMPTY_PRINT_CONTENT);
                break;
            case "takeOut":
                tValue.put("moduleOrder", String.format("#%s%s", orderData.getDailySerialNumber(), "外送订单"));
                tValue.put("bookTime", orderData.getExpecteArriveTime().isEmpty() ? EMPTY_PRINT_CONTENT : String.format("送达时间:%s", orderData.getExpecteArriveTime()));
                break;
            case "selfTake":
                tValue.put("moduleOrder", String.format("#%s%s", orderData.getDailySerialNumber(), "自取订单"));
                tValue.put("bookTime", orderData.getBookingTime() != null && !orderData.getBookingTime().isEmpty() ? String.format("自取时间:%s", orderData.getBookingTime()) : EMPTY_PRINT_CONTENT);
                break;
        }
        // The reprint label appears only from the second acceptance print on; an
        // acceptAcceptPrintCount of 3 prints the label with 3 in it, while 0 or 1 stays blank.
        tValue.put("repeatPrint", orderData.getAcceptPrintCount() > 1 ? "重打印第" + orderData.getAcceptPrintCount() + "次" : EMPTY_PRINT_CONTENT);
        tValue.put("subbranchName", orderData.getShopName());
        tValue.put("receiver", orderData.getUsername() != null && !orderData.getUsername().isEmpty() ? "接单人:" + orderData.getUsername() : EMPTY_PRINT_CONTENT);
        tValue.put("blockName", orderData.getAreaBlockName().isEmpty() ? EMPTY_PRINT_CONTENT : orderData.getAreaBlockName());
        tValue.put("payStatus", orderData.getPayStatus() == 1 ? "在线支付(已支付)" : "货到付款(未支付)");
        tValue.put("remark", orderData.getRemark().isEmpty() ? EMPTY_PRINT_CONTENT : String.format("备注:%s", orderData.getRemark()));
        tValue.put("orderNum", orderData.getOrderId() + "");
        tValue.put("orderTime", orderData.getCreateTime());
        tValue.put("productAmount", orderData.getProductAmount());
        tValue.put("payType", orderData.getTradeInfo().getPayTypeText());
        tValue.put("incomeAmount", String.format("%s", MXUtilsBigDecimal.bigDecimal2String_2(orderData.getTradeInfo().getIncomeAmount())));
        tValue.put("phone", orderData.getTelephone().isEmpty() ? EMPTY_PRINT_CONTENT : orderData.getTelephone());
        // The nickname falls back in this order: the order nickname, then the member nickname,
        // then an empty string when there is no member.
        tValue.put("nickName", orderData.getNickname().isEmpty() ? orderData.getMemberInfo() == null ? "" : orderData.getMemberInfo().getNickname() : orderData.getNickname());
        // lightInfo always prints, even without a member, in which case the level part is empty.
        // Example: level Gold and 4 orders fill the brackets as Gold followed by the fourth-order
        // text.
        tValue.put("lightInfo", String.format("[%s-第%s次下单]", orderData.getMemberInfo() == null ? "" : orderData.getMemberInfo().getLevelName(), orderData.getOrderTimes()));
        if (orderData.getModule().equals("takeOut")) {
            // The address joins province, city, area and street with no separators. It is used
            // only for takeOut and is blanked when all four parts are empty.
            String address = String.format("%s%s%s%s", orderData.getProvince(), orderData.getCity(), orderData.getArea(), orderData.getAddress());
            tValue.put("address", address.isEmpty() ? EMPTY_PRINT_CONTENT : address);
        } else {
            tValue.put("address", EMPTY_PRINT_CONTENT);
        }
        ArrayList<MXTranslateData> detailExtendFormList;
        ArrayList<MXTranslateData> detailList = new ArrayList<>();
        // Each order detail becomes one detailList row with its own child map.
        for (OrderDetailData d : orderData.getDetailList()) {
            HashMap<String, String> value = new HashMap<>();
            try {
                // Names longer than 16 GBK bytes go to longProductName and leave productName
                // empty; shorter names use productName. Example: nine Chinese characters at two
                // bytes each make 18 bytes and take the long form. If GBK is unavailable, neither
                // key is set.
                if (d.getSpuName().getBytes("gbk").length > 16) {
                    value.put("longProductName", d.getSpuName());
                    value.put("productName", "");
                } else {
                    value.put("longProductName", EMPTY_PRINT_CONTENT);
                    value.put("productName", d.getSpuName());
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            value.put("count", "X" + d.getCount());
            value.put("price", d.getPriceTotal());
            value.put("remark", d.getRemark().isEmpty() ? EMPTY_PRINT_CONTENT : String.format("【备注：%s】", d.getRemark()));
            // Template rows 0 and 1 decide where the SKU bar code goes, so templateList must hold
            // at least two rows. When row 0 is printed, skuBarCode is filled and row 1 picks
            // skuCodeCenter for font size 1 or skuCodeCenter2 for any other size. When row 0 is
            // hidden, row 1 picks skuCode or skuCode2 instead.
            if (orderData.getTemplateList().get(0).isPrint()) {
                value.put("skuBarCode", d.getSkuBarCode() != null && !d.getSkuBarCode().isEmpty() ? d.getSkuBarCode() : EMPTY_PRINT_CONTENT);
                if (orderData.getTemplateList().get(1).isPrint()) {
                    if (orderData.getTemplateList().get(1).getFontSize() == 1) {
                        value.put("skuCodeCenter", d.getSkuBarCode() != null && !d.getSkuBarCode().isEmpty() ? d.getSkuBarCode() : EMPTY_PRINT_CONTENT);
                        value.put("skuCodeCenter2", EMPTY_PRINT_CONTENT);
                    } else {
                        value.put("skuCodeCenter", EMPTY_PRINT_CONTENT);
                        value.put("skuCodeCenter2", d.getSkuBarCode() != null && !d.getSkuBarCode().isEmpty() ? d.getSkuBarCode() : EMPTY_PRINT_CONTENT);
                    }
                } else {
                    value.put("skuCodeCenter", EMPTY_PRINT_CONTENT);
                    value.put("skuCodeCenter2", EMPTY_PRINT_CONTENT);
                }
                value.put("skuCode", EMPTY_PRINT_CONTENT);
                value.put("skuCode2", EMPTY_PRINT_CONTENT);
            } else {
                value.put("skuBarCode", EMPTY_PRINT_CONTENT);
                value.put("skuCodeCenter", EMPTY_PRINT_CONTENT);
                value.put("skuCodeCenter2", EMPTY_PRINT_CONTENT);
                // When row 1 is printed in this branch, only one of skuCode or skuCode2 is written
                // and the other key is left unset.
                if (orderData.getTemplateList().get(1).isPrint()) {
                    if (orderData.getTemplateList().get(1).getFontSize() == 1) {
                        value.put("skuCode", d.getSkuBarCode() != null && !d.getSkuBarCode().isEmpty() ? d.getSkuBarCode() : EMPTY_PRINT_CONTENT);
                    } else {
                        value.put("skuCode2", d.getSkuBarCode() != null && !d.getSkuBarCode().isEmpty() ? d.getSkuBarCode() : EMPTY_PRINT_CONTENT);
                    }
                } else {
                    value.put("skuCode", EMPTY_PRINT_CONTENT);
                    value.put("skuCode2", EMPTY_PRINT_CONTENT);
                }
            }
            // Spec and property texts are combined. Both present gives 【spec,props】, one present
            // gives just that one in brackets, and neither gives the marker.
            if (!d.getPropertiesText().isEmpty() && !d.getSkuSpecString().isEmpty()) {
                value.put("properties", String.format("【%s,%s】", d.getSkuSpecString(), d.getPropertiesText()));
            } else if (!d.getPropertiesText().isEmpty() || !d.getSkuSpecString().isEmpty()) {
                value.put("properties", String.format("【%s】", d.getPropertiesText().isEmpty() ? d.getSkuSpecString() : d.getPropertiesText()));
            } else {
                value.put("properties", EMPTY_PRINT_CONTENT);
            }
            // A fresh list is made per detail line, since each detail's extend forms go into that
            // detail's own child map.
            detailExtendFormList = new ArrayList<>();
            for (ExtendFormData f : d.getExtendForm()) {
                HashMap<String, String> form = new HashMap<>();
                // A form with an empty value becomes the marker; otherwise it prints as
                // name：value.
                form.put("detailExtendForm", f.getValue().isEmpty() ? EMPTY_PRINT_CONTENT : String.format("%s：%s", f.getName(), f.getValue()));
                detailExtendFormList.add(new MXTranslateData(form, null));
            }
            HashMap<String, ArrayList<MXTranslateData>> detailChildList = new HashMap<>();
            detailChildList.put("detailExtendFormList", detailExtendFormList);
            detailList.add(new MXTranslateData(value, detailChildList));
        }
        tChildList.put("detailList", detailList);
        ArrayList<MXTranslateData> extendFormList;
        extendFormList = new ArrayList<>();
        for (ExtendFormData f : orderData.getExtendForm()) {
            HashMap<String, String> value = new HashMap<>();
            value.put("extendForm", f.getValue().isEmpty() ? EMPTY_PRINT_CONTENT : String.format("%s：%s", f.getName(), f.getValue()));
            extendFormList.add(new MXTranslateData(value, null));
        }
        tChildList.put("extendFormList", extendFormList);
        ArrayList<MXTranslateData> otherChildList = new ArrayList<>();
        //包装费
        if (orderData.getPackageAmount() != null && orderData.getPackageAmount().length() > 0 && MXUtilsBigDecimal.getBigDecimal(orderData.getPackageAmount()).compareTo(MXUtilsBigDecimal.BIG_DECIMAL_ZERO) > 0) {
            HashMap<String, String> other = new HashMap<>();
            other.put("otherName", "包装费");
            other.put("otherAmount", orderData.getPackageAmount());
            otherChildList.add(new MXTranslateData(other, null));
        }
        //运费
        if (orderData.getFreight() != null && orderData.getFreight().length() > 0 && MXUtilsBigDecimal.getBigDecimal(orderData.getFreight()).compareTo(MXUtilsBigDecimal.BIG_DECIMAL_ZERO) > 0) {
            HashMap<String, String> other = new HashMap<>();
            other.put("otherName", "运费");
            other.put("otherAmount", orderData.getFreight());
            otherChildList.add(new MXTranslateData(other, null));
        }
        //邮费
        if (orderData.getPostage() != null && orderData.getPostage().length() > 0 && MXUtilsBigDecimal.getBigDecimal(orderData.getPostage()).compareTo(MXUtilsBigDecimal.BIG_DECIMAL_ZERO) > 0) {
            HashMap<String, String> other = new HashMap<>();
            other.put("otherName", "邮费");
            other.put("otherAmount", orderData.getPostage());
            otherChildList.add(new MXTranslateData(other, null));
        }
        //会员优惠
        if (orderData.getTradeInfo().getMemberCoupon().compareTo(MXUtilsBigDecimal.BIG_DECIMAL_ZERO) > 0) {
            HashMap<String, String> other = new HashMap<>();
            other.put("otherName", "会员优惠");
            other.put("otherAmount", "-" + MXUtilsBigDecimal.bigDecimal2String_2(orderData.getTradeInfo().getMemberCoupon()));
            otherChildList.add(new MXTranslateData(other, null));
        }
        //活动优惠
        if (orderData.getTradeInfo().getActivityCoupon().compareTo(MXUtilsBigDecimal.BIG_DECIMAL_ZERO) > 0) {
            HashMap<String, String> other = new HashMap<>();
            other.put("otherName", "活动优惠");
            other.put("otherAmount", "-" + MXUtilsBigDecimal.bigDecimal2String_2(orderData.getTradeInfo().getActivityCoupon()));
            otherChildList.add(new MXTranslateData(other, null));
        }
        //卡券优惠
        if (orderData.getTradeInfo().getCardCoupon().compareTo(MXUtilsBigDecimal.BIG_DECIMAL_ZERO) > 0) {
            HashMap<String, String> other = new HashMap<>();
            other.put("otherName", "卡券优惠");
            other.put("otherAmount", "-" + MXUtilsBigDecimal.bigDecimal2String_2(orderData.getTradeInfo().getCardCoupon()));
            otherChildList.add(new MXTranslateData(other, null));
        }
        //积分抵扣
        if (orderData.getTradeInfo().getPointDeduction().compareTo(MXUtilsBigDecimal.BIG_DECIMAL_ZERO) > 0) {
            HashMap<String, String> other = new HashMap<>();
            other.put("otherName", "积分抵扣");
            other.put("otherAmount", "-" + MXUtilsBigDecimal.bigDecimal2String_2(orderData.getTradeInfo().getPointDeduction()));
            otherChildList.add(new MXTranslateData(other, null));
        }
        tChildList.put("otherList", otherChildList);
        // Without invoice data every invoice key is blanked. With it, the separator, working
        // hours, expiry and QR code URL are filled.
        if (orderData.getTradeInfo().getInvoicePrintData() == null) {
            tValue.put("invoiceLine", EMPTY_PRINT_CONTENT);
            tValue.put("workTime", EMPTY_PRINT_CONTENT);
            tValue.put("outOfTime", EMPTY_PRINT_CONTENT);
            tValue.put("qrCode", EMPTY_PRINT_CONTENT);
            tValue.put("content", EMPTY_PRINT_CONTENT);
            tValue.put("footnote", EMPTY_PRINT_CONTENT);
        } else {
            tValue.put("invoiceLine", "--------------------------------");
            tValue.put("workTime", "扫码开票，开票时段：" + orderData.getTradeInfo().getInvoicePrintData().getWorkTime());
            tValue.put("outOfTime", "发票日期为实际开具当日，此二维码到期时间：" + orderData.getTradeInfo().getInvoicePrintData().getExpiresTime());
            tValue.put("qrCode", orderData.getTradeInfo().getInvoicePrintData().getQrcodeUrl());
        }
        MXTranslateData data = new MXTranslateData(tValue, tChildList);
        print(data, "receive_order.xml", 1);
        // Copies are sequential and blocking: the thread sleeps 5000 ms plus printDwellTime
        // seconds, then recurses with one fewer copy. Example: needPrintCount 3 and printDwellTime
        // 2 give three receipts with two 7000 ms pauses. A printDwellTime of -6 gives -1000, so
        // the check skips the sleep.
        if (needPrintCount > 1) {
            try {
                if ((5000L + (printDwellTime * 1000L)) > 0) {
                    Thread.sleep((5000L + (printDwellTime * 1000L)));
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            printOrder(orderData, --needPrintCount);
        }
    }

    /**
     * Builds the appointment receipt from appointment.xml. A customForm child list holds the form
     * answers and otherList holds discounts. Copies follow the same sleep-and-recurse pattern as
     * printOrder.
     */
    public void printAppointment(AppointmentOrderData orderData, int needPrintCount) {
        HashMap<String, String> tValue = new HashMap<>();
        tValue.put("title", "#" + orderData.getReserveIndex() + " 预约订单");
        tValue.put("repeatPrint", orderData.getAcceptPrintCount() > 1 ? "重打印第" + orderData.getAcceptPrintCount() + "次" : EMPTY_PRINT_CONTENT);
        tValue.put("subbranchName", orderData.getShopName());
        tValue.put("orderNum", orderData.getOrderId() + "");
        // payFrom 1 picks the online label and anything else the in-store one. payStatus 1 appends
        // the unpaid suffix, and any other value appends the paid one.
        tValue.put("payStatus", (orderData.getPayFrom() == 1 ? "线上支付" : "到店支付") + (orderData.getPayStatus() == 1 ? "(未支付)" : "(已支付)"));
        tValue.put("arrivedTime", "到店时间: " + orderData.getReserveTime());
        tValue.put("createTime", orderData.getCreateTime());
        tValue.put("finishTime", orderData.getFinishTime().isEmpty() ? EMPTY_PRINT_CONTENT : "完成时间: " + orderData.getFinishTime());
        tValue.put("remark", orderData.getRemark().isEmpty() ? EMPTY_PRINT_CONTENT : String.format("备注:%s", orderData.getRemark()));
        ArrayList<MXTranslateData> childList;
        HashMap<String, ArrayList<MXTranslateData>> tChildList = new HashMap<>();
        childList = new ArrayList<>();
        // Form answers come from the ready-made reserveFormText list when it has entries.
        // Otherwise they come from the JSON in reserveFormData. With neither, a single marker row
        // is added.
        if (orderData.getReserveFormText() != null && orderData.getReserveFormText().size() > 0) {
            for (ReserveText r : orderData.getReserveFormText()) {
                HashMap<String, String> value = new HashMap<>();
                if (r.getValue() != null && !r.getValue().isEmpty()) {
                    value.put("customValue", r.getFormName() + ": " + r.getValue());
                } else {
                    value.put("customValue", EMPTY_PRINT_CONTENT);
                }
                childList.add(new MXTranslateData(value, null));
            }
        } else if (orderData.getReserveFormData() != null && orderData.getReserveFormData().length() > 0) {
            for (CustomAppointmentData r : JSON.parseArray(orderData.getReserveFormData(), CustomAppointmentData.class)) {
                HashMap<String, String> value = new HashMap<>();
                //多选
                if (r.getFormType() == 7) {
                    List<String> values = JSON.parseArray(r.getValue().toString(), String.class);
                    if (values != null) {
                        StringBuilder choices = new StringBuilder();
                        for (String choice : values) {
                            if (choices.length() > 0) {
                                choices.append(",");
                            }
                            choices.append(choice);
                        }
                        value.put("customValue", r.getFormName() + ": " + choices.toString());
                    } else {
                        value.put("customValue", EMPTY_PRINT_CONTENT);
                    }
                } else {
                    // Other form types print name: value when the value's text is non-empty.
                    if (r.getValue() != null && !r.getValue().toString().isEmpty()) {
                        value.put("customValue", r.getFormName() + ": " + r.getValue().toString());
                    } else {
                        value.put("customValue", EMPTY_PRINT_CONTENT);
                    }
                }
                childList.add(new MXTranslateData(value, null));
            }
        } else {
            HashMap<String, String> value = new HashMap<>();
            value.put("customValue", EMPTY_PRINT_CONTENT);
            childList.add(new MXTranslateData(value, null));
        }
        tChildList.put("customForm", childList);

        tValue.put("serveName", orderData.getReserveProductName());
        tValue.put("serveCount", "X" + orderData.getOrderNum());
        tValue.put("price", "￥" + MXUtilsBigDecimal.bigDecimal2String_2(orderData.getReservePrice()));
        // Without a related staff name, the worker field prints the literal 无 rather than the
        // marker.
        tValue.put("worker", orderData.getRelateUserName() != null && !orderData.getRelateUserName().isEmpty() ? orderData.getRelateUserName() : "无");
        tValue.put("totalAmount", "￥" + MXUtilsBigDecimal.bigDecimal2String_2(orderData.getTotalPrice()));
        childList = new ArrayList<>();
        //卡券优惠
        if (orderData.getCardDiscount().compareTo(MXUtilsBigDecimal.BIG_DECIMAL_ZERO) > 0) {
            HashMap<String, String> other = new HashMap<>();
            other.put("otherName", "卡券优惠");
            other.put("otherAmount", "￥" + MXUtilsBigDecimal.bigDecimal2String_2(orderData.getCardDiscount()));
            childList.add(new MXTranslateData(other, null));
        }
        tChildList.put("otherList", childList);
        tValue.put("payType", orderData.getPayStyleTxt());
        tValue.put("incomeAmount", "￥" + MXUtilsBigDecimal.bigDecimal2String_2(orderData.getPayPrice()));
        tValue.put("phone", orderData.getTel().isEmpty() ? EMPTY_PRINT_CONTENT : orderData.getTel());
        tValue.put("nickName", orderData.getMemberName() != null && !orderData.getMemberName().isEmpty() ? orderData.getMemberName() : EMPTY_PRINT_CONTENT);
        MXTranslateData data = new MXTranslateData(tValue, tChildList);
        print(data, "appointment.xml", 1);
        if (needPrintCount > 1) {
            try {
                if ((5000L + (printDwellTime * 1000L)) > 0) {
                    Thread.sleep((5000L + (printDwellTime * 1000L)));
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            printAppointment(orderData, --needPrintCount);
        }
    }

    /**
     * Builds the payment receipt. templateList must be stored first because every
     * loadCheckoutPrintContent call reads it by positions 0 to 24, so the trade's list needs at
     * least 25 rows. The template file depends on isSunMi, and extra copies follow the
     * sleep-and-recurse pattern.
     */
    public void printCheckout(TradeData tradeData, int needPrintCount) {
        checkPrintTemplateList = tradeData.getTemplateList();
        HashMap<String, String> tValue = new HashMap<>();
        tValue.put("repeatPrint", tradeData.getPrintCount() > 1 ? "重打印第" + tradeData.getPrintCount() + "次" : EMPTY_PRINT_CONTENT);
        loadCheckoutPrintContent(0, "subbranchName", "subbranchName2", "门店名称: " + tradeData.getShopName(), tValue);
        // CashierPool turns the module code into display text, with an empty default when the code
        // has no entry.
        String module = CashierPool.get(tradeData.getModule(), "");
        // posType 2 to 5 take the title from posTypeText and show it after the module. Any other
        // value builds the title from the pay type text, adding the recharge word for the recharge
        // module.
        switch (tradeData.getPosType()) {
            case 2:
            case 3:
            case 4:
            case 5:
                tValue.put("title", tradeData.getPosTypeText());
                loadCheckoutPrintContent(1, "module", "module2", String.format("交易类型: %s[%s]", module, tradeData.getPosTypeText()), tValue);
                break;
            default:
                tValue.put("title", String.format("%s%s凭证", tradeData.getPayTypeText(), tradeData.getModule().equals("recharge") ? "充值" : ""));
                loadCheckoutPrintContent(1, "module", "module2", "交易类型: " + module, tValue);
        }
        String voucherNo;
        String tip;
        // Each pay type sets the voucher line, the coupon tip and, only when posType is 0, a
        // payment icon. union_offline and union_qrcode use the union trade number instead of the
        // transaction id. member_wallet and unknown types print no voucher line.
        switch (tradeData.getPayType()) {
            case "wx_pay":
                voucherNo = String.format("凭 证 号：%s", tradeData.getTransactionId());
                tip = "微信代金券优惠";
                if (tradeData.getPosType() == 0) {
                    // createImgData packs the image id, the 50 by 50 size and the type into one
                    // string value for the template.
                    tValue.put("icon", createImgData(R.mipmap.print_wetchat, 50, 50, 2));
                }
                break;
            case "ali_pay":
                voucherNo = String.format("凭 证 号：%s", tradeData.getTransactionId());
                tip = "支付宝代金券优惠";
                if (tradeData.getPosType() == 0) {
                    tValue.put("icon", createImgData(R.mipmap.print_ali, 50, 50, 2));
                }
                break;
            case "member_wallet":
                voucherNo = EMPTY_PRINT_CONTENT;
                tip = "微信代金券优惠";
                if (tradeData.getPosType() == 0) {
                    tValue.put("icon", createImgData(R.mipmap.print_vip_pay_icon, 50, 50, 2));
                }
                break;
            case "union_online":
                voucherNo = String.format("凭 证 号：%s", tradeData.getTransactionId());
                tip = "微信代金券优惠";
                if (tradeData.getPosType() == 0) {
                    tValue.put("icon", createImgData(R.mipmap.print_vip_pay_icon, 50, 50, 2));
                }
                break;
            case "union_offline":
            case "union_qrcode":
                voucherNo = String.format("凭 证 号：%s", tradeData.getUnionTradeNo());
                tip = "微信代金券优惠";
                if (tradeData.getPosType() == 0) {
                    tValue.put("icon", createImgData(R.mipmap.print_union, 50, 50, 2));
                }
                break;
            default:
                voucherNo = EMPTY_PRINT_CONTENT;
                tip = "微信代金券优惠";
                break;
        }
        // Template rows are addressed by fixed positions, not call order, so the voucher line
        // reads row 4 even though it is loaded right after row 1.
        loadCheckoutPrintContent(4, "voucherNo", "voucherNo2", voucherNo, tValue);
        loadCheckoutPrintContent(2, "operator", "operator2", tradeData.getRealname() != null && !tradeData.getRealname().isEmpty() ? "操 作 人: " + tradeData.getRealname() : "操 作 人: --", tValue);
        loadCheckoutPrintContent(3, "orderId", "orderId2", String.format("流水编号: %s", tradeData.getTradeId()), tValue);
        loadCheckoutPrintContent(5, "createTime", "createTime2", "交易时间: " + tradeData.getCreateTime(), tValue);
        loadCheckoutPrintContent(6, "incomeAmount", "incomeAmount2", "交易金额: " + MXUtilsBigDecimal.bigDecimal2String_2(tradeData.getIncomeAmount()), tValue);
        // The coupon fee line appears only when the fee is non-null and above zero. The tip text
        // is followed directly by the formatted fee with no separator.
        loadCheckoutPrintContent(7, "wxCoupon", "wxCoupon2", tradeData.getCouponFee() != null && tradeData.getCouponFee().compareTo(MXUtilsBigDecimal.BIG_DECIMAL_ZERO) > 0 ? tip + MXUtilsBigDecimal.bigDecimal2String_2(tradeData.getCouponFee()) : EMPTY_PRINT_CONTENT, tValue);
        loadCheckoutPrintContent(8, "payType", "payType2", "支付方式: " + tradeData.getPayTypeText(), tValue);
        loadCheckoutPrintContent(9, "payStatus", "payStatus2", "支付状态: " + tradeData.getPayStatusText(), tValue);
        loadCheckoutPrintContent(10, "orderAmount", "orderAmount2", "订单金额: " + MXUtilsBigDecimal.bigDecimal2String_2(tradeData.getOrderAmount()), tValue);
        // baseCash and giftCash bypass the template rows. They print whenever the amount is
        // non-null and not zero, so a negative amount also prints.
        tValue.put("baseCash", tradeData.getPrincipalBaseCash() != null && tradeData.getPrincipalBaseCash().compareTo(MXUtilsBigDecimal.BIG_DECIMAL_ZERO) != 0 ? "本金金额支出: " + MXUtilsBigDecimal.bigDecimal2String_2(tradeData.getPrincipalBaseCash()) : EMPTY_PRINT_CONTENT);
        tValue.put("giftCash", tradeData.getPrincipalGiftCash() != null && tradeData.getPrincipalGiftCash().compareTo(MXUtilsBigDecimal.BIG_DECIMAL_ZERO) != 0 ? "赠送金额支出: " + MXUtilsBigDecimal.bigDecimal2String_2(tradeData.getPrincipalGiftCash()) : EMPTY_PRINT_CONTENT);
        loadCheckoutPrintContent(11, "gifAmount", "gifAmount2", tradeData.getGiftCash() != null && tradeData.getGiftCash().compareTo(MXUtilsBigDecimal.BIG_DECIMAL_ZERO) != 0 ? "赠送金额: " + MXUtilsBigDecimal.bigDecimal2String_2(tradeData.getGiftCash()) : EMPTY_PRINT_CONTENT, tValue);
        loadCheckoutPrintContent(12, "couponAmount", "couponAmount2", tradeData.getCouponAmount().compareTo(MXUtilsBigDecimal.BIG_DECIMAL_ZERO) > 0 ? "优惠金额: " + MXUtilsBigDecimal.bigDecimal2String_2(tradeData.getCouponAmount()) : EMPTY_PRINT_CONTENT, tValue);
        loadCheckoutPrintContent(13, "couponDetail", "couponDetail2", tradeData.getCouponDetail().isEmpty() ? EMPTY_PRINT_CONTENT : "优惠详情: " + tradeData.getCouponDetail(), tValue);
        HashMap<String, ArrayList<MXTranslateData>> tChildList = new HashMap<>();
        ArrayList<MXTranslateData> childList;
        childList = new ArrayList<>();
        // A null customForm gives one marker row. Otherwise each entry prints name: value with no
        // empty-value check.
        if (tradeData.getCustomForm() == null) {
            HashMap<String, String> value = new HashMap<>();
            value.put("customValue", EMPTY_PRINT_CONTENT);
            childList.add(new MXTranslateData(value, null));
        } else {
            for (CustomAppointmentData c : tradeData.getCustomForm()) {
                HashMap<String, String> value = new HashMap<>();
                value.put("customValue", c.getFormName() + ": " + c.getValue());
                childList.add(new MXTranslateData(value, null));
            }
        }
        tChildList.put("customForm", childList);
        loadCheckoutPrintContent(21, "remark", "remark2", tradeData.getRemark().isEmpty() ? EMPTY_PRINT_CONTENT : String.format("备注：%s", tradeData.getRemark()), tValue);
        loadCheckoutPrintContent(22, "subbranchPhone", "subbranchPhone2", String.format("电话:%s", tradeData.getTelephone()), tValue);
        loadCheckoutPrintContent(23, "address", "address2", String.format("地址:%s", tradeData.getAddress()), tValue);
        // The bar code row passes null as key2, so when this row is hidden only barCode is
        // blanked.
        loadCheckoutPrintContent(24, "barCode", null, String.valueOf(tradeData.getTradeId()), tValue);
        PrintJson printJson;
        // When agent printing is on, the print settings override the agent name and phone field by
        // field. If both settings are empty, the trade's agent name and phone are used. Otherwise
        // an empty short name falls back to the agent name, and an empty print phone falls back to
        // the trade phone and then to the marker.
        if (tradeData.getIsPrintAgent() == 1) {
            printJson = tradeData.getPrintJson();
            tValue.put("agentSupport", tradeData.getPrintSupportText());
            if (printJson.getPrintPhone().isEmpty() && printJson.getPrintShortName().isEmpty()) {
                tValue.put("agent", tradeData.getAgentName());
                tValue.put("agentPhone", tradeData.getPhone().isEmpty() ? EMPTY_PRINT_CONTENT : tradeData.getPhone());
            } else {
                tValue.put("agent", printJson.getPrintShortName().isEmpty() ? tradeData.getAgentName() : printJson.getPrintShortName());
                tValue.put("agentPhone", printJson.getPrintPhone().isEmpty() ? (tradeData.getPhone().isEmpty() ? EMPTY_PRINT_CONTENT : tradeData.getPhone()) : printJson.getPrintPhone());
            }
        } else {
            tValue.put("agentSupport", EMPTY_PRINT_CONTENT);
            tValue.put("agent", EMPTY_PRINT_CONTENT);
            tValue.put("agentPhone", EMPTY_PRINT_CONTENT);
        }
        MemberData memberData = tradeData.getMemberInfo();
        // With no member, each member key and its variant 2 key is blanked directly, without
        // consulting the template rows.
        if (memberData == null) {
            tValue.put("memberName", EMPTY_PRINT_CONTENT);
            tValue.put("memberName2", EMPTY_PRINT_CONTENT);
            tValue.put("memberLevel", EMPTY_PRINT_CONTENT);
            tValue.put("memberLevel2", EMPTY_PRINT_CONTENT);
            tValue.put("memberPhone", EMPTY_PRINT_CONTENT);
            tValue.put("memberPhone2", EMPTY_PRINT_CONTENT);
            tValue.put("remainPoint", EMPTY_PRINT_CONTENT);
            tValue.put("remainPoint2", EMPTY_PRINT_CONTENT);
            tValue.put("remainAmount", EMPTY_PRINT_CONTENT);
            tValue.put("remainAmount2", EMPTY_PRINT_CONTENT);
            tValue.put("memberCarNumber", EMPTY_PRINT_CONTENT);
            tValue.put("memberCarNumber2", EMPTY_PRINT_CONTENT);
            tValue.put("memberAliCarNumber", EMPTY_PRINT_CONTENT);
            tValue.put("memberAliCarNumber2", EMPTY_PRINT_CONTENT);
        } else {
            // The consumption count is appended only for the pay and become_member modules, and
            // only when above zero. A count of 2 appends the second-visit text after the nickname.
            loadCheckoutPrintContent(14, "memberName", "memberName2", tradeData.getModule().equals("pay") || tradeData.getModule().equals("become_member") ? "会员名称: " + (tradeData.getConsumeCount() > 0 ? memberData.getNickname() + " [第" + tradeData.getConsumeCount() + "次消费]" : memberData.getNickname()) : "会员名称: " + memberData.getNickname(), tValue);
            if (memberData.getCardNumber() != null && !memberData.getCardNumber().isEmpty()) {
                // Both card-number lines share template row 15, so that row's print flag and font
                // size govern the two numbers together.
                loadCheckoutPrintContent(15, "memberCarNumber", "memberCarNumber2", "微信会员卡号：" + memberData.getCardNumber(), tValue);
            } else {
                tValue.put("memberCarNumber", EMPTY_PRINT_CONTENT);
                tValue.put("memberCarNumber2", EMPTY_PRINT_CONTENT);
            }
            if (memberData.getAliCardNumber() != null && !memberData.getAliCardNumber().isEmpty()) {
                loadCheckoutPrintContent(15, "memberAliCarNumber", "memberAliCarNumber2", "支付宝会员卡号：" + memberData.getAliCardNumber(), tValue);
            } else {
                tValue.put("memberAliCarNumber", EMPTY_PRINT_CONTENT);
                tValue.put("memberAliCarNumber2", EMPTY_PRINT_CONTENT);
            }
            loadCheckoutPrintContent(16, "memberLevel", "memberLevel2", "会员等级: " + (memberData.getLevelName() != null && !memberData.getLevelName().isEmpty() ? memberData.getLevelName() : "--"), tValue);
            loadCheckoutPrintContent(17, "memberPhone", "memberPhone2", "手机号码: " + memberData.getCellphone(), tValue);
            loadCheckoutPrintContent(18, "remainAmount", "remainAmount2", "当前余额: " + MXUtilsBigDecimal.bigDecimal2String_2(memberData.getRemainAmount()), tValue);
            loadCheckoutPrintContent(19, "remainPoint", "remainPoint2", "剩余积分: " + MXUtilsBigDecimal.bigDecimal2String_0(memberData.getRemainPoint()), tValue);
        }

        loadCheckoutPrintContent(20, "printTime", "printTime2", "打印时间: " + MXUtilsDateTime.getCurrentDate("yyyy-MM-dd HH:mm"), tValue);
        // This builder always blanks the advertisement keys.
        tValue.put("advertisementEndLine", EMPTY_PRINT_CONTENT);
        tValue.put("advertisementName", EMPTY_PRINT_CONTENT);
        tValue.put("advertisementQrCode", EMPTY_PRINT_CONTENT);
        tValue.put("advertisementDescribe", EMPTY_PRINT_CONTENT);
        tValue.put("advertisementTips", EMPTY_PRINT_CONTENT);
        if (tradeData.getInvoicePrintData() == null) {
            tValue.put("invoiceEndLine", EMPTY_PRINT_CONTENT);
            tValue.put("invoiceLine", EMPTY_PRINT_CONTENT);
            tValue.put("workTime", EMPTY_PRINT_CONTENT);
            tValue.put("outOfTime", EMPTY_PRINT_CONTENT);
            tValue.put("qrCode", EMPTY_PRINT_CONTENT);
            tValue.put("content", EMPTY_PRINT_CONTENT);
            tValue.put("footnote", EMPTY_PRINT_CONTENT);
        } else {
            tValue.put("invoiceEndLine", " ");
            tValue.put("invoiceLine", "--------------------------------");
            tValue.put("workTime", "扫码开票，开票时段：" + tradeData.getInvoicePrintData().getWorkTime());
            tValue.put("outOfTime", "发票日期为实际开具当日，此二维码到期时间：" + tradeData.getInvoicePrintData().getExpiresTime());
            tValue.put("qrCode", tradeData.getInvoicePrintData().getQrcodeUrl());
        }
        // The point-ticket block prints only when a ticket exists and its isPrint is not 0.
        if (tradeData.getPointTicket() == null || tradeData.getPointTicket().getIsPrint() == 0) {
            tValue.put("pointLine", EMPTY_PRINT_CONTENT);
            tValue.put("pointTitle", EMPTY_PRINT_CONTENT);
            tValue.put("ticketUrl", EMPTY_PRINT_CONTENT);
            tValue.put("pointDescribe", EMPTY_PRINT_CONTENT);
        } else {
            tValue.put("pointLine", "--------------------------------");
            tValue.put("ticketUrl", tradeData.getPointTicket().getTicketUrl());
            tValue.put("pointDescribe", "扫码获取积分");
        }
        MXTranslateData data = new MXTranslateData(tValue, tChildList);
        // isSunMi picks the alternate template file. This check is separate from the
        // isSunMiPrintDevices check used to choose translators.
        if (PhoneModelUtil.isSunMi()) {
            print(data, "checkout_sm.xml", 1);
        } else {
            print(data, "checkout.xml", 1);
        }
        if (needPrintCount > 1) {
            try {
                if ((5000L + (printDwellTime * 1000L)) > 0) {
                    Thread.sleep((5000L + (printDwellTime * 1000L)));
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            printCheckout(tradeData, --needPrintCount);
        }
    }

    /**
     * Prints a coupon verification slip, taking the number of copies from the coupon itself.
     */
    public void verifyCard(MemberData memberData, ConsumeCoupon consumeCoupon) {
        doPrintVerify(memberData, consumeCoupon, consumeCoupon.getNeedPrintCount());
    }

    /**
     * Fills verifycation.xml. Every member line is blanked when memberData is null, while the
     * store, operator and coupon lines always print. Copies repeat with the same blocking pause as
     * the other builders.
     */
    private void doPrintVerify(MemberData memberData, ConsumeCoupon consumeCoupon, int needPrintCount) {
        HashMap<String, String> tValue = new HashMap<>();
        tValue.put("subbranchName", String.format("门店名称：%s", consumeCoupon.getShopName()));
        tValue.put("operator", String.format("操作人：%s", consumeCoupon.getRealname()));
        tValue.put("verifyName", String.format("卡券标题：%s", consumeCoupon.getTitle()));
        tValue.put("verifyId", String.format("卡券编号：%s", consumeCoupon.getCardInfoId()));
        tValue.put("memberName", memberData == null ? EMPTY_PRINT_CONTENT : String.format("会员名称：%s", memberData.getNickname()));
        tValue.put("memberLevel", memberData == null ? EMPTY_PRINT_CONTENT : String.format("会员等级：%s", memberData.getLevelName()));
        tValue.put("memberPhone", memberData == null ? EMPTY_PRINT_CONTENT : String.format("手机号码：%s", memberData.getCellphone()));
        tValue.put("memberPoint", memberData == null ? EMPTY_PRINT_CONTENT : String.format("剩余积分：%s", memberData.getRemainPoint()));
        tValue.put("memberRemainAmount", memberData != null ? String.format("当前余额：%s", memberData.getRemainAmount()) : EMPTY_PRINT_CONTENT);
        tValue.put("printTime", String.format("打印时间：%s", MXUtilsDateTime.getCurrentDate("yyyy-MM-dd HH:mm")));
        tValue.put("subbranchPhone", String.format("电话：%s", consumeCoupon.getTelephone()));
        tValue.put("address", String.format("地址：%s", consumeCoupon.getAddress()));
        MXTranslateData data = new MXTranslateData(tValue, null);
        print(data, "verifycation.xml", 1);
        if (needPrintCount > 1) {
            try {
                if ((5000L + (printDwellTime * 1000L)) > 0) {
                    Thread.sleep((5000L + (printDwellTime * 1000L)));
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            doPrintVerify(memberData, consumeCoupon, --needPrintCount);
        }
    }

    /**
     * Prints a member's coupon record on the same verifycation.xml layout as verifyCard, with the
     * copy count taken from the record.
     */
    public void printCouponsRecord(MemberCouponsData memberCouponsData) {
        doPrintCouponsRecord(memberCouponsData, memberCouponsData.getNeedPrintCount());
    }

    private void doPrintCouponsRecord(MemberCouponsData memberCouponsData, int needPrintCount) {
        MemberData memberData = memberCouponsData.getMemberInfo();
        HashMap<String, String> tValue = new HashMap<>();
        // A missing shop name or operator falls back to a dash string rather than the marker, so
        // the line still prints.
        tValue.put("subbranchName", String.format("门店名称：%s", memberCouponsData.getShopName() == null ? "——" : memberCouponsData.getShopName()));
        tValue.put("operator", String.format("操作人：%s", memberCouponsData.getUserRealname() != null ? memberCouponsData.getUserRealname() : "——"));
        tValue.put("verifyName", String.format("卡券标题：%s", memberCouponsData.getTitle()));
        tValue.put("verifyId", String.format("卡券编号：%s", memberCouponsData.getCardInfoId()));
        tValue.put("memberName", memberData == null ? EMPTY_PRINT_CONTENT : String.format("会员名称：%s", memberData.getNickname()));
        tValue.put("memberLevel", memberData == null ? EMPTY_PRINT_CONTENT : String.format("会员等级：%s", memberData.getLevelName()));
        tValue.put("memberPhone", memberData == null ? EMPTY_PRINT_CONTENT : String.format("手机号码：%s", memberData.getCellphone()));
        tValue.put("memberPoint", memberData == null ? EMPTY_PRINT_CONTENT : String.format("剩余积分：%s", memberData.getRemainPoint()));
        tValue.put("memberRemainAmount", memberData != null ? String.format("当前余额：%s", memberData.getRemainAmount()) : EMPTY_PRINT_CONTENT);
        tValue.put("printTime", String.format("打印时间：%s", MXUtilsDateTime.getCurrentDate("yyyy-MM-dd HH:mm")));
        tValue.put("subbranchPhone", String.format("电话：%s", memberCouponsData.getTelephone()));
        tValue.put("address", String.format("地址：%s", memberCouponsData.getAddress()));
        MXTranslateData data = new MXTranslateData(tValue, null);
        print(data, "verifycation.xml", 1);
        if (needPrintCount > 1) {
            try {
                if ((5000L + (printDwellTime * 1000L)) > 0) {
                    Thread.sleep((5000L + (printDwellTime * 1000L)));
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            doPrintCouponsRecord(memberCouponsData, --needPrintCount);
        }
    }

    /**
     * Raises the stored print count before building. On a fresh record the count goes from 0 to 1,
     * so the first print has no reprint label and the next one, at 2, does. The extra copies made
     * by recursion do not raise it again.
     */
    public void printRefund(RefundData refundData) {
        refundData.plusPrintCount();
        doPrintRefund(refundData, refundData.getNeedPrintCount());
    }

    private void doPrintRefund(RefundData refundData, int needPrintCount) {
        HashMap<String, String> tValue = new HashMap<>();
        // posType 3 and 5 take the title from posTypeText; any other value prints the plain refund
        // title.
        switch (refundData.getPosType()) {
            case 3:
            case 5:
                tValue.put("title", refundData.getPosTypeText());
                tValue.put("module", String.format("交易类型：退款[%s]", refundData.getPosTypeText()));
                break;
            default:
                tValue.put("title", "退款凭证");
                tValue.put("module", "交易类型：退款");
        }
        tValue.put("repeatPrint", refundData.getPrintCount() > 1 ? "重打印第" + refundData.getPrintCount() + "次" : EMPTY_PRINT_CONTENT);
        tValue.put("subbranchName", String.format("门店名称：%s", refundData.getShopName()));
        // userInfo and tradeData are read without null checks, so a refund record must carry both.
        tValue.put("operator", String.format("操作人：%s", refundData.getUserInfo().getRealname()));
        tValue.put("tradeId", String.format("流水编号：%s", refundData.getTradeData().getTradeId()));
        tValue.put("refundId", String.format("退款编号：%s", refundData.getRefundId()));
        tValue.put("refundType", String.format("退款方式：%s", refundData.getTradeData().getPayTypeText()));
        tValue.put("refundAmount", String.format("退款金额：%s", refundData.getRefundAmount()));
        tValue.put("memberName", refundData.getMemberData() == null ? EMPTY_PRINT_CONTENT : String.format("会员名称：%s", refundData.getMemberData().getNickname()));
        tValue.put("memberLevel", refundData.getMemberData() == null ? EMPTY_PRINT_CONTENT : String.format("会员等级：%s", refundData.getMemberData().getLevelName()));
        tValue.put("memberPhone", refundData.getMemberData() == null ? EMPTY_PRINT_CONTENT : String.format("手机号码：%s", refundData.getMemberData().getCellphone()));
        tValue.put("memberPoint", refundData.getMemberData() == null ? EMPTY_PRINT_CONTENT : String.format("剩余积分：%s", refundData.getMemberData().getRemainPoint()));
        tValue.put("memberRemainAmount", refundData.getMemberData() != null ? String.format("当前余额：%s", refundData.getMemberData().getRemainAmount()) : EMPTY_PRINT_CONTENT);
        tValue.put("printTime", String.format("打印时间：%s", MXUtilsDateTime.getCurrentDate("yyyy-MM-dd HH:mm")));
        tValue.put("subbranchPhone", String.format("电话：%s", refundData.getTelephone()));
        tValue.put("address", String.format("地址：%s", refundData.getAddress()));
        MXTranslateData data = new MXTranslateData(tValue, null);
        print(data, "refund.xml", 1);
        if (needPrintCount > 1) {
            try {
                if ((5000L + (printDwellTime * 1000L)) > 0) {
                    Thread.sleep((5000L + (printDwellTime * 1000L)));
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            doPrintRefund(refundData, --needPrintCount);
        }
    }

    /**
     * Prints a measured-card record. Status 1 gives a top-up slip from addCount.xml and any other
     * status a deduction slip from minusCount.xml. The print count is raised first, as in
     * printRefund, and only one copy is printed.
     */
    public void printMeasuredCardRecord(MeasuredCardRecordData measuredCardRecordData) {
        //打印次数+1
        measuredCardRecordData.plusPrintCount();
        HashMap<String, String> tValue = new HashMap<>();
        tValue.put("repeatPrint", measuredCardRecordData.getPrintCount() > 1 ? "重打印第" + measuredCardRecordData.getPrintCount() + "次" : EMPTY_PRINT_CONTENT);
        tValue.put("title", String.format("卡券名称：%s", measuredCardRecordData.getTitle()));
        tValue.put("memberName", String.format("会员名称：%s", measuredCardRecordData.getNickname()));
        tValue.put("memberPhone", String.format("手机号码：%s", measuredCardRecordData.getMemberCellphone()));
        tValue.put("printTime", String.format("打印时间：%s", MXUtilsDateTime.getCurrentDate("yyyy-MM-dd HH:mm")));
        tValue.put("subbranchPhone", String.format("电话：%s", measuredCardRecordData.getTelephone()));
        tValue.put("address", String.format("地址：%s", measuredCardRecordData.getAddress()));
        tValue.put("verifyTime", String.format("操作时间：%s", measuredCardRecordData.getCreateTime()));
        if (measuredCardRecordData.getStatus() == 1) {
            //充值
            tValue.put("operator", String.format("操作人：%s", measuredCardRecordData.getNickname()));
            tValue.put("subbranchName", String.format("充次门店：%s", measuredCardRecordData.getShopName()));
            // A trade id of 0 blanks the trade line. payAmount prints only when incomeAmount
            // parses above zero.
            tValue.put("trade", measuredCardRecordData.getTradeId() == 0 ? EMPTY_PRINT_CONTENT : String.format("流水编号：%s", measuredCardRecordData.getTradeId()));
            tValue.put("payAmount", MXUtilsBigDecimal.getBigDecimal(measuredCardRecordData.getIncomeAmount()).compareTo(MXUtilsBigDecimal.BIG_DECIMAL_ZERO) > 0 ? String.format("支付金额：%s", measuredCardRecordData.getIncomeAmount()) : EMPTY_PRINT_CONTENT);
            tValue.put("payMethod", measuredCardRecordData.getPayTypeText() != null ? String.format("支付方式：%s", measuredCardRecordData.getPayTypeText()) : EMPTY_PRINT_CONTENT);
            // isInfinite 1 makes the top-up a day-based slip using getDay. Otherwise the slip
            // shows the purchased number followed by the unit, so 10 with a unit of times gives
            // 10times.
            if (measuredCardRecordData.getIsInfinite() == 1) {
                tValue.put("typeTitle", "充天凭证");
                tValue.put("times", String.format("购买天数：%s", measuredCardRecordData.getDay() + "天"));
            } else {
                tValue.put("typeTitle", "充次凭证");
                tValue.put("times", String.format("购买数量：%s", measuredCardRecordData.getNum() + measuredCardRecordData.getUnit()));
            }

            MXTranslateData data = new MXTranslateData(tValue, null);
            print(data, "addCount.xml", 1);
        } else {
            //消费
            tValue.put("operator", String.format("操作人：%s", measuredCardRecordData.getRealname()));
            tValue.put("subbranchName", String.format("消费门店：%s", measuredCardRecordData.getShopName()));
            // For an infinite card, remainTimes is first blanked. It is overwritten only for type
            // consume when isPrintRemainTimes is set, printing an unlimited amount with the unit.
            // Other types get a day-deduction slip.
            if (measuredCardRecordData.getIsInfinite() == 1) {
                tValue.put("remainTimes", EMPTY_PRINT_CONTENT);
                if (measuredCardRecordData.getType().equals("consume")) {
                    tValue.put("typeTitle", "扣次凭证");
                    tValue.put("times", String.format("扣除数量：%s", measuredCardRecordData.getNum() + measuredCardRecordData.getUnit()));
                    tValue.put("remainTimes", measuredCardRecordData.isPrintRemainTimes() ? String.format("剩余数量：%s", "无限" + measuredCardRecordData.getUnit()) : EMPTY_PRINT_CONTENT);
                } else {
                    tValue.put("typeTitle", "扣天凭证");
                    tValue.put("times", String.format("扣除天数：%s", measuredCardRecordData.getDay() + "天"));
                }
            } else {
                // Finite cards always produce a count-deduction slip. The remaining count is shown
                // only when isPrintRemainTimes is true.
                tValue.put("typeTitle", "扣次凭证");
                tValue.put("times", String.format("扣除数量：%s", measuredCardRecordData.getNum() + measuredCardRecordData.getUnit()));
                tValue.put("remainTimes", measuredCardRecordData.isPrintRemainTimes() ? String.format("剩余数量：%s", measuredCardRecordData.getRemainTimes() + measuredCardRecordData.getUnit()) : EMPTY_PRINT_CONTENT);
            }

            MXTranslateData data = new MXTranslateData(tValue, null);
            print(data, "minusCount.xml", 1);
        }
    }

    /**
     * Prints a settlement sheet from settlement.xml. Each SettleAccount becomes one parent row
     * whose header is its title centred by appendLine, with a child row per item. Each item list
     * needs at least three entries, read into label1 to label3.
     */
    public void settlement(SettleAccountResult result) {
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("typeTitle", "结算单");
        values.put("cashDesk", EMPTY_PRINT_CONTENT);
        values.put("subbranchName", result.getShopName());
        values.put("startTime", result.getStartTime());
        values.put("endTime", result.getEndTime());
        values.put("printTime", MXUtilsDateTime.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
        values.put("cashier", result.getRealname());
        values.put("settleType", result.getAcountTypeText());
        // Agent lines here use only the result's own agent name and phone, with no override from
        // print settings.
        if (result.getIsPrintAgent() == 1) {
            values.put("agentSupport", result.getPrintSupportText());
            values.put("agent", result.getAgentName());
            values.put("agentPhone", !result.getPhone().isEmpty() ? result.getPhone() : EMPTY_PRINT_CONTENT);
        } else {
            values.put("agentSupport", EMPTY_PRINT_CONTENT);
            values.put("agent", EMPTY_PRINT_CONTENT);
            values.put("agentPhone", EMPTY_PRINT_CONTENT);
        }
        HashMap<String, ArrayList<MXTranslateData>> tChildList = new HashMap<>();
        ArrayList<MXTranslateData> dataList = new ArrayList<>();
        for (SettleAccount account : result.getRecordList()) {
            HashMap<String, String> tValue = new HashMap<>();
            tValue.put("payType", appendLine(account.getTitle()));
            HashMap<String, ArrayList<MXTranslateData>> tData = new HashMap<>();
            ArrayList<MXTranslateData> tItemList = new ArrayList<>();
            for (ArrayList<String> item : account.getItem()) {
                HashMap<String, String> itemMap = new HashMap<>();
                itemMap.put("label1", item.get(0));
                itemMap.put("label2", item.get(1));
                itemMap.put("label3", item.get(2));
                tItemList.add(new MXTranslateData(itemMap, null));
            }
            tData.put("child", tItemList);
            MXTranslateData translateData = new MXTranslateData(tValue, tData);
            dataList.add(translateData);
        }

        tChildList.put("parent", dataList);
        print(new MXTranslateData(values, tChildList), "settlement.xml", 1);
    }

    /**
     * Prints the staff handover sheet from off_duty.xml. It uses the same parent/child record
     * layout as settlement, and adds a reprint label, amount lines and the print-settings agent
     * override.
     */
    public void offDuty(SettleAccountResult result) {

        HashMap<String, String> values = new HashMap<String, String>();
        values.put("typeTitle", "员工交班单");
        values.put("cashDesk", EMPTY_PRINT_CONTENT);
        values.put("subbranchName", result.getShopName());
        values.put("repeatPrint", result.getPrintCount() > 1 ? "重打印第" + result.getPrintCount() + "次" : EMPTY_PRINT_CONTENT);
        values.put("startTime", result.getStartTime());
        values.put("endTime", result.getEndTime());
        values.put("cashier", result.getRealname());
        values.put("settleType", result.getAcountTypeText());
        values.put("gasAmount", EMPTY_PRINT_CONTENT);
        values.put("allOrderAmount", "订单金额：￥" + MXUtilsBigDecimal.bigDecimal2String_2(result.getAllOrderAmount()));
        // Each amount line is added only when its value is non-null. A null amount leaves its key
        // unset rather than setting the marker.
        if (result.getReceivableAmount() != null) {
            values.put("receivableAmount", "应收金额：￥" + MXUtilsBigDecimal.bigDecimal2String_2(result.getReceivableAmount()));
        }
        if (result.getRefundAmount() != null) {
            // When a refunded-discount amount exists, it is appended in parentheses after the
            // refund amount.
            if (result.getRefundTimeAmount() != null) {
                values.put("refundAmount", "退款金额：￥" + MXUtilsBigDecimal.bigDecimal2String_2(result.getRefundAmount()) + "(已退优惠￥" + MXUtilsBigDecimal.bigDecimal2String_2(result.getRefundTimeAmount()) + ")");
            } else {
                values.put("refundAmount", "退款金额：￥" + MXUtilsBigDecimal.bigDecimal2String_2(result.getRefundAmount()));
            }
        }
        if (result.getDiscountAmount() != null) {
            values.put("discountAmount", "优惠金额：￥" + MXUtilsBigDecimal.bigDecimal2String_2(result.getDiscountAmount()));
        }
        if (result.getOfficialAmount() != null) {
            values.put("officialAmount", "实收金额：￥" + MXUtilsBigDecimal.bigDecimal2String_2(result.getOfficialAmount()));
        }

        PrintJson printJson;
        if (result.getIsPrintAgent() == 1) {
            printJson = result.getPrintJson();
            values.put("agentSupport", result.getPrintSupportText());
            if (printJson.getPrintPhone().isEmpty() && printJson.getPrintShortName().isEmpty()) {
                values.put("agent", result.getAgentName());
                values.put("agentPhone", !result.getPhone().isEmpty() ? result.getPhone() : EMPTY_PRINT_CONTENT);
            } else {
                values.put("agent", printJson.getPrintShortName().isEmpty() ? result.getAgentName() : printJson.getPrintShortName());
                values.put("agentPhone", printJson.getPrintPhone().isEmpty() ? (!result.getPhone().isEmpty() ? result.getPhone() : EMPTY_PRINT_CONTENT) : printJson.getPrintPhone());
            }
        } else {
            values.put("agentSupport", EMPTY_PRINT_CONTENT);
            values.put("agent", EMPTY_PRINT_CONTENT);
            values.put("agentPhone", EMPTY_PRINT_CONTENT);
        }
        HashMap<String, ArrayList<MXTranslateData>> tChildList = new HashMap<>();
        ArrayList<MXTranslateData> dataList = new ArrayList<>();
        for (SettleAccount account : result.getRecordList()) {
            HashMap<String, String> tValue = new HashMap<>();
            tValue.put("payType", appendLine(account.getTitle()));
            HashMap<String, ArrayList<MXTranslateData>> tData = new HashMap<>();
            ArrayList<MXTranslateData> tItemList = new ArrayList<>();
            for (ArrayList<String> item : account.getItem()) {
                HashMap<String, String> itemMap = new HashMap<>();
                itemMap.put("label1", item.get(0));
                itemMap.put("label2", item.get(1));
                itemMap.put("label3", item.get(2));
                tItemList.add(new MXTranslateData(itemMap, null));
            }
            tData.put("child", tItemList);
            MXTranslateData translateData = new MXTranslateData(tValue, tData);
            dataList.add(translateData);
        }

        tChildList.put("parent", dataList);
        print(new MXTranslateData(values, tChildList), "off_duty.xml", 1);
    }

    /**
     * Prints a queue ticket from queue.xml. The call number is the prefix joined to the sort
     * number, so prefix A and sort 12 give A12, and the remark prints only when non-empty.
     */
    public void printQueue(QueueOrder queueOrder) {
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("shopName", queueOrder.getShopName());
        values.put("callNum", queueOrder.getCodePrefix() + queueOrder.getQueueSort());
        values.put("table", String.format("类型：%s", queueOrder.getTableType()));
        values.put("peopleCount", String.format("人数：%s", queueOrder.getPeopleCount()));
        values.put("phone", String.format("联系电话：%s", queueOrder.getPhone()));
        values.put("waitCount", String.format("等待数：%s", queueOrder.getTableCount()));
        values.put("createTime", String.format("取号时间：%s", queueOrder.getCreateTime()));
        if (queueOrder.getRemark() == null || queueOrder.getRemark().length() == 0) {
            values.put("remark", EMPTY_PRINT_CONTENT);
        } else {
            values.put("remark", String.format("其他说明：%s", queueOrder.getRemark()));
        }
        values.put("address", String.format("地址：%s", queueOrder.getAddress()));
        values.put("telephone", String.format("电话：%s", queueOrder.getTelephone()));
        values.put("qrCode", queueOrder.getCodeUrl());
        MXTranslateData data = new MXTranslateData(values, null);
        print(data, "queue.xml", 1);
    }

    /**
     * 打印加油收银单
     */
    public void printGas(TradeData data, int needPrintCount) {
        // The gas template rows are stored first because loadGasPrintContent reads them by
        // positions 0 to 13, so the list needs at least 14 rows. A pay type outside the switch
        // leaves no icon key.
        gasPrintTemplateList = data.getTemplateList();
        HashMap<String, String> tValue = new HashMap<>();
        switch (data.getPayType()) {
            case "wx_pay":
                tValue.put("icon", createImgData(R.mipmap.print_wetchat, 50, 50, 2));
                break;
            case "ali_pay":
                tValue.put("icon", createImgData(R.mipmap.print_ali, 50, 50, 2));
                break;
            case "member_wallet":
                tValue.put("icon", createImgData(R.mipmap.print_vip_pay_icon, 50, 50, 2));
                break;
            case "union_online":
            case "union_offline":
            case "union_qrcode":
                tValue.put("icon", createImgData(R.mipmap.print_union, 50, 50, 2));
                break;

        }
        tValue.put("title", String.format("%s%s凭证", data.getPayTypeText(), data.getModule().equals("recharge") ? "充值" : ""));
        tValue.put("repeatPrint", data.getPrintCount() > 1 ? "重打印第" + data.getPrintCount() + "次" : EMPTY_PRINT_CONTENT);
        loadGasPrintContent(0, "subbranchName", "subbranchName2", "门店名称: " + data.getShopName(), tValue);
        //操作人
        loadGasPrintContent(1, "operator", "operator2", data.getRealname() != null && !data.getRealname().isEmpty() ? "操 作 人: " + data.getRealname() : "操 作 人: --", tValue);
        loadGasPrintContent(2, "module", "module2", "交易类型: " + "加油收银", tValue);
        //交易流水号
        loadGasPrintContent(3, "orderId", "orderId2", "流水编号: " + data.getTradeId(), tValue);
        //交易时间
        loadGasPrintContent(4, "createTime", "createTime2", "交易时间: " + data.getCreateTime(), tValue);
        //油枪名
        loadGasPrintContent(5, "gunName", "gunName2", "油枪号: " + data.getGunName() + "号油枪", tValue);
        //油品名称
        loadGasPrintContent(6, "skuName", "skuName2", "油品名称: " + data.getSpuName(), tValue);
        //加油金额
        loadGasPrintContent(7, "orderAmount", "orderAmount2", "加油金额: " + data.getOriginProductAmount(), tValue);
        //扣减金额
        tValue.put("baseCash", data.getPrincipalBaseCash() != null && data.getPrincipalBaseCash().compareTo(MXUtilsBigDecimal.BIG_DECIMAL_ZERO) != 0 ? "本金金额支出: " + MXUtilsBigDecimal.bigDecimal2String_2(data.getPrincipalBaseCash()) : EMPTY_PRINT_CONTENT);
        // Principal gift cash is written under gifAmount, the same key that printCheckout fills
        // with the plain gift amount.
        tValue.put("gifAmount", data.getPrincipalGiftCash() != null && data.getPrincipalGiftCash().compareTo(MXUtilsBigDecimal.BIG_DECIMAL_ZERO) != 0 ? "赠送金额支出: " + MXUtilsBigDecimal.bigDecimal2String_2(data.getPrincipalGiftCash()) : EMPTY_PRINT_CONTENT);
        // The discount is derived rather than read: the original fuel amount minus income.
        // Example: 200.00 − 180.00 = 20.00 prints a discount line, while a result of 0 or below
        // blanks it.
        BigDecimal couponAmount = data.getOriginProductAmount().subtract(data.getIncomeAmount());
        loadGasPrintContent(8, "couponAmount", "couponAmount2", couponAmount.compareTo(MXUtilsBigDecimal.BIG_DECIMAL_ZERO) > 0 ? "优惠金额: " + MXUtilsBigDecimal.bigDecimal2String_2(couponAmount) : EMPTY_PRINT_CONTENT, tValue);
        //支付方式
        loadGasPrintContent(9, "payType", "payType2", "支付方式: " + data.getPayTypeText(), tValue);
        //实收金额
        loadGasPrintContent(10, "incomeAmount", "incomeAmount2", "实收金额: " + MXUtilsBigDecimal.bigDecimal2String_2(data.getIncomeAmount()), tValue);
        //会员相关
        MemberData member = data.getMemberInfo();
        // Member lines here are written directly, without template rows, and only the base keys
        // are set, never variant 2 keys.
        if (member == null) {
            tValue.put("memberName", EMPTY_PRINT_CONTENT);
            tValue.put("memberLevel", EMPTY_PRINT_CONTENT);
            tValue.put("memberPhone", EMPTY_PRINT_CONTENT);
            tValue.put("remainPoint", EMPTY_PRINT_CONTENT);
            tValue.put("remainAmount", EMPTY_PRINT_CONTENT);
            tValue.put("memberCarNumber", EMPTY_PRINT_CONTENT);
            tValue.put("memberAliCarNumber", EMPTY_PRINT_CONTENT);
        } else {
            tValue.put("memberName", data.getModule().equals("pay") || data.getModule().equals("become_member") ? "会员名称: " + (data.getConsumeCount() > 0 ? member.getNickname() + " [第" + data.getConsumeCount() + "次消费]" : member.getNickname()) : "会员名称: " + member.getNickname());
            if (member.getCardNumber() != null && !member.getCardNumber().isEmpty()) {
                tValue.put("memberCarNumber", "微信会员卡号：" + member.getCardNumber());
            } else {
                tValue.put("memberCarNumber", EMPTY_PRINT_CONTENT);
            }
            if (member.getAliCardNumber() != null && !member.getAliCardNumber().isEmpty()) {
                tValue.put("memberAliCarNumber", "支付宝会员卡号：" + member.getAliCardNumber());
            } else {
                tValue.put("memberAliCarNumber", EMPTY_PRINT_CONTENT);
            }
            tValue.put("memberLevel", "会员等级: " + (member.getLevelName() != null && !member.getLevelName().isEmpty() ? member.getLevelName() : "--"));
            tValue.put("memberPhone", "手机号码: " + member.getCellphone());
            tValue.put("remainAmount", "当前余额: " + MXUtilsBigDecimal.bigDecimal2String_2(member.getRemainAmount()));
            tValue.put("remainPoint", "剩余积分: " + MXUtilsBigDecimal.bigDecimal2String_0(member.getRemainPoint()));
        }
        //备注
        tValue.put("remark", data.getRemark() != null && !data.getRemark().isEmpty() ? "备注: " + data.getRemark() : EMPTY_PRINT_CONTENT);
        //打印时间
        loadGasPrintContent(11, "printTime", "printTime2", "打印时间: " + MXUtilsDateTime.getCurrentDate("yyyy-MM-dd HH:mm"), tValue);
        //门店电话
        loadGasPrintContent(12, "subbranchPhone", "subbranchPhone2", "电话:" + data.getTelephone(), tValue);
        //门店地址
        loadGasPrintContent(13, "address", "address2", "地址:" + data.getAddress(), tValue);
        // Uses the same field-by-field agent override as printCheckout.
        if (data.getIsPrintAgent() == 1) {
            PrintJson printJson = data.getPrintJson();
            tValue.put("agentSupport", data.getPrintSupportText());
            if (printJson.getPrintPhone().isEmpty() && printJson.getPrintShortName().isEmpty()) {
                tValue.put("agent", data.getAgentName());
                tValue.put("agentPhone", !data.getPhone().isEmpty() ? data.getPhone() : EMPTY_PRINT_CONTENT);
            } else {
                tValue.put("agent", printJson.getPrintShortName().isEmpty() ? data.getAgentName() : printJson.getPrintShortName());
                tValue.put("agentPhone", printJson.getPrintPhone().isEmpty() ? (!data.getPhone().isEmpty() ? data.getPhone() : EMPTY_PRINT_CONTENT) : printJson.getPrintPhone());
            }
        } else {
            tValue.put("agentSupport", EMPTY_PRINT_CONTENT);
            tValue.put("agent", EMPTY_PRINT_CONTENT);
            tValue.put("agentPhone", EMPTY_PRINT_CONTENT);
        }
        MXTranslateData translateData = new MXTranslateData(tValue, null);
        if (PhoneModelUtil.isSunMi()) {
            print(translateData, "gas_order_sm.xml", 1);
        } else {
            print(translateData, "gas_order.xml", 1);
        }
        if (needPrintCount > 1) {
            try {
                if ((5000L + (printDwellTime * 1000L)) > 0) {
                    Thread.sleep((5000L + (printDwellTime * 1000L)));
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            printGas(data, --needPrintCount);
        }
    }

    /**
     * Prints a standalone invoice slip. Content and footnote print only when non-empty, while the
     * other fields pass through as given.
     */
    public void printInvoice(InvoicePrintData data) {
        HashMap<String, String> tValue = new HashMap<>();
        tValue.put("title", data.getReceiptTitle());
        tValue.put("productName", data.getProductName());
        tValue.put("invoiceAmount", data.getFee());
        tValue.put("workTime", data.getWorkTime());
        tValue.put("outOfTime", "发票日期为实际开具当日，此二维码到期时间：" + data.getExpiresTime());
        tValue.put("qrCode", data.getQrcodeUrl());
        tValue.put("content", data.getReceiptMiddleText().isEmpty() ? EMPTY_PRINT_CONTENT : data.getReceiptMiddleText());
        tValue.put("footnote", !data.getReceiptFooterText().isEmpty() ? data.getReceiptFooterText() : EMPTY_PRINT_CONTENT);
        tValue.put("telephone", data.getTelephone());

        MXTranslateData mxTranslateData = new MXTranslateData(tValue, null);
        print(mxTranslateData, "invoice.xml", 1);
    }

    /**
     * Prints a deposit receipt. The box name and remark come from the first product alone, so
     * productList must not be empty. Every product then becomes a productList row.
     */
    public void printAddDepositSuccess(DepositSuccessResult depositSuccessResult) {
        HashMap<String, String> values = new HashMap<>();
        values.put("shopName", depositSuccessResult.getShopName());
        values.put("nickName", depositSuccessResult.getNickName());
        values.put("createTime", depositSuccessResult.getCreateTime());
        values.put("printTime", MXUtilsDateTime.date2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        ProductData productData = depositSuccessResult.getProductList().get(0);
        values.put("boxName", productData.getBoxName() != null && !productData.getBoxName().isEmpty() ? "包厢号:" + productData.getBoxName() : EMPTY_PRINT_CONTENT);
        values.put("operator", "操作人:" + depositSuccessResult.getOperator());
        values.put("remark", productData.getRemark() != null && !productData.getRemark().isEmpty() ? "备注:" + productData.getRemark() : EMPTY_PRINT_CONTENT);
        HashMap<String, ArrayList<MXTranslateData>> listValues = new HashMap<>();
        ArrayList<MXTranslateData> dataArrayList = new ArrayList<>();
        for (ProductData product : depositSuccessResult.getProductList()) {
            HashMap<String, String> productValue = new HashMap<>();
            try {
                String name = product.getProductName() + "(" + product.getSpecs() + ")";
                // Names here include the spec in brackets and switch to longProductName above 22
                // GBK bytes. Example: 12 Chinese characters (24 bytes) go long, while 10 (20
                // bytes) stay short.
                if (name.getBytes("gbk").length > 22) {
                    productValue.put("longProductName", name);
                    productValue.put("productName", "");
                } else {
                    productValue.put("longProductName", EMPTY_PRINT_CONTENT);
                    productValue.put("productName", name);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            productValue.put("count", product.getProductNum() + product.getUnit());
            dataArrayList.add(new MXTranslateData(productValue, null));
        }
        listValues.put("productList", dataArrayList);
        print(new MXTranslateData(values, listValues), "deposit_success.xml", 1);
    }

    /**
     * Prints a withdrawal record with the before, taken and after quantities, each followed by the
     * unit. An empty box name prints 无.
     */
    public void printTookRecord(TookRecordData data) {
        HashMap<String, String> values = new HashMap<>();
        values.put("shopName", data.getShopName());
        values.put("warehouse", data.getWarehouse());
        values.put("room", data.getBoxName().isEmpty() ? "无" : data.getBoxName());
        values.put("nickName", data.getMemberNickname());
        values.put("phone", data.getCellphone());
        values.put("category", data.getProductCategoryName());
        values.put("productName", data.getProductName() + "(" + data.getSpecs() + ")");
        values.put("preNum", data.getPreNum() + data.getUnit());
        values.put("tookNum", data.getOperateNum() + data.getUnit());
        values.put("afterNum", data.getAfterNum() + data.getUnit());
        values.put("createTime", data.getCreateTime());
        values.put("operator", data.getMerchantUserName());

        MXTranslateData translateData = new MXTranslateData(values, null);
        print(translateData, "took_record.xml", 1);
    }

    /**
     * Serializes the image description with fastjson and replaces every comma with |, so the
     * template value holds no commas. Example: {"a":1,"b":2} becomes {"a":1|"b":2}.
     */
    private String createImgData(int imgId, int width, int height, int type) {
        PrintImgData data = PrintImgData.createData(imgId, width, height, type);
        return JSON.toJSONString(data).replace(",", "|");
    }

    /**
     * Centres text in a 32-byte line of dashes, measuring width in GBK bytes so that a double-byte
     * character counts twice.
     */
    private String appendLine(String text) {
        sb.setLength(0);
        int len = 0;
        try {
            len = text.getBytes("gbk").length;
        } catch (UnsupportedEncodingException e) {
            ExceptionUtil.doException("", e);
        }
        // Example: a 4-byte title leaves 28 dashes, split 14 and 14, and a 5-byte title leaves 27,
        // split 13 left and 14 right. A title over 32 bytes gives a negative count and no dashes.
        // If GBK is unavailable the length stays 0, and 16 dashes go on each side.
        int sum = (32 - len);
        int left = sum / 2;
        int right = sum - left;
        for (int i = 0; i < left; i++) {
            sb.append("-");
        }
        sb.append(text);
        for (int i = 0; i < right; i++) {
            sb.append("-");
        }
        return sb.toString();
    }

    /**
     * Shared tail of every builder: render the asset template with the values into a cache file,
     * queue it, then start the built-in printer. Each call queues a separate file with count
     * needPrintCount, which every caller passes as 1.
     */
    private void print(MXTranslateData data, String xmlName, int needPrintCount) {
        // amount is forced to 1 on every job, overwriting anything the builder put there.
        data.getValueHash().put("amount", "1");
        InputStream is = null;
        // If the asset cannot be opened, the stream stays null and no file is written. The entry
        // is still queued and printing started, so the worker's render of the missing file fails
        // and returns null.
        try {
            is = context.getAssets().open(xmlName);
        } catch (IOException e) {
        }
        PrintCacheData cacheData = new PrintCacheData();
        // The cache path is printCachePath/<id>.xml, using the id the new PrintCacheData already
        // holds.
        cacheData.setIp(SELF_PRINTER).setPrintCount(needPrintCount).setPath(String.format("%s/%s.xml", printCachePath, cacheData.getId()));
        File file = new File(cacheData.getPath());
        // If the cache directory neither exists nor can be created, the job is dropped before it
        // is queued.
        if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
            return;
        }
        if (is != null) {
            // try-with-resources closes the asset stream. A translation failure is swallowed, and
            // the file keeps whatever was written.
            try (InputStream in = is) {
                printEngine.translate2File(in, data, file);
            } catch (SAXException | IOException e) {
            }
        }
        // The map is created lazily on the first job and is then shared with the worker callbacks.
        if (printCacheHashMap == null) {
            printCacheHashMap = new LongSparseArray<>();
        }
        printCacheHashMap.put(cacheData.getId(), cacheData);
        // Starts the print manager for the built-in printer's queue; the worker registered in
        // initPrinter supplies the jobs.
        MXPrintManager4Android.startPrint(SELF_PRINTER);
    }

    /**
     * 更新配置信息
     */
    public void updateSetting(int printDwellTime, int topSpace, int bottomSpace) {
        this.printDwellTime = printDwellTime;
        this.topSpace = topSpace;
        this.bottomSpace = bottomSpace;
    }

    /**
     * 加载小票打印内容规则
     */
    private void loadCheckoutPrintContent(int position, String key, String key2, String value, HashMap<String, String> tValue) {
        if (checkPrintTemplateList.get(position).isPrint()) {
            switch (checkPrintTemplateList.get(position).getFontSize()) {
                case 0:
                    tValue.put(key, value);
                    break;
                case 1:
                    tValue.put(key, value);
                    tValue.put(key2, EMPTY_PRINT_CONTENT);
                    break;
                case 2:
                    tValue.put(key2, value);
                    tValue.put(key, EMPTY_PRINT_CONTENT);
                    break;
            }
        } else {
            tValue.put(key, EMPTY_PRINT_CONTENT);
            if (key2 != null) {
                tValue.put(key2, EMPTY_PRINT_CONTENT);
            }
        }
    }

    /**
     * 加载加油小票打印内容规则
     */
    private void loadGasPrintContent(int position, String key, String key2, String value, HashMap<String, String> tValue) {
        if (gasPrintTemplateList.get(position).isPrint()) {
            switch (gasPrintTemplateList.get(position).getFontSize()) {
                case 0:
                    tValue.put(key, value);
                    break;
                case 1:
                    tValue.put(key, value);
                    tValue.put(key2, EMPTY_PRINT_CONTENT);
                    break;
                case 2:
                    tValue.put(key2, value);
                    tValue.put(key, EMPTY_PRINT_CONTENT);
                    break;
            }
        } else {
            tValue.put(key, EMPTY_PRINT_CONTENT);
            if (key2 != null) {
                tValue.put(key2, EMPTY_PRINT_CONTENT);
            }
        }
    }
}
