/*
 * Holds a member's display fields and balances as settable properties. Every field is null until
 * its setter is called.
 */
package io.lite.pos.native_plugin.data;

import java.math.BigDecimal;

/**
 * A member as printed on receipts. Balance and points are BigDecimal.
 */
public class MemberData {
    private String nickname;
    private String levelName;
    /**
     * cardNumber and aliCardNumber are separate values. Setting one leaves the other untouched.
     */
    private String cardNumber;
    private String aliCardNumber;
    private String cellphone;
    /**
     * BigDecimal keeps the exact decimal value as set, so printing it adds no binary rounding. A
     * BigDecimal keeps its scale: 10.50 and 10.5 are equal in value but print differently.
     */
    private BigDecimal remainAmount;
    /**
     * Unlike remainAmount, there is no default here, so an unset point balance is null, not zero.
     */
    private BigDecimal remainPoint;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getAliCardNumber() {
        return aliCardNumber;
    }

    public void setAliCardNumber(String aliCardNumber) {
        this.aliCardNumber = aliCardNumber;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public BigDecimal getRemainAmount() {
        return remainAmount;
    }

    public void setRemainAmount(BigDecimal remainAmount) {
        this.remainAmount = remainAmount;
    }

    public BigDecimal getRemainPoint() {
        return remainPoint;
    }

    public void setRemainPoint(BigDecimal remainPoint) {
        this.remainPoint = remainPoint;
    }
}
