/*
 * Plain stand-in for the Baidu usage statistics service (not rebuilt): prints each call on standard output.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    /**
     * Nothing is stored, recorded or sent, and Context arguments are ignored; Baidu's service
     * records and uploads these events.
     */
    public static void setAppKey(String appKey) {
        System.out.println("[BaiduStat] setAppKey " + appKey);
    }

    public static void setAuthorizedState(Context context, boolean authorized) {
        System.out.println("[BaiduStat] setAuthorizedState " + authorized);
    }

    public static void setAppChannel(Context context, String channel, boolean saveChannel) {
        System.out.println("[BaiduStat] setAppChannel " + channel + " " + saveChannel);
    }

    public static void start(Context context) {
        System.out.println("[BaiduStat] start");
    }

    public static void onPageStart(Context context, String page) {
        System.out.println("[BaiduStat] onPageStart " + page);
    }

    public static void onPageEnd(Context context, String page) {
        System.out.println("[BaiduStat] onPageEnd " + page);
    }
}
