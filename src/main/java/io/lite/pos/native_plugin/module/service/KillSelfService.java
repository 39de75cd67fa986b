package io.lite.pos.native_plugin.module.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * 延时启动指定应用的服务
 * 通过 Intent 传入包名(PackageName)和延时时间(Delayed)，延时结束后启动该应用并关闭服务
 */
public class KillSelfService extends Service {

    /**
     * Bound to the thread that creates the service (the main thread), so the delayed launch runs
     * there.
     */
    private Handler handler = new Handler();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        long delayedTime = intent.getLongExtra("Delayed", 1000); // 默认1秒后启动
        // Each pending launch keeps the package of its own start command.
        String packageName = intent.getStringExtra("PackageName");
        // 延时启动
        handler.postDelayed(() -> {
            // 延时结束后，启动应用
            Intent startIntent = getPackageManager().getLaunchIntentForPackage(packageName);
            startActivity(startIntent);
            // 关闭服务
            stopSelf();
        }, delayedTime); // 等待的时间
        // 进程被杀后由系统重新传入原 Intent 再启动服务，Intent 不会为 null
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
