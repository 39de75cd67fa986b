/*
 * Holds one trade as the POS plugin passes it around: ids, payment and refund state, amounts and
 * discounts, card-terminal references, print counters, and attached member, form, invoice and
 * template objects. Almost every member is a plain getter/setter pair. The few derived methods
 * (getRealIncomeAmount, getCouponAmount, getCouponDetail, calculateOrderAmount,
 * calculateCouponAmount, isSameDay) read the amount and time fields directly, so those fields must
 * be set before they are called. fastjson's @JSONField(serialize = false) keeps several fields out
 * of serialized output. The two-argument constructor creates an instance that carries only the
 * isCate flag and cateTitle, with every other field at its default.
 */
package io.lite.pos.native_plugin.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.weifrom.frame.utils.MXUtilsBigDecimal;

import java.math.BigDecimal;
import java.util.ArrayList;

public class TradeData {

    private int type;
    private long codeId;
    /**
     * pos机类型
     */
    private int posType;
    private int consumeCount;
    /**
     * Subtracted from incomeAmount by getRealIncomeAmount; it has no default, so it is null until
     * set and that call then throws NullPointerException.
     */
    private BigDecimal refundAmount;
    private int starLevel;
    private int isPaid;
    private int refundStatus;
    private long tradeId;
    private long merchantId;
    private long shopId;
    private long userId;
    private long memberId;
    private long wordRecordId;

    private String module;
    private String fromType;
    private String payType;
    private String payStatus;
    private String payTime;
    private BigDecimal amount;
    private BigDecimal settlementTotalFee;
    private BigDecimal couponFee;
    private String payError;
    private String remark;
    private String createTime;
    private MemberData memberInfo;
    private String content;
    private String realname;
    private String username;
    private String number;
    private String cellphone;

    private long refundId;

    private String operateTime;
    private String payTypeText;
    private String payStatusText;
    private String posTypeText;
    /**
     * Raised by plusPrintCount and overwritten by setPrintCount; this class never compares it with
     * needPrintCount, so any limit has to be enforced by callers.
     */
    private int printCount;
    private int needPrintCount;

    private BigDecimal orderAmount;
    /**
     * memberCoupon, activityCoupon, cardCoupon and pointDeduction have no default and are read
     * without null checks by getCouponAmount, getCouponDetail and calculateCouponAmount, so all
     * four must be set before any of those calls.
     */
    private BigDecimal memberCoupon;
    private BigDecimal activityCoupon;
    private BigDecimal cardCoupon;
    private BigDecimal pointDeduction;
    private BigDecimal noDiscountAmount;
    /**
     * Base value for both getRealIncomeAmount and calculateOrderAmount, and read by both without a
     * null check.
     */
    private BigDecimal incomeAmount;
    private BigDecimal principalBaseCash;
    private BigDecimal principalGiftCash;

    private long relevanceTradeId;
    private int relevancePosType;

    /**
     * sn, unionTerminalId, unionTradeNo, unionReferenceNo and cardNum start as empty strings, so
     * their getters return a non-null string even if never set; unionMerchantId, unionMerchantName
     * and transactionId have no such default and start null.
     */
    private String sn = "";
    private String unionMerchantId;
    private String unionMerchantName;
    private String unionTerminalId = "";
    private String unionTradeNo = "";
    private String unionReferenceNo = "";
    private String transactionId;
    private String cardNum = "";
    private String agentName;
    private String phone;
    private PrintJson printJson;
    private int isPrintAgent;
    private String address;
    private String telephone;
    //自定义表单
    private ArrayList<CustomAppointmentData> customForm;
    private InvoicePrintData invoicePrintData;
    private String gunName;
    private String shopName;
    /**
     * fastjson leaves fields marked serialize = false out of its output, so unionAuthCode, flowId,
     * queryResultData, isCate and cateTitle never appear in JSON written from this object; the
     * flag does not turn off reading them when deserializing.
     */
    @JSONField(serialize = false)
    private String unionAuthCode;
    @JSONField(serialize = false)
    private String flowId;
    private String merchantUserName;
    private BigDecimal originProductAmount;
    /**
     * The only discount field that calculateCouponAmount tolerates as null; getCouponAmount and
     * getCouponDetail do not read it at all.
     */
    private BigDecimal productCoupon;
    private String spuName;

    private BigDecimal giftCash;

    private long orderId;
    @JSONField(serialize = false)
    private String queryResultData;
    private long reserveOrderId;

    /**
     * Defaults to false, so only the two-argument constructor or setCate marks an instance; like
     * cateTitle below, it is excluded from JSON output.
     */
    @JSONField(serialize = false)
    private boolean isCate = false;
    @JSONField(serialize = false)
    private String cateTitle;

    //打票机支持类型
    private String printSupportText;
    //打印模板
    private ArrayList<PrintTemplateData> templateList;
    //积分打印票据
    private PointTicket pointTicket;


    /**
     * Leaves every field at its declared default: numbers at zero, the five pre-set strings empty,
     * and everything else null.
     */
    public TradeData() {
    }

    /**
     * Sets only isCate and cateTitle; the amount and time fields stay null, so the derived amount
     * methods and isSameDay throw NullPointerException on such an instance.
     */
    public TradeData(boolean isCate, String cateTitle) {
        this.isCate = isCate;
        this.cateTitle = cateTitle;
    }

    public String getPrintSupportText() {
        return printSupportText;
    }

    public void setPrintSupportText(String printSupportText) {
        this.printSupportText = printSupportText;
    }

    /**
     * Stores the given list itself rather than a copy, so later changes the caller makes show
     * through getTemplateList; setCustomForm behaves the same way.
     */
    public void setTemplateList(ArrayList<PrintTemplateData> templateList) {
        this.templateList = templateList;
    }

    public ArrayList<PrintTemplateData> getTemplateList() {
        return templateList;
    }

    public int getNeedPrintCount() {
        return needPrintCount;
    }

    public void setNeedPrintCount(int needPrintCount) {
        this.needPrintCount = needPrintCount;
    }

    public PointTicket getPointTicket() {
        return pointTicket;
    }

    public void setPointTicket(PointTicket pointTicket) {
        this.pointTicket = pointTicket;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public PrintJson getPrintJson() {
        return printJson;
    }

    public void setPrintJson(PrintJson printJson) {
        this.printJson = printJson;
    }

    public int getIsPrintAgent() {
        return isPrintAgent;
    }

    public void setIsPrintAgent(int isPrintAgent) {
        this.isPrintAgent = isPrintAgent;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public ArrayList<CustomAppointmentData> getCustomForm() {
        return customForm;
    }

    public void setCustomForm(ArrayList<CustomAppointmentData> customForm) {
        this.customForm = customForm;
    }

    public BigDecimal getPrincipalBaseCash() {
        return principalBaseCash;
    }

    public void setPrincipalBaseCash(BigDecimal principalBaseCash) {
        this.principalBaseCash = principalBaseCash;
    }

    public BigDecimal getPrincipalGiftCash() {
        return principalGiftCash;
    }

    public void setPrincipalGiftCash(BigDecimal principalGiftCash) {
        this.principalGiftCash = principalGiftCash;
    }

    public InvoicePrintData getInvoicePrintData() {
        return invoicePrintData;
    }

    public void setInvoicePrintData(InvoicePrintData invoicePrintData) {
        this.invoicePrintData = invoicePrintData;
    }

    public String getGunName() {
        return gunName;
    }

    public void setGunName(String gunName) {
        this.gunName = gunName;
    }

    public BigDecimal getOriginProductAmount() {
        return originProductAmount;
    }

    public void setOriginProductAmount(BigDecimal originProductAmount) {
        this.originProductAmount = originProductAmount;
    }

    public BigDecimal getProductCoupon() {
        return productCoupon;
    }

    public void setProductCoupon(BigDecimal productCoupon) {
        this.productCoupon = productCoupon;
    }

    public String getSpuName() {
        return spuName;
    }

    public void setSpuName(String spuName) {
        this.spuName = spuName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public String getUnionAuthCode() {
        return unionAuthCode;
    }

    public void setUnionAuthCode(String unionAuthCode) {
        this.unionAuthCode = unionAuthCode;
    }

    public String getMerchantUserName() {
        return merchantUserName;
    }

    public void setMerchantUserName(String merchantUserName) {
        this.merchantUserName = merchantUserName;
    }

    public BigDecimal getGiftCash() {
        return giftCash;
    }

    public void setGiftCash(BigDecimal giftCash) {
        this.giftCash = giftCash;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCodeId() {
        return codeId;
    }

    public void setCodeId(long codeId) {
        this.codeId = codeId;
    }

    public void setPosType(int posType) {
        this.posType = posType;
    }

    public int getPosType() {
        return posType;
    }

    public void setConsumeCount(int consumeCount) {
        this.consumeCount = consumeCount;
    }

    public int getConsumeCount() {
        return consumeCount;
    }

    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(BigDecimal refundAmount) {
        this.refundAmount = refundAmount;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public int getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(int isPaid) {
        this.isPaid = isPaid;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public long getTradeId() {
        return tradeId;
    }

    public void setTradeId(long tradeId) {
        this.tradeId = tradeId;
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

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPayError() {
        return payError;
    }

    public void setPayError(String payError) {
        this.payError = payError;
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

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    public BigDecimal getMemberCoupon() {
        return memberCoupon;
    }

    public void setMemberCoupon(BigDecimal memberCoupon) {
        this.memberCoupon = memberCoupon;
    }

    public BigDecimal getActivityCoupon() {
        return activityCoupon;
    }

    public void setActivityCoupon(BigDecimal activityCoupon) {
        this.activityCoupon = activityCoupon;
    }

    public BigDecimal getCardCoupon() {
        return cardCoupon;
    }

    public void setCardCoupon(BigDecimal cardCoupon) {
        this.cardCoupon = cardCoupon;
    }

    public BigDecimal getPointDeduction() {
        return pointDeduction;
    }

    public void setPointDeduction(BigDecimal pointDeduction) {
        this.pointDeduction = pointDeduction;
    }

    public BigDecimal getNoDiscountAmount() {
        return noDiscountAmount;
    }

    public void setNoDiscountAmount(BigDecimal noDiscountAmount) {
        this.noDiscountAmount = noDiscountAmount;
    }

    public BigDecimal getIncomeAmount() {
        return incomeAmount;
    }

    /**
     * Returns incomeAmount minus refundAmount with no rounding; for example, 100.00 income and
     * 30.00 refunded gives 70.00. fastjson treats public get-methods as properties when
     * serializing, so writing this object to JSON also calls this method and needs both fields
     * set.
     */
    public BigDecimal getRealIncomeAmount() {
        return incomeAmount.subtract(refundAmount);
    }

    public void setIncomeAmount(BigDecimal incomeAmount) {
        this.incomeAmount = incomeAmount;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getUnionMerchantId() {
        return unionMerchantId;
    }

    public void setUnionMerchantId(String unionMerchantId) {
        this.unionMerchantId = unionMerchantId;
    }

    public String getUnionMerchantName() {
        return unionMerchantName;
    }

    public void setUnionMerchantName(String unionMerchantName) {
        this.unionMerchantName = unionMerchantName;
    }

    public String getUnionTerminalId() {
        return unionTerminalId;
    }

    public void setUnionTerminalId(String unionTerminalId) {
        this.unionTerminalId = unionTerminalId;
    }

    public String getUnionTradeNo() {
        return unionTradeNo;
    }

    public void setUnionTradeNo(String unionTradeNo) {
        this.unionTradeNo = unionTradeNo;
    }

    public String getUnionReferenceNo() {
        return unionReferenceNo;
    }

    public void setUnionReferenceNo(String unionReferenceNo) {
        this.unionReferenceNo = unionReferenceNo;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    /**
     * Sums the four discounts; unlike calculateCouponAmount, it leaves out productCoupon. For
     * example, member 5, activity 3, card 2 and points 0 gives 10. As a public get-method, it is
     * also called when fastjson serializes the object.
     */
    public BigDecimal getCouponAmount() {
        return memberCoupon.add(activityCoupon).add(cardCoupon).add(pointDeduction);
    }

    /**
     * Builds readable text listing only the discounts above zero, in the fixed order member,
     * activity, card, points, separated by commas. For example, member 0, activity 3.00, card 2
     * and points 0 first builds ",活动优惠3.00元,卡券优惠2元", and the text is then returned as
     * "活动优惠3.00元,卡券优惠2元".
     */
    public String getCouponDetail() {
        // Without member coupon text, the first appended piece begins with a comma that has to be
        // stripped.
        boolean noMemberCoupon = true;
        StringBuilder couponDetail = new StringBuilder();
        // compareTo is used so that 0 and 0.00 both count as zero, which equals would not do
        // because BigDecimal.equals also compares scale; negative amounts are skipped by the same
        // > 0 test.
        if (memberCoupon.compareTo(MXUtilsBigDecimal.BIG_DECIMAL_ZERO) > 0) {
            // %s prints the BigDecimal through toString, so the amount keeps its own scale, and
            // 2.50 stays 2.50 in the text.
            couponDetail.append(String.format("会员优惠%s元", memberCoupon));
            noMemberCoupon = false;
        }
        if (activityCoupon.compareTo(MXUtilsBigDecimal.BIG_DECIMAL_ZERO) > 0)
            couponDetail.append(String.format(",活动优惠%s元", activityCoupon));
        if (cardCoupon.compareTo(MXUtilsBigDecimal.BIG_DECIMAL_ZERO) > 0)
            couponDetail.append(String.format(",卡券优惠%s元", cardCoupon));
        if (pointDeduction.compareTo(MXUtilsBigDecimal.BIG_DECIMAL_ZERO) > 0)
            couponDetail.append(String.format(",积分抵扣%s元", pointDeduction));
        // Without a member coupon the text starts with a separator; drop it
        if (noMemberCoupon && couponDetail.length() > 0)
            couponDetail.delete(0, 1);
        // When no discount is above zero, the builder stays empty and an empty string is returned;
        // the length check before the delete keeps it from touching an empty builder.
        return couponDetail.toString();
    }

    public MemberData getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(MemberData memberInfo) {
        this.memberInfo = memberInfo;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPayTypeText() {
        return payTypeText;
    }

    public void setPayTypeText(String payTypeText) {
        this.payTypeText = payTypeText;
    }

    public String getPayStatusText() {
        return payStatusText;
    }

    public void setPayStatusText(String payStatusText) {
        this.payStatusText = payStatusText;
    }

    public String getPosTypeText() {
        return posTypeText;
    }

    public void setPosTypeText(String posTypeText) {
        this.posTypeText = posTypeText;
    }

    public int getPrintCount() {
        return printCount;
    }

    public void setPrintCount(int printCount) {
        this.printCount = printCount;
    }

    /**
     * Adds one per call and never checks needPrintCount.
     */
    public void plusPrintCount() {
        this.printCount += 1;
    }

    public long getRefundId() {
        return refundId;
    }

    public void setRefundId(long refundId) {
        this.refundId = refundId;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getSettlementTotalFee() {
        return settlementTotalFee;
    }

    public void setSettlementTotalFee(BigDecimal settlementTotalFee) {
        this.settlementTotalFee = settlementTotalFee;
    }

    public BigDecimal getCouponFee() {
        return couponFee;
    }

    public void setCouponFee(BigDecimal couponFee) {
        this.couponFee = couponFee;
    }

    /**
     * Rebuilds the order total as incomeAmount plus every discount from calculateCouponAmount. For
     * example, income 90, card 5, member 3, points 2, activity 0 and a null productCoupon gives
     * 100. It does not read the stored orderAmount field, so the two values can differ.
     */
    public BigDecimal calculateOrderAmount() {
        return incomeAmount.add(calculateCouponAmount());
    }

    public BigDecimal calculateCouponAmount() {
        // A null productCoupon is left out of the sum instead of failing; the other four discount
        // fields are still required.
        if (productCoupon == null)
            return cardCoupon.add(memberCoupon).add(pointDeduction).add(activityCoupon);
        return cardCoupon.add(memberCoupon).add(pointDeduction).add(activityCoupon).add(productCoupon);
    }

    public int getRelevancePosType() {
        return relevancePosType;
    }

    public void setRelevancePosType(int relevancePosType) {
        this.relevancePosType = relevancePosType;
    }

    public long getRelevanceTradeId() {
        return relevanceTradeId;
    }

    public void setRelevanceTradeId(long relevanceTradeId) {
        this.relevanceTradeId = relevanceTradeId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getQueryResultData() {
        return queryResultData;
    }

    public void setQueryResultData(String queryResultData) {
        this.queryResultData = queryResultData;
    }

    public long getReserveOrderId() {
        return reserveOrderId;
    }

    public void setReserveOrderId(long reserveOrderId) {
        this.reserveOrderId = reserveOrderId;
    }

    public boolean isCate() {
        return isCate;
    }

    public void setCate(boolean cate) {
        isCate = cate;
    }

    public String getCateTitle() {
        return cateTitle;
    }

    public void setCateTitle(String cateTitle) {
        this.cateTitle = cateTitle;
    }

    /**
     * Compares day prefixes: it takes the first 10 characters of item's createTime and checks that
     * this createTime starts with them, so both times must begin with a 10-character day part in
     * the same format. A null createTime on either side throws NullPointerException, and an item
     * createTime shorter than 10 characters throws StringIndexOutOfBoundsException.
     */
    public boolean isSameDay(TradeData item) {
        return createTime.startsWith(item.getCreateTime().substring(0, 10));
    }
}
