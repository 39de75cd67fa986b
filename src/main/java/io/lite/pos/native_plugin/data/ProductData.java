/*
 * Holds one deposited product line as settable properties. There is no logic or validation: fields
 * stay null or 0 until set.
 */
package io.lite.pos.native_plugin.data;

/**
 * One deposited product of a DepositSuccessResult.
 */
public class ProductData {
    private String productName;
    private String specs;
    /**
     * productNum is an int count. unit is a separate string that is not joined to it here.
     */
    private int productNum;
    private String unit;
    /**
     * Unlike TookRecordData, which starts boxName as "", this field has no default and is null
     * until set.
     */
    private String boxName;
    /**
     * Null until set, so printing it needs a null check.
     */
    private String remark;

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

    public int getProductNum() {
        return productNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getBoxName() {
        return boxName;
    }

    public void setBoxName(String boxName) {
        this.boxName = boxName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
