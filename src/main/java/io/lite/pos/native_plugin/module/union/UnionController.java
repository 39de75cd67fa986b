/*
 * Turns JS-side bank-card payment and refund requests into UnionManage calls, then turns each
 * terminal's raw reply string into a UnionResult for the JSCallback. Each public method passes
 * UnionManage an anonymous PosListener. When that listener's success or fail runs, it reads the
 * stored destination type from preferences. Types 1 and 0 pick fixed parsers; any other value
 * falls through a chain of device and app checks, and the first check that is true decides how
 * info fills a UnionAssemblyData. The callback is invoked with status 1 or 0 and the raw info, and
 * then a toast is shown.
 */
package io.lite.pos.native_plugin.module.union;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.bridge.JSCallback;
import com.weifrom.frame.core.MXObjectParsorImpl;
import com.weifrom.frame.utils.MXUtilsBigDecimal;
import com.yeahka.shouyintong.sdk.info.TradeInfo;

import io.lite.pos.native_plugin.data.CashierPool;
import io.lite.pos.native_plugin.data.FuYouResultData;
import io.lite.pos.native_plugin.data.LandiDirectResultData;
import io.lite.pos.native_plugin.data.NewLandResultData;
import io.lite.pos.native_plugin.data.PosTongResponseData;
import io.lite.pos.native_plugin.data.SunMiTlResultData;
import io.lite.pos.native_plugin.data.TradeData;
import io.lite.pos.native_plugin.data.TransData;
import io.lite.pos.native_plugin.data.UnionAssemblyData;
import io.lite.pos.native_plugin.data.UnionResult;
import io.lite.pos.native_plugin.data.WangPosResultData;
import io.lite.pos.native_plugin.data.YunZhuoResultData;
import io.lite.pos.native_plugin.utils.PhoneModelUtil;
import io.lite.pos.native_plugin.utils.PreferencesUtil;
import io.lite.pos.native_plugin.utils.ToastUtil;

/**
 * Holds no state of its own: every call depends on UnionManage's singleton and on the shared
 * SP_UNION_DEST_TYPE preference, which both classes read independently.
 */
public class UnionController {


    /**
     * @param amount        单位（元）
     * @param customOrderId 订单号
     * @param callback      返回数据
     */
    public static void unionPay(final String amount, final String customOrderId, final JSCallback callback) {

        // pay2Union stores this listener in the singleton and replaces any earlier one. Starting a
        // second payment before the first reports back leaves only the newer listener returned by
        // getPosListener.
        UnionManage.getInstance().pay2Union(amount, customOrderId, new UnionManage.PosListener() {
            @Override
            public void success(String info) {
                // A new assembly object is made for each reply. When no branch below matches, it
                // is passed on with no fields set.
                UnionAssemblyData unionAssemblyData = new UnionAssemblyData();
                // Status 1 marks success. The raw info string stays in the result next to the
                // parsed fields, and the error message is null.
                UnionResult result = new UnionResult(1, info, null);
                result.setAssemblyData(unionAssemblyData);
                // Read again here rather than captured when the request was sent. If the value
                // changes between pay2Union and this callback, info is parsed with a different
                // type than the one that sent the request.
                int type = PreferencesUtil.getInt(CashierPool.SP_UNION_DEST_TYPE);
                switch (type) {
                    case 1://福友
                        // The success path has no try/catch. An exception while parsing info or
                        // reading a getter leaves success before callback.invoke is reached.
                        FuYouResultData fuYouResultData = JSON.parseObject(info, FuYouResultData.class);
                        unionAssemblyData.setVoucher(fuYouResultData.getTraceNo());
                        unionAssemblyData.setReferenceNo(fuYouResultData.getReferenceNo());
                        // The amount arrives in cents, for example "1234" / 100 = 12.34, and
                        // bigDecimalFloor_2 is then applied. Dividing by 100 always gives a finite
                        // decimal, so BigDecimal.divide without a scale does not throw here.
                        unionAssemblyData.setAmount(MXUtilsBigDecimal.bigDecimalFloor_2(MXUtilsBigDecimal.getBigDecimal(fuYouResultData.getAmount()).divide(MXUtilsBigDecimal.getBigDecimal("100"))));
                        unionAssemblyData.setCardNum(fuYouResultData.getCardNo());
                        break;
                    case 0://收银通
                        TradeInfo tradeInfo = JSON.parseObject(info, TradeInfo.class);
                        unionAssemblyData.setVoucher(tradeInfo.getFlowId());
                        unionAssemblyData.setAuthcode(tradeInfo.getAuthorizedResponseCode());
                        // The int amount goes through String.valueOf for getBigDecimal, so 500
                        // becomes 5. Unlike case 1, bigDecimalFloor_2 is not applied.
                        unionAssemblyData.setAmount(MXUtilsBigDecimal.getBigDecimal(String.valueOf(tradeInfo.getAmount())).divide(MXUtilsBigDecimal.getBigDecimal("100")));
                        unionAssemblyData.setCardNum(tradeInfo.getCardNo());
                        break;
                    default:
                        // Every other stored type is resolved by these checks in this fixed order,
                        // and only the first true check is used. Reordering them changes which
                        // parser runs on a device where more than one check is true.
                        if (PhoneModelUtil.isContainSunMiTlApp()) {//盛米
                            SunMiTlResultData sunMiTlResultData = (SunMiTlResultData) MXObjectParsorImpl.parseObject(info, SunMiTlResultData.class);
                            unionAssemblyData.setVoucher(sunMiTlResultData.getVoucherNo());
                            unionAssemblyData.setAmount(MXUtilsBigDecimal.getBigDecimal(sunMiTlResultData.getAmount()).divide(MXUtilsBigDecimal.getBigDecimal("100")));
                            unionAssemblyData.setCardNum(sunMiTlResultData.getCardNo());
                        } else if (PhoneModelUtil.isContainNLApp()) {//新大陆
                            NewLandResultData nlData = (NewLandResultData) MXObjectParsorImpl.parseObject(info, NewLandResultData.class);
                            unionAssemblyData.setVoucher(nlData.getDetailData().getSystraceno());
                            // getAmt is used as is, with no division by 100. pay2Union also passes
                            // the total to this terminal without scaling it to cents.
                            unionAssemblyData.setAmount(MXUtilsBigDecimal.getBigDecimal(nlData.getAmt()));
                            unionAssemblyData.setCardNum(nlData.getDetailData().getPriaccount());
                            unionAssemblyData.setExpdate(nlData.getDetailData().getExpdate());
                            unionAssemblyData.setAuthcode(nlData.getDetailData().getAuthcode());
                            unionAssemblyData.setTranslocaldate(nlData.getDetailData().getTranslocaldate());
                        } else if (PhoneModelUtil.isContainYzApp()) {//云卓
                            YunZhuoResultData yzData = (YunZhuoResultData) MXObjectParsorImpl.parseObject(info, YunZhuoResultData.class);
                            unionAssemblyData.setVoucher(yzData.getTradeId());
                            // The reported amount is not divided by 100; only bigDecimalFloor_2 is
                            // applied.
                            unionAssemblyData.setAmount(MXUtilsBigDecimal.bigDecimalFloor_2(MXUtilsBigDecimal.getBigDecimal(yzData.getAmount())));
                            unionAssemblyData.setCardNum(yzData.getBankCardNo());
                        } else if (PhoneModelUtil.isContainWPApp()) {
                            WangPosResultData wpResultData = JSON.parseObject(info, WangPosResultData.class);
                            unionAssemblyData.setVoucher(wpResultData.parseDetailData().getOut_trade_no());
                            // getTotal_fee is divided by 100, so 990 becomes 9.90, and then
                            // floored through bigDecimalFloor_2.
                            unionAssemblyData.setAmount(MXUtilsBigDecimal.bigDecimalFloor_2(MXUtilsBigDecimal.getBigDecimal(wpResultData.parseDetailData().getTotal_fee()).divide(MXUtilsBigDecimal.getBigDecimal("100"))));
                            unionAssemblyData.setCardNum(wpResultData.parseDetailData().getBank().getBank_no());
                        } else if (PhoneModelUtil.isContainFYApp()) {
                            FuYouResultData fyData = JSON.parseObject(info, FuYouResultData.class);
                            unionAssemblyData.setVoucher(fyData.getTraceNo());
                            unionAssemblyData.setAmount(MXUtilsBigDecimal.bigDecimalFloor_2(MXUtilsBigDecimal.getBigDecimal(fyData.getAmount()).divide(MXUtilsBigDecimal.getBigDecimal("100"))));
                            unionAssemblyData.setCardNum(fyData.getCardNo());
                        } else if (PhoneModelUtil.isContainLdDirectApp()) {//蓝迪
                            LandiDirectResultData resultData = JSON.parseObject(info, LandiDirectResultData.class);
                            unionAssemblyData.setVoucher(resultData.getI_traceNo());
                            unionAssemblyData.setReferenceNo(resultData.getI_referenceNo());
                            unionAssemblyData.setAmount(MXUtilsBigDecimal.bigDecimalFloor_2(MXUtilsBigDecimal.getBigDecimal(resultData.getI_amount()).divide(MXUtilsBigDecimal.getBigDecimal("100"))));
                            unionAssemblyData.setCardNum(resultData.getI_cardNo());
                            // imPan is set only in this payment branch and in the matching refund
                            // branch.
                            unionAssemblyData.setImPan(resultData.getImPan());
                        } else if (PhoneModelUtil.isChinaUMS()) {//银联
                            PosTongResponseData pt = (PosTongResponseData) MXObjectParsorImpl.parseObject(info, PosTongResponseData.class);
                            unionAssemblyData.setVoucher(pt.getTransData().getTraceNo());
                            // Like the NL branch, getAmt is not divided by 100 before
                            // bigDecimalFloor_2.
                            unionAssemblyData.setAmount(MXUtilsBigDecimal.bigDecimalFloor_2(MXUtilsBigDecimal.getBigDecimal(pt.getTransData().getAmt())));
                            unionAssemblyData.setCardNum(pt.getTransData().getCardNo());
                        } else if (PhoneModelUtil.isSXF()) {
                            TransData transData = (TransData) MXObjectParsorImpl.parseObject(info, TransData.class);
                            unionAssemblyData.setReferenceNo(transData.getReferenceNumber());
                            unionAssemblyData.setVoucher(transData.getVoucherNumber());
                            unionAssemblyData.setAuthcode(transData.getAuthorizationCode());
                            // Keeps the first eight characters of getDateTime. The value must have
                            // at least eight characters, or substring throws, and nothing on this
                            // path catches it.
                            unionAssemblyData.setTranslocaldate(transData.getDateTime().substring(0, 8));
                            // getAmount goes through String.valueOf and is divided by 100, so 2500
                            // becomes 25.
                            unionAssemblyData.setAmount(MXUtilsBigDecimal.getBigDecimal(String.valueOf(transData.getAmount())).divide(MXUtilsBigDecimal.getBigDecimal("100")));
                            unionAssemblyData.setCardNum(transData.getCardNumber());
                            // Batch number is recorded only for this terminal.
                            unionAssemblyData.setBatchNumber(transData.getBatchNumber());
                        }
                }
                // Invoked even when no branch matched. In that case only the status and the raw
                // info carry the outcome.
                callback.invoke(result);

                ToastUtil.showToast("银联支付成功");
            }

            @Override
            public void fail(String info, String errMsg) {
                // Status 0, and the errMsg from the listener call travels in the result itself.
                // The parsed fields below only add detail.
                UnionResult result = new UnionResult(0, info, errMsg);
                UnionAssemblyData unionData = new UnionAssemblyData();
                result.setAssemblyData(unionData);

                // info may be empty, as when UnionManage reports a missing app, or it may not
                // parse. The empty catch absorbs any parse or null error, so callback.invoke below
                // still runs with whatever fields were set before the exception.
                try {
                    int type = PreferencesUtil.getInt(CashierPool.SP_UNION_DEST_TYPE);
                    switch (type) {
                        case 1://福友
                            unionData.setErrMsg(JSON.parseObject(info, FuYouResultData.class).getReason());
                            break;
                        case 0://收银通（乐刷）
                            // Unlike the success case, this uses MXObjectParsorImpl and records
                            // getReferenceNo, not getFlowId, as the voucher. It also fills the
                            // amount by dividing cents by 100.
                            TradeInfo tradeInfo = (TradeInfo) MXObjectParsorImpl.parseObject(info, TradeInfo.class);
                            unionData.setVoucher(tradeInfo.getReferenceNo());
                            unionData.setAmount(MXUtilsBigDecimal.getBigDecimal(String.valueOf(tradeInfo.getAmount())).divide(MXUtilsBigDecimal.getBigDecimal("100")));
                            unionData.setCardNum(tradeInfo.getCardNo());
                            break;
                        default:
                            // NL is checked before SunMi here, the reverse of the success path. On
                            // a device where both checks are true, successes and failures are
                            // parsed with different types.
                            if (PhoneModelUtil.isContainNLApp()) {
                                NewLandResultData nlFailResultData = (NewLandResultData) MXObjectParsorImpl.parseObject(info, NewLandResultData.class);
                                unionData.setErrMsg(nlFailResultData.getReason());
                            } else if (PhoneModelUtil.isContainSunMiTlApp()) {
                                SunMiTlResultData smData = (SunMiTlResultData) MXObjectParsorImpl.parseObject(info, SunMiTlResultData.class);
                                unionData.setErrMsg(smData.getErrorMsg());
                            } else if (PhoneModelUtil.isContainYzApp()) {

                            } else if (PhoneModelUtil.isContainWPApp()) {
                                WangPosResultData rd = JSON.parseObject(info, WangPosResultData.class);
                                unionData.setErrMsg(rd.getErrMsg());
                            } else if (PhoneModelUtil.isContainFYApp()) {
                                FuYouResultData rd = JSON.parseObject(info, FuYouResultData.class);
                                unionData.setErrMsg(rd.getReason());
                            } else if (PhoneModelUtil.isContainLdDirectApp()) {//蓝迪
                                LandiDirectResultData resultData = JSON.parseObject(info, LandiDirectResultData.class);
                                unionData.setErrMsg(resultData.getI_reason());
                            } else if (PhoneModelUtil.isChinaUMS()) {//银联
                                PosTongResponseData pt = (PosTongResponseData) MXObjectParsorImpl.parseObject(info, PosTongResponseData.class);
                                unionData.setErrMsg(pt.getTransData().getResDesc());
                            } else if (PhoneModelUtil.isSXF()) {
                                TransData transData = (TransData) MXObjectParsorImpl.parseObject(info, TransData.class);
                                unionData.setErrMsg(transData.getTransMsg());
                            }
                    }
                } catch (Exception e) {
                }

                // Placed after the try/catch, so a failure reply reaches the callback whether or
                // not info could be parsed.
                callback.invoke(result);

                ToastUtil.showToast("银联支付失败");
            }
        });
    }


    /*
    * 退款
    * */
    public static void unionRefund(final TradeData tradeData, final JSCallback callback) {

        // Refunds are always sent with POS_TYPE_UNION. UnionManage.refund therefore picks the
        // union type or channel in its SunMi and NL branches.
        UnionManage.getInstance().refund(tradeData, UnionManage.POS_TYPE_UNION, new UnionManage.PosListener() {
            @Override
            public void success(String info) {
                UnionAssemblyData unionMsg = new UnionAssemblyData();
                UnionResult result = new UnionResult(1, info, null);
                result.setAssemblyData(unionMsg);
                int type = PreferencesUtil.getInt(CashierPool.SP_UNION_DEST_TYPE);
                switch (type) {
                    case 1://福友
                        FuYouResultData fuYouResultData = JSON.parseObject(info, FuYouResultData.class);
                        // Each matching branch stores the original trade's getUnionTradeNo as
                        // oldVoucher, which ties the refund to its sale. The new voucher comes
                        // from the reply.
                        unionMsg.setOldVoucher(tradeData.getUnionTradeNo());
                        unionMsg.setVoucher(fuYouResultData.getTraceNo());
                        break;
                    case 0://收银通（乐刷）
                        TradeInfo tradeInfo = JSON.parseObject(info, TradeInfo.class);
                        unionMsg.setOldVoucher(tradeData.getUnionTradeNo());
                        // Uses getReferenceNo as the new voucher, as the payment failure path
                        // does, rather than getFlowId as on payment success.
                        unionMsg.setVoucher(tradeInfo.getReferenceNo());
                        break;
                    default:
                        if (PhoneModelUtil.isContainYzApp()) {
                            YunZhuoResultData yzResultData = (YunZhuoResultData) MXObjectParsorImpl.parseObject(info, YunZhuoResultData.class);
                            unionMsg.setOldVoucher(tradeData.getUnionTradeNo());
                            unionMsg.setVoucher(yzResultData.getTradeId());
                        } else if (PhoneModelUtil.isContainSunMiTlApp()) {
                            SunMiTlResultData smRefundData = (SunMiTlResultData) MXObjectParsorImpl.parseObject(info, SunMiTlResultData.class);
                            unionMsg.setOldVoucher(tradeData.getUnionTradeNo());
                            unionMsg.setVoucher(smRefundData.getVoucherNo());
                        } else if (PhoneModelUtil.isContainNLApp()) {
                            NewLandResultData nlRefundData = (NewLandResultData) MXObjectParsorImpl.parseObject(info, NewLandResultData.class);
                            unionMsg.setOldVoucher(tradeData.getUnionTradeNo());
                            unionMsg.setVoucher(nlRefundData.getDetailData().getSystraceno());
                            unionMsg.setExpdate(nlRefundData.getDetailData().getExpdate());
                            unionMsg.setAuthcode(nlRefundData.getDetailData().getAuthcode());
                            unionMsg.setTranslocaldate(nlRefundData.getDetailData().getTranslocaldate());
                        } else if (PhoneModelUtil.isContainWPApp()) {
                            // Only the old voucher is set for this terminal; info is not parsed.
                            unionMsg.setOldVoucher(tradeData.getUnionTradeNo());
                        } else if (PhoneModelUtil.isContainFYApp()) {
                            FuYouResultData rd = JSON.parseObject(info, FuYouResultData.class);
                            unionMsg.setOldVoucher(tradeData.getUnionTradeNo());
                            unionMsg.setVoucher(rd.getTraceNo());
                        } else if (PhoneModelUtil.isContainLdDirectApp()) {//蓝迪
                            LandiDirectResultData resultData = JSON.parseObject(info, LandiDirectResultData.class);
                            unionMsg.setOldVoucher(tradeData.getUnionTradeNo());
                            unionMsg.setVoucher(resultData.getI_traceNo());
                            unionMsg.setReferenceNo(resultData.getI_referenceNo());
                            unionMsg.setImPan(resultData.getImPan());
                        } else if (PhoneModelUtil.isChinaUMS()) {//银联
                            PosTongResponseData pt = (PosTongResponseData) MXObjectParsorImpl.parseObject(info, PosTongResponseData.class);
                            unionMsg.setOldVoucher(tradeData.getUnionTradeNo());
                            unionMsg.setVoucher(pt.getTransData().getTraceNo());
                        } else if (PhoneModelUtil.isSXF()) {
                            TransData transData = (TransData) MXObjectParsorImpl.parseObject(info, TransData.class);
                            unionMsg.setOldVoucher(tradeData.getUnionTradeNo());
                            unionMsg.setVoucher(transData.getVoucherNumber());
                        }
                }
                // As with payment, the callback runs even when no branch matched, and the toast
                // follows it.
                callback.invoke(result);

                ToastUtil.showToast("银联退款成功");
            }

            @Override
            public void fail(String info, String errMsg) {
                UnionAssemblyData unionMsg = new UnionAssemblyData();//此为返回对象的数据结构
                // Unlike the payment failure, errMsg is not put into the result. It reaches the
                // payload only through case 0 below, and it is also used in the toast.
                UnionResult result = new UnionResult(0, info, null);
                result.setAssemblyData(unionMsg);
                // As in the payment failure, info may be "" or unparseable. The catch lets callback
                // still fire with whatever fields were set before the exception.
                try {
                    int type = PreferencesUtil.getInt(CashierPool.SP_UNION_DEST_TYPE);
                    switch (type) {
                        case 1://福友
                            FuYouResultData fuYouResultData = JSON.parseObject(info, FuYouResultData.class);
                            unionMsg.setErrMsg(fuYouResultData.getReason());
                            break;
                        case 0://收银通（乐刷）
                            // Copies the errMsg argument without reading info. A missing-app
                            // report from UnionManage therefore still yields a message here.
                            unionMsg.setErrMsg(errMsg);
                            break;
                        default:
                            if (PhoneModelUtil.isContainNLApp()) {
                                NewLandResultData nlRefundData = (NewLandResultData) MXObjectParsorImpl.parseObject(info, NewLandResultData.class);
                                unionMsg.setErrMsg(nlRefundData.getReason());
                            } else if (PhoneModelUtil.isContainSunMiTlApp()) {
                                SunMiTlResultData smRefundData = (SunMiTlResultData) MXObjectParsorImpl.parseObject(info, SunMiTlResultData.class);
                                unionMsg.setErrMsg(smRefundData.getErrorMsg());
                            } else if (PhoneModelUtil.isContainYzApp()) {

                            } else if (PhoneModelUtil.isContainWPApp()) {
                                WangPosResultData rd = JSON.parseObject(info, WangPosResultData.class);
                                unionMsg.setErrMsg(rd.getErrMsg());
                            } else if (PhoneModelUtil.isContainFYApp()) {
                                FuYouResultData rd = JSON.parseObject(info, FuYouResultData.class);
                                unionMsg.setErrMsg(rd.getReason());
                            } else if (PhoneModelUtil.isContainLdDirectApp()) {//蓝迪
                                LandiDirectResultData resultData = JSON.parseObject(info, LandiDirectResultData.class);
                                unionMsg.setErrMsg(resultData.getI_reason());
                            } else if (PhoneModelUtil.isChinaUMS()) {//银联
                                PosTongResponseData pt = (PosTongResponseData) MXObjectParsorImpl.parseObject(info, PosTongResponseData.class);
                                unionMsg.setErrMsg(pt.getTransData().getResDesc());
                            }else if (PhoneModelUtil.isSXF()) {
                                TransData transData = (TransData) MXObjectParsorImpl.parseObject(info, TransData.class);
                                unionMsg.setErrMsg(transData.getTransMsg());
                            }
                    }
                } catch (Exception e) {
                }

                // Runs after the catch, so a refund failure is always delivered to the JS side.
                callback.invoke(result);

                // When errMsg is null, the toast shows the plain failure text without a colon or
                // detail.
                if (errMsg != null) {
                    ToastUtil.showToast("银联退款失败:" + errMsg);
                } else {
                    ToastUtil.showToast("银联退款失败");
                }
            }
        });
    }
}
