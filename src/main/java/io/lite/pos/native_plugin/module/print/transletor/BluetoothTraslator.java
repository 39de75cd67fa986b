/*
 * Turns the print framework's translator calls into direct calls on the shared BluetoothPrint
 * instance. Alignment, QR code, barcode and image calls reach the printer at once, while text is
 * padded and held in a builder. Pieces from addString collect there until addStringLn adds its own
 * piece, prints the whole row at the current font size and empties the builder. setFont must come
 * before the text it applies to, since both the printed size and the padding width read the last
 * font set.
 */
package io.lite.pos.native_plugin.module.print.transletor;

import android.graphics.Bitmap;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.weifrom.print.core.MXPrintTranslator;

import io.lite.pos.native_plugin.module.print.PrintController;
import io.lite.pos.native_plugin.module.print.device.BluetoothPrint;

import java.io.UnsupportedEncodingException;

public class BluetoothTraslator implements MXPrintTranslator {

    /**
     * Size code passed to printText; setFont maps font numbers onto it, with 0 for any unmapped
     * number.
     */
    private int fontSize = 0;
    /**
     * Holds the current row across addString calls; only addStringLn empties it, after printing.
     */
    private StringBuilder sb = new StringBuilder();
    /**
     * Last font number given to setFont; appendSpace counts each text byte once for fonts 1 and 3
     * and twice for the rest.
     */
    private int font;


    @Override
    public Object getResult() {
        return null;
    }

    @Override
    public void sing() {

    }

    @Override
    public void openCashbox() {

    }


    @Override
    public void setLineSpace(int pixel) {

    }

    @Override
    public void setLeft() {
        BluetoothPrint.getInstance().setAlignment(0);
    }

    @Override
    public void setRight() {
        BluetoothPrint.getInstance().setAlignment(2);
    }

    @Override
    public void setCenter() {
        BluetoothPrint.getInstance().setAlignment(1);
    }

    @Override
    public void setFont(int i) {
        font = i;
        switch (i) {
            case 1:
                fontSize = 0;
                break;
            case 2:
                fontSize = 1;
                break;
            case 3:
                fontSize = 0;
                break;
            case 4:
                fontSize = 3;
                break;
            case 5:
                fontSize = 4;
                break;
            default:
                fontSize = 0;
                break;
        }
    }


    @Override
    public void scroll(int i) {

    }

    @Override
    public void cut() {

    }

    @Override
    public void addQrImage(String content) {
        if (content.equals(PrintController.EMPTY_PRINT_CONTENT)) {
            return;
        }
        // QR codes print left-aligned here, whatever alignment was set before.
        BluetoothPrint.getInstance().setAlignment(0);
        BluetoothPrint.getInstance().printQrCode(content);
    }

    @Override
    public void addBarCodeImage(String content) {
        if (content.equals(PrintController.EMPTY_PRINT_CONTENT)) {
            return;
        }
        BluetoothPrint.getInstance().setAlignment(1);
        // A 300 by 100 pixel barcode bitmap is printed centered at width 300.
        Bitmap barCode128 = QRCodeEncoder.syncEncodeBarcode(content, 300, 100, 0);
        BluetoothPrint.getInstance().printImage(barCode128, 300);
    }

    @Override
    public void addImage(String content, int distance) {
        content = content.replace("|", ",");
        BluetoothPrint.getInstance().printImage(content);
    }

    @Override
    public void addString(String align, int len, String data) {
        if (data.equals(PrintController.EMPTY_PRINT_CONTENT)) {
            return;
        }
        // The returned text is not used: the padded piece stays in sb and prints with the next
        // addStringLn.
        appendSpace(align, len, data);
    }

    @Override
    public void addStringLn(String align, int len, String data) {
        if (data.equals(PrintController.EMPTY_PRINT_CONTENT)) {
            return;
        }
        String output = appendSpace(align, len, data);
        BluetoothPrint.getInstance().printText(output, fontSize, true);
        sb.setLength(0);
    }

    @Override
    public void clear() {

    }

    @Override
    public boolean isLabel() {
        return false;
    }

    @Override
    public void printTimes(int times) {

    }


    /**
     * Pads data to len columns per align and appends it to sb, returning all of the row held so
     * far. Width counts GBK bytes, so a Chinese character counts 2. Example: font 2, len 12, "总计"
     * gives 4 bytes, doubled to 8, so space is 4; "c" puts 2 spaces before and 2 after. A negative
     * space adds no padding.
     */
    private String appendSpace(String align, int len, String data) {

        // 长度为 -1 时不计算位置，直接追加
        if (len == -1) {
            sb.append(data);
            return sb.toString();
        }

        int dataLen = 0;
        try {
            // If GBK is unsupported, dataLen stays 0 and all of len becomes padding.
            dataLen = data.getBytes("gbk").length;
        } catch (UnsupportedEncodingException e) {
        }
        int space = len - (font == 1 || font == 3 ? dataLen : dataLen * 2);
        switch (align) {
            case "c":
                // An odd space puts the extra column after the text: space 5 gives 2 before and 3
                // after.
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
