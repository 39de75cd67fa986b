/*
 * Plain stand-in for the Weex callback that hands a result back to the JS page.
 */
package com.taobao.weex.bridge;

/**
 * Lacks Weex's invokeAndKeepAlive.
 */
public interface JSCallback {
    void invoke(Object data);
}
