/*
 * A plain data holder for the result of a direct call. Its fields are grouped by call kind: common
 * invoke result, problem reason, authorization, successful transaction, query, sign-in, cash
 * recharge and custom fields. It has no logic, and each field is read and written only through its
 * getter and setter. Unset String fields are null except imPan, which starts as the empty string,
 * and unset int and long fields are 0.
 */
package io.lite.pos.native_plugin.data;

/**
 * 直接调用之后的返回内容
 */
public class LandiDirectResultData {
    /**
     * The three INVOKE_ fields are shared by every call kind. INVOKE_RESULT_CODE and INVOKE_MARK
     * default to 0 when not set.
     */
    private int INVOKE_RESULT_CODE; //公共
    private String INVOKE_RESULT_MSG;//公共
    private int INVOKE_MARK;//公共
    /**
     * Initialized to "" so getImPan returns a non-null string until setImPan is called, possibly
     * with null.
     */
    private String imPan = "";

    /*------------------问题----------------*/
    private String i_reason;
    /*------------------授权类----------------*/
    private String authNo;
    /**
     * Reference, type and authorization number are kept together for authorization calls.
     */
    private String i_referenceNo; //交易参考号
    private String i_type;
    /*------------------交易成功返回类----------------*/
    private String i_amount;         // 交易金额
    private String i_cardNo;         //卡号
    private String i_transDate;         //交易日期
    private String i_transTime;         //交易时间
    private String i_terminalId;         //终端号
    private String i_traceNo;         //交易流水号
    /*------------------查询类----------------*/
    private String cardOrg;         //卡组织
    /**
     * Batch number, grouped with the card organization under the query fields.
     */
    private String i_batchNo;         //批次号
    /*------------------签到类----------------*/
    private String i_merchantName;         //商户名称
    private String i_merchantId;         //商户编号
    private String i_issue;         //查询类型
    /*--------------现金充值类---------------*/
    private int i_resultCode;         //返回码
    /*--------------自定义---------------*/
    private long orderId;         //订单id
    private String i_payCodeNo;         //条形码
    /**
     * Accessor names keep the fields' upper-case and underscore spelling, so any bean-style
     * mapping derives its property names from these exact names.
     */
    public String getINVOKE_RESULT_MSG() {
        return INVOKE_RESULT_MSG;
    }

    public void setINVOKE_RESULT_MSG(String INVOKE_RESULT_MSG) {
        this.INVOKE_RESULT_MSG = INVOKE_RESULT_MSG;
    }

    public String getI_reason() {
        return i_reason;
    }

    public void setI_reason(String i_reason) {
        this.i_reason = i_reason;
    }

    public String getAuthNo() {
        return authNo;
    }

    public void setAuthNo(String authNo) {
        this.authNo = authNo;
    }

    public String getI_referenceNo() {
        return i_referenceNo;
    }

    public void setI_referenceNo(String i_referenceNo) {
        this.i_referenceNo = i_referenceNo;
    }

    public String getI_type() {
        return i_type;
    }

    public void setI_type(String i_type) {
        this.i_type = i_type;
    }

    public String getI_amount() {
        return i_amount;
    }

    public void setI_amount(String i_amount) {
        this.i_amount = i_amount;
    }

    public String getI_cardNo() {
        return i_cardNo;
    }

    public void setI_cardNo(String i_cardNo) {
        this.i_cardNo = i_cardNo;
    }

    public String getI_transDate() {
        return i_transDate;
    }

    public void setI_transDate(String i_transDate) {
        this.i_transDate = i_transDate;
    }

    public String getI_transTime() {
        return i_transTime;
    }

    public void setI_transTime(String i_transTime) {
        this.i_transTime = i_transTime;
    }

    public String getI_terminalId() {
        return i_terminalId;
    }

    public void setI_terminalId(String i_terminalId) {
        this.i_terminalId = i_terminalId;
    }

    public String getI_traceNo() {
        return i_traceNo;
    }

    public void setI_traceNo(String i_traceNo) {
        this.i_traceNo = i_traceNo;
    }

    public String getCardOrg() {
        return cardOrg;
    }

    public void setCardOrg(String cardOrg) {
        this.cardOrg = cardOrg;
    }

    public String getI_batchNo() {
        return i_batchNo;
    }

    public void setI_batchNo(String i_batchNo) {
        this.i_batchNo = i_batchNo;
    }

    public String getI_merchantName() {
        return i_merchantName;
    }

    public void setI_merchantName(String i_merchantName) {
        this.i_merchantName = i_merchantName;
    }

    public String getI_merchantId() {
        return i_merchantId;
    }

    public void setI_merchantId(String i_merchantId) {
        this.i_merchantId = i_merchantId;
    }

    public String getI_issue() {
        return i_issue;
    }

    public void setI_issue(String i_issue) {
        this.i_issue = i_issue;
    }

    public int getINVOKE_MARK() {
        return INVOKE_MARK;
    }

    public void setINVOKE_MARK(int INVOKE_MARK) {
        this.INVOKE_MARK = INVOKE_MARK;
    }

    public int getINVOKE_RESULT_CODE() {
        return INVOKE_RESULT_CODE;
    }

    public void setINVOKE_RESULT_CODE(int INVOKE_RESULT_CODE) {
        this.INVOKE_RESULT_CODE = INVOKE_RESULT_CODE;
    }

    /**
     * Read this for the cash-recharge result code, not getINVOKE_RESULT_CODE.
     */
    public int getI_resultCode() {
        return i_resultCode;
    }

    public void setI_resultCode(int i_resultCode) {
        this.i_resultCode = i_resultCode;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getI_payCodeNo() {
        return i_payCodeNo;
    }

    public void setI_payCodeNo(String i_payCodeNo) {
        this.i_payCodeNo = i_payCodeNo;
    }

    /**
     * Returns "" by default rather than null.
     */
    public String getImPan() {
        return imPan;
    }

    public void setImPan(String imPan) {
        this.imPan = imPan;
    }
}
