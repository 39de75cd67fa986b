/*
 * Working replacement for the Mars xlog facade: hands each line to the LogImp that was set, flushes it on request,
 * and describes the device for the log header.
 */
package com.tencent.mars.xlog;

import android.os.Build;

public class Log {
    /**
     * Where the facade writes. Xlog writes to the file opened by Xlog.appenderOpen.
     */
    public interface LogImp {
        void logE(String tag, String msg);

        void appenderFlush(boolean isSync);
    }

    /**
     * Null until setLogImp. Mars instead starts with a default that passes lines to
     * android.util.Log, so it drops nothing.
     */
    private static LogImp logImp;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    /**
     * Lines logged before setLogImp are dropped.
     */
    public static void e(String tag, String msg) {
        if (logImp != null) {
            logImp.logE(tag, msg);
        }
    }

    public static void appenderFlush(boolean isSync) {
        if (logImp != null) {
            logImp.appenderFlush(isSync);
        }
    }

    public static String getSysInfo() {
        return "[ brand: " + Build.BRAND + ", model: " + Build.MODEL + ", release: " + Build.VERSION.RELEASE
                + ", sdk: " + Build.VERSION.SDK_INT + ", abi: " + System.getProperty("os.arch") + " ]";
    }
}
