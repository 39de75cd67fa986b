/*
 * Unlike NewLandTranslator and SXFTranslator, it never pads the whole line. Each piece is padded
 * to its own len, and the printer's own alignment, set through setLeft, setCenter and setRight,
 * places the text. setFont maps template fonts to pixel sizes. Codes and images are sent at once,
 * so they can land before a line still held in lineBuffer.
 */
package io.lite.pos.native_plugin.module.print.transletor;

import com.alibaba.fastjson.JSON;
import com.weifrom.print.core.MXPrintTranslator;

import io.lite.pos.native_plugin.data.PrintImgData;
import io.lite.pos.native_plugin.module.print.PrintController;
import io.lite.pos.native_plugin.module.print.device.ShangRuiPrint;


/**
 * 商锐打印机指令支持. Every call goes straight to the ShangRuiPrint singleton, which queues it on its own thread, so
 * the receipt prints as the template is walked. Text pieces collect in lineBuffer until addStringLn prints the line.
 */
public class ShanRuiTranslator implements MXPrintTranslator {

    private int font;
    /**
     * Padded pieces of the current line; filled only through appendSpace and emptied after each
     * addStringLn.
     */
    private StringBuilder lineBuffer = new StringBuilder();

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
        // Alignment codes sent to the printer: 0 for left, 1 for center, 2 for right.
        ShangRuiPrint.getInstance().setAlignment(0);
    }

    @Override
    public void setRight() {
        ShangRuiPrint.getInstance().setAlignment(2);
    }

    @Override
    public void setCenter() {
        ShangRuiPrint.getInstance().setAlignment(1);
    }

    @Override
    public void setFont(int i) {
        // font is kept for the width rule in appendSpace; the printer takes a size in pixels.
        font = i;
        // Fonts 2, 4 and 5 give 48, 72 and 96; every other value, 1 and 3 included, gives 24.
        switch (i) {
            case 2:
                ShangRuiPrint.getInstance().setFontSize(48);
                break;
            case 4:
                ShangRuiPrint.getInstance().setFontSize(72);
                break;
            case 5:
                ShangRuiPrint.getInstance().setFontSize(96);
                break;
            default:
                ShangRuiPrint.getInstance().setFontSize(24);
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
        ShangRuiPrint.getInstance().printQrCode(content);
    }

    @Override
    public void addBarCodeImage(String content) {
        if (content.equals(PrintController.EMPTY_PRINT_CONTENT)) {
            return;
        }
        ShangRuiPrint.getInstance().printBarCode(content);
    }

    @Override
    public void addImage(String content, int distance) {
        if (content.equals(PrintController.EMPTY_PRINT_CONTENT)) {
            return;
        }
        // '|' becomes ',' before the text is parsed as PrintImgData JSON; malformed text throws
        // JSONException out of addImage.
        content = content.replace("|", ",");
        // 商锐按文件路径打印图片，type 2 的图标不打印
        if (JSON.parseObject(content, PrintImgData.class).getType() != 2) {
            ShangRuiPrint.getInstance().printImage(content);
        }
    }

    @Override
    public void addString(String align, int len, String data) {
        if (data.equals(PrintController.EMPTY_PRINT_CONTENT)) {
            return;
        }
        // The returned line is dropped; the piece only joins lineBuffer.
        appendSpace(align, len, data);
    }

    @Override
    public void addStringLn(String align, int len, String data) {
        if (data.equals(PrintController.EMPTY_PRINT_CONTENT)) {
            return;
        }
        // For example, at font 1, addString("l", 6, "Item") followed by addStringLn("r", 4, "9")
        // prints "Item     9" and a newline.
        ShangRuiPrint.getInstance().printText(appendSpace(align, len, data) + "\n");
        // Emptied after printText so the next line starts fresh.
        lineBuffer.setLength(0);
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
     * Appends to the pending line and returns the whole line so far.
     */
    private String appendSpace(String align, int len, String data) {
        // len -1 leaves the piece at its natural width, because Columns.pad returns it unchanged.
        lineBuffer.append(Columns.pad(align, len, data, font));
        return lineBuffer.toString();
    }
}
