/*
 * Weex module giving JS access to device actions: dialling, driving navigation through a map app
 * chosen by a type code, page start/end analytics through StatService, a WX customer-service call,
 * card reading and an app restart. Intent launches that find no handler, or hit a null, show a
 * toast instead of failing the JS call. Card reading turns ReadCardControl's listener events into
 * single JS callback values, and restarting hands the package name and a delay to KillSelfService
 * before the process exits.
 */
package io.lite.pos.native_plugin.module.js;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mobstat.StatService;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import io.lite.pos.native_plugin.module.device.ReadCardControl;
import io.lite.pos.native_plugin.module.service.KillSelfService;
import io.lite.pos.native_plugin.module.speech.LocalSpeechAction;
import io.lite.pos.native_plugin.module.wx.WxController;
import io.lite.pos.native_plugin.utils.ExceptionUtil;
import io.lite.pos.native_plugin.utils.PhoneModelUtil;
import io.lite.pos.native_plugin.utils.ToastUtil;

import java.net.URISyntaxException;

public class DeviceJs extends WXModule {

    /**
     * 拨打电话
     *
     * @param data 入参
     */
    @JSMethod(uiThread = false)
    public void callNumber(JSONObject data) {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        String number = data.getString("number");
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            // NEW_TASK is required when the starting context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mWXSDKInstance.getContext().startActivity(intent);
        } catch (ActivityNotFoundException | NullPointerException e) {
            ToastUtil.showToast("当前设备无法拨号");
        }
    }

    /**
     * 地图导航
     *
     * @param data 入参
     */
    @JSMethod(uiThread = false)
    public void navigation(JSONObject data) {
        String latitude = data.getString("latitude");
        String longitude = data.getString("longitude");
        String type = data.getString("type");
        // Only "gddt", "bddt" and "txdt" launch anything; any other type does nothing, and a null
        // type throws from the String switch.
        switch (type) {
            case "gddt":
                onGDMap(latitude, longitude);
                break;
            case "bddt":
                onBDMap(latitude, longitude);
                break;
            case "txdt":
                onTXMap(latitude, longitude);
                break;
        }
    }

    /**
     * The route request passes the destination as "latitude,longitude" in tocoord with drive mode.
     */
    public void onTXMap(String latitude, String longitude) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        String link = "qqmap://map/routeplan?type=drive&to=我的目的地&tocoord=" + latitude + "," + longitude;
        intent.setData(Uri.parse(link));
        try {
            mWXSDKInstance.getContext().startActivity(intent);
        } catch (ActivityNotFoundException | NullPointerException e) {
            ToastUtil.showToast("您尚未安装腾讯地图");
        }
    }

    public void onBDMap(String latitude, String longitude) {
        Intent intent = null;
        try {
            // parseUri with URI_ANDROID_APP_SCHEME reads the #Intent;...;end suffix to set the
            // scheme and target package of the intent.
            String link = "intent://map/direction?destination=latlng:" + latitude + "," + longitude + "|name:我的目的地&mode=driving&&src=appname#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
            intent = Intent.parseUri(link, Intent.URI_ANDROID_APP_SCHEME);
        } catch (URISyntaxException e) {
            ExceptionUtil.doException("", e);
        }
        try {
            mWXSDKInstance.getContext().startActivity(intent);
        } catch (ActivityNotFoundException | NullPointerException e) {
            ToastUtil.showToast("您尚未安装百度地图");
        }
    }

    public void onGDMap(String latitude, String longitude) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Latitude and longitude go as separate lat and lon query parameters.
            String link = "androidamap://navi?sourceApplication=appname&poiname=fangheng&lat=" + latitude + "&lon=" + longitude + "&dev=1&style=2";
            intent.setData(Uri.parse(link));
            mWXSDKInstance.getContext().startActivity(intent);
        } catch (ActivityNotFoundException | NullPointerException e) {
            ToastUtil.showToast("您尚未安装高德地图");
        }
    }

    /**
     * 页面动作记录上报
     *
     * @param data 入参
     */
    @JSMethod(uiThread = false)
    public void pageActionRecord(JSONObject data) {
        String pageName = data.getString("pageName");
        // Only actionType 1 starts page timing; every other value ends it.
        int actionType = data.getInteger("actionType");
        if (actionType == 1) {
            onPageStart(pageName);
        } else {
            onPageEnd(pageName);
        }
    }

    /**
     * 微信呼出客服
     *
     * @param data 入参
     */
    @JSMethod(uiThread = false)
    public void callWxKf(JSONObject data) {
        String corpid = data.getString("corpid");
        String url = data.getString("url");
        // corpid and url are passed to the WX controller as given.
        WxController.getInstance().callKf(corpid, url);
    }


    public void onPageStart(String name) {
        StatService.onPageStart(mWXSDKInstance.getContext(), name);
    }

    public void onPageEnd(String name) {
        StatService.onPageEnd(mWXSDKInstance.getContext(), name);
    }

    /**
     * 开始刷卡
     *
     * @param callback 回调
     */
    @JSMethod(uiThread = false)
    public void startReadCard(JSCallback callback) {
        // JS gets the string "disable" and no read is started when the reader is unavailable.
        if (!ReadCardControl.getInstance().canReadCard()) {
            callback.invoke("disable");
            return;
        }
        // On SunMi devices any read in progress is paused before a new one starts.
        if (PhoneModelUtil.isSunMi()) {
            ReadCardControl.getInstance().pauseReadeCard();
        }
        // JS tells outcomes apart by value: a card number on success, "" on failure or timeout.
        ReadCardControl.getInstance().startReadCard(new ReadCardControl.ReadListener() {
            @Override
            public void readSuccess(String cardNo) {
                // The "D" prompt is spoken only on NL, WP-app or P2 devices that are not WISENET5,
                // before the card number reaches JS.
                if ((PhoneModelUtil.isContainNLApp() || PhoneModelUtil.isRealContainWPApp() || PhoneModelUtil.isP2()) && !PhoneModelUtil.isWISENET5()) {
                    LocalSpeechAction.getInstance().startSpeakKeyboard("D");
                }
                callback.invoke(cardNo);
            }

            @Override
            public void readFail(int code) {
                callback.invoke("");
            }

            @Override
            public void timeOut(int code) {
                callback.invoke("");
            }
        });
    }

    /**
     * 暂停刷卡
     */
    @JSMethod(uiThread = false)
    public void pauseReadeCard() {
        // Pausing is skipped when the reader cannot read, mirroring the check in startReadCard.
        if (ReadCardControl.getInstance().canReadCard()) {
            ReadCardControl.getInstance().pauseReadeCard();
        }
    }

    /**
     * 重启APP
     */
    @JSMethod(uiThread = false)
    public void restartApp() {
        restartAPP(mWXSDKInstance.getContext());
    }

    /**
     * 启动重启服务并传入延迟时间，然后结束当前进程
     *
     * @param context 上下文
     * @param delayed 时间（毫秒）
     */
    public static void restartAPP(Context context, long delayed) {
        // The service receives the package name and delay in the "PackageName" and "Delayed"
        // extras, then System.exit ends this process right after startService returns.
        Intent intent = new Intent(context, KillSelfService.class);
        intent.putExtra("PackageName", context.getPackageName());
        intent.putExtra("Delayed", delayed);
        context.startService(intent);
        //杀死当前进程
        System.exit(0);
    }

    /**
     * 以默认延迟重启应用
     *
     * @param context 上下文
     */
    public static void restartAPP(Context context) {
        // Default delay is 1000 ms.
        restartAPP(context, 1000L);
    }
}
