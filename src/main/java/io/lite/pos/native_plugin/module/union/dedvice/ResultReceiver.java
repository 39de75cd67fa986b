/*
 * Receives result broadcasts from the card-payment SDK, lets the SDK's factory decode the intent
 * into a typed response, and branches on the response class. Trade responses (swipe purchase,
 * detail query, pre-authorisation, its cancel, completion, completion-cancel and swipe refund) go
 * to the listener held by UnionManage as success or fail, with the trade info serialised to JSON.
 * Activation, sign-in, device-SN and completion-notify responses only set toast text. Purchase,
 * pre-authorisation and refund results must carry an order id matching the request id stored in
 * CashierPool under a PAY, AUTH or REFUND prefix, or they are dropped. Results that are not
 * dropped end with one toast built from message and errorCode.
 */
package io.lite.pos.native_plugin.module.union.dedvice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.yeahka.shouyintong.sdk.action.PosActivate;
import com.yeahka.shouyintong.sdk.action.PosSign;
import com.yeahka.shouyintong.sdk.action.PreAuth;
import com.yeahka.shouyintong.sdk.action.PreAuthCancel;
import com.yeahka.shouyintong.sdk.action.PreAuthDone;
import com.yeahka.shouyintong.sdk.action.PreAuthDoneCancel;
import com.yeahka.shouyintong.sdk.action.PreAuthDoneNotify;
import com.yeahka.shouyintong.sdk.action.QueryDeviceSn;
import com.yeahka.shouyintong.sdk.action.SwipeCardRevoke;
import com.yeahka.shouyintong.sdk.action.SwipeCardTrans;
import com.yeahka.shouyintong.sdk.action.TransQueryDetail;
import com.yeahka.shouyintong.sdk.api.SytFactory;
import com.yeahka.shouyintong.sdk.info.TradeInfo;

import io.lite.pos.native_plugin.data.CashierPool;
import io.lite.pos.native_plugin.module.union.UnionManage;
import io.lite.pos.native_plugin.utils.ToastUtil;

/**
 * Declares no fields, so each broadcast is handled on its own with no memory of earlier results.
 */
public class ResultReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // handleAction parses the intent and calls the lambda with the decoded response; all work
        // below runs inside that callback, so a return only ends the callback and skips the final
        // toast.
        SytFactory.createSytIml(context).handleAction(intent, baseResp -> {
            // On failure both are filled from the SDK right away, so a response type with no
            // branch below still produces a toast with its message and code.
            String message = "";
            String errorCode = "";
            Log.e("乐刷回调baseResp", JSON.toJSONString(baseResp));
            boolean isSuccess = baseResp.isSuccessful();
            if (!isSuccess) {
                message = baseResp.getMsg();
                // Appending an empty string turns the code into text for the toast.
                errorCode = baseResp.getCode() + "";
            }
            // Only the first matching class is handled; activation, sign-in, SN query and
            // completion-notify call no listener and only change the toast text on success.
            if (baseResp instanceof PosActivate.Resp) {
                //POS激活
                if (isSuccess) {
                    message = "激活成功";
                }
            } else if (baseResp instanceof PosSign.Resp) {
                //POS签到
                if (isSuccess) {
                    message = "签到成功";
                }
            } else if (baseResp instanceof QueryDeviceSn.Resp) {
                //设备SN
                if (isSuccess) {
                    // The serial number is carried only in this toast text and is not passed to
                    // the listener.
                    message = "查询设备SN成功:" + ((QueryDeviceSn.Resp) baseResp).deviceSn;
                }
            } else if (baseResp instanceof SwipeCardTrans.Resp) {
                try {
                    //刷卡消费
                    TradeInfo tradeInfo = ((SwipeCardTrans.Resp) baseResp).tradeInfo;
                    // The default empty string never equals "PAY" plus an order id, so when
                    // nothing was stored every result that carries an order id is dropped.
                    String requestId = CashierPool.get(CashierPool.REQUEST_ID, "");
                    // A result without trade info or order id skips the match and is always
                    // processed; one without trade info or answer code then counts as failed.
                    if(tradeInfo == null || tradeInfo.getOrderId()==null) {
                        //doNoting
                    }else {
                        // Example: stored "PAY123" with order id 123 continues; order id 124, or a
                        // stored "AUTH123", shows the stale-data toast and returns before any
                        // listener call.
                        if(!requestId.equals("PAY"+tradeInfo.getOrderId())){
                            ToastUtil.showToast("过期数据已处理，请重试");
                            return;
                        }
                    }
                    // A successful SDK response still needs answer code "00" in the trade info to
                    // count as success; a null trade info or any other code goes to fail.
                    if (isSuccess) {
                        //交易成功
                        if (tradeInfo != null && "00".equals(tradeInfo.getAnswerCode())) {
                            message = "刷卡交易成功";
                            UnionManage.getInstance().getPosListener().success(JSON.toJSONString(tradeInfo));
                        } else {
                            message = "交易失败";
                            UnionManage.getInstance().getPosListener().fail(JSON.toJSONString(tradeInfo), message);
                        }
                    } else {
                        // Here the code gets a trailing colon, so code 5 with message "x" ends up
                        // toasted as "x(5:)".
                        errorCode = baseResp.getCode() + ":";
                        message = baseResp.getMsg();
                        UnionManage.getInstance().getPosListener().fail(JSON.toJSONString(tradeInfo), message);
                    }
                } catch (Exception e) {
                    // 回调数据异常时忽略
                }

            } else if (baseResp instanceof TransQueryDetail.Resp) {
                //查询详情
                TradeInfo tradeInfo = ((TransQueryDetail.Resp) baseResp).tradeInfo;
                // Detail-query results have no request-id check, so any result reaches the
                // listener.
                if (isSuccess) {
                    //交易成功
                    if (tradeInfo != null && "00".equals(tradeInfo.getAnswerCode())) {
                        UnionManage.getInstance().getPosListener().success(JSON.toJSONString(tradeInfo));
                    } else {
                        UnionManage.getInstance().getPosListener().fail(JSON.toJSONString(tradeInfo), "查询失败");
                    }
                } else {
                    message = baseResp.getMsg();
                    errorCode = baseResp.getCode() + ":";
                    UnionManage.getInstance().getPosListener().fail(JSON.toJSONString(tradeInfo), message);
                }
            } else if (baseResp instanceof PreAuth.Resp) {
                //预授权
                TradeInfo tradeInfo = ((PreAuth.Resp) baseResp).tradeInfo;
                // Same stale-result guard as the purchase branch, but the stored id must be "AUTH"
                // plus the order id.
                String requestId = CashierPool.get(CashierPool.REQUEST_ID, "");
                if(tradeInfo == null || tradeInfo.getOrderId()==null) {
                    //doNoting
                }else {
                    if(!requestId.equals("AUTH"+tradeInfo.getOrderId())){
                        ToastUtil.showToast("过期数据已处理，请重试");
                        return;
                    }
                }
                // The success text set next is kept only with answer code "00"; otherwise it is
                // replaced by the failure text before fail is called.
                if (isSuccess) {
                    //交易成功
                    message = "预授权成功";
                    if (tradeInfo != null && "00".equals(tradeInfo.getAnswerCode())) {
                        UnionManage.getInstance().getPosListener().success(JSON.toJSONString(tradeInfo));
                    } else {
                        message = "预授权失败";
                        UnionManage.getInstance().getPosListener().fail(JSON.toJSONString(tradeInfo), message);
                    }
                } else {
                    message = baseResp.getMsg();
                    errorCode = baseResp.getCode() + ":";
                    UnionManage.getInstance().getPosListener().fail(JSON.toJSONString(tradeInfo), message);
                }
            } else if (baseResp instanceof PreAuthCancel.Resp) {
                //预授权撤销
                TradeInfo tradeInfo = ((PreAuthCancel.Resp) baseResp).tradeInfo;
                // Cancel, completion and completion-cancel share this success/fail split with no
                // request-id check.
                if (isSuccess) {
                    //交易成功
                    if (tradeInfo != null && "00".equals(tradeInfo.getAnswerCode())) {
                        message = "预授权撤销成功";
                        UnionManage.getInstance().getPosListener().success(JSON.toJSONString(tradeInfo));
                    } else {
                        message = "预授权撤销失败";
                        UnionManage.getInstance().getPosListener().fail(JSON.toJSONString(tradeInfo), message);
                    }
                } else {
                    message = baseResp.getMsg();
                    errorCode = baseResp.getCode() + ":";
                    UnionManage.getInstance().getPosListener().fail(JSON.toJSONString(tradeInfo), message);
                }
            } else if (baseResp instanceof PreAuthDone.Resp) {
                //	预授权完成
                TradeInfo tradeInfo = ((PreAuthDone.Resp) baseResp).tradeInfo;
                if (isSuccess) {
                    //交易成功
                    if (tradeInfo != null && "00".equals(tradeInfo.getAnswerCode())) {
                        message = "预授权完成成功";
                        UnionManage.getInstance().getPosListener().success(JSON.toJSONString(tradeInfo));
                    } else {
                        message = "预授权完成失败";
                        UnionManage.getInstance().getPosListener().fail(JSON.toJSONString(tradeInfo), message);
                    }
                } else {
                    message = baseResp.getMsg();
                    errorCode = baseResp.getCode() + ":";
                    UnionManage.getInstance().getPosListener().fail(JSON.toJSONString(tradeInfo), message);
                }
            } else if (baseResp instanceof PreAuthDoneNotify.Resp) {
                //预授权完成通知
                if (isSuccess) {
                    // Completion notify calls no listener; only the toast reflects the result.
                    message = "预授权完成通知成功";
                }
            } else if (baseResp instanceof PreAuthDoneCancel.Resp) {
                //预授权完成撤销
                TradeInfo tradeInfo = ((PreAuthDoneCancel.Resp) baseResp).tradeInfo;
                if (isSuccess) {
                    //交易成功
                    if (tradeInfo != null && "00".equals(tradeInfo.getAnswerCode())) {
                        message = "预授权完成撤销成功";
                        UnionManage.getInstance().getPosListener().success(JSON.toJSONString(tradeInfo));
                    } else {
                        message = "预授权完成撤销失败";
                        UnionManage.getInstance().getPosListener().fail(JSON.toJSONString(tradeInfo), message);
                    }
                } else {
                    message = baseResp.getMsg();
                    errorCode = baseResp.getCode() + ":";
                    UnionManage.getInstance().getPosListener().fail(JSON.toJSONString(tradeInfo), message);
                }
            } else if (baseResp instanceof SwipeCardRevoke.Resp) {
                //刷卡退款
                TradeInfo tradeInfo = ((SwipeCardRevoke.Resp) baseResp).tradeInfo;
                // Refund results must match "REFUND" plus the order id, or they are dropped with
                // the stale-data toast.
                String requestId = CashierPool.get(CashierPool.REQUEST_ID, "");
                if(tradeInfo == null || tradeInfo.getOrderId()==null) {
                    //doNoting
                }else {
                    if(!requestId.equals("REFUND"+tradeInfo.getOrderId())){
                        ToastUtil.showToast("过期数据已处理，请重试");
                        return;
                    }
                }
                if (isSuccess) {
                    //交易成功
                    if (tradeInfo != null && "00".equals(tradeInfo.getAnswerCode())) {
                        message = "刷卡退款成功";
                        UnionManage.getInstance().getPosListener().success(JSON.toJSONString(tradeInfo));
                    } else {
                        message = "刷卡退款失败";
                        UnionManage.getInstance().getPosListener().fail(JSON.toJSONString(tradeInfo), message);
                    }
                } else {
                    message = baseResp.getMsg();
                    errorCode = baseResp.getCode() + ":";
                    UnionManage.getInstance().getPosListener().fail(JSON.toJSONString(tradeInfo), message);
                }
            }
            // On success an empty message means no toast, as for a response type with no branch
            // here; on failure a toast is shown even with an empty message, e.g. "(5)".
            if (isSuccess) {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.showToast(message);
                }
            } else {
                ToastUtil.showToast(message + "(" + errorCode + ")");
            }
        });
    }
}
