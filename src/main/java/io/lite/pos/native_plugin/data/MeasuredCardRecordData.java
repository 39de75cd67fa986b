/*
 * Holds one counted-card top-up or deduction as plain settable properties, which stay at Java
 * defaults (0, false or null) until set. Nothing is derived or checked here: every getter returns
 * what its setter stored. The one behaviour beyond set and get is plusPrintCount, which raises
 * printCount itself.
 */
package io.lite.pos.native_plugin.data;

/**
 * A top-up or deduction of a counted card. status 1 is a top-up; isInfinite 1 means a
 * day-based card.
 */
public class MeasuredCardRecordData {
    /**
     * Unlike OrderData, where plusPrintCount raises acceptPrintCount, here plusPrintCount
     * increments this field, so it counts prints of the record.
     */
    private int printCount;
    /**
     * Only 1 is given a meaning here, a top-up. The class does not restrict any other value, and
     * the default 0 is what an unset record reads as.
     */
    private int status;
    /**
     * A long, so trade ids beyond the int range are kept whole.
     */
    private long tradeId;
    private String title;
    private String nickname;
    private String memberCellphone;
    private String telephone;
    private String address;
    private String createTime;
    private String shopName;
    /**
     * Kept as text, not a number, so no rounding or arithmetic happens here. It is stored exactly
     * as set.
     */
    private String incomeAmount;
    private String payTypeText;
    /**
     * An int flag, not a boolean. 1 marks a day-based card, and any other value, including the
     * default 0, is not read as day-based.
     */
    private int isInfinite;
    private int day;
    private int num;
    private String unit;
    private String realname;
    private String type;
    /**
     * Paired with remainTimes. The flag and the count are set independently, and neither setter
     * touches the other.
     */
    private boolean printRemainTimes;
    private int remainTimes;

    public int getPrintCount() {
        return printCount;
    }

    public void setPrintCount(int printCount) {
        this.printCount = printCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTradeId() {
        return tradeId;
    }

    public void setTradeId(long tradeId) {
        this.tradeId = tradeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMemberCellphone() {
        return memberCellphone;
    }

    public void setMemberCellphone(String memberCellphone) {
        this.memberCellphone = memberCellphone;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getIncomeAmount() {
        return incomeAmount;
    }

    public void setIncomeAmount(String incomeAmount) {
        this.incomeAmount = incomeAmount;
    }

    public String getPayTypeText() {
        return payTypeText;
    }

    public void setPayTypeText(String payTypeText) {
        this.payTypeText = payTypeText;
    }

    public int getIsInfinite() {
        return isInfinite;
    }

    public void setIsInfinite(int isInfinite) {
        this.isInfinite = isInfinite;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isPrintRemainTimes() {
        return printRemainTimes;
    }

    public void setPrintRemainTimes(boolean printRemainTimes) {
        this.printRemainTimes = printRemainTimes;
    }

    public int getRemainTimes() {
        return remainTimes;
    }

    public void setRemainTimes(int remainTimes) {
        this.remainTimes = remainTimes;
    }

    /**
     * Adds one with no upper bound. Past Integer.MAX_VALUE the int wraps to a negative value.
     */
    public void plusPrintCount() {
        printCount++;
    }
}
