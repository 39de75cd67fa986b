/*
 * Describes one bookable reservation item: an id, name, image and introduction, a price and a line
 * price as BigDecimal, a duration, a status and several int flags. It also holds the bookable time
 * entries in orderTimer and the custom form fields in reserveFormSetting. The boolean selected
 * starts false and changes only through setSelected. Both list getters return the stored
 * references, which can be null until set.
 */
package io.lite.pos.native_plugin.data;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ReserveData {
    private long id;
    private String img;
    private String reserveName;
    /**
     * Line price and price are both BigDecimal; nothing here compares them or derives one from the
     * other.
     */
    private BigDecimal linePrice;
    private BigDecimal price;
    /**
     * Plain int; this class fixes no unit or range for it.
     */
    private int duration;
    private int status;
    /**
     * Only boolean flag in the class; starts false whatever the input holds until setSelected or
     * deserialization sets it.
     */
    private boolean selected = false;
    private String endOrderTime;
    /**
     * isCustom, isSaleOut and isRelateStaff are ints, not booleans, so any int value passes
     * through unchanged.
     */
    private int isCustom;
    private int customShowType;
    private int isSaleOut;
    private String introduction;
    private int isRelateStaff;
    /**
     * Null until set. Unlike OrderDetailData.getExtendForm, its getter returns this reference
     * unfiltered.
     */
    private ArrayList<DateData> orderTimer;
    private ArrayList<CustomAppointmentData> reserveFormSetting;
    private int consumePersonNum;

    public int getConsumePersonNum() {
        return consumePersonNum;
    }

    public void setConsumePersonNum(int consumePersonNum) {
        this.consumePersonNum = consumePersonNum;
    }

    public int getIsSaleOut() {
        return isSaleOut;
    }

    public void setIsSaleOut(int isSaleOut) {
        this.isSaleOut = isSaleOut;
    }

    public int getIsCustom() {
        return isCustom;
    }

    public void setIsCustom(int isCustom) {
        this.isCustom = isCustom;
    }

    public String getEndOrderTime() {
        return endOrderTime;
    }

    public void setEndOrderTime(String endOrderTime) {
        this.endOrderTime = endOrderTime;
    }

    public int getCustomShowType() {
        return customShowType;
    }

    public void setCustomShowType(int customShowType) {
        this.customShowType = customShowType;
    }

    /**
     * Returns the stored list itself, so a caller that changes it also changes this object.
     */
    public ArrayList<DateData> getOrderTimer() {
        return orderTimer;
    }

    public void setOrderTimer(ArrayList<DateData> orderTimer) {
        this.orderTimer = orderTimer;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getIsRelateStaff() {
        return isRelateStaff;
    }

    public void setIsRelateStaff(int isRelateStaff) {
        this.isRelateStaff = isRelateStaff;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReserveName() {
        return reserveName;
    }

    public void setReserveName(String reserveName) {
        this.reserveName = reserveName;
    }

    public BigDecimal getLinePrice() {
        return linePrice;
    }

    public void setLinePrice(BigDecimal linePrice) {
        this.linePrice = linePrice;
    }

    /**
     * Same as orderTimer: the stored list reference, possibly null, with no copy made.
     */
    public ArrayList<CustomAppointmentData> getReserveFormSetting() {
        return reserveFormSetting;
    }

    public void setReserveFormSetting(ArrayList<CustomAppointmentData> reserveFormSetting) {
        this.reserveFormSetting = reserveFormSetting;
    }
}
