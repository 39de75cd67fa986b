/*
 * Holds a settlement summary: money totals as BigDecimal (gas, all orders, refunds, refund-time,
 * discount, official and receivable amounts), a fractional gasCount, start and end time strings,
 * and shop, staff and agent names. Individual rows sit in recordList, aggregate figures in
 * sumInfo, and printJson holds the print short name and phone. Every method is a plain getter or
 * setter, so no total is computed or checked against the others here.
 */
package io.lite.pos.native_plugin.data;

import java.math.BigDecimal;
import java.util.ArrayList;

public class SettleAccountResult {
    private String acountTypeText;
    /**
     * Set only through setPrintCount; unlike RefundData, this class has no increment method.
     */
    private int printCount;
    /**
     * Int flag stored next to agentName; this class does not tie the two together.
     */
    private int isPrintAgent;
    /**
     * BigDecimal rather than an int, so fractional quantities keep their exact value.
     */
    private BigDecimal gasCount;
    private long statRecordId;
    private long codeId;
    private BigDecimal gasAmount;
    private BigDecimal allOrderAmount;
    private BigDecimal refundAmount;
    private BigDecimal discountAmount;
    private BigDecimal officialAmount;
    private String shopName;
    private String realname;
    private String agentName;
    private String phone;
    private String printSupportText;
    private String startTime;
    private String endTime;
    /**
     * Set separately from refundAmount; neither is derived from the other.
     */
    private BigDecimal refundTimeAmount;

    /**
     * Nested PrintJson, null until setPrintJson is called; its getter returns the same object.
     */
    private PrintJson printJson;

    public void setPrintSupportText(String printSupportText) {
        this.printSupportText = printSupportText;
    }

    public String getPrintSupportText() {
        return printSupportText;
    }

    public PrintJson getPrintJson() {
        return printJson;
    }

    public void setPrintJson(PrintJson printJson) {
        this.printJson = printJson;
    }

    public int getPrintCount() {
        return printCount;
    }

    public void setPrintCount(int printCount) {
        this.printCount = printCount;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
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

    public int getIsPrintAgent() {
        return isPrintAgent;
    }

    public void setIsPrintAgent(int isPrintAgent) {
        this.isPrintAgent = isPrintAgent;
    }

    public BigDecimal getRefundTimeAmount() {
        return refundTimeAmount;
    }

    public void setRefundTimeAmount(BigDecimal refundTimeAmount) {
        this.refundTimeAmount = refundTimeAmount;
    }

    /**
     * Declared after several methods; in Java, field position does not affect how it is
     * initialized or accessed.
     */
    private BigDecimal receivableAmount;

    /**
     * Row list stored and returned by reference, possibly null until set.
     */
    private ArrayList<SettleAccount> recordList;

    /**
     * Aggregate figures kept apart from the row list; nothing here checks them against recordList.
     */
    private SumInfo sumInfo;

    public BigDecimal getReceivableAmount() {
        return receivableAmount;
    }

    public void setReceivableAmount(BigDecimal receivableAmount) {
        this.receivableAmount = receivableAmount;
    }

    public long getCodeId() {
        return codeId;
    }

    public void setCodeId(long codeId) {
        this.codeId = codeId;
    }

    public long getStatRecordId() {
        return statRecordId;
    }

    public void setStatRecordId(long statRecordId) {
        this.statRecordId = statRecordId;
    }

    public ArrayList<SettleAccount> getRecordList() {
        return recordList;
    }

    public void setRecordList(ArrayList<SettleAccount> recordList) {
        this.recordList = recordList;
    }

    public SumInfo getSumInfo() {
        return sumInfo;
    }

    public void setSumInfo(SumInfo sumInfo) {
        this.sumInfo = sumInfo;
    }

    public String getAcountTypeText() {
        return acountTypeText;
    }

    public void setAcountTypeText(String acountTypeText) {
        this.acountTypeText = acountTypeText;
    }

    public BigDecimal getGasAmount() {
        return gasAmount;
    }

    public void setGasAmount(BigDecimal gasAmount) {
        this.gasAmount = gasAmount;
    }

    public BigDecimal getAllOrderAmount() {
        return allOrderAmount;
    }

    public void setAllOrderAmount(BigDecimal allOrderAmount) {
        this.allOrderAmount = allOrderAmount;
    }

    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(BigDecimal refundAmount) {
        this.refundAmount = refundAmount;
    }

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        this.discountAmount = discountAmount;
    }

    public BigDecimal getOfficialAmount() {
        return officialAmount;
    }

    public void setOfficialAmount(BigDecimal officialAmount) {
        this.officialAmount = officialAmount;
    }

    public BigDecimal getGasCount() {
        return gasCount;
    }

    public void setGasCount(BigDecimal gasCount) {
        this.gasCount = gasCount;
    }
}
