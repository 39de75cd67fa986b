/*
 * Holds one take-out from a deposit as settable properties: the stock counts before, taken and
 * after, plus who and where. The three counts are set independently and never checked against each
 * other, so they print as sent. Only boxName has a non-null default.
 */
package io.lite.pos.native_plugin.data;

/**
 * A record of products taken out of a deposit. boxName starts as an empty string.
 */
public class TookRecordData {
    private String shopName;
    /**
     * A plain string, null until set. No lookup happens here.
     */
    private String warehouse;
    /**
     * Starts as "" so it can be printed without a null check. Setting null replaces the default.
     */
    private String boxName = "";
    /**
     * memberNickname and cellphone describe the member. merchantUserName is a separate field.
     */
    private String memberNickname;
    private String cellphone;
    /**
     * productCategoryName, productName and specs are separate strings and are not joined here.
     */
    private String productCategoryName;
    private String productName;
    private String specs;
    /**
     * preNum, operateNum and afterNum are not derived from each other. With pre 10 and operate 3,
     * afterNum still holds whatever was set, not 7 unless it was sent as 7.
     */
    private int preNum;
    private int operateNum;
    private int afterNum;
    /**
     * A plain label kept beside the counts. None of the counts carries it.
     */
    private String unit;
    /**
     * Kept as received text and never parsed.
     */
    private String createTime;
    /**
     * Null until set. It is independent of the member fields.
     */
    private String merchantUserName;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }

    public String getBoxName() {
        return boxName;
    }

    public void setBoxName(String boxName) {
        this.boxName = boxName;
    }

    public String getMemberNickname() {
        return memberNickname;
    }

    public void setMemberNickname(String memberNickname) {
        this.memberNickname = memberNickname;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getProductCategoryName() {
        return productCategoryName;
    }

    public void setProductCategoryName(String productCategoryName) {
        this.productCategoryName = productCategoryName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSpecs() {
        return specs;
    }

    public void setSpecs(String specs) {
        this.specs = specs;
    }

    public int getPreNum() {
        return preNum;
    }

    public void setPreNum(int preNum) {
        this.preNum = preNum;
    }

    public int getOperateNum() {
        return operateNum;
    }

    public void setOperateNum(int operateNum) {
        this.operateNum = operateNum;
    }

    public int getAfterNum() {
        return afterNum;
    }

    public void setAfterNum(int afterNum) {
        this.afterNum = afterNum;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMerchantUserName() {
        return merchantUserName;
    }

    public void setMerchantUserName(String merchantUserName) {
        this.merchantUserName = merchantUserName;
    }
}
