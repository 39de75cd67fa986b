/*
 * Holds the cashier's shared constants and a process-wide key/value store. The constants name card
 * types, task kinds, pre-authorization states, payment codes, order modes and sources, payment
 * statuses, preference keys and refresh flags. The private static valueMap is the one piece of
 * shared state: put, get and remove read and write it under any string key. initDictionary fills
 * it with Chinese display labels keyed by the same strings that several constants hold. A label
 * lookup such as get(WX_PAY, "") therefore returns a label only after initDictionary has run.
 * Because labels and runtime data share one map, a put under a colliding key replaces the label.
 */
package io.lite.pos.native_plugin.data;

import java.util.HashMap;
import java.util.Map;

/**
 * 收银池
 */
public class CashierPool {

    //钱包消费类型
    public static String[] WALLET_FROM_TYPE = new String[]{"服务员手动增加", "服务员手动消耗", "充值", "消费", "消费退款", "充值撤销", "会员导入"};

    //卡券类型
    public static final String CT_CASH="CASH";  //现金
    /**
     * These card-type codes are the raw strings compared against card data; FREE, COMMON, MEMBER,
     * TIMES and MONTH have labels in initDictionary, while CASH, GIFT, DISCOUNT, GENERAL_COUPON
     * and GROUPON have none, so get falls back to its default for them.
     */
    public static final String CT_COMMON="COMMON";  //普通优惠券
    public static final String CT_FREE="FREE";  //免费优惠券
    public static final String CT_MEMBER="MEMBER";  //会员卡
    public static final String CT_GIFT="GIFT";
    public static final String CT_DISCOUNT="DISCOUNT";
    public static final String CT_GENERAL_COUPON="GENERAL_COUPON";
    public static final String CT_GROUPON="GROUPON";
    public static final String CT_TIMES="TIMES";  //次卡
    public static final String CT_MONTH="MONTH";  //月卡

    //任务栈的任务类型
    public static final int ST_PAY=0;
    /**
     * Task kinds run 0 to 10 without gaps, so each value is distinct and can be switched on
     * directly.
     */
    public static final int ST_VERIFY_COUPON=1;
    public static final int ST_VERIFY_MEASURED=2;
    public static final int ST_FIND_TRADE=3;
    public static final int ST_VERIFY_YX=4;
    public static final int ST_FIND_APPOINTMENT=5; //找预约
    public static final int ST_FIND_MEMBER=6; //找会员
    public static final int ST_TAKE_PRODUCT=7;
    public static final int ST_DELIVERY=8;
    public static final int ST_FIND_WAIT_DEAL=9;
    public static final int ST_FIND_SKU=10;

    //预授权状态
    public static final int NOT_AUTH = 0; //未审核
    /**
     * The pre-authorization states skip 1: NOT_AUTH is 0 and the rest run from 2 to 6, so a value
     * of 1 matches none of them.
     */
    public static final int AUTH_REQUEST = 2; //2,请求中
    public static final int AUTH_REVOKE = 3; //3已撤销
    public static final int AUTH_FINISH = 4; //4请求完成
    public static final int AUTH_FINISH_REVOKE = 5; //5请求完成后，取消预授权
    public static final int AUTH_SETTLING = 6; //6结算中


    //多种支付方式的支付code
    public static final String WX_PAY="wx_pay";
    public static final String ALI_PAY="ali_pay";
    public static final String WALLET_PAY="member_wallet";
    public static final String UNION_OFFLINE_PAY="union_offline";
    public static final String UNION_ONLINE_PAY="union_online";
    public static final String UNION_QRCODE="union_qrcode";
    public static final String CASH_PAY="cash";

    /**
     * The MD_ strings are order or business mode codes, and each has a display label in
     * initDictionary except MD_RESERVE.
     */
    public static final String MD_PAY="pay";
    public static final String MD_GAS="gas";
    public static final String MD_SHOP="shop";
    public static final String MD_RESERVE_ORDER="reserve_order";
    public static final String MD_RECHARGE="recharge";
    public static final String MD_BECOME_MEMBER="become_member";

    public static final String MD_EAT_IN="eatIn";
    public static final String MD_TAKEOUT="takeOut";
    public static final String MD_SELF_TAKE="selfTake";

    public static final String MD_RESERVE="reserve";

    public static final String MD_TIMES_CARD="times_card";
    public static final String MD_PAYMENT_CARD="payment_card";

    /**
     * Source codes for where an order came from, each given a label in initDictionary, for example
     * "mini" to 小程序.
     */
    public static final String FT_WX="wx";
    public static final String FT_ALI="alipay";
    public static final String FT_WEB="web";
    public static final String FT_MINI="mini";
    public static final String FT_POS="pos";


    //交易类型
    public static final int TRADE_TYPE_NORMAL =1;
    /**
     * Trade types are plain ints: 1 is a normal trade and 2 a refund.
     */
    public static final int TRADE_TYPE_REFUND =2;


    //支付状态
    public static final String PS_DEPOSIT_SUCCESS="DEPOSIT_SUCCESS";//预订金支付成功
    /**
     * PS_PAYING and PS_USERPAYING hold the same string "USERPAYING", so a status compared against
     * either one matches both; only SUCCESS, NOTPAY, CLOSED, REVOKED, USERPAYING, REFUND and
     * PAYERROR get labels in initDictionary.
     */
    public static final String PS_SUCCESS="SUCCESS";    //支付成功
    public static final String PS_REFUND="REFUND";      //转入退款
    public static final String PS_NOTPAY="NOTPAY";      //未支付
    public static final String PS_PAYING="USERPAYING";  //支付中
    public static final String PS_CLOSE="CLOSED";       //已关闭
    public static final String PS_REVOKED="REVOKED";    //已撤销
    public static final String PS_REVOKED_SUCCESS="REVOKED_SUCCESS";    //撤销完成
    public static final String PS_PAYERROR="PAYERROR";  //支付失败
    public static final String PS_USERPAYING="USERPAYING";//用户支付中
    public static final String PS_WAIT_DEAL_DEPOSIT="WAIT_DEAL_DEPOSIT";  //待处理预订金
    public static final String PS_CONSUMED="CONSUMED";  //已消耗
    public static final String PS_REFUND_SUCCESS="REFUND_SUCCESS";  //已退款
    public static final String PS_REFUND_FAIL="REFUND_FAIL";  //退款失败
    public static final String PS_OPERATE_CONSUMED="OPERATE_CONSUMED";  //已消耗
    public static final String PS_OPERATE_SUCCESS="OPERATE_SUCCESS";  //操作成功
    public static final String PS_OPERATE_FAIL="OPERATE_FAIL";  //操作失败
    public static final String PS_OPERATE_SETTLING="OPERATE_SETTLING";  //结算中
    public static final String PS_COUPON_PAYING="COUPON_PAYING";  //券对应

    //SharedPreferences 对应的key值
    public static final String SP_BLUETOOTH_DEVICE_ADDRESS="sp_bluetooth_address"; //本地保存的蓝牙设备地址
    /**
     * Keys for SharedPreferences entries; the strings are what is stored on the device, so
     * changing one loses the value saved under the old key.
     */
    public static final String SP_SPEECH_ENGINE="sp_speech_engine"; //语音识别引擎
    public static final String SP_CHOOSE_OPERATOR="sp_choose_operator"; //普通成品选择操作员本地缓存
    public static final String SP_VERIFY_VOICE="sp_voice_verify"; //语言核销
    public static final String SP_SPEECH_INSTALL="sp_speech_install"; //安装语音识别引擎时间
    public static final String SP_BUTTON_VOICE="sp_button_voice"; //语音按钮是否开启
    public static final String SP_USE_BT_PRINT="sp_user_bt_print"; //用蓝牙打印
    public static final String SP_POINT_PRINT="sp_point_print"; //外卖点单打印
    public static final String SP_OFF_DUTY_PRINT="sp_off_duty_print"; //交接班打印
    public static final String SP_PLAY_COUNT="sp_play_count"; //下单响铃次数
    public static final String SP_SCAN="sp_use_nl_scan";
    public static final String SP_VOICE_TYPE="sp_voice_type"; //是否开启语音播报，待处理模块使用
    public static final String SP_SM_OR_LD_PAY="sp_sm_l3_pay"; //是否开启扫码或是L3支付
    public static final String SP_READ_PAY="sp_read_pay"; //消费是否双屏
    public static final String SP_USE_READ_CARD="sp_use_read_card"; //是否使用读卡功能
    public static final String SP_STABLE_MODE="sp_stable_mode"; //是否使用稳定模式打印小票
    public static final String SP_PRODUCT_VOUCHER="sp_product_voucher"; //是否使用成品凭据
    public static final String SP_SCAN_AUTO_SCALE="sp_scan_auto_scale"; //扫码自动适配
    public static final String SP_CASH_PAY="sp_cash_pay"; //现金支付
    public static final String SP_UNION_DEST_TYPE="sp_union_dest_type"; //刷卡支付通道 0 收银通 1 富友 其他 按设备
    public static final String NEED_AUTO_PRINT_INVOICE="need_print_invoice";

    //现存的数据
    public static final String CUR_MEMBER="cur_member";
    /**
     * Keys under which the current screen's objects are kept in valueMap through put and read back
     * through get.
     */
    public static final String CUR_ORDER_INFO="cur_order_info";
    public static final String CUR_PAY_DATA="cur_pay_data";
    public static final String CUR_REMIND_INFO="cur_remind_info";
    public static final String CUR_COUPONS="cur_coupon_card";
    public static final String CUR_HOME_DATA="cur_home_data";
    public static final String CUR_VERIFY_RECORD="cur_verify_record";
    public static final String CUR_MEASURED_CARD="cur_measured_card";
    public static final String CUR_MEASURED_CARD_RECORD="cur_measured_card_record";
    public static final String CUR_SETTLE_RECORD="cur_settle_record";
    public static final String CUR_APPOINTMENT="cur_appointment";
    public static final String CUR_TRADE="cur_trade";
    public static final String CUR_DEPOSIT_ORDER="cur_deposit_order_info";
    public static final String CUR_PRINT_DATA="cur_print_data";
    public static final String CUR_ATTACH="cur_attach";
    public static final String CUR_RESERVE="cur_reserve";
    public static final String CUR_TRACE="cur_trace";
    public static final String CUR_PROGRESS_INDEX="cur_progress_index";
    public static final String CUR_PERMISSION_KEY="cur_permission_key"; //权限关键字
    public static final String CUR_PERMISSION_ACTION="cur_permission_action"; //权限操作方式
    public static final String CUR_IP="cur_out_ip";


    /**
     * Key for the front-camera switch named as a camelCase string, unlike the lower-case keys
     * around it.
     */
    public static final String IS_FRONT_CAMERA="isFrontCamera"; //使用当前的前置摄像头开关


    //需要刷新的
    public static final String NEED_FRESH_CATE="need_fresh_cate";
    /**
     * Keys used as refresh markers in valueMap; a screen can check for one with get and clear it
     * with remove, whose boolean result reports whether the marker was present.
     */
    public static final String NEED_FRESH_TOOK_RECORD_LIST="need_fresh_took_record_list";
    public static final String NEED_CLEAR_DEPOSIT="need_deposit";
    public static final String NEED_FRESH_DEPOSIT="need_fresh_deposit";
    public static final String NEED_FRESH_GIFT_CARD="need_fresh_gift_card";
    public static final String NEED_FRESH_APPOINTMENT="need_fresh_appointment";
    public static final String NEED_FRESH_APPOINTMENT_SEARCH="need_fresh_appointment_search";
    public static final String NEED_FRESH_MEMBER_DETAIL="need_fresh_member_detail";
    public static final String NEED_RESET_MEMBER_DETAIL="need_rReset_member_detail";
    public static final String NEED_FRESH_TRADE_SEARCH="need_fresh_trade_search";
    public static final String NEED_FRESH_DEPOSIT_SEARCH="need_fresh_deposit_search";
    public static final String NEED_FRESH_ORDER_SEARCH="need_fresh_order_search";
    public static final String NEED_FRESH_ORDER_DETAIL="need_fresh_order_detail";
    public static final String NEED_SHOW_TIPS="need_show_tips";
    public static final String NEED_CLEAR_SKU="need_clear_sku";
    public static final String NEED_FRESH_ORDER="need_fresh_order";
    public static final String NEED_FRESH_WAITE_DEAL="need_fresh_wait_deal";
    public static final String NEED_FRESH_VERIFY_RECORD="need_fresh_verify_record";
    /**
     * These three flags are plain static fields outside valueMap and start as false.
     */
    public static boolean isNeedRefreshDepositFilter;
    public static boolean isNeedRefreshTradeFilter;
    public static boolean isRefreshingToken = false;

    //任务栈类型
    public static final String TASK_CHECK_PAY_STATUS="check_pay_status";  //查询支付结果
    /**
     * Names that identify the recurring tasks, for example the pay-status check and the heartbeat.
     */
    public static final String TASK_CHECK_DEPOSIT="check_deposit";  //查询待处理预订金
    public static final String TASK_CHECK_NEW_ORDER="check_new_order";  //查询外卖订单结果
    public static final String TASK_FRESH_TOKEN="fresh_token";  //刷新token
    public static final String TASK_SEND_HEARTBEAT="send_heartbeat";  //发送心跳
    public static final String TASK_RECONNECT="reconnect_task";  //重连
    public static final String TASK_CHECK_LOGIN_STATUS="check_login_status";  //查询登录状态
    public static final String TASK_CHECK_BROADCAST="check_broadcast";  //查询播报信息
    public static final String TASK_COUNT_DOWN="count_down";  //闭店倒计时
    public static final String TASK_CLEAR_HISTORY_ID="clear_history_id";  //清除历史消息ID
    public static final String TASK_POS_RECORD_CALLBACK="isCallBack";  //定时查询POS机状态任务是否完成


    //支付结果
    public static final String REQUEST_ID = "request_id";
    /**
     * Keys for passing a payment request id and its results between components.
     */
    public static final String PAY_RESULT = "pay_result";
    public static final String PAY_RESULT_DATA = "pay_result_data";
    public static final String CHECK_PAY_RESULT_DATA = "check_pay_result_data";



    //打印模板设置界面
    public static final String PRINT_TEMPLATE_SETTING_ORDER="print_template_setting_order";  //打印订单模板
    /**
     * Keys for the print-template settings screen and the scan start mode.
     */
    public static final String PRINT_TEMPLATE_SETTING_GAS="print_template_setting_gas";  //打印加油模板
    public static final String PRINT_TEMPLATE_SETTING_CHECKOUT="print_template_setting_checkout";  //打印结算模板
    public static final String PRINT_TEMPLATE_SETTING_OLD="print_template_setting";  //旧版打印模板
    public static final String SETTING_TYPE="setting_type";  //设置类型
    public static final String SCAN_TYPE="scan_type";  //扫码开启方式


    /**
     * The single shared map behind put, get, remove and initDictionary. It is a plain HashMap with
     * no synchronization, and it keeps every entry until remove is called.
     */
    private static Map<String, Object> valueMap = new HashMap<String, Object>();
    /**
     * Public mutable text field, initially the empty string.
     */
    public static String text = "";
    /**
     * Stores or replaces the entry for key. A null value is kept as an entry, so get will then
     * return null rather than its default.
     */
    public static void put(String key, Object value) {
        valueMap.put(key, value);
    }
    /**
     * Returns the stored value cast to the caller's type, or defaultValue when the key is absent.
     * The cast is unchecked, so a wrong type fails with ClassCastException where the result is
     * assigned. For example, get(CUR_IP, "") returns "" until put(CUR_IP, ...) has run.
     */
    public static <T> T get(String key,Object defaultValue) {
        // containsKey, not a null check, decides the branch, so a key explicitly mapped to null
        // returns null instead of the default.
        if (valueMap.containsKey(key)){
            return (T)valueMap.get(key);
        }else{
            return (T)defaultValue;
        }
    }
    /**
     * Removes key and returns true if it was present, false otherwise. This lets a caller consume
     * a one-shot marker and learn in the same call whether it was set.
     */
    public static boolean remove(String key) {
        if (valueMap.containsKey(key)) {
            valueMap.remove(key);
            return true;
        }else{
            return false;
        }
    }

    /**
     * Puts display labels into the shared map. Calling it again restores any label that a put with
     * the same key had replaced.
     */
    public static void  initDictionary(){
        // Payment-code labels; note that "cash" is labelled 现金充值.
        valueMap.put("wx_pay","微信支付");
        valueMap.put("ali_pay","支付宝");
        valueMap.put("member_wallet","会员钱包");
        valueMap.put("union_offline","银联刷卡");
        valueMap.put("union_online","银联钱包");
        valueMap.put("union_qrcode","银联扫码");
        valueMap.put("cash","现金充值");
        // Payment-status labels cover only these seven statuses.
        valueMap.put("SUCCESS","支付成功");
        valueMap.put("NOTPAY","未支付");
        valueMap.put("CLOSED","已关闭");
        valueMap.put("REVOKED","已撤销");
        valueMap.put("USERPAYING","用户支付中");
        valueMap.put("REFUND","转入退款");
        valueMap.put("PAYERROR","支付失败");
        // Business-mode labels, keyed by the MD_ values.
        valueMap.put("pay","普通收银");
        valueMap.put("gas","加油收银");
        valueMap.put("shop","商城");
        valueMap.put("reserve_order","预约");
        valueMap.put("recharge","充值");
        valueMap.put("become_member","成为会员");

        // Dining-mode labels for eat in, take out and self take.
        valueMap.put("eatIn","店内");
        valueMap.put("takeOut","外送");
        valueMap.put("selfTake","自取");

        // Card-product mode labels for payment cards and times/month cards.
        valueMap.put("payment_card","付费卡券");
        valueMap.put("times_card","次/月卡");


        // Order-source labels keyed by the FT_ values.
        valueMap.put("wx","微信");
        valueMap.put("alipay","支付宝");
        valueMap.put("web","Web页面");
        valueMap.put("mini","小程序");
        valueMap.put("pos","POS机");

        // Coupon labels.
        valueMap.put("FREE","免费优惠券");
        valueMap.put("COMMON","普通优惠券");

        // Card-type labels for member, times and month cards.
        valueMap.put("MEMBER","会员卡");
        valueMap.put("TIMES","次卡");
        valueMap.put("MONTH","月卡");

    }


}
