/*
 * Builds one print script for the ChinaUMS printer through a ChinaUMSPrintUtil and sends it only
 * when clear is called. Text, QR codes, barcodes and images are added to the script as they
 * arrive. clear strips trailing "*text c \n" entries, prints the script through ChinaUMSDevice and
 * resets the builder for the next receipt. The isWrapLine flag decides whether text opens a new
 * entry or continues the current row, so the order of addString and addStringLn calls shapes the
 * script.
 */
package io.lite.pos.native_plugin.module.print.transletor;

import android.graphics.Bitmap;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.alibaba.fastjson.JSON;
import com.weifrom.print.core.MXPrintTranslator;

import io.lite.pos.native_plugin.data.PrintImgData;
import io.lite.pos.native_plugin.module.print.PrintController;
import io.lite.pos.native_plugin.module.print.device.ChinaUMSDevice;
import io.lite.pos.native_plugin.module.print.device.ChinaUMSPrintUtil;
import io.lite.pos.native_plugin.utils.ExceptionUtil;
import io.lite.pos.native_plugin.utils.ImageUtil;

import java.io.UnsupportedEncodingException;

public class ChinaUMSTranslator implements MXPrintTranslator {

    private int fontSize = 24;
    private int alignment = 1;
    private int font;
    private StringBuilder sb = new StringBuilder();
    /**
     * Holds the script being built; it lives as long as the translator and is reset after each
     * print.
     */
    private ChinaUMSPrintUtil printerUtil = new ChinaUMSPrintUtil();
    /**
     * True when the next text begins a new row. addStringLn and each image set it, and addString
     * clears it. It starts true so the first text opens an entry.
     */
    private boolean isWrapLine = true;

    @Override
    public void setLeft() {
        alignment = 0;
    }

    @Override
    public void setRight() {
        alignment = 2;
    }

    @Override
    public void setCenter() {
        alignment = 1;
    }

    @Override
    public void setFont(int i) {
        font = i;
        // Font 2 selects the "l" format for the entries that follow, and every other font selects
        // "n"; the font number is also kept for the width count in appendSpace.
        if (font == 2) {
            printerUtil.setNextFormat("l", "l");
            fontSize = 24;
        } else {
            printerUtil.setNextFormat("n", "n");
            fontSize = 32;
        }
    }

    @Override
    public void clear() {
        ChinaUMSDevice.getInstance().printText(dealSpace(printerUtil.getString()));
        printerUtil.reset();
    }

    /**
     * Removes up to five trailing "*text c \n" segments, checking the new end after each removal,
     * so such entries at the end of the script are not printed; any other ending is left as it is.
     */
    private String dealSpace(String script) {
        String str = script;
        for (int i = 0; i < 5; i++) {
            String tail = str.substring(str.length() - 9, str.length());
            if (tail.equals("*text c \n")) {
                str = str.substring(0, str.length() - 9);
            }
        }
        return str;
    }

    @Override
    public void addQrImage(String content) {
        if (content.equals(PrintController.EMPTY_PRINT_CONTENT)) {
            return;
        }
        // The QR code is rendered as a 250 pixel bitmap and embedded as base64, centered at
        // 250*250.
        printerUtil.addImage("c", "250*250",
                "data:base64;" + ImageUtil.bitmapToBase64(QRCodeEncoder.syncEncodeQRCode(content, 250)));
        isWrapLine = true;
    }

    @Override
    public void addBarCodeImage(String content) {
        if (content.equals(PrintController.EMPTY_PRINT_CONTENT)) {
            return;
        }
        Bitmap barCode128 = QRCodeEncoder.syncEncodeBarcode(content, 300, 100, 0);
        // The 300 by 100 barcode bitmap is embedded as base64 at the same size, centered.
        printerUtil.addImage("c", "300*100",
                "data:base64;" + ImageUtil.bitmapToBase64(barCode128));
        isWrapLine = true;
    }

    @Override
    public void addImage(String content, int distance) {
        if (content.equals(PrintController.EMPTY_PRINT_CONTENT)) {
            return;
        }
        // Images always use the "n" format, whatever font was set.
        printerUtil.setNextFormat("n", "n");
        // The content is JSON with "|" in place of ","; its width is used for both sides, so
        // images print square.
        PrintImgData data = JSON.parseObject(content.replace("|", ","), PrintImgData.class);
        String side = String.valueOf(data.getWidth());
        printerUtil.addImage("c", side + "*" + side, "path:" + data.getPath());
        isWrapLine = true;
    }

    @Override
    public void addString(String align, int len, String data) {
        if (data.equals(PrintController.EMPTY_PRINT_CONTENT)) {
            return;
        }
        String output = appendSpace(align, len, data);
        // The first piece of a row goes in with its alignment through addText; later pieces of the
        // same row go through addOther.
        if (isWrapLine) {
            printerUtil.addText(align, output);
        } else {
            printerUtil.addOther(output);
        }
        isWrapLine = false;
    }

    @Override
    public void addStringLn(String align, int len, String data) {
        if (data.equals(PrintController.EMPTY_PRINT_CONTENT)) {
            return;
        }
        String output = appendSpace(align, len, data);
        if (isWrapLine) {
            printerUtil.addText(align, output);
        } else {
            printerUtil.addOther(output);
        }
        isWrapLine = true;
    }

    @Override
    public void sing() {

    }

    @Override
    public void openCashbox() {

    }

    @Override
    public Object getResult() {
        return null;
    }


    @Override
    public void setLineSpace(int pixel) {

    }


    @Override
    public void scroll(int i) {

    }

    @Override
    public void cut() {

    }


    @Override
    public boolean isLabel() {
        return false;
    }

    @Override
    public void printTimes(int times) {

    }


    /**
     * Returns only this piece, since sb is emptied first. Width counts GBK bytes, doubled for
     * fonts other than 1 and 3. Example: font 1, len 10, "ab12" gives 4 bytes and space 6; "r"
     * gives six spaces and then the text.
     */
    private String appendSpace(String align, int len, String data) {
        sb.setLength(0);
        // 长度为 -1 时不计算位置，直接追加
        if (len == -1) {
            sb.append(data);
            return sb.toString();
        }

        int dataLen = 0;
        try {
            dataLen = data.getBytes("gbk").length;
        } catch (UnsupportedEncodingException e) {
            // After the error is logged, dataLen stays 0, so all len columns become padding.
            ExceptionUtil.doException("", e);
        }
        int space = len - (font == 1 || font == 3 ? dataLen : dataLen * 2);
        switch (align) {
            case "c":
                int headSpace = space / 2;
                int footSpace = space - headSpace;
                for (int i = 0; i < headSpace; i++) {
                    sb.append(" ");
                }
                sb.append(data);
                for (int i = 0; i < footSpace; i++) {
                    sb.append(" ");
                }
                break;
            case "l":
                sb.append(data);
                for (int i = 0; i < space; i++) {
                    sb.append(" ");
                }
                break;
            case "r":
                for (int i = 0; i < space; i++) {
                    sb.append(" ");
                }
                sb.append(data);
                break;
        }
        return sb.toString();
    }
}
