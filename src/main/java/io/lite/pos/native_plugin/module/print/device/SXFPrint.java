/*
 * Drives a printer obtained from NeptuneLiteUser's IDAL through one shared SXFPrint instance, and
 * every method calls the printer directly on the caller's thread. init(Context) must run first,
 * because it fills the printer field that every other method uses. The text, font, QR, barcode and
 * image calls turn their input into a string or Bitmap and pass it to the printer, and startPrint
 * calls start on it. Printer errors are caught in each call: init, init4Ready and startPrint print
 * the stack trace, while the content calls hand the exception to ExceptionUtil.
 */
package io.lite.pos.native_plugin.module.print.device;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.pax.dal.IDAL;
import com.pax.dal.IPrinter;
import com.pax.dal.entity.EFontTypeAscii;
import com.pax.dal.entity.EFontTypeExtCode;
import com.pax.dal.exceptions.PrinterDevException;
import com.pax.neptunelite.api.NeptuneLiteUser;

import io.lite.pos.native_plugin.data.PrintImgData;
import io.lite.pos.native_plugin.utils.ExceptionUtil;
import io.lite.pos.native_plugin.utils.ImageUtil;
import io.lite.pos.native_plugin.utils.MXUtils;

import java.io.File;

/**
 * SXF 打印功能封装类
 */
public class SXFPrint {

    private IPrinter printer;

    private Context context;

    /**
     * Static, so the handle belongs to the class rather than the instance; each init call replaces
     * it.
     */
    private static IDAL idal;

    private SXFPrint() {
    }

    /**
     * SXFPrintHolder is initialized only on the first call, and JVM class initialization creates
     * exactly one instance, so every call returns the same object.
     */
    public static synchronized SXFPrint getInstance() {
        return SXFPrintHolder.instance;
    }

    /**
     * 初始化打印机
     */
    public void init4Ready() {
        // printer.init and spaceSet share one try block, so if init throws, the spacing is not
        // set.
        try {
            printer.init();
            printer.spaceSet(Byte.parseByte("0"), Byte.parseByte("5"));
        } catch (PrinterDevException e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动打印
     */
    public void startPrint() {
        try {
            printer.start();
        } catch (PrinterDevException e) {
            e.printStackTrace();
        }
    }

    public void init(Context context) {
        this.context = context;
        try {
            // Any exception is caught here, not only PrinterDevException, and is only printed; on
            // failure printer keeps its earlier value, which is null on the first call.
            idal = NeptuneLiteUser.getInstance().getDal(this.context);
            printer = idal.getPrinter();
            printer.init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印二维码
     *
     * @param content 需要打印的内容
     */
    public void printQrCode(String content) {
        try {
            // Builds a 384 by 384 Bitmap. A null result skips printing, and the bitmap is recycled
            // once printBitmap returns; if printBitmap throws, the recycle is skipped.
            Bitmap qrBitmap = MXUtils.createQRImage(content, 384, 384);
            if (qrBitmap != null) {
                printer.printBitmap(qrBitmap);
                qrBitmap.recycle();
            }
        } catch (PrinterDevException e) {
            ExceptionUtil.doException("", e);
        }
    }

    /**
     * 打印条形码
     *
     * @param content 需要打印的内容
     */
    public void printBarCode(String content) {
        try {
            // Builds a 240 by 100 Bitmap that is recycled after printing, unless printBitmap
            // throws first.
            Bitmap bitmap = MXUtils.createBarcode(content, 240, 100);
            printer.printBitmap(bitmap);
            bitmap.recycle();
        } catch (PrinterDevException e) {
            ExceptionUtil.doException("", e);
        }
    }

    /**
     * 打印文字
     *
     * @param content 需要打印的内容
     */
    public void printText(String content) {
        try {
            printer.printStr(content, null);
        } catch (PrinterDevException e) {
            ExceptionUtil.doException("", e);
        }
    }

    /**
     * 设置字体大小
     * 根据用户传过来的参数转换成枚举里对应的打印机级别
     *
     * @param fontSize 字号大小
     */
    public void setFontSize(int fontSize) {
        try {
            // Only 2 selects the ASCII 32x48 and extended 48x48 fonts. Any other value, for
            // example 1 or 3, falls through to 16x24 and 24x24.
            if (fontSize == 2) {
                printer.fontSet(EFontTypeAscii.FONT_32_48, EFontTypeExtCode.FONT_48_48);
            } else {
                printer.fontSet(EFontTypeAscii.FONT_16_24, EFontTypeExtCode.FONT_24_24);
            }
        } catch (PrinterDevException e) {
            ExceptionUtil.doException("", e);
        }
    }

    /**
     * 打印图片
     *
     * @param json 需要解析出来的JSON数据
     */
    public void printImage(String json) {
        try {
            // The JSON must map onto PrintImgData with a file path, width and height. Only
            // PrinterDevException is caught, so parsing or file errors reach the caller, and the
            // adjusted bitmap is not recycled here.
            PrintImgData data = JSON.parseObject(json, PrintImgData.class);
            Bitmap bitmap = ImageUtil.adjustBitmap(new File(data.getPath()),
                    data.getWidth(), data.getHeight());
            printer.printBitmap(bitmap);
        } catch (PrinterDevException e) {
            ExceptionUtil.doException("", e);
        }
    }

    /**
     * 打印图片
     *
     * @param bitmap 需要被打印的Bitmap图片
     */
    public void printImage(Bitmap bitmap) {
        try {
            // The bitmap is not recycled here, so the caller decides when to free it.
            printer.printBitmap(bitmap);
        } catch (PrinterDevException e) {
            ExceptionUtil.doException("", e);
        }
    }

    /**
     * 静态内部类单例模式
     */
    private static class SXFPrintHolder {
        private static final SXFPrint instance = new SXFPrint();
    }
}
