package io.lite.pos.native_plugin.module.js;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.weifrom.frame.thread.MXThreadManager;

import io.lite.pos.native_plugin.data.AppointmentOrderData;
import io.lite.pos.native_plugin.data.ConsumeCoupon;
import io.lite.pos.native_plugin.data.DepositSuccessResult;
import io.lite.pos.native_plugin.data.InvoicePrintData;
import io.lite.pos.native_plugin.data.MeasuredCardRecordData;
import io.lite.pos.native_plugin.data.MemberCouponsData;
import io.lite.pos.native_plugin.data.MemberData;
import io.lite.pos.native_plugin.data.OrderData;
import io.lite.pos.native_plugin.data.QueueOrder;
import io.lite.pos.native_plugin.data.RefundData;
import io.lite.pos.native_plugin.data.SettleAccountResult;
import io.lite.pos.native_plugin.data.TookRecordData;
import io.lite.pos.native_plugin.data.TradeData;
import io.lite.pos.native_plugin.module.print.PrintController;
import io.lite.pos.native_plugin.utils.PhoneModelUtil;

/**
 * Print jobs run on MXThreadManager's cached pool so the JS bridge thread is not held while
 * printing. In each job, 1 is sent to JS after the controller call returns. An exception ends the
 * job without a callback, except in printTrade, which then sends 0.
 */
public class PrinterJs extends WXModule {
    /**
     * 是否可以打印
     *
     * @param callback 回调
     */
    @JSMethod(uiThread = false)
    public void canPrint(JSCallback callback) {
        // 0 means this device cannot print, 1 means it can.
        if (isPrintError()) {
            // 不可用状态
            callback.invoke(0);
        } else {
            //可用状态
            callback.invoke(1);
        }
    }

    /**
     * 测试打印
     *
     * @param data     入参
     * @param callback 回调
     */
    @JSMethod(uiThread = false)
    public void printTest(JSONObject data, JSCallback callback) {
        // Runs on the calling thread, unlike the other print methods.
        PrintController.getInstance().printTest();

        JSONObject response = new JSONObject();
        response.put("res", "测试打印功能");
        callback.invoke(response);
    }

    /**
     * POS下单，外卖下单
     *
     * @param data     入参
     * @param callback 回调
     */
    @JSMethod(uiThread = false)
    public void printOrder(JSONObject data, JSCallback callback) {
        MXThreadManager.executeCached(() -> {
            OrderData orderData = JSON.parseObject(data.toJSONString(), OrderData.class);
            // The print count is incremented before it is read and passed to the printer.
            orderData.plusPrintCount();
            PrintController.getInstance().printOrder(orderData, orderData.getPrintCount());
            callback.invoke(1);
        });
    }

    /**
     * 预约下单
     *
     * @param data     入参
     * @param callback 回调
     */
    @JSMethod(uiThread = false)
    public void printAppointment(JSONObject data, JSCallback callback) {
        MXThreadManager.executeCached(() -> {
            AppointmentOrderData orderData = JSON.parseObject(data.toJSONString(), AppointmentOrderData.class);
            // Same order as printOrder: the count is incremented first, then printed.
            orderData.plusPrintCount();
            PrintController.getInstance().printAppointment(orderData, orderData.getPrintCount());
            callback.invoke(1);
        });
    }

    /**
     * 交易完成的打印信息
     *
     * @param data     入参
     * @param callback 回调
     */
    @JSMethod(uiThread = false)
    public void printTrade(JSONObject data, JSCallback callback) {
        MXThreadManager.executeCached(() -> {
            try {
                // Any exception here is swallowed, and the callback then answers 0.
                TradeData tradeData = JSON.parseObject(data.toJSONString(), TradeData.class);
                tradeData.plusPrintCount();
                // Only "gas" trades go to printGas. Every other module, or none, prints the
                // checkout receipt.
                if ("gas".equals(tradeData.getModule())) {
                    // Uses getNeedPrintCount, not the count incremented above.
                    PrintController.getInstance().printGas(tradeData, tradeData.getNeedPrintCount());
                } else {
                    PrintController.getInstance().printCheckout(tradeData, tradeData.getNeedPrintCount());
                }
                callback.invoke(1);
            } catch (Exception ignored) {
                callback.invoke(0);
            }
        });

    }

    /**
     * 打印退款
     *
     * @param data     入参
     * @param callback 回调
     */
    @JSMethod(uiThread = false)
    public void printRefund(JSONObject data, JSCallback callback) {
        MXThreadManager.executeCached(() -> {
            // No print count is kept for refunds.
            RefundData refundData = JSON.parseObject(data.toJSONString(), RefundData.class);
            PrintController.getInstance().printRefund(refundData);
            callback.invoke(1);
        });
    }

    /**
     * 打印消费券
     *
     * @param data     入参
     * @param callback 回调
     */
    @JSMethod(uiThread = false)
    public void printConsumeCoupons(JSONObject member, JSONObject coupon, JSCallback callback) {
        MXThreadManager.executeCached(() -> {
            // The first argument is read as MemberData and the second as ConsumeCoupon.
            MemberData memberData = JSON.parseObject(member.toJSONString(), MemberData.class);
            ConsumeCoupon consumeCoupon = JSON.parseObject(coupon.toJSONString(), ConsumeCoupon.class);
            PrintController.getInstance().verifyCard(memberData, consumeCoupon);
            callback.invoke(1);
        });
    }

    /**
     * 打印卡券记录
     *
     * @param data     入参
     * @param callback 回调
     */
    @JSMethod(uiThread = false)
    public void printCouponsRecord(JSONObject data, JSCallback callback) {
        MXThreadManager.executeCached(() -> {
            MemberCouponsData couponsData = JSON.parseObject(data.toJSONString(), MemberCouponsData.class);
            PrintController.getInstance().printCouponsRecord(couponsData);
            callback.invoke(1);
        });
    }

    /**
     * 打印测量卡记录
     *
     * @param data     入参
     * @param callback 回调
     */
    @JSMethod(uiThread = false)
    public void printMeasureRecord(JSONObject data, JSCallback callback) {
        MXThreadManager.executeCached(() -> {
            MeasuredCardRecordData recordData = JSON.parseObject(data.toJSONString(), MeasuredCardRecordData.class);
            PrintController.getInstance().printMeasuredCardRecord(recordData);
            callback.invoke(1);
        });
    }

    /**
     * 打印结算统计
     *
     * @param data     入参
     * @param callback 回调
     */
    @JSMethod(uiThread = false)
    public void printSettlementStatistic(JSONObject data, JSCallback callback) {
        MXThreadManager.executeCached(() -> {
            SettleAccountResult result = JSON.parseObject(data.toJSONString(), SettleAccountResult.class);
            PrintController.getInstance().settlement(result);
            callback.invoke(1);
        });
    }

    /**
     * 交班打印
     *
     * @param data     入参
     * @param callback 回调
     */
    @JSMethod(uiThread = false)
    public void dutyPrint(JSONObject data, JSCallback callback) {
        MXThreadManager.executeCached(() -> {
            // Same data type as printSettlementStatistic; only the controller method differs.
            SettleAccountResult result = JSON.parseObject(data.toJSONString(), SettleAccountResult.class);
            PrintController.getInstance().offDuty(result);
            callback.invoke(1);
        });
    }

    /**
     * 打印发票
     *
     * @param data 入参
     */
    @JSMethod(uiThread = false)
    public void printInvoice(JSONObject data) {
        // There is no callback, so JS gets no completion signal.
        MXThreadManager.executeCached(() -> {
            InvoicePrintData invoicePrintData = JSON.parseObject(data.toJSONString(), InvoicePrintData.class);
            PrintController.getInstance().printInvoice(invoicePrintData);
        });
    }

    /**
     * 当前设备是否不可打印
     */
    private boolean isPrintError() {
        return !PhoneModelUtil.isCanPrint();
    }

    /**
     * 更新设置
     *
     * @param data 入参
     */
    @JSMethod(uiThread = false)
    public void updateSetting(JSONObject data) {
        // Same keys as initialize. A missing key throws on unboxing.
        int topSpace = data.getInteger("topSpace");
        int bottomSpace = data.getInteger("bottomSpace");
        int printDwellTime = data.getInteger("printDwellTime");
        // The controller takes the dwell time first, unlike the PrintController constructor called
        // in ApplicationJs.
        PrintController.getInstance().updateSetting(printDwellTime, topSpace, bottomSpace);
    }

    /**
     * 打印排队叫号
     *
     * @param data     入参
     * @param callback 回调
     */
    @JSMethod(uiThread = false)
    public void printQueue(JSONObject data, JSCallback callback) {
        MXThreadManager.executeCached(() -> {
            QueueOrder orderData = JSON.parseObject(data.toJSONString(), QueueOrder.class);
            PrintController.getInstance().printQueue(orderData);
            callback.invoke(1);
        });
    }

    /**
     * 打印充值记录
     *
     * @param data     入参
     * @param callback 回调
     */
    @JSMethod(uiThread = false)
    public void printAddDepositSuccess(JSONObject data, JSCallback callback) {
        MXThreadManager.executeCached(() -> {
            DepositSuccessResult depositResult = JSON.parseObject(data.toJSONString(), DepositSuccessResult.class);
            PrintController.getInstance().printAddDepositSuccess(depositResult);
            callback.invoke(1);
        });
    }

    /**
     * 取品记录打印
     *
     * @param data     入参
     * @param callback 回调
     */
    @JSMethod(uiThread = false)
    public void printTookRecord(JSONObject data, JSCallback callback) {
        MXThreadManager.executeCached(() -> {
            TookRecordData recordData = JSON.parseObject(data.toJSONString(), TookRecordData.class);
            PrintController.getInstance().printTookRecord(recordData);
            callback.invoke(1);
        });
    }
}
