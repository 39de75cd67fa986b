/*
 * Holds one appointment order as a mutable bean: order and trade identifiers, status codes with
 * their display text, prices as BigDecimal, member and merchant contact details, the reserved
 * product, event times as strings, reserve-form entries and two print counters. Every field has a
 * plain getter and setter with no validation or copying, so objects are filled field by field and
 * read back unchanged. The only method with behavior is plusPrintCount, which bumps the
 * accept-print counter.
 */
package io.lite.pos.native_plugin.data;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * No constructor is declared, so a new instance has every numeric field at 0 and every object
 * field, including the lists, amounts and nested reserveInfo, at null until a setter runs.
 */
public class AppointmentOrderData {
    /**
     * id and orderId are two separate long identifiers; nothing in this class relates them, and
     * both read 0 until set.
     */
    private long id;
    private long orderId;
    /**
     * The numeric status and its display text orderStatusTxt are stored independently, so setting
     * one never updates the other and callers must keep them consistent.
     */
    private int orderStatus;
    private String orderStatusTxt;
    /**
     * orderNum is an int count distinct from orderId; it is not checked against any other field.
     */
    private int orderNum;
    /**
     * Times are kept as plain strings with no parsing or format check, so any text, empty or null
     * is accepted.
     */
    private String reserveTime;
    private int reserveIndex;
    private String relateUserName;
    /**
     * payFrom and payStatus are raw int codes; no range is enforced here.
     */
    private int payFrom;
    private String payTime;
    private String createTime;
    private int payStatus;
    /**
     * Amounts use BigDecimal to avoid binary rounding; this class never derives payPrice from
     * totalPrice and cardDiscount, so the three can disagree if set carelessly.
     */
    private BigDecimal payPrice;
    private BigDecimal totalPrice;
    private BigDecimal cardDiscount;
    private String remark;
    private String reserveProductName;
    private String reserveProductImg;
    private long reserveProductId;
    /**
     * reservePrice is held apart from payPrice and totalPrice and is not used to compute either.
     */
    private BigDecimal reservePrice;
    private long tradeInfoId;
    private long memberId;

    /**
     * tel is a separate field from memberCellphone and merchantUserTel; each getter reads only its
     * own field.
     */
    private String tel;
    private String memberName;
    private String merchantUserName;
    private String merchantUserTel;
    private String merchantUserHeadImg;
    private String memberHeadImg;
    private String memberNickName;
    private String memberCellphone;
    private String memberCardNumber;
    private String memberLevelName;

    /**
     * Stored without bounds checks, so 0 is both the unset default and a value a setter may give.
     */
    private int consumePersonNum;//consumePersonNum':'26',//用餐人数
    private String shopName;//':'商户名称',
    private String introduction;//':'产品描述',
    private String cancelReason;
    private String cancelTime;
    private String finishTime;
    private String acceptTime;
    /**
     * The raw reserveFormData string and the reserveFormText list below are independent fields;
     * setting one does not parse into or rebuild the other.
     */
    private String reserveFormData;//':'预约表单id json',
    private ArrayList<ReserveText> reserveFormText;//':[{'title':标题,'type':文本=1,单选=2,多选=3,日期时间=4,日期=5,时间=6,上传图片=7,数字=8'},'content':内容}]
    /**
     * Two separate print counters: plusPrintCount advances only acceptPrintCount, and printCount
     * changes only through its setter.
     */
    private int printCount;
    private int acceptPrintCount;
    private String orderFromTxt;
    private String payStyleTxt;
    /**
     * Nested reservation details, null until setReserveInfo is called.
     */
    private ReserveData reserveInfo;

    public int getPrintCount() {
        return printCount;
    }

    public void setPrintCount(int printCount) {
        this.printCount = printCount;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this order; null if never set.
     */
    public ArrayList<ReserveText> getReserveFormText() {
        return reserveFormText;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes to that list show up
     * here.
     */
    public void setReserveFormText(ArrayList<ReserveText> reserveFormText) {
        this.reserveFormText = reserveFormText;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getMemberCardNumber() {
        return memberCardNumber;
    }

    public void setMemberCardNumber(String memberCardNumber) {
        this.memberCardNumber = memberCardNumber;
    }

    public String getMerchantUserHeadImg() {
        return merchantUserHeadImg;
    }

    public void setMerchantUserHeadImg(String merchantUserHeadImg) {
        this.merchantUserHeadImg = merchantUserHeadImg;
    }

    public String getMerchantUserTel() {
        return merchantUserTel;
    }

    public void setMerchantUserTel(String merchantUserTel) {
        this.merchantUserTel = merchantUserTel;
    }

    public String getMemberHeadImg() {
        return memberHeadImg;
    }

    public void setMemberHeadImg(String memberHeadImg) {
        this.memberHeadImg = memberHeadImg;
    }

    public String getMemberNickName() {
        return memberNickName;
    }

    public void setMemberNickName(String memberNickName) {
        this.memberNickName = memberNickName;
    }

    public String getMemberCellphone() {
        return memberCellphone;
    }

    public void setMemberCellphone(String memberCellphone) {
        this.memberCellphone = memberCellphone;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMemberLevelName() {
        return memberLevelName;
    }

    public void setMemberLevelName(String memberLevelName) {
        this.memberLevelName = memberLevelName;
    }

    public BigDecimal getReservePrice() {
        return reservePrice;
    }

    public void setReservePrice(BigDecimal reservePrice) {
        this.reservePrice = reservePrice;
    }

    public int getConsumePersonNum() {
        return consumePersonNum;
    }

    public void setConsumePersonNum(int consumePersonNum) {
        this.consumePersonNum = consumePersonNum;
    }

    public String getReserveProductName() {
        return reserveProductName;
    }

    public void setReserveProductName(String reserveProductName) {
        this.reserveProductName = reserveProductName;
    }

    public String getReserveProductImg() {
        return reserveProductImg;
    }

    public void setReserveProductImg(String reserveProductImg) {
        this.reserveProductImg = reserveProductImg;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public long getReserveProductId() {
        return reserveProductId;
    }

    public void setReserveProductId(long reserveProductId) {
        this.reserveProductId = reserveProductId;
    }

    /**
     * Returns the same ReserveData object that was set, not a copy.
     */
    public ReserveData getReserveInfo() {
        return reserveInfo;
    }

    public void setReserveInfo(ReserveData reserveInfo) {
        this.reserveInfo = reserveInfo;
    }

    public BigDecimal getPayPrice() {
        return payPrice;
    }

    /**
     * 0 is returned both when unset and for a real id of 0; callers cannot tell the two apart from
     * this field alone.
     */
    public long getMemberId() {
        return memberId;
    }

    public void setPayPrice(BigDecimal payPrice) {
        this.payPrice = payPrice;
    }

    public BigDecimal getCardDiscount() {
        return cardDiscount;
    }

    /**
     * Accepts null or any scale; no rounding is applied on the way in.
     */
    public void setCardDiscount(BigDecimal cardDiscount) {
        this.cardDiscount = cardDiscount;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOrderFromTxt() {
        return orderFromTxt;
    }

    public void setOrderFromTxt(String orderFromTxt) {
        this.orderFromTxt = orderFromTxt;
    }

    public String getPayStyleTxt() {
        return payStyleTxt;
    }

    public void setPayStyleTxt(String payStyleTxt) {
        this.payStyleTxt = payStyleTxt;
    }

    public int getReserveIndex() {
        return reserveIndex;
    }

    public void setReserveIndex(int reserveIndex) {
        this.reserveIndex = reserveIndex;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getReserveTime() {
        return reserveTime;
    }

    public void setReserveTime(String reserveTime) {
        this.reserveTime = reserveTime;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public int getPayFrom() {
        return payFrom;
    }

    public void setPayFrom(int payFrom) {
        this.payFrom = payFrom;
    }

    public String getRelateUserName() {
        return relateUserName;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setRelateUserName(String relateUserName) {
        this.relateUserName = relateUserName;
    }

    public long getTradeInfoId() {
        return tradeInfoId;
    }

    public void setTradeInfoId(long tradeInfoId) {
        this.tradeInfoId = tradeInfoId;
    }

    public String getTel() {
        return tel;
    }

    public String getMerchantUserName() {
        return merchantUserName;
    }

    public void setMerchantUserName(String merchantUserName) {
        this.merchantUserName = merchantUserName;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getOrderStatusTxt() {
        return orderStatusTxt;
    }

    public void setOrderStatusTxt(String orderStatusTxt) {
        this.orderStatusTxt = orderStatusTxt;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getAcceptPrintCount() {
        return acceptPrintCount;
    }

    public String getReserveFormData() {
        return reserveFormData;
    }

    public void setReserveFormData(String reserveFormData) {
        this.reserveFormData = reserveFormData;
    }

    /**
     * Overwrites the counter with any int, including 0 or a negative value, which is how a caller
     * would reset what plusPrintCount has accumulated.
     */
    public void setAcceptPrintCount(int acceptPrintCount) {
        this.acceptPrintCount = acceptPrintCount;
    }

    /**
     * Increments acceptPrintCount by one, e.g. from 2 to 3, leaving printCount alone; at
     * Integer.MAX_VALUE the int wraps to Integer.MIN_VALUE.
     */
    public void plusPrintCount(){
        acceptPrintCount++;
    }
}
