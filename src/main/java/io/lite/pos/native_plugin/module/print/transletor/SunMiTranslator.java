/*
 * Pads each piece to its own len, never the whole line, and leaves placement to the printer's
 * alignment set by setLeft, setCenter and setRight. setFont maps the template font to a pixel
 * size. Codes and images go to the printer at once, so one sent mid-line prints before the pieces
 * still in lineBuffer. Unlike ShanRuiTranslator, it does not parse or filter images.
 */
package io.lite.pos.native_plugin.module.print.transletor;

import com.weifrom.print.core.MXPrintTranslator;

import io.lite.pos.native_plugin.module.print.PrintController;
import io.lite.pos.native_plugin.module.print.device.SunMiPrint;


/**
 * 商米打印机指令支持. Every call goes straight to the SunMiPrint singleton, which queues it on its own thread, so
 * the receipt prints as the template is walked. Text pieces collect in lineBuffer until addStringLn prints the line.
 */
public class SunMiTranslator implements MXPrintTranslator {

    private int font;
    /**
     * Padded pieces of the current line; grown by appendSpace and emptied after each addStringLn.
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
        // 0 for left, 2 for right and 1 for center, as in the other alignment calls.
        SunMiPrint.getInstance().setAlignment(0);
    }

    @Override
    public void setRight() {
        SunMiPrint.getInstance().setAlignment(2);
    }

    @Override
    public void setCenter() {
        SunMiPrint.getInstance().setAlignment(1);
    }

    @Override
    public void setFont(int i) {
        // font is kept for the width rule in appendSpace; the printer takes a size in pixels.
        font = i;
        // Fonts 2, 4 and 5 map to 48, 72 and 96 pixels; any other font, 1 and 3 included, uses 24.
        switch (i) {
            case 2:
                SunMiPrint.getInstance().setFontSize(48);
                break;
            case 4:
                SunMiPrint.getInstance().setFontSize(72);
                break;
            case 5:
                SunMiPrint.getInstance().setFontSize(96);
                break;
            default:
                SunMiPrint.getInstance().setFontSize(24);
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
        SunMiPrint.getInstance().printQrCode(content);
    }

    @Override
    public void addBarCodeImage(String content) {
        if (content.equals(PrintController.EMPTY_PRINT_CONTENT)) {
            return;
        }
        SunMiPrint.getInstance().printBarCode(content);
    }

    @Override
    public void addImage(String content, int distance) {
        if (content.equals(PrintController.EMPTY_PRINT_CONTENT)) {
            return;
        }
        // 商米按资源 id 打印图片，type 2 的图标也打印
        SunMiPrint.getInstance().printImage(content.replace("|", ","));
    }

    @Override
    public void addString(String align, int len, String data) {
        if (data.equals(PrintController.EMPTY_PRINT_CONTENT)) {
            return;
        }
        // Only the buffer grows; the returned line is not used.
        appendSpace(align, len, data);
    }

    @Override
    public void addStringLn(String align, int len, String data) {
        if (data.equals(PrintController.EMPTY_PRINT_CONTENT)) {
            return;
        }
        // The line sent holds every buffered piece plus this one; at font 2, "总计" left-aligned at
        // len 10 takes 8 columns and gets 2 trailing spaces.
        SunMiPrint.getInstance().printText(appendSpace(align, len, data) + "\n");
        // Emptied only after printText, so the next line starts fresh.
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
        // len -1 skips padding, since Columns.pad returns the piece unchanged.
        lineBuffer.append(Columns.pad(align, len, data, font));
        return lineBuffer.toString();
    }
}
