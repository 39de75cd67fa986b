/*
 * Plain stand-in for the common request type of the Yeahka cashier SDK (payment SDK, not rebuilt).
 */
package com.yeahka.shouyintong.sdk.api;

public abstract class BaseReq {
}
