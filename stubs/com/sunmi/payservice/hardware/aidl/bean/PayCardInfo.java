/*
 * Plain stand-in for the Sunmi pay service card bean (device SDK, not rebuilt).
 */
package com.sunmi.payservice.hardware.aidl.bean;

public class PayCardInfo {
    /**
     * The card's UID: 8 hex digits.
     */
    public String uuid;
}
