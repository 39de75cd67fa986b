/*
 * Plain stand-in for the uni-app host's Application class (the host program is not rebuilt here).
 */
package io.dcloud.application;

import android.app.Application;

public class DCloudApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
