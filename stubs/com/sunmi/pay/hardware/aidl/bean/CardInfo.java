/*
 * Plain stand-in for the Sunmi P1 pay SDK card bean (device SDK, not rebuilt).
 */
package com.sunmi.pay.hardware.aidl.bean;

/**
 * Only cardNo of the SDK's fields.
 */
public class CardInfo {
    /**
     * The card number as the P1 reader reports it: decimal digits.
     */
    public String cardNo;
}
