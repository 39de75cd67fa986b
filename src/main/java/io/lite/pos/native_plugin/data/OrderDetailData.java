/*
 * Holds one order line item as a plain bean: ids, amounts kept as strings, quantities as ints, and
 * product codes. Beyond the plain accessors, getRemainCount works out the quantity left after
 * cancellations, getExtendForm returns a filtered copy of the extra form entries, and a refund
 * counter moves one step at a time through plusRefundCount and minusRefundCount. That counter is
 * left out when fastjson serializes the object.
 */
package io.lite.pos.native_plugin.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * Amounts such as price, priceTotal and the coupon and discount fields are Strings, so this class
 * does no arithmetic on them; any sum or comparison must parse them first.
 */
public class OrderDetailData {
    private long detailId;
    private long orderId;
    private long packageId;
    private long productCateGoryId;
    private String productCategoryName;
    private long spuId;
    private String imageUrl;
    private int isOrderDiscount;
    private long parentId;
    private String price;
    private String spuName;
    private String createTime;
    private String module;
    /**
     * Quantity on the line; getRemainCount subtracts cancelCount from it.
     */
    private int count;
    /**
     * Read with count by getRemainCount; this class does not enforce any relation between the two.
     */
    private int cancelCount;
    /**
     * Stored as given; it is not recomputed from price and count here, so setting count leaves it
     * unchanged.
     */
    private String priceTotal;
    private int packageType;
    private int boxNum;
    private long shopId;
    private long memberId;
    private long merchantId;
    private String originalPrice;
    private String couponTatal;
    private String orderPrice;
    private String orderCoupon;
    private String orderCouponTotal;
    private String refundTime;
    // 直接优惠商品价
    private String productDirectCoupon;
    // 折扣价
    private String productDiscount;
    // 该商品折扣下的折扣金额
    private String proeuctDiscountAmount;
    // 规格信息
    private String propertiesText;
    // 备注
    private String remark;
    // 商品条码
    private String skuBarCode;
    // 成本单价
    private String skuCost;
    // 规格描述
    private String skuSpecString;
    // 系统内码
    private String skuSystemCode;
    // 	用户自定义货号
    private String skuUserCode;
    // 商品编码
    private String spuSystemCode;
    private String spuUserCode;
    // 单位
    private String unit;

    /**
     * Excluded from fastjson output by serialize = false, but the annotation still allows it to be
     * set on input. It starts at 0 and is changed only through setRefundCount, plusRefundCount and
     * minusRefundCount.
     */
    @JSONField(serialize = false)
    private int refundCount = 0;

    /**
     * Text amount that is independent of cancelCount; changing one does not update the other.
     */
    private String cancelAmount;

    /**
     * Raw list exactly as set, possibly null. Reads go through getExtendForm, which filters it.
     */
    private ArrayList<ExtendFormData> extendForm;

    private String gunName;

    /**
     * Builds a new list on every call with only the entries whose getValue() is non-empty, keeping
     * their order. For example, stored values A, an empty string and B give a two-element list [A,
     * B]. Adding to or removing from the result leaves the stored list untouched, but the entries
     * are the same objects, so editing one edits the stored entry.
     */
    public ArrayList<ExtendFormData> getExtendForm() {
        ArrayList<ExtendFormData> list = new ArrayList<>();
        // A null stored list gives an empty list, so callers never receive null from this getter.
        if (extendForm != null) {
            for (ExtendFormData formData : extendForm
            ) {
                // Requires each entry's getValue() to return a non-null String, because isEmpty is
                // called on it directly.
                if (!formData.getValue().isEmpty()) {
                    list.add(formData);
                }
            }
        }
        return list;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }

    /**
     * Stores the list reference unfiltered; empty-value entries stay stored and are only skipped
     * when read.
     */
    public void setExtendForm(ArrayList<ExtendFormData> extendForm) {
        this.extendForm = extendForm;
    }

    public String getGunName() {
        return gunName;
    }

    public void setGunName(String gunName) {
        this.gunName = gunName;
    }

    public int getRefundCount() {
        return refundCount;
    }

    /**
     * Overwrites the counter outright, whatever plus or minus calls came before.
     */
    public void setRefundCount(int refundCount) {
        this.refundCount = refundCount;
    }

    /**
     * Derived on each call and never stored, so it follows any later change to count or
     * cancelCount. For example, count 5 with cancelCount 2 gives 3, and cancelCount 7 would give
     * -2.
     */
    public int getRemainCount() {
        return count - cancelCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getDetailId() {
        return detailId;
    }

    public void setDetailId(long detailId) {
        this.detailId = detailId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getSpuName() {
        return spuName;
    }

    public void setSpuName(String spuName) {
        this.spuName = spuName;
    }

    public String getPriceTotal() {
        return priceTotal;
    }

    public void setPriceTotal(String priceTotal) {
        this.priceTotal = priceTotal;
    }

    public int getBoxNum() {
        return boxNum;
    }

    public void setBoxNum(int boxNum) {
        this.boxNum = boxNum;
    }

    public int getCancelCount() {
        return cancelCount;
    }

    public void setCancelCount(int cancelCount) {
        this.cancelCount = cancelCount;
    }

    public int getIsOrderDiscount() {
        return isOrderDiscount;
    }

    public void setIsOrderDiscount(int isOrderDiscount) {
        this.isOrderDiscount = isOrderDiscount;
    }

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public long getPackageId() {
        return packageId;
    }

    public void setPackageId(long packageId) {
        this.packageId = packageId;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public long getProductCateGoryId() {
        return productCateGoryId;
    }

    public void setProductCateGoryId(long productCateGoryId) {
        this.productCateGoryId = productCateGoryId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public long getSpuId() {
        return spuId;
    }

    public void setSpuId(long spuId) {
        this.spuId = spuId;
    }

    public String getCancelAmount() {
        return cancelAmount;
    }

    public void setCancelAmount(String cancelAmount) {
        this.cancelAmount = cancelAmount;
    }

    public String getCouponTatal() {
        return couponTatal;
    }

    public void setCouponTatal(String couponTatal) {
        this.couponTatal = couponTatal;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getOrderCoupon() {
        return orderCoupon;
    }

    public void setOrderCoupon(String orderCoupon) {
        this.orderCoupon = orderCoupon;
    }

    public String getOrderCouponTotal() {
        return orderCouponTotal;
    }

    public void setOrderCouponTotal(String orderCouponTotal) {
        this.orderCouponTotal = orderCouponTotal;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductCategoryName() {
        return productCategoryName;
    }

    public void setProductCategoryName(String productCategoryName) {
        this.productCategoryName = productCategoryName;
    }

    public String getProductDirectCoupon() {
        return productDirectCoupon;
    }

    public void setProductDirectCoupon(String productDirectCoupon) {
        this.productDirectCoupon = productDirectCoupon;
    }

    public String getProductDiscount() {
        return productDiscount;
    }

    public void setProductDiscount(String productDiscount) {
        this.productDiscount = productDiscount;
    }

    public String getProeuctDiscountAmount() {
        return proeuctDiscountAmount;
    }

    public void setProeuctDiscountAmount(String proeuctDiscountAmount) {
        this.proeuctDiscountAmount = proeuctDiscountAmount;
    }

    public String getPropertiesText() {
        return propertiesText;
    }

    public void setPropertiesText(String propertiesText) {
        this.propertiesText = propertiesText;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSkuBarCode() {
        return skuBarCode;
    }

    public void setSkuBarCode(String skuBarCode) {
        this.skuBarCode = skuBarCode;
    }

    public String getSkuCost() {
        return skuCost;
    }

    public void setSkuCost(String skuCost) {
        this.skuCost = skuCost;
    }

    public String getSkuSpecString() {
        return skuSpecString;
    }

    public void setSkuSpecString(String skuSpecString) {
        this.skuSpecString = skuSpecString;
    }

    public String getSkuSystemCode() {
        return skuSystemCode;
    }

    public void setSkuSystemCode(String skuSystemCode) {
        this.skuSystemCode = skuSystemCode;
    }

    public String getSkuUserCode() {
        return skuUserCode;
    }

    public void setSkuUserCode(String skuUserCode) {
        this.skuUserCode = skuUserCode;
    }

    public String getSpuSystemCode() {
        return spuSystemCode;
    }

    public void setSpuSystemCode(String spuSystemCode) {
        this.spuSystemCode = spuSystemCode;
    }

    public String getSpuUserCode() {
        return spuUserCode;
    }

    public void setSpuUserCode(String spuUserCode) {
        this.spuUserCode = spuUserCode;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Raises the counter by exactly one with no upper limit.
     */
    public void plusRefundCount() {
        refundCount++;
    }

    /**
     * Lowers the counter by exactly one with no floor, so repeated calls can take it below zero.
     */
    public void minusRefundCount() {
        refundCount--;
    }
}
