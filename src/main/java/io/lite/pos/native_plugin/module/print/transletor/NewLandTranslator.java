/*
 * The template engine calls these MXPrintTranslator methods in receipt order. Text pieces collect
 * in lineBuffer, each addStringLn pads the finished line and queues it as a PrintItemObj, and
 * images and codes are queued as they come. Calls such as setLeft, cut and openCashbox do nothing
 * here. Output happens only in clear, so a receipt that never reaches clear never prints.
 */
package io.lite.pos.native_plugin.module.print.transletor;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.nld.cloudpos.aidl.printer.PrintItemObj;
import com.weifrom.print.core.MXPrintTranslator;

import io.lite.pos.native_plugin.module.print.PrintController;
import io.lite.pos.native_plugin.module.print.device.NewLandPrint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 新大陆打印机指令支持. Lines, images and codes are queued while the template is walked; clear() sends them to
 * NewLandPrint in order and starts the job.
 */
public class NewLandTranslator implements MXPrintTranslator {

    /**
     * Read both when a piece is padded and when its line is queued, so a piece added before a
     * setFont keeps its old width while the line pad and print size use the new font.
     */
    private int font;
    /**
     * Holds the pieces of the current line until addStringLn queues them as one text item.
     */
    private StringBuilder lineBuffer = new StringBuilder();
    /**
     * Queue of entries, each a map with "type" and "content". Nothing reaches the printer until clear().
     */
    private ArrayList<HashMap<String, Object>> list = new ArrayList<>();

    /**
     * Output goes to the printer in clear, so there is no result object.
     */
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

    /**
     * Alignment comes from the padding of each line, as the printer's text items carry none.
     */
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
        font = i;
    }

    @Override
    public void scroll(int i) {

    }

    @Override
    public void cut() {

    }

    @Override
    public void addQrImage(String content) {
        // equals is called on content, so content must not be null; the EMPTY_PRINT_CONTENT marker
        // queues nothing.
        if (content.equals(PrintController.EMPTY_PRINT_CONTENT)) {
            return;
        }
        add("qrCode", content);
    }

    @Override
    public void addBarCodeImage(String content) {
        if (content.equals(PrintController.EMPTY_PRINT_CONTENT)) {
            return;
        }
        add("barCode", content);
    }

    /**
     * Queues the content with each '|' turned into ','; distance is not used.
     */
    @Override
    public void addImage(String content, int distance) {
        if (content.equals(PrintController.EMPTY_PRINT_CONTENT)) {
            return;
        }
        // NewLandPrint skips type 2 images itself.
        add("img", content.replace("|", ","));
    }

    @Override
    public void addString(String align, int len, String data) {
        if (data.equals(PrintController.EMPTY_PRINT_CONTENT)) {
            return;
        }
        // Each piece is padded to its own len; with len -1 a piece keeps its natural width.
        lineBuffer.append(appendSpace(false, align, len, data));
    }

    @Override
    public void addStringLn(String align, int len, String data) {
        if (data.equals(PrintController.EMPTY_PRINT_CONTENT)) {
            return;
        }
        // For example, at font 1, "A" left-aligned at len 10 followed by addStringLn("r", -1, "5")
        // builds the 11-column "A         5", which the full-line pad right-aligns in 32 columns
        // with 21 leading spaces.
        lineBuffer.append(appendSpace(false, align, len, data));
        // The whole line is padded again with the last piece's align and len; len -1 fills the full line. Fonts 1 and 3
        // print at 24, every other font at 48, matching the width rule in appendSpace.
        add("text", new PrintItemObj(appendSpace(true, align, len, lineBuffer.toString()), font == 1 || font == 3 ? 24 : 48));
        lineBuffer.setLength(0);
    }

    /**
     * The type strings written here must match the cases in clear, where an unmatched type is
     * skipped without notice.
     */
    private void add(String type, Object content) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("content", content);
        list.add(map);
    }

    @Override
    public void clear() {
        // startPrint only works after a print call has fetched the printer, so an empty job is not started.
        if (list.isEmpty()) {
            return;
        }
        // Entries go out one at a time in queue order, so the receipt keeps the order of the
        // template.
        NewLandPrint print = NewLandPrint.getInstance();
        for (HashMap<String, Object> map : list) {
            Object content = map.get("content");
            switch (map.get("type").toString()) {
                case "text":
                    print.printText(Collections.singletonList((PrintItemObj) content));
                    break;
                case "img":
                    print.printImage(content.toString());
                    break;
                case "qrCode":
                    print.printQrCode(content.toString());
                    break;
                case "barCode":
                    // Barcodes are drawn here into a 300 by 100 image and printed through
                    // printImage.
                    print.printImage(QRCodeEncoder.syncEncodeBarcode(content.toString(), 300, 100, 0));
                    break;
            }
        }
        // The queue is emptied before startPrint, so a later clear cannot send these entries
        // again.
        list.clear();
        print.startPrint();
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
