/*
 * Holds one queue ticket as settable properties. The call number is not built here; it is
 * assembled from codePrefix and queueSort by whoever reads them. Everything else is stored as
 * given.
 */
package io.lite.pos.native_plugin.data;

/**
 * A queue ticket. The call number is codePrefix followed by queueSort.
 */
public class QueueOrder {
    private String shopName;
    /**
     * Null until set. Joining it to queueSort without a check would put the text "null" in front
     * of the number.
     */
    private String codePrefix;
    /**
     * An int, so it keeps no leading zeros. With prefix A and sort 7, a direct join reads A7.
     */
    private int queueSort;
    /**
     * A String label, not a number.
     */
    private String tableType;
    /**
     * peopleCount and tableCount are independent ints, and both read 0 when unset.
     */
    private int peopleCount;
    /**
     * phone and telephone are separate fields. Setting one leaves the other untouched.
     */
    private String phone;
    private int tableCount;
    /**
     * Kept as text, as set, and never parsed here.
     */
    private String createTime;
    private String remark;
    private String address;
    private String telephone;
    /**
     * Stored as a plain string. Nothing here checks or opens it.
     */
    private String codeUrl;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getCodePrefix() {
        return codePrefix;
    }

    public void setCodePrefix(String codePrefix) {
        this.codePrefix = codePrefix;
    }

    public int getQueueSort() {
        return queueSort;
    }

    public void setQueueSort(int queueSort) {
        this.queueSort = queueSort;
    }

    public String getTableType() {
        return tableType;
    }

    public void setTableType(String tableType) {
        this.tableType = tableType;
    }

    public int getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getTableCount() {
        return tableCount;
    }

    public void setTableCount(int tableCount) {
        this.tableCount = tableCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public String getCodeUrl() {
        return codeUrl;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }
}
