/*
 * Queues print operations for a LANDI terminal printer and replays them as one print job when
 * clear is called. Alignment and font size are kept as state and copied into each text entry when
 * its row ends. QR codes, barcodes and images are queued as maps holding a type and content. Text
 * pieces from addString collect in lineBuffer and become one padded text entry on addStringLn.
 * clear logs into DeviceService and starts the Progress job, whose doPrint walks the queue in
 * order. onFinish empties the queue, and both onFinish and onCrash log out.
 */
package io.lite.pos.native_plugin.module.print.transletor;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.landicorp.android.eptapi.DeviceService;
import com.landicorp.android.eptapi.device.Printer;
import com.landicorp.android.eptapi.exception.ReloginException;
import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.exception.ServiceOccupiedException;
import com.landicorp.android.eptapi.exception.UnsupportMultiProcess;
import com.landicorp.android.eptapi.utils.QrCode;
import com.weifrom.print.core.MXPrintTranslator;

import io.lite.pos.native_plugin.data.PrintImgData;
import io.lite.pos.native_plugin.module.js.ApplicationJs;
import io.lite.pos.native_plugin.module.print.PrintController;
import io.lite.pos.native_plugin.utils.ExceptionUtil;
import io.lite.pos.native_plugin.utils.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * 兰迪打印机指令支持
 */

public class LanDiTranslator implements MXPrintTranslator {

    /**
     * Copied into each text entry when it is queued; center until a setter runs.
     */
    private Printer.Alignment alignment = Printer.Alignment.CENTER;
    /**
     * 22 selects single-size text and any other value double size; setFont gives 22 for fonts 1, 3
     * and unknown numbers, and 26 for 2, 4 and 5.
     */
    private int fontSize = 22;
    /**
     * Scratch buffer for appendSpace, emptied at the start of each call.
     */
    private StringBuilder sb = new StringBuilder();
    /**
     * Pieces of the current row, emptied when addStringLn queues the row or drops it.
     */
    private StringBuilder lineBuffer = new StringBuilder();
    /**
     * Print queue replayed by doPrint. Each entry has "type" and "content" keys, and text entries
     * also carry "format" and "alignment". Only onFinish clears it.
     */
    private ArrayList<HashMap<String, Object>> list = new ArrayList<>();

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
        alignment = Printer.Alignment.LEFT;
    }

    @Override
    public void setRight() {
        alignment = Printer.Alignment.RIGHT;
    }

    @Override
    public void setCenter() {
        alignment = Printer.Alignment.CENTER;
    }

    @Override
    public void setFont(int i) {
        switch (i) {
            case 1:
                fontSize = 22;
                break;
            case 2:
                fontSize = 26;
                break;
            case 3:
                fontSize = 22;
                break;
            case 4:
                fontSize = 26;
                break;
            case 5:
                fontSize = 26;
                break;
            default:
                fontSize = 22;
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
        HashMap<String,Object> map=new HashMap<>();
        map.put("type","qrCode");
        map.put("content",content);
        list.add(map);
    }

    @Override
    public void addBarCodeImage(String content) {
        if (content.equals(PrintController.EMPTY_PRINT_CONTENT)) {
            return;
        }
        HashMap<String,Object> map=new HashMap<>();
        map.put("type","barCode");
        map.put("content",content);
        list.add(map);
    }

    @Override
    public void addImage(String content, int distance) {
        // Commas are restored now, but the JSON is parsed only while printing.
        content = content.replace("|", ",");
        HashMap<String,Object> map=new HashMap<>();
        map.put("type","img");
        map.put("content",content);
        list.add(map);
    }

    @Override
    public void addString(String align, int len, String data) {
        if (data.equals(PrintController.EMPTY_PRINT_CONTENT)) {
            return;
        }
        // With len -1 the piece is added unpadded, since isLine is false.
        lineBuffer.append(appendSpace(false,align, len, data));
    }

    /**
     * Counts print columns: an ASCII character counts 1 and any other character 2, so "总计ab" gives
     * 6, and null gives 0.
     */
    public int length(String value){
        if (value == null) {
            return 0;
        } else {
            char[] temp = value.toCharArray();
            int count = 0;
            for(char x : temp) {
                count++;
                if(!isAscii(x)) {
                    count++;
                }
            }
            return  count;
        }
    }
    private static boolean isAscii(char c) {
        // A char is unsigned, so the quotient is 0 exactly for codes 0 to 127.
        return c / 128 == 0;
    }

    @Override
    public void addStringLn(String align, int len, String data) {
        if (data.equals(PrintController.EMPTY_PRINT_CONTENT)) {
            // The row is left out with the pieces already added to it.
            lineBuffer.setLength(0);
            return;
        }
        // The last piece is padded like the others, then the whole row is padded again by this
        // call's align and len, or to the full line width when len is -1. Example: font size 22,
        // pieces "ab" and "cd", both with len -1 and align "l": the row "abcd" counts 4 columns
        // against 32, so 28 spaces follow it.
        lineBuffer.append(appendSpace(false,align, len, data));
        String line = appendSpace(true,align, len, lineBuffer.toString());
        Printer.Format format = new Printer.Format();
        // Font size 22 prints at 1x1 scale with 24x12 ASCII and 24x24 Chinese dot sizes; any other
        // size uses 2x2 scale, which goes with the 16-column width in appendSpace against 32 for
        // 1x1.
        if (fontSize == 22) {
            format.setAscScale(Printer.Format.ASC_SC1x1);
            format.setAscSize(Printer.Format.ASC_DOT24x12);
            format.setHzScale(Printer.Format.HZ_SC1x1);
            format.setHzSize(Printer.Format.HZ_DOT24x24);
        } else {
            format.setAscScale(Printer.Format.ASC_SC2x2);
            format.setAscSize(Printer.Format.ASC_DOT24x12);
            format.setHzScale(Printer.Format.HZ_SC2x2);
            format.setHzSize(Printer.Format.HZ_DOT24x24);
        }
        HashMap<String,Object> map=new HashMap<>();
        map.put("format",format);
        map.put("type","text");
        map.put("alignment",alignment);
        map.put("content",line);
        list.add(map);

        lineBuffer.setLength(0);
    }

    private Printer.Progress progress=new Printer.Progress() {
        @Override
        public void doPrint(Printer printer) throws Exception {
            // Auto truncation is turned off before any entry prints.
            printer.setAutoTrunc(false);
            printer.setPrintFormat(16384, 1);
            for (HashMap<String, Object> map : list) {
                String type = map.get("type").toString();
                switch (type) {
                    case "text":
                        printer.setFormat((Printer.Format) map.get("format"));
                        // A newline is added to each text entry, so every queued row prints on its
                        // own line.
                        printer.printText((Printer.Alignment) map.get("alignment"), map.get("content").toString() + "\n");
                        break;
                    case "img":
                        PrintImgData data = JSON.parseObject(map.get("content").toString(), PrintImgData.class);
                        // type 为 2 的图片不打印
                        if (data.getType() == 2) {
                            break;
                        }
                        // The image is scaled to the JSON's width and height, encoded as PNG bytes
                        // and printed centered; requireNonNull throws if adjustBitmap returns
                        // null.
                        printer.printImageNew(Printer.Alignment.CENTER,
                                bitmap2Bytes(Objects.requireNonNull(ImageUtil.adjustBitmap(new File(data.getPath()), data.getWidth(), data.getHeight()))));
                        break;
                    case "barCode":
                        break;
                    case "qrCode":
                        // QR codes always print centered, whatever alignment was set.
                        printer.printQrCode(Printer.Alignment.CENTER, new QrCode(map.get("content").toString(), 2), 300);
                        break;
                }
            }
        }

        @Override
        public void onFinish(int errCode) {
            // The queue is emptied only here, after a job ends with any error code; a crash logs
            // out but keeps the entries.
            list.clear();
            DeviceService.logout();
        }

        @Override
        public void onCrash() {
            DeviceService.logout();
        }
    };

    /**
     * If the service is occupied, this waits 10 seconds and calls itself again, so it keeps
     * retrying while the service stays busy. Each level logs its exception only after the inner
     * call returns. Login and request errors are logged, and the queue is kept for the next clear.
     */
    @Override
    public void clear() {
        try {
            DeviceService.login(ApplicationJs.context);
            progress.start();
        } catch (ServiceOccupiedException e) {
            try {
                Thread.sleep(10000);
            } catch (InterruptedException e1) {
                ExceptionUtil.doException("",e1);
                // Restores the interrupt flag and gives up; nothing prints.
                Thread.currentThread().interrupt();
                return;
            }
            clear();
            ExceptionUtil.doException("",e);
        } catch (ReloginException | UnsupportMultiProcess | RequestException e) {
            ExceptionUtil.doException("",e);
        }
    }

    @Override
    public boolean isLabel() {
        return false;
    }

    @Override
    public void printTimes(int times) {

    }

    /**
     * Pads data to len columns per align, counting with length. isLine marks a whole row rather
     * than a single piece: with len -1, a piece comes back as it is, and a row is padded to 32
     * columns at font size 22 or to 16 otherwise. A negative space adds no padding.
     */
    private String appendSpace(boolean isLine,String align, int len, String data) {
        sb.setLength(0);
        // 长度为 -1 时：非整行直接返回，整行按字号宽度补齐
        if (len == -1) {
            if (!isLine) {
                return data;
            }
            len = fontSize == 22 ? 32 : 16;
        }

        int dataLen = length(data);
        int space = len - dataLen;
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

    private static byte[] bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Maps a printer status code to a Chinese description; 0 means no error, and any code not
     * listed gives the unknown-error text.
     */
    private String getDescribe(int code) {
        String describe = "未知错误";

        switch (code) {
            case 240:
                describe = "缺纸，不能打印";
                break;
            case 251:
                describe = "打印机芯故障(过快或者过慢)";
                break;
            case 243:
                describe = "打印头过热";
                break;
            case 238:
                describe = "卡纸";
                break;
            case 230:
                describe = "打印机电源处于打开状态";
                break;
            case 229:
                describe = "手座机状态正常，但通讯失败 (520针打特有返回值)";
                break;
            case 227:
                describe = "低温保护或AD出错 (自助热敏打印机特有返回值)";
                break;
            case 226:
                describe = "切纸刀不在原位 (自助热敏打印机特有返回值)";
                break;
            case 225:
                describe = "低压保护";
                break;
            case 224:
                describe = "打印头抬起 (自助热敏打印机特有返回值)";
                break;
            case 246:
                describe = "没有找到黑标";
                break;
            case 179:
                describe = "切纸刀故障";
                break;
            case 176:
                describe = "切纸刀卡刀";
                break;
            case 244:
                describe = "纸张将要用尽，还允许打印 (单步进针打特有返回值)";
                break;
            case 252:
                describe = "自动定位没有找到对齐位置,纸张回到原来位置";
                break;
            case 177:
                describe = "纸仓被打开";
                break;
            case 247:
                describe = "打印机处于忙状态";
                break;
            case 248:
                describe = "黑标探测器检测到黑色信号";
                break;
            case 242:
                describe = "硬件错误";
                break;
            case 245:
                describe = "缓冲模式下所操作的位置超出范围";
                break;
            case 178:
                describe = "纸仓堵纸，需清理纸仓";
                break;
            case 0:
                describe = "正常状态，无错误";
                break;
        }

        return describe;
    }


}
