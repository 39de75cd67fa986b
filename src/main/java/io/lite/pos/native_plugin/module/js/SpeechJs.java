/*
 * Weex module that forwards a JS object's "content" string to the shared LocalSpeechAction, either
 * as normal speech or through startSpeakKeyboard, which DeviceJs also calls after a card read.
 */
package io.lite.pos.native_plugin.module.js;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import io.lite.pos.native_plugin.module.speech.LocalSpeechAction;

public class SpeechJs extends WXModule {
    @JSMethod(uiThread = false)
    public void startSpeak(JSONObject data) {
        String content = data.getString("content");
        LocalSpeechAction.getInstance().startSpeaking(content);
    }

    @JSMethod(uiThread = false)
    public void startSpeakKeyboard(JSONObject data) {
        String content = data.getString("content");
        LocalSpeechAction.getInstance().startSpeakKeyboard(content);
    }
}
