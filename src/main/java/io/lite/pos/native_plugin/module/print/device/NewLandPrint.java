/*
 * Prints on a device reached through the service binding from NewLandServices. Each content call
 * (text items, image or QR code) first makes sure an opened AidlPrinter is held, then adds its
 * content. startPrint runs the job, and when the job finishes or fails, it marks the printer to be
 * opened again. So every job needs its content calls before startPrint.
 */
package io.lite.pos.native_plugin.module.print.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.nld.cloudpos.aidl.printer.AidlPrinter;
import com.nld.cloudpos.aidl.printer.AidlPrinterListener;
import com.nld.cloudpos.aidl.printer.PrintItemObj;
import com.nld.cloudpos.data.PrinterConstant;

import io.lite.pos.native_plugin.data.PrintImgData;
import io.lite.pos.native_plugin.module.union.dedvice.NewLandServices;
import io.lite.pos.native_plugin.utils.ExceptionUtil;
import io.lite.pos.native_plugin.utils.ImageUtil;

import java.io.File;
import java.util.List;

public class NewLandPrint {
    private AidlPrinter aidlPrinter = null;
    private boolean needsOpen = true;
    private Context context;
    private static NewLandPrint newLandPrint;

    public NewLandPrint(Context context) {
        this.context = context;
        // The latest construction becomes the instance getInstance returns; before any
        // construction it returns null.
        newLandPrint = this;
    }

    public void printText(List<PrintItemObj> list) {
        getPrinter();
        try {
            aidlPrinter.printText(list);
        } catch (RemoteException e) {
            ExceptionUtil.doException("", e);
        }
    }

    public void printImage(String jsonData) {
        getPrinter();
        try {
            PrintImgData imgData = JSON.parseObject(jsonData, PrintImgData.class);
            // Image data of type 2 is parsed, but nothing is printed for it.
            if (imgData.getType() != 2)
                aidlPrinter.printImage(PrinterConstant.Align.ALIGN_CENTER, ImageUtil.adjustBitmap(new File(imgData.getPath()), imgData.getWidth(), imgData.getHeight()));
        } catch (RemoteException e) {
            ExceptionUtil.doException("", e);
        }
    }

    public void printImage(Bitmap bitmap) {
        getPrinter();
        try {
            aidlPrinter.printImage(PrinterConstant.Align.ALIGN_CENTER, bitmap);
        } catch (RemoteException e) {
            ExceptionUtil.doException("", e);
        }
    }

    public void printQrCode(String text) {
        getPrinter();
        try {
            aidlPrinter.printQrCode(PrinterConstant.Align.ALIGN_CENTER, 200, text);
        } catch (RemoteException e) {
            ExceptionUtil.doException("", e);
        }
    }

    public void startPrint() {
        try {
            // This uses the printer from the last content call without reopening it, so a content
            // call must come before each startPrint.
            aidlPrinter.start(new AidlPrinterListener.Stub() {
                @Override
                public void onPrintFinish() throws RemoteException {
                    needsOpen = true;
                }

                @Override
                public void onError(int errorCode) {
                    needsOpen = true;
                    switch (errorCode) {
                        // Only error 4 is retried, by reopening the printer and starting again; no
                        // content is added again here. Other errors just end the job.
                        case 4:
                            getPrinter();
                            startPrint();
                            break;
                    }
                }
            });
        } catch (RemoteException e) {
            ExceptionUtil.doException("", e);
        }
    }

    private void getPrinter() {
        if (needsOpen) {
            try {
                aidlPrinter = AidlPrinter.Stub.asInterface(NewLandServices.getInstance().getAidlDeviceService().getPrinter());
                aidlPrinter.open();
                // Only an opened printer is kept; after a failure the next print call tries again.
                needsOpen = false;
            } catch (RemoteException e) {
                ExceptionUtil.doException("", e);
            }
        }
    }

    public static NewLandPrint getInstance() {
        return newLandPrint;
    }
}
