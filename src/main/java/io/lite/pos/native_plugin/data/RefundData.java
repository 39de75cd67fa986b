/*
 * Carries one refund record: the amount as a BigDecimal, a status code with its text, source and
 * module codes with their texts, the merchant, shop, user and member ids, and shop contact
 * details. It also nests the related TradeData, MemberData and UserInfo, and keeps two print
 * counters: needPrintCount, which is set from outside, and printCount, which plusPrintCount raises
 * one step at a time. Accessors store and return fields directly, with no validation or derived
 * values.
 */
package io.lite.pos.native_plugin.data;

import java.math.BigDecimal;

public class RefundData {
    /**
     * Exact decimal value, unlike the string amounts in OrderDetailData, so it can be added or
     * compared without parsing.
     */
    private BigDecimal refundAmount;
    private String fromType;
    /**
     * Target number of prints. Nothing in this class compares it with printCount.
     */
    private int needPrintCount;
    private TradeData tradeData;
    private MemberData memberData;
    private long wordRecordId; //班次
    private long merchantId;
    private long shopId;
    private long userId;
    private long memberId;
    /**
     * The code fields and these snake-case text fields are set separately, so this class does not
     * keep a code and its text in step.
     */
    private String from_type_text;
    private String module_text;
    private String refundTime;
    private String module;
    private String refundMessage;
    private String refund_status_text;
    /**
     * Int code whose display text sits in refund_status_text.
     */
    private int refundStatus;
    private String remark;
    private UserInfo userInfo;
    /**
     * Only set through setRetryTime; this class never increments it.
     */
    private int retryTime;
    private long refundId;
    private long tradeId;
    private String createTime;
    /**
     * Starts at 0 and is changed by setPrintCount or plusPrintCount.
     */
    private int printCount;

    private String shopName;
    private String telephone;
    private String address;
    /**
     * Int code paired with posTypeText; the two are set independently.
     */
    private int posType;
    private String posTypeText;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getNeedPrintCount() {
        return needPrintCount;
    }

    public void setNeedPrintCount(int needPrintCount) {
        this.needPrintCount = needPrintCount;
    }

    public TradeData getTradeData() {
        return tradeData;
    }

    public void setTradeData(TradeData tradeData) {
        this.tradeData = tradeData;
    }

    public MemberData getMemberData() {
        return memberData;
    }

    public void setMemberData(MemberData memberData) {
        this.memberData = memberData;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public int getRetryTime() {
        return retryTime;
    }

    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }

    public long getRefundId() {
        return refundId;
    }

    public void setRefundId(long refundId) {
        this.refundId = refundId;
    }

    public long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public long getWordRecordId() {
        return wordRecordId;
    }

    public void setWordRecordId(long wordRecordId) {
        this.wordRecordId = wordRecordId;
    }

    public long getTradeId() {
        return tradeId;
    }

    public void setTradeId(long tradeId) {
        this.tradeId = tradeId;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public String getRefundMessage() {
        return refundMessage;
    }

    public void setRefundMessage(String refundMessage) {
        this.refundMessage = refundMessage;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFrom_type_text() {
        return from_type_text;
    }

    public void setFrom_type_text(String from_type_text) {
        this.from_type_text = from_type_text;
    }

    public String getModule_text() {
        return module_text;
    }

    public void setModule_text(String module_text) {
        this.module_text = module_text;
    }

    public String getRefund_status_text() {
        return refund_status_text;
    }

    public void setRefund_status_text(String refund_status_text) {
        this.refund_status_text = refund_status_text;
    }

    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(BigDecimal refundAmount) {
        this.refundAmount = refundAmount;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public int getPrintCount() {
        return printCount;
    }

    public void setPrintCount(int printCount) {
        this.printCount = printCount;
    }

    /**
     * Raises printCount by exactly one, with no limit and no check against needPrintCount. For
     * example, two calls starting from 0 leave it at 2.
     */
    public void plusPrintCount() {
        this.printCount++;
    }

    public int getPosType() {
        return posType;
    }

    public void setPosType(int posType) {
        this.posType = posType;
    }

    public String getPosTypeText() {
        return posTypeText;
    }

    public void setPosTypeText(String posTypeText) {
        this.posTypeText = posTypeText;
    }
}
