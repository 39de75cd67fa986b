/*
 * Uploads a file to the server's log endpoint as a multipart form and reports the outcome to a JS
 * callback as a JSONObject whose "res" is 0 on failure, or the server's status plus "msg" when a
 * response parses. Each call builds a signed header set: a random nonce, a seconds timestamp and a
 * UUID go both into the MD5 signature string and into the headers, so the two must stay in step. A
 * fresh OkHttpClient sends the request asynchronously, and the file is deleted once the request
 * fails or a response is handled.
 */
package io.lite.pos.native_plugin.module.http;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;
import com.weifrom.frame.utils.MXUtilsMD5;
import com.weifrom.frame.utils.MXUtilsUuid;

import java.io.File;
import java.io.IOException;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpAction {
    /**
     * 上传日志文件
     */
    public static void uploadLog(final File file, final String token, String host, final JSCallback callback) {
        // Sixteen random letters or digits; the same value is signed and sent as the nonceStr
        // header.
        String nonceStr = getRandomString();
        // Whole seconds since the epoch, e.g. 1700000000123 ms becomes "1700000000".
        String timestamp = String.valueOf((System.currentTimeMillis() / 1000));
        String uuidStr = MXUtilsUuid.getUUIDNoLine();
        String key = "YOUR_SIGN_KEY";
        String appVersion = "1.1.1";
        String appType = "uni_ad";
        // Keys are joined in this fixed order with key last, and body is the literal [] rather
        // than the file, so the signature does not depend on the upload's content; changing any
        // value here without the matching header changes sign.
        String stringSign = "accessToken=" + token + "&appType=" + appType + "&appVersion=" + appVersion + "&lang=zh-cn&nonceStr=" + nonceStr + "&timestamp=" + timestamp + "&uuid=" + uuidStr + "&body=[]&key=" + key;
        // The MD5 digest is uppercased before being sent as the sign header.
        String sign = MXUtilsMD5.getMD5Code(stringSign).toUpperCase();
        //设置请求体
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The server receives the file in a form part named "logFile" under the file's own name.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("logFile", file.getName(), requestFile)
                .build();
        // The user-agent joins prefix and version with no separator, giving "tm_android_pos1.1.1".
        Request request = new Request.Builder()
                .url(host + "/api/Log/uploadLog")
                .header("accessToken", token)
                .addHeader("appType", appType)
                .addHeader("appVersion", appVersion)
                .addHeader("user-agent", "tm_android_pos" + appVersion)
                .addHeader("lang", "zh-cn")
                .addHeader("nonceStr", nonceStr)
                .addHeader("timestamp", timestamp)
                .addHeader("uuid", uuidStr)
                .addHeader("sign", sign)
                .addHeader("Connection", "Close")
                .post(body)
                .build();
        //创建OkHttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .writeTimeout(150, TimeUnit.SECONDS)
                .build();
        // enqueue returns at once; both callbacks below run on an OkHttp thread, not the JS bridge
        // thread.
        Call call = okHttpClient.newCall(request);
        //异步请求数据
        call.enqueue(new Callback() {
            // Network or connection failure: the file is removed and JS gets res 0 with no msg.
            @Override
            public void onFailure(@NonNull Call call, IOException e) {
                //进行上传时的异常回调方法
                file.delete();
                JSONObject object = new JSONObject();
                object.put("res", 0);
                callback.invoke(object);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                //获取服务器响应数据
                try {
                    JSONObject object = new JSONObject();
                    // string() reads the whole body; a read error lands in the catch below.
                    String res = response.body().string();
                    // An empty body or one starting with "<" (an HTML page) is treated as failure.
                    if (res.isEmpty() || res.startsWith("<")) {
                        object.put("res", 0);
                        callback.invoke(object);
                        file.delete();
                        return;
                    }
                    //将json字符串转换为bean对象
                    HttpResult result = JSON.parseObject(res, HttpResult.class);
                    // Only a parsed result passes the server's status and message through; a null
                    // result answers res 0.
                    if (result != null) {
                        object.put("res", result.getStatus());
                        object.put("msg", result.getMessage());
                        callback.invoke(object);
                    } else {
                        object.put("res", 0);
                        callback.invoke(object);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    JSONObject object = new JSONObject();
                    object.put("res", 0);
                    callback.invoke(object);
                    file.delete();
                }
                // Reached after the parsed, null and exception branches, so the upload file is
                // removed whatever the server replied.
                file.delete();
            }
        });
    }

    /****
     * 获取16位大小写英文字母加数字组成的随机字符串
     */
    private static String getRandomString() {
        // Each of the 16 characters is drawn by nextInt(62) over the 62-character alphabet, so
        // every position is one of a-z, A-Z or 0-9.
        StringBuilder randomStr = new StringBuilder();
        String str = "zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890";
        int num = 16;
        for (int i = 0; i < num; i++) {
            char ch = str.charAt(new Random().nextInt(str.length()));
            randomStr.append(ch);
        }
        return randomStr.toString();
    }
}
