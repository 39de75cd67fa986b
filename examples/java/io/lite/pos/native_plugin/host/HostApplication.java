/*
 * Runs Host.setUpDevice before MyApplication.onCreate, so the app sees the configured Build
 * values, packages and intent filters from its start.
 */
package io.lite.pos.native_plugin.host;

import io.lite.pos.native_plugin.MyApplication;

/**
 * The host's part at start-up: the terminal the run describes (manufacturer, model, installed
 * apps) is set up before the real MyApplication.onCreate reads it.
 */
public class HostApplication extends MyApplication {
    @Override
    public void onCreate() {
        Host.setUpDevice(this);
        super.onCreate();
    }
}
