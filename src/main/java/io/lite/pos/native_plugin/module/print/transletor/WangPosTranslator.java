/*
 * Turns the same print calls into whole text lines for a static LatticePrinter, padding columns
 * with spaces to a character width instead of placing them in dots. addString collects padded
 * columns in lineBuffer; addStringLn adds the last column, pads the whole row and sends it as one
 * printText call. Barcodes, QR codes and images go straight to the printer, centred. Width counts
 * one unit per ASCII character and two per other character.
 */
package io.lite.pos.native_plugin.module.print.transletor;

import android.graphics.Bitmap;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import cn.weipass.pos.sdk.IPrint;
import cn.weipass.pos.sdk.LatticePrinter;

import com.alibaba.fastjson.JSON;
import com.weifrom.print.core.MXPrintTranslator;

import io.lite.pos.native_plugin.data.PrintImgData;
import io.lite.pos.native_plugin.module.print.PrintController;
import io.lite.pos.native_plugin.utils.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class WangPosTranslator implements MXPrintTranslator {
    /**
     * Never assigned in this class; callers must set it before any print call, since every
     * printing method here dereferences it.
     */
    public static LatticePrinter latticePrinter;
    private int fontSize = 24;
    /**
     * Raw size code from setFont. It picks MEDIUM text for codes 1 and 3 and LARGE otherwise, and
     * a row width of 32 or 24; before setFont it is 0, which means LARGE text and a 24-unit row.
     */
    private int font;
    private int alignment = 1;
    /**
     * Scratch builder shared by appendSpace, emptied at the start of each call.
     */
    private StringBuilder sb = new StringBuilder();
    private StringBuilder lineBuffer = new StringBuilder();

    @Override
    public void setLeft() {
        alignment = 0;
    }

    @Override
    public void setCenter() {
        alignment = 1;
    }

    @Override
    public void setRight() {
        alignment = 2;
    }

    @Override
    public void setLineSpace(int h) {

    }

    @Override
    public void setFont(int size) {
        font = size;
        switch (size) {
            case 1:
                fontSize = 24;
                break;
            case 2:
                fontSize = 48;
                break;
            case 3:
                fontSize = 24;
                break;
            case 4:
                fontSize = 72;
                break;
            case 5:
                fontSize = 96;
                break;

            default:
                fontSize = 24;
        }
    }

    @Override
    public void scroll(int h) {

    }

    @Override
    public void sing() {

    }

    @Override
    public Object getResult() {
        return null;
    }

    @Override
    public void clear() {
        // clear submits the queued job to the printer instead of discarding it.
        latticePrinter.submitPrint();
    }

    @Override
    public void cut() {
    }

    @Override
    public void printTimes(int times) {
    }

    @Override
    public void openCashbox() {
    }

    @Override
    public void addBarCodeImage(String content) {
        if (content.equals(PrintController.EMPTY_PRINT_CONTENT))
            return;
        // The 300 by 100 barcode bitmap is sent as PNG bytes.
        Bitmap b = QRCodeEncoder.syncEncodeBarcode(content, 300, 100, 0);

        latticePrinter.printImage(bitmap2Bytes(b), IPrint.Gravity.CENTER);
    }

    @Override
    public void addQrImage(String content) {
        if (content.equals(PrintController.EMPTY_PRINT_CONTENT))
            return;
        latticePrinter.printQrCode(content, 300, IPrint.Gravity.CENTER);
    }

    @Override
    public boolean isLabel() {
        return false;
    }

    @Override
    public void addImage(String content, int distance) {
        PrintImgData printData = JSON.parseObject(content.replace("|", ","), PrintImgData.class);
        // Type-2 images are not printed; every other type is centred, whatever the current
        // alignment.
        if (printData.getType() != 2) {
            latticePrinter.printImage(bitmap2Bytes(ImageUtil.adjustBitmap(new File(printData.getPath()), printData.getWidth(), printData.getHeight())), IPrint.Gravity.CENTER);
        }
    }

    @Override
    public void addString(String align, int width, String val) {
        if (val.equals(PrintController.EMPTY_PRINT_CONTENT))
            return;

        // Columns collect in lineBuffer until addStringLn ends the row.
        lineBuffer.append(appendSpace(false, align, width, val));
    }


    @Override
    public void addStringLn(String align, int width, String val) {
        if (val.equals(PrintController.EMPTY_PRINT_CONTENT)) {
            // The row is left out with the columns already collected for it.
            lineBuffer.setLength(0);
            return;
        }

        lineBuffer.append(appendSpace(false, align, width, val));
        // The row is padded again using the last column's align and width. If the row is already
        // longer than that width, the space count is negative and the row is sent unchanged.
        String line = appendSpace(true, align, width, lineBuffer.toString());
        // A newline is added so that each addStringLn call prints exactly one line.
        latticePrinter.printText(line + "\n", LatticePrinter.FontFamily.SONG, font == 1 || font == 3 ? LatticePrinter.FontSize.MEDIUM : LatticePrinter.FontSize.LARGE, LatticePrinter.FontStyle.NORMAL);
        lineBuffer.setLength(0);
    }


    /**
     * For example, "aé" counts 1 + 2 = 3; null counts 0.
     */
    public int length(String value) {
        if (value == null) return 0;

        int valueLength = 0;
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // 获取一个字符
            char temp = value.charAt(i);

            valueLength++;
            // 非ASCII字符占两位
            if (!isAscii(temp)) {
                valueLength++;
            }
        }
        return valueLength;
    }

    /**
     * 判断是否为ASCII字符
     */
    public static boolean isAscii(char c) {
        // Integer division by 128 is 0 only for codes 0 through 127.
        return c / 128 == 0;
    }

    /**
     * A length of 0 or less gives an empty string.
     */
    public static String appendSpace2(int length) {
        String tmp = "";
        for (int i = 0; i < length; i++) {
            tmp += " ";
        }
        return tmp;
    }

    /**
     * Pads val with spaces to width character units, placing it left, centre or right.
     */
    public String appendSpace(boolean isLine, String align, int width, String val) {
        sb.setLength(0);

        // An unsized column is returned unpadded; an unsized whole row is padded to 32 units for
        // font codes 1 and 3 and to 24 otherwise.
        if (width == -1) {
            if (!isLine)
                return val;
            if (font == 1 || font == 3)
                width = 32;
            else
                width = 24;
        }

        int valLen = length(val);
        // When the text is wider than the column, space is negative, no padding is added and
        // nothing is cut.
        int space = width - valLen;
        switch (align) {
            case "l":
                sb.append(val);
                for (int i = 0; i < space; i++) {
                    sb.append(" ");
                }
                break;
            case "c":
                // An odd remainder goes to the right: a space of 5 gives 2 spaces on the left and
                // 3 on the right.
                int left = space / 2;
                int right = space - left;
                for (int i = 0; i < left; i++) {
                    sb.append(" ");
                }
                sb.append(val);
                for (int i = 0; i < right; i++) {
                    sb.append(" ");
                }

                break;
            case "r":
                for (int i = 0; i < space; i++) {
                    sb.append(" ");
                }
                sb.append(val);
                break;
        }

        return sb.toString();
    }

    public static byte[] bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }
}
