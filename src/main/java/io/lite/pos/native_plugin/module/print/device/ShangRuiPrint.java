/*
 * Sends print commands to an external receipt printer service over a bound AIDL interface, and
 * queues each command on one worker thread. The constructor binds the service and queues a task
 * that blocks on the connected latch. Every later command therefore waits until onServiceConnected
 * has set printerInterface, and then runs in submission order. The constructor also stores itself
 * in the static shangRuiPrint field that getInstance returns. getInstance therefore yields null
 * before the first construction and the latest instance after several. RemoteExceptions from the
 * service go to ExceptionUtil.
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

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import recieptservice.com.recieptservice.PrinterInterface;

import woyou.aidlservice.jiuiv5.ICallback;

/**
 * 商锐打印功能封装类
 */
public class ShangRuiPrint {

    public static ShangRuiPrint shangRuiPrint;

    private Context context;
    private ExecutorService singleThreadExecutor;

    /**
     * Null until onServiceConnected and again after a disconnect. The queued tasks use it without
     * checking, so they run only once binding has completed.
     */
    private PrinterInterface printerInterface;
    /**
     * Counted down only by the first connection. After a reconnect the count is already zero, so a
     * later await would return at once.
     */
    private final CountDownLatch connected = new CountDownLatch(1);
    private ServiceConnection connService = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // The latch is not reset here, so the wait in the first task does not apply again
            // after a disconnect.
            printerInterface = null;
        }

        @Override
        public void onServiceConnected(ComponentName arg0, IBinder arg1) {
            // countDown comes after the assignment, so the latch's happens-before guarantee lets
            // the released worker see printerInterface set.
            printerInterface = PrinterInterface.Stub.asInterface(arg1);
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


    public ShangRuiPrint(Context context) {
        this.context = context;
        Intent intent = new Intent();
        // The service is named by explicit package and class. BIND_AUTO_CREATE creates it if
        // needed, and the connection result arrives later on the main thread through connService.
        intent.setClassName("recieptservice.com.recieptservice", "recieptservice.com.recieptservice.service.PrinterService");
        context.bindService(intent, connService, Context.BIND_AUTO_CREATE);
        // One thread keeps commands in call order, so a queued setFontSize or setAlignment applies
        // to the text queued after it.
        this.singleThreadExecutor = Executors.newSingleThreadExecutor();
        // The first task waits for the binding, so the commands queued after it find
        // printerInterface set.
        singleThreadExecutor.execute(() -> {
            try {
                connected.await();
            } catch (InterruptedException e) {
                // On interrupt the wait ends early, and the tasks queued after it may run while
                // printerInterface is still null.
                ExceptionUtil.doException("", e);
            }
        });
        shangRuiPrint = this;
    }

    public static ShangRuiPrint getInstance() {
        return shangRuiPrint;
    }

    public void printQrCode(String key) {
        // Like every command below, this lambda runs later on the worker thread. The method
        // returns before anything prints, and exceptions thrown in the task never reach the
        // caller.
        singleThreadExecutor.execute(() -> {
            try {
                printerInterface.printQRCode(key, 8, 3);
            } catch (RemoteException e) {
                ExceptionUtil.doException("", e);
            }
        });
    }

    public void printBarCode(String message) {
        singleThreadExecutor.execute(() -> {
            try {
                printerInterface.printBarCode(message, 6, 162, 2);
            } catch (RemoteException e) {
                ExceptionUtil.doException("", e);
            }
        });
    }

    public void printText(String text) {
        singleThreadExecutor.execute(() -> {
            try {
                printerInterface.printText(text);
            } catch (RemoteException e) {
                ExceptionUtil.doException("", e);
            }
        });
    }

    public void setFontSize(int size) {
        singleThreadExecutor.execute(() -> {
            try {
                // The size is passed to the service unchanged, with no mapping to font levels as
                // in SXFPrint.
                printerInterface.setTextSize(size);
            } catch (RemoteException e) {
                ExceptionUtil.doException("", e);
            }
        });
    }

    public void setAlignment(int textAlign) {
        singleThreadExecutor.execute(() -> {
            try {
                printerInterface.setAlignment(textAlign);
            } catch (RemoteException e) {
                ExceptionUtil.doException("", e);
            }
        });
    }

    public void lineWrap(int lines) {
        singleThreadExecutor.execute(() -> {
            // Each line is a separate write: lines = 3 gives three two-byte printEpson calls,
            // while 0 or a negative count sends nothing. A RemoteException stops the loop early.
            try {
                // 每行发送一个回车换行
                for (int i = 0; i < lines; i++)
                    printerInterface.printEpson(new byte[]{0x0d, 0x0a});
            } catch (RemoteException e) {
                ExceptionUtil.doException("", e);
            }
        });
    }

    public void printImage(String json) {
        singleThreadExecutor.execute(() -> {
            // The inner catch takes RemoteException from the service, and the outer one any other
            // exception, such as a JSON parse or file load failure, so neither escapes the task.
            try {
                try {
                    PrintImgData data = JSON.parseObject(json, PrintImgData.class);
                    // The image comes from the file path in the JSON and is adjusted by ImageUtil
                    // with the given width and height.
                    Bitmap bitmap = ImageUtil.adjustBitmap(new File(data.getPath()),
                            data.getWidth(), data.getHeight());
                    printerInterface.printBitmap(bitmap);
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
                // The bitmap is read only when the task runs, so the caller must not recycle it
                // before then.
                printerInterface.printBitmap(bitmap);
            } catch (RemoteException e) {
                ExceptionUtil.doException("", e);
            }
        });
    }

    /**
     * Undoes the bind from the constructor and ends the worker thread once its queued commands
     * have run. Android throws IllegalArgumentException if the connection is not currently bound.
     */
    public void unbindService() {
        context.unbindService(connService);
        // After shutdown the executor rejects new tasks, so any print call made after this throws
        // RejectedExecutionException.
        singleThreadExecutor.shutdown();
    }

}
