/*
 * A plain bean with a getter and setter for each field. Nothing is checked or derived, so each
 * getter returns exactly what was last set. Unset fields keep Java defaults: 0 for the count and
 * id, null for the texts.
 */
package io.lite.pos.native_plugin.data;

/**
 * A verified coupon for the verification slip. needPrintCount is the number of copies.
 */
public class ConsumeCoupon {
    /**
     * When unset this is 0, and nothing here keeps the count positive or caps it.
     */
    private int needPrintCount;
    private long cardInfoId;
    /**
     * Each string field is stored as given, with no trimming or null replacement.
     */
    private String shopName;
    private String realname;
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
