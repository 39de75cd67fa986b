/*
 * Wraps the printer and scanner managers of a device SDK behind one instance. printText puts text
 * jobs in a queue, and startPrint drains it one script at a time; each print callback starts the
 * next job. isPrint marks a run in progress so only one drain runs at once. Busy or error statuses
 * lead to pauses, retries or a dropped job. A NullPointerException from the SDK triggers a fresh
 * device service login and a repeat of the call.
 */
package io.lite.pos.native_plugin.module.print.device;

import android.os.Bundle;

import com.ums.upos.sdk.exception.CallServiceException;
import com.ums.upos.sdk.exception.SdkException;
import com.ums.upos.sdk.printer.PrinterManager;
import com.ums.upos.sdk.scanner.ScannerManager;
import com.ums.upos.sdk.system.BaseSystemManager;

import io.lite.pos.native_plugin.module.js.ApplicationJs;
import io.lite.pos.native_plugin.utils.ExceptionUtil;

import java.util.ArrayList;

public class ChinaUMSDevice {
    private static ChinaUMSDevice chinaUMSPrint;
    private PrinterManager printerManager;
    private ScannerManager scannerManager;
    private ArrayList<String> printList = new ArrayList<>();
    private boolean isPrint;

    ChinaUMSDevice() {
        // Construction registers this object as the one getInstance returns, which is null until a
        // constructor has run.
        chinaUMSPrint = this;
        printerManager = new PrinterManager();
        scannerManager = new ScannerManager();
        Bundle bundle = new Bundle();
        bundle.putBoolean("preferences_batch_scan", false);
        bundle.putBoolean("preferences_invert_scan", false);
        bundle.putBoolean("preferences_play_beep", false);
        // The scanner starts with the batch, invert and beep preferences off; an init failure is
        // only logged.
        try {
            printerManager.initPrinter();
            scannerManager.initScanner(bundle);
        } catch (CallServiceException | SdkException e) {
            ExceptionUtil.doException("", e);
        }
    }

    public static ChinaUMSDevice getInstance() {
        return chinaUMSPrint;
    }

    private void addPrintTask(final String content) {
        try {
            printerManager.setPrnScript(content, "384");
        } catch (CallServiceException | SdkException e) {
            ExceptionUtil.doException("", e);
        } catch (NullPointerException e) {
            ExceptionUtil.doException("", e);
            // The retry runs only if the login callback reports a code that reLoginDevice accepts.
            reLoginDevice(() -> addPrintTask(content));
        }
    }

    public void printText(String data) {
        printList.add(data);
        // A job added during a run waits in the queue until the run reaches it.
        if (!isPrint)
            startPrint(0);
    }

    private void reLoginDevice(Runnable runnable) {
        try {
            BaseSystemManager.getInstance().deviceServiceLogin(ApplicationJs.context,
                    null, "99999998", code -> {
                        // Only codes 0, 2 and 100 run the follow-up; any other code drops it
                        // without notice.
                        if (code == 0 || 2 == code || 100 == code) {
                            if (null != runnable)
                                runnable.run();
                        }
                    });
        } catch (SdkException e) {
            ExceptionUtil.doException("", e);
        }
    }

    private synchronized void startPrint(final int code) {
        // Code 0 loads and prints the head of the queue. Code 1 starts the printer on whatever
        // script is already loaded, even with an empty queue.
        if ((printList.size() > 0 && code == 0) || code == 1) {
            try {
                int status = printerManager.getStatus();
                String data = printList.size() > 0 ? printList.get(0) : "";
                switch (status) {
                    case -1005:
                        try {
                            // For up to three seconds, wait releases this object's monitor so
                            // other synchronized calls can enter; then the same code is tried
                            // again recursively.
                            wait(3000);
                        } catch (InterruptedException e) {
                            ExceptionUtil.doException("", e);
                            Thread.currentThread().interrupt();
                        }
                        startPrint(code);
                        break;
                    case -1004:
                        // isPrint is cleared here, so the next printText tries again.
                        isPrint = false;
                        return;
                    case 0:
                        if (code == 0)
                            printerManager.setPrnScript(data, "384");
                        // isPrint stays true through all retries and is cleared only on an empty
                        // queue, an unexpected status or an SDK exception.
                        isPrint = true;
                        printerManager.startPrint(printResult -> {
                            switch (printResult) {
                                case 0:
                                    // Only a code 0 run removes the head, because a code 1 run
                                    // printed a script that was never queued.
                                    if (code == 0 && printList.size() > 0)
                                        printList.remove(0);
                                    if (printList.size() > 0)
                                        startPrint(0);
                                    else
                                        isPrint = false;
                                    break;
                                case -1004:
                                    // The head stays queued, so the same job is printed again.
                                    startPrint(0);
                                    break;
                                case -1005:
                                    // The failed job is dropped. After the pause, a short fixed
                                    // script is loaded and printed with code 1, whose success
                                    // leads on to the rest of the queue.
                                    if (code == 0 && printList.size() > 0)
                                        printList.remove(0);
                                    try {
                                        // The callback thread does not hold this object's
                                        // monitor, so it pauses with sleep rather than wait.
                                        Thread.sleep(3000);
                                    } catch (InterruptedException e) {
                                        ExceptionUtil.doException("", e);
                                        Thread.currentThread().interrupt();
                                    }
                                    getInstance().addPrintTask("*text c ");
                                    startPrint(1);
                                    break;
                                default:
                                    startPrint(0);
                                    break;
                            }
                        });
                        break;
                    default:
                        isPrint = false;
                        break;
                }
            } catch (CallServiceException | SdkException e) {
                ExceptionUtil.doException("", e);
                // Nothing is printing now, so the next printText starts the queue again.
                isPrint = false;
            } catch (NullPointerException e) {
                ExceptionUtil.doException("", e);
                reLoginDevice(() -> startPrint(code));
            }
        }
    }

    public void startScan(final ScanResultListener listener) {
        try {
            scannerManager.startScan(
                    120,
                    (status, barcode) -> {
                        // Each scan gives exactly one result: success needs status 0 and a
                        // barcode, whose bytes are decoded in the platform default charset. The
                        // scanner is then stopped.
                        if (status == 0 && barcode != null) {
                            listener.onScanResult(true, new String(barcode));
                        } else {
                            listener.onScanResult(false, "");
                        }
                        try {
                            scannerManager.stopScan();
                        } catch (SdkException | CallServiceException e) {
                            ExceptionUtil.doException("", e);
                        }
                    });
        } catch (SdkException | CallServiceException e) {
            ExceptionUtil.doException("", e);
        } catch (NullPointerException e) {
            ExceptionUtil.doException("", e);
            reLoginDevice(() -> startScan(listener));
        }
    }

    public interface ScanResultListener {
        void onScanResult(boolean isSuccess, String message);
    }

}
