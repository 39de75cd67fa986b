/*
 * Working replacement for the weifrom frame JSON parser: JSON text to a bean through fastjson.
 */
package com.weifrom.frame.core;

import com.alibaba.fastjson.JSON;

public class MXObjectParsorImpl {
    public static Object parseObject(String json, Class<?> type) {
        return JSON.parseObject(json, type);
    }
}
