/*
 * Carries one coupon record and the member it belongs to as settable properties, with no logic
 * beyond get and set. The member is a nested MemberData, so member fields are read through
 * getMemberInfo.
 */
package io.lite.pos.native_plugin.data;

/**
 * A coupon record for the verification slip, with the member it belongs to.
 */
public class MemberCouponsData {
    /**
     * Only read and written here. Unlike the records that have plusPrintCount, nothing in this
     * class changes it after it is set.
     */
    private int needPrintCount;
    /**
     * A long id. It stays 0 when it is never set.
     */
    private long cardInfoId;
    /**
     * Stays null until setMemberInfo is called, so reading member fields without a null check
     * fails on a record sent with no member.
     */
    private MemberData memberInfo;
    private String shopName;
    private String userRealname;
    private String title;
    private String telephone;
    private String address;

    public int getNeedPrintCount() {
        return needPrintCount;
    }

    public void setNeedPrintCount(int needPrintCount) {
        this.needPrintCount = needPrintCount;
    }

    public long getCardInfoId() {
        return cardInfoId;
    }

    public void setCardInfoId(long cardInfoId) {
        this.cardInfoId = cardInfoId;
    }

    public MemberData getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(MemberData memberInfo) {
        this.memberInfo = memberInfo;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getUserRealname() {
        return userRealname;
    }

    public void setUserRealname(String userRealname) {
        this.userRealname = userRealname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
}
