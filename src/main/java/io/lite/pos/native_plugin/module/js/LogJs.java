/*
 * Weex module that writes JS log text into the xlog-backed Log under tag UNILOG, flushes its
 * buffer on request, and uploads logs. An upload flushes with true, zips the whole log directory
 * into log.zip and hands it to HttpAction.uploadLog, which reports to the JS callback and deletes
 * the zip. LOGE writes to the plain Android log, splitting long messages.
 */
package io.lite.pos.native_plugin.module.js;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tencent.mars.xlog.Log;

import io.lite.pos.native_plugin.module.http.HttpAction;
import io.lite.pos.native_plugin.utils.MXUtils;

import java.io.File;

public class LogJs extends WXModule {
    /**
     * 打印自定义日志
     *
     * @param data 入参
     */
    @JSMethod(uiThread = false)
    public void uniLog(JSONObject data) {
        String log = data.getString("log");
        Log.e("UNILOG", log);
    }

    /**
     * 将日志缓存写入文件
     *
     * @param data 入参
     */
    @JSMethod(uiThread = false)
    public void appenderFlush(JSONObject data) {
        Log.e("UNILOG", "缓存写入文件");
        Log.appenderFlush(false);
    }

    /**
     * 上传日志文件
     *
     * @param data     入参
     * @param callback 回调
     */
    @JSMethod(uiThread = false)
    public void uploadLog(JSONObject data, JSCallback callback) {
        Log.e("UNILOG", "上传日志");
        String token = data.getString("token");
        String host = data.getString("host");
        this.uploadLog(token, host, callback);
    }

    /**
     * 上传日志文件
     */
    void uploadLog(String token, String host, JSCallback callback) {
        Context context = mWXSDKInstance.getContext();
        // Flushes with true, unlike appenderFlush's false, before zipping so buffered entries
        // reach the files being archived.
        Log.appenderFlush(true);
        File logDir = context.getExternalFilesDir("/micent/log");
        //设置压缩文件路径
        File zipFile = new File(context.getExternalFilesDir("/micent").getPath(), "log.zip");
        MXUtils.ZipFolder(logDir, zipFile);
        //文件上传
        HttpAction.uploadLog(zipFile, token, host, callback);
    }

    public static void LOGE(String tag, String msg) { //信息太长,分段打印
        // Messages over 3000 characters go out in 3000-character chunks; 7000 characters print as
        // 0-3000, 3000-6000, then the last 1000.
        if (msg.length() > 3000) {
            int end;
            for (int start = 0; start < msg.length(); start = end) {
                end = start + 3000;
                if (end < msg.length()) {
                    android.util.Log.e(tag, msg.substring(start, end));
                } else {
                    //剩余部分
                    android.util.Log.e(tag, msg.substring(start));
                }
            }
        } else {
            android.util.Log.e(tag, msg);
        }
    }
}
