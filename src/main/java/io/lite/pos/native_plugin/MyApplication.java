/*
 * Runs one-time setup when the application process starts, in a fixed order: preferences, a
 * dictionary pool, a snapshot of installed package names kept in static fields, then the speech
 * and card-reader singletons, and finally StatService statistics with its app key, authorization
 * flag and channel.
 */
package io.lite.pos.native_plugin;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.baidu.mobstat.StatService;

import io.dcloud.application.DCloudApplication;
import io.lite.pos.native_plugin.data.CashierPool;
import io.lite.pos.native_plugin.module.device.ReadCardControl;
import io.lite.pos.native_plugin.module.speech.LocalSpeechAction;
import io.lite.pos.native_plugin.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * APP经常驻的
 */

public class MyApplication extends DCloudApplication {

    /**
     * Set by getPackageData during onCreate and null until then; this class fills it and
     * packageNames only once.
     */
    public static String packageName;
    public static List<String> packageNames;
    @Override
    public void onCreate() {
        super.onCreate();
        //初始化首选项
        PreferencesUtil.initialize(this);
        //初始化字典池
        CashierPool.initDictionary();
        //获取已安装的应用
        getPackageData();
        //初始化语音合成引擎
        LocalSpeechAction.getInstance().initSpeech(this);
        //初始化读卡器
        ReadCardControl.getInstance().initReadCard(this);
        //百度统计
        StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY");
        StatService.setAuthorizedState(this, true);
        StatService.setAppChannel(this, "micent_channel_admin", true);
        StatService.start(this);
    }

    /**
     * 获取应用数据
     */
    private void getPackageData() {
        packageName = getPackageName();
        PackageManager pm = getPackageManager();
        // Flags 0 asks for basic PackageInfo only; the names are a snapshot taken at startup and
        // this class never refreshes them after later installs.
        List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);
        // A fresh list is built on each call, so a repeat call replaces the old names rather than
        // appending to them.
        packageNames = new ArrayList<>();
        for (int i = 0; i < packageInfoList.size(); i++) {
            packageNames.add(packageInfoList.get(i).packageName);
        }
    }

}
