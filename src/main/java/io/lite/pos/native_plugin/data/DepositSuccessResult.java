/*
 * A bean holding one deposit's shop, customer, time, operator and product list. Each getter
 * returns the value last set, and each is null until set.
 */
package io.lite.pos.native_plugin.data;

import java.util.ArrayList;

/**
 * A successful deposit, with the deposited products.
 */
public class DepositSuccessResult {
    private String shopName;
    private String nickName;
    private String createTime;
    private String operator;
    /**
     * The list is stored as passed, not copied, so changes made through either reference are seen
     * by both.
     */
    private ArrayList<ProductData> productList;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public ArrayList<ProductData> getProductList() {
        return productList;
    }

    public void setProductList(ArrayList<ProductData> productList) {
        this.productList = productList;
    }
}
