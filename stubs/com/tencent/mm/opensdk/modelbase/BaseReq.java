/*
 * Plain stand-in for the WeChat open SDK request base class (not rebuilt).
 */
package com.tencent.mm.opensdk.modelbase;

/**
 * Lacks the SDK's checkArgs, getType and bundle methods.
 */
public abstract class BaseReq {
}
