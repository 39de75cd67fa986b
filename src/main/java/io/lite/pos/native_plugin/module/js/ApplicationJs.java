/*
 * Weex module whose initialize call sets up the native side for the JS app. It stores the Weex
 * instance's context in a static field, builds a print controller on devices that can print, binds
 * the SXF service on SXF devices, removes log files older than 15 days, opens xlog writing into
 * that same log directory, registers with the WX controller and then answers JS with an empty
 * object. The context must be stored before pruning, which reads the static field, and the
 * callback only fires after every step has returned.
 */
package io.lite.pos.native_plugin.module.js;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

import io.lite.pos.native_plugin.module.print.PrintController;
import io.lite.pos.native_plugin.module.union.dedvice.SXFController;
import io.lite.pos.native_plugin.module.wx.WxController;
import io.lite.pos.native_plugin.utils.MXUtils;
import io.lite.pos.native_plugin.utils.PhoneModelUtil;

import java.io.File;

public class ApplicationJs extends WXModule {

    /**
     * Set by initialize; deleteLogBefore reads this field instead of taking a context argument.
     */
    public static Context context;

    /**
     * 初始化SDK
     *
     * @param data     入参
     * @param callback 回调
     */
    @JSMethod(uiThread = false)
    public void initialize(JSONObject data, JSCallback callback) {
        ApplicationJs.context = mWXSDKInstance.getContext();
        // Spacing and dwell values from JS go to the PrintController constructor;
        // PrinterJs.updateSetting passes the same three keys later.
        int topSpace = data.getInteger("topSpace");
        int bottomSpace = data.getInteger("bottomSpace");
        int printDwellTime = data.getInteger("printDwellTime");
        if (PhoneModelUtil.isCanPrint()) {
            // The new controller is not stored here.
            new PrintController(context, topSpace, bottomSpace, printDwellTime);
        }
        if (PhoneModelUtil.isSXF()) {
            SXFController.getInstance().bindService(context);
        }
        // Pruning runs before initXlog opens the appender on the same directory.
        deleteLogBefore(15);
        initXlog(context);
        //初始化微信SDK接口
        WxController.getInstance().regWx(context);
        callback.invoke(new JSONObject());
    }

    @JSMethod(uiThread = false)
    private void deleteLogBefore(int day) {
        long nowTimeStamp = System.currentTimeMillis();
        //删除N天前文件
        File dir = context.getExternalFilesDir("/micent/log");
        File[] files = dir.listFiles();
        // listFiles returns null when the directory is missing or unreadable, so nothing is
        // deleted.
        if (files == null) {
            return;
        }
        if (files.length > 0) {
            for (File file : files) {
                long lastModified = file.lastModified();
                // Age in milliseconds against day * 86400000; the L keeps this in long math, which
                // matters from 25 days up (25 * 86400000 = 2,160,000,000 exceeds int range). With
                // day 15 the limit is 1,296,000,000 ms, so a file last modified 16 days ago is
                // removed.
                if (nowTimeStamp - lastModified > day * 86400000L) {
                    file.delete();
                }
            }
        }
    }

    @JSMethod(uiThread = false)
    void initXlog(Context context) {
        // Both native libraries are loaded, in this order, before any Xlog call.
        System.loadLibrary("c++_shared");
        System.loadLibrary("marsxlog");
        String logPath = context.getExternalFilesDir("/micent/log").getPath();
        String cachePath = context.getFilesDir() + "/xlog";
        // Cache goes to internal storage under xlog, finished logs to the external /micent/log
        // directory that deleteLogBefore prunes and LogJs zips, with file prefix "Micent".
        Xlog.appenderOpen(4, 0, cachePath, logPath, "Micent", 0, "");
        Xlog.setConsoleLogOpen(false);
        // From here on the Log calls, including LogJs's UNILOG entries, go through Xlog into the
        // log files, not the console.
        Log.setLogImp(new Xlog());
        Log.e("系统信息", Log.getSysInfo());
        Log.e("系统版本号", "安卓" + Build.VERSION.RELEASE);
        Log.e("软件版本号", getVersionName(context));
        Log.e("设备品牌", Build.BRAND);
        Log.e("设备型号", Build.MODEL);
        Log.e("设备SN", MXUtils.getDeviceSN());
    }

    /**
     * 获取versionName
     *
     * @param context 上下文
     * @return String
     */
    public static String getVersionName(Context context) {
        // Stays "" when the package lookup fails.
        String version = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
}
