/*
 * start must run before the template is walked and end after it, because every draw call is
 * forwarded to SXFPrint at once and end triggers printing. Text pieces wait in lineBuffer until
 * addStringLn pads the whole line and sends it with a newline. Images are filtered by type, and
 * codes are sent as they come. clear has nothing to flush, and the alignment and cutting calls do
 * nothing.
 */
package io.lite.pos.native_plugin.module.print.transletor;

import com.alibaba.fastjson.JSON;
import com.weifrom.print.core.MXPrintTranslator;

import io.lite.pos.native_plugin.data.PrintImgData;
import io.lite.pos.native_plugin.module.print.PrintController;
import io.lite.pos.native_plugin.module.print.device.SXFPrint;


/**
 * SXF 打印机指令支持. start() readies the printer, every call then goes straight to SXFPrint, and end() prints what
 * was sent. The printer has no text alignment, so each line is padded with spaces to the full width.
 */
public class SXFTranslator implements MXPrintTranslator {

    /**
     * Last setFont value, used only for column widths in appendSpace.
     */
    private int font;
    /**
     * Holds the pieces of the current line until addStringLn prints it.
     */
    private StringBuilder lineBuffer = new StringBuilder();

    /**
     * 初始化打印机, before the template is walked.
     */
    public void start() {
        SXFPrint.getInstance().init4Ready();
    }

    /**
     * 启动打印, after the template is walked.
     */
    public void end() {
        SXFPrint.getInstance().startPrint();
    }

    @Override
    public Object getResult() {
        // Output goes straight to the printer, so there is no result object.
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

    }

    @Override
    public void setRight() {

    }

    @Override
    public void setCenter() {

    }

    @Override
    public void setFont(int i) {
        // font is kept for the width rule in appendSpace; the printer only knows 2 as large.
        font = i;
        SXFPrint.getInstance().setFontSize(i);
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
        // Printed at once, while pieces still in lineBuffer wait for their addStringLn, so a code
        // sent mid-line lands before that line.
        SXFPrint.getInstance().printQrCode(content);
    }

    @Override
    public void addBarCodeImage(String content) {
        if (content.equals(PrintController.EMPTY_PRINT_CONTENT)) {
            return;
        }
        SXFPrint.getInstance().printBarCode(content);
    }

    @Override
    public void addImage(String content, int distance) {
        if (content.equals(PrintController.EMPTY_PRINT_CONTENT)) {
            return;
        }
        // The text is parsed as PrintImgData JSON after the '|' to ',' swap; malformed text throws
        // JSONException out of addImage.
        content = content.replace("|", ",");
        // type 为 2 的图片不打印
        if (JSON.parseObject(content, PrintImgData.class).getType() != 2) {
            SXFPrint.getInstance().printImage(content);
        }
    }

    @Override
    public void addString(String align, int len, String data) {
        if (data.equals(PrintController.EMPTY_PRINT_CONTENT)) {
            return;
        }
        // Each piece is padded to its own len; len -1 keeps its natural width.
        lineBuffer.append(appendSpace(false, align, len, data));
    }

    @Override
    public void addStringLn(String align, int len, String data) {
        if (data.equals(PrintController.EMPTY_PRINT_CONTENT)) {
            return;
        }
        // For example, at font 2, "AB" left-aligned at len 10 takes 4 columns and gets 6 trailing
        // spaces.
        lineBuffer.append(appendSpace(false, align, len, data));
        // The whole line is padded again with the last piece's align and len; len -1 fills the full line.
        SXFPrint.getInstance().printText(appendSpace(true, align, len, lineBuffer.toString()) + "\n");
        // Cleared only after sending, so the next line starts empty.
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

    private String appendSpace(boolean isLine, String align, int len, String data) {
        // 长度为 -1 时：非整行直接返回，整行按 32 列补齐
        return Columns.pad(align, len == -1 && isLine ? 32 : len, data, font);
    }
}
