/*
 * Sends print commands to a printer service over the IWoyouService AIDL interface, and queues each
 * command on one worker thread in call order. The constructor starts and binds the service, then
 * queues a task that waits on the connected latch, so later commands run only after
 * onServiceConnected has set woyouService. Every service call passes the shared callback, whose
 * methods are empty, so results and errors reported through it are dropped. Most commands ignore
 * RemoteException, printText prints its stack trace, and printImage(String) hands it to
 * ExceptionUtil. The static sunMiPrint field holds the most recently constructed instance, and
 * getInstance returns it, or null before any construction.
 */
package io.lite.pos.native_plugin.module.print.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;

import com.alibaba.fastjson.JSON;

import io.lite.pos.native_plugin.data.PrintImgData;
import io.lite.pos.native_plugin.utils.ExceptionUtil;
import io.lite.pos.native_plugin.utils.ImageUtil;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

/**
 * 商米打印功能封装类
 */
public class SunMiPrint {

    public static SunMiPrint sunMiPrint;

    private Context context;
    private ExecutorService singleThreadExecutor;
    /**
     * Null until the service connects and after it disconnects. Tasks call it without a check, and
     * run only once it has first connected.
     */
    private IWoyouService woyouService;
    /**
     * Released only by the first connection; after a reconnect it is already at zero.
     */
    private final CountDownLatch connected = new CountDownLatch(1);

    private ServiceConnection connService = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // The latch stays at zero, so commands queued after a disconnect are not held back.
            woyouService = null;
        }

        @Override
        public void onServiceConnected(ComponentName arg0, IBinder arg1) {
            woyouService = IWoyouService.Stub.asInterface(arg1);
            // countDown follows the assignment, so the released worker sees woyouService set.
            connected.countDown();
        }
    };

    final ICallback callback = new ICallback.Stub() {
        @Override
        public void onRunResult(boolean isSuccess) throws RemoteException {
        }

        @Override
        public void onReturnString(String result) throws RemoteException {
        }

        @Override
        public void onRaiseException(int code, String msg) throws RemoteException {
        }

    };


    public SunMiPrint(Context context) {
        this.context = context;
        Intent intent = new Intent();
        intent.setPackage("woyou.aidlservice.jiuiv5");
        intent.setAction("woyou.aidlservice.jiuiv5.IWoyouService");
        // Starting the service before binding it makes it a started service, so under Android's
        // service lifecycle it keeps running after unbindService.
        context.startService(intent);
        context.bindService(intent, connService, Context.BIND_AUTO_CREATE);
        this.singleThreadExecutor = Executors.newSingleThreadExecutor();
        // The first task waits for the binding, so the commands queued after it find
        // woyouService set.
        singleThreadExecutor.execute(() -> {
            try {
                connected.await();
            } catch (InterruptedException e) {
                // On interrupt the wait ends early, and the tasks queued after it may run before
                // woyouService is set.
                ExceptionUtil.doException("", e);
            }
        });
        sunMiPrint = this;
    }

    public static SunMiPrint getInstance() {
        return sunMiPrint;
    }

    public void printByteData(byte[] data) {
        // Like every command below, this lambda runs later on the worker thread, so the method
        // returns before anything prints.
        singleThreadExecutor.execute(() -> {
            try {
                // The raw bytes and the three line feeds are sent in one task, so no command
                // queued by another call can land between them. If sendRAWData throws, lineWrap is
                // skipped.
                woyouService.sendRAWData(data, callback);
                woyouService.lineWrap(3, callback);
            } catch (RemoteException ignored) {
            }
        });
    }

    public void printColumnsText(String[] colsText, int[] colsWidth, int[] colsAlign) {
        singleThreadExecutor.execute(() -> {
            try {
                // The arrays are read when the task runs, not when this method is called. Changing
                // them after the call changes what prints.
                woyouService.printColumnsText(colsText, colsWidth, colsAlign, callback);
            } catch (RemoteException ignored) {
            }
        });
    }


    public void printQrCode(String key) {
        singleThreadExecutor.execute(() -> {
            try {
                woyouService.printQRCode(key, 8, 0, callback);
            } catch (RemoteException ignored) {
            }
        });
    }

    public void printBarCode(String message) {
        singleThreadExecutor.execute(() -> {
            try {
                woyouService.printBarCode(message, 8, 162, 2, 0, callback);
            } catch (RemoteException ignored) {
            }
        });
    }

    public void printText(String text) {
        singleThreadExecutor.execute(() -> {
            try {
                woyouService.printText(text, callback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        });
    }

    public void setFontSize(int size) {
        singleThreadExecutor.execute(() -> {
            try {
                woyouService.setFontSize(size, callback);
            } catch (RemoteException ignored) {
            }
        });
    }

    public void setAlignment(int textAlign) {
        singleThreadExecutor.execute(() -> {
            try {
                woyouService.setAlignment(textAlign, callback);
            } catch (RemoteException ignored) {
            }
        });
    }

    public void lineWrap(int lines) {
        singleThreadExecutor.execute(() -> {
            try {
                // The whole count goes to the service in one call, unlike the per-line raw writes
                // in ShangRuiPrint.
                woyouService.lineWrap(lines, callback);
            } catch (RemoteException ignored) {
            }
        });
    }

    public void printImage(String json) {
        singleThreadExecutor.execute(() -> {
            // The image comes from an app resource: rId from the JSON is passed, with the
            // context's resources, width and height, to ImageUtil.adjustBitmap. The outer catch
            // keeps parse or load failures inside the task.
            try {
                try {
                    PrintImgData data = JSON.parseObject(json, PrintImgData.class);
                    Bitmap bitmap = ImageUtil.adjustBitmap(context.getResources(), data.getrId(), data.getWidth(), data.getHeight());
                    woyouService.printBitmap(bitmap, callback);
                } catch (RemoteException e) {
                    ExceptionUtil.doException("", e);
                }
            } catch (Exception e) {
                ExceptionUtil.doException("", e);
            }
        });
    }

    public void printImage(Bitmap bitmap) {
        singleThreadExecutor.execute(() -> {
            try {
                // The bitmap is read only when the task runs, so the caller must keep it valid
                // until then.
                woyouService.printBitmap(bitmap, callback);
            } catch (RemoteException ignored) {
            }
        });
    }

    public void unbindService() {
        // Must follow the bind made in the constructor. The executor ends once its queued commands
        // have run.
        context.unbindService(connService);
        // After shutdown the executor rejects new tasks, so any print call made after this throws
        // RejectedExecutionException.
        singleThreadExecutor.shutdown();
    }

}
