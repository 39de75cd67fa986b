/*
 * Holds one order, its nested trade, member, item, template and form data, and the counters the
 * order receipt uses. All values are stored as set, and getters return the stored objects and
 * lists themselves, not copies. The only behaviour is plusPrintCount, which raises the reprint
 * counter and leaves the copy count alone.
 */
package io.lite.pos.native_plugin.data;

import java.util.ArrayList;

/**
 * An eat-in, take-out or self-take order, parsed from JS for the order receipt. As in
 * AppointmentOrderData, acceptPrintCount drives the reprint banner and printCount is the number of
 * copies. The strings printed with isEmpty() and no null check start as empty strings.
 */
public class OrderData {
    private long orderId;
    /**
     * Kept as the raw string. This class does not check it against any fixed set of values.
     */
    private String module;
    /**
     * A String, so any leading zeros in the serial number are kept as sent.
     */
    private String dailySerialNumber;
    /**
     * Starts as "" so it can be printed without a null check. A setter call with null still
     * replaces it with null, since the setters do not guard.
     */
    private String expecteArriveTime = "";
    private String bookingTime;
    /**
     * Raised only by plusPrintCount. It starts at whatever was set, or 0.
     */
    private int acceptPrintCount;
    /**
     * Never changed here: plusPrintCount leaves it as sent.
     */
    private int printCount;
    private String shopName;
    private String username;
    /**
     * Defaults to "", like expecteArriveTime. Passing null to the setter undoes the default.
     */
    private String areaBlockName = "";
    /**
     * An int status with no meaning fixed in this class. Unset, it reads as 0.
     */
    private int payStatus;
    /**
     * Defaults to "". A null set through the setter replaces the default.
     */
    private String remark = "";
    private String createTime;
    /**
     * productAmount, packageAmount, freight and postage are kept as text. Nothing here adds them
     * up or parses them.
     */
    private String productAmount;
    /**
     * Null until set. The getter hands back the stored object, so callers share it.
     */
    private TradeData tradeInfo;
    /**
     * telephone and nickname default to "". Null is still possible through their setters.
     */
    private String telephone = "";
    private String nickname = "";
    /**
     * Null for orders set without a member, so readers need a null check before reading member
     * fields.
     */
    private MemberData memberInfo;
    /**
     * An int count. Unset, it reads as 0.
     */
    private int orderTimes;
    /**
     * province, city, area and address are kept as separate fields and are not joined here. Any of
     * them may be null.
     */
    private String province;
    private String city;
    private String area;
    private String address;
    /**
     * Null until set. The getter returns this same list, so adding to or removing from it changes
     * the order's items.
     */
    private ArrayList<OrderDetailData> detailList;
    /**
     * Like detailList, this is stored and returned as the same list instance, and it is null when
     * never set.
     */
    private ArrayList<PrintTemplateData> templateList;
    /**
     * The same list is stored and returned, and it is null when unset.
     */
    private ArrayList<ExtendFormData> extendForm;
    private String packageAmount;
    private String freight;
    private String postage;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getDailySerialNumber() {
        return dailySerialNumber;
    }

    public void setDailySerialNumber(String dailySerialNumber) {
        this.dailySerialNumber = dailySerialNumber;
    }

    public String getExpecteArriveTime() {
        return expecteArriveTime;
    }

    public void setExpecteArriveTime(String expecteArriveTime) {
        this.expecteArriveTime = expecteArriveTime;
    }

    public String getBookingTime() {
        return bookingTime;
    }

    public void setBookingTime(String bookingTime) {
        this.bookingTime = bookingTime;
    }

    public int getAcceptPrintCount() {
        return acceptPrintCount;
    }

    public void setAcceptPrintCount(int acceptPrintCount) {
        this.acceptPrintCount = acceptPrintCount;
    }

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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAreaBlockName() {
        return areaBlockName;
    }

    public void setAreaBlockName(String areaBlockName) {
        this.areaBlockName = areaBlockName;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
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

    public String getProductAmount() {
        return productAmount;
    }

    public void setProductAmount(String productAmount) {
        this.productAmount = productAmount;
    }

    public TradeData getTradeInfo() {
        return tradeInfo;
    }

    public void setTradeInfo(TradeData tradeInfo) {
        this.tradeInfo = tradeInfo;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public MemberData getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(MemberData memberInfo) {
        this.memberInfo = memberInfo;
    }

    public int getOrderTimes() {
        return orderTimes;
    }

    public void setOrderTimes(int orderTimes) {
        this.orderTimes = orderTimes;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public ArrayList<OrderDetailData> getDetailList() {
        return detailList;
    }

    public void setDetailList(ArrayList<OrderDetailData> detailList) {
        this.detailList = detailList;
    }

    public ArrayList<PrintTemplateData> getTemplateList() {
        return templateList;
    }

    public void setTemplateList(ArrayList<PrintTemplateData> templateList) {
        this.templateList = templateList;
    }

    public ArrayList<ExtendFormData> getExtendForm() {
        return extendForm;
    }

    public void setExtendForm(ArrayList<ExtendFormData> extendForm) {
        this.extendForm = extendForm;
    }

    public String getPackageAmount() {
        return packageAmount;
    }

    public void setPackageAmount(String packageAmount) {
        this.packageAmount = packageAmount;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getPostage() {
        return postage;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    /**
     * Raises acceptPrintCount (the reprint banner), as AppointmentOrderData does; printCount, the
     * number of copies, is left as sent.
     */
    public void plusPrintCount() {
        // Adds one with no upper bound. The int wraps to a negative value past Integer.MAX_VALUE.
        acceptPrintCount++;
    }
}
