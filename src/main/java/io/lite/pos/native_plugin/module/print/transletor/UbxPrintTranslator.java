/*
 * Lays out receipt text, barcodes, QR codes and images on a page of the Android PrinterManager,
 * then prints that page. Each draw call reads and moves one shared cursor (startX, startY), and
 * lastY records the lowest text bottom reached. addString places columns side by side along a row,
 * and addStringLn draws the last column and then drops startY below the tallest column. Text width
 * is estimated as GBK byte count times half the font size, so a two-byte character takes a full
 * font width. clear resets the cursor and the page, and printTimes prints whatever has been drawn
 * since.
 */
package io.lite.pos.native_plugin.module.print.transletor;

import android.device.PrinterManager;
import android.graphics.Bitmap;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.alibaba.fastjson.JSON;
import com.weifrom.frame.utils.MXUtilsMath;
import com.weifrom.print.core.MXPrintTranslator;

import io.lite.pos.native_plugin.data.PrintImgData;
import io.lite.pos.native_plugin.module.print.PrintController;
import io.lite.pos.native_plugin.utils.ExceptionUtil;
import io.lite.pos.native_plugin.utils.ImageUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;

public class UbxPrintTranslator implements MXPrintTranslator {

    private PrinterManager printer = new PrinterManager();
    /**
     * One column unit in dots, which is half the width of a 24-dot character.
     */
    private final int cell = 12;
    /**
     * 32 cells of 12 dots gives 384 dots, the full page width, so a column count of -1 spans the
     * whole row.
     */
    private final int allLength = 32;
    private int width = 384;
    /**
     * Extra dots added above every text row that is drawn.
     */
    private int lineSpace = 0;
    private int font = 24; //字号


    /**
     * Drawing cursor in dots; startX resets to 0 at each line end, while startY only grows until
     * clear.
     */
    private int startX = 0;
    private int startY = 0;

    /**
     * Bottom of the lowest text drawn so far; addStringLn uses it so that a column that wrapped
     * pushes the next row down.
     */
    private int lastY = 0;

    /**
     * Holds the value returned by the last printPage call and is returned boxed by getResult;
     * before any print it is 0.
     */
    private int ret;

    public UbxPrintTranslator() {
        printer.setupPage(width, -1);
    }


    @Override
    public void setCenter() {

    }

    @Override
    public void setLeft() {
    }

    @Override
    public void setLineSpace(int h) {
        this.lineSpace = h;
    }

    @Override
    public void setRight() {
    }

    @Override
    public void setFont(int size) {
        // Maps size codes to dot heights: 2 gives 48, 4 gives 72 and 5 gives 96, while 1, 3 and
        // any other code give 24.
        switch (size) {
            case 1:
                font = 24;
                break;
            case 2:
                font = 48;
                break;
            case 3:
                font = 24;
                break;
            case 4:
                font = 72;
                break;
            case 5:
                font = 96;
                break;

            default:
                font = 24;
        }
    }


    @Override
    public void scroll(int h) {
        // Only the vertical cursor moves, so text that follows stays at the current x.
        startY += h;
    }

    @Override
    public void sing() {

    }

    @Override
    public Object getResult() {
        return ret;
    }

    @Override
    public void clear() {
        startX = 0;
        startY = 0;
        lastY = 0;
        // The page is cleared and set up again at the same width so later draws start at the top
        // of an empty page.
        printer.clearPage();
        printer.setupPage(width, -1);
    }

    @Override
    public void cut() {

    }

    @Override
    public void printTimes(int times) {
        // The page prints times times; the last result of printPage is kept in ret for getResult.
        printer.drawTextEx("-", startX, startY + 84, width, -1, "arial", font, 0, 0, 0);
        for (int i = 0; i < times; i++)
            ret = printer.printPage(0);
    }

    @Override
    public void openCashbox() {

    }

    @Override
    public void addBarCodeImage(String content) {
        if (content.equals(PrintController.EMPTY_PRINT_CONTENT))
            return;

        try {
            // The barcode is 300 by 100 dots and is centred: (384 - 300) / 2 = 42.
            Bitmap b = QRCodeEncoder.syncEncodeBarcode(content, 300, 100, 0);
            printer.drawBitmap(b, (width - 300) / 2, startY);
            startY += 100;
        } catch (Exception e) {
            // On failure the error is reported and startY is not advanced, so nothing is reserved
            // for the barcode.
            ExceptionUtil.doException("", e);
        }
    }

    @Override
    public void addQrImage(String content) {
        try {
            Bitmap b = QRCodeEncoder.syncEncodeQRCode(content, 200);
            // The QR code is 200 dots square at x = 92; startY then advances 220, leaving 20 dots
            // below it.
            printer.drawBitmap(b, (width - 200) / 2, startY);
            startY += 220;
        } catch (Exception e) {
            ExceptionUtil.doException("", e);
        }
    }

    @Override
    public boolean isLabel() {
        return false;
    }

    @Override
    public void addImage(String data, int distance) {
        // The image spec is JSON written with '|' in place of commas and is parsed with fastjson.
        PrintImgData printData = JSON.parseObject(data.replace("|", ","), PrintImgData.class);
        if (printData.getType() == 2) {
            // A type-2 image is drawn at x 20 and moves only startX by 25, so later content shares
            // its row; any other type is drawn at the cursor and moves startY down by its declared
            // height.
            printer.drawBitmap(ImageUtil.adjustBitmap(new File(printData.getPath()), printData.getWidth(), printData.getHeight()), 20, startY);
            startX += 25;
        } else {
            printer.drawBitmap(ImageUtil.adjustBitmap(new File(printData.getPath()), printData.getWidth(), printData.getHeight()), startX, startY);
            startY += printData.getHeight();
        }
    }


    /**
     * Draws text from the current x to the right edge, wrapping character by character when it
     * does not fit, and leaves startX just after the last character so the next call continues on
     * the same row. For example, with font 24 and startX 0, the text "AB12" is 4 bytes, so 48
     * dots; it is drawn at x 0 and startX becomes 48, with startY unchanged.
     */
    private void drawFlowingString(String text) throws UnsupportedEncodingException {

        int drawlen = (text.getBytes("GBK").length) * font / 2;
        int txtX = startX + drawlen;
        int txtY = startY;
        // The fit test is against the space left after startX.
        if (width - startX >= drawlen) {
            printer.drawTextEx(text, txtX - drawlen, txtY, width, -1, "arial", font, 0, 0, 0);
        } else {
            StringBuilder sb = new StringBuilder();
            // Characters are added one at a time; when the chunk overflows, its last character is
            // removed and the rest is drawn at startX, one font height further down, and the
            // removed character starts the next chunk.
            for (int i = 0; i < text.length(); i++) {
                sb.append(text.charAt(i));
                drawlen = (sb.toString().getBytes("GBK").length) * font / 2;
                if (drawlen > width - startX) { //超过文本大小
                    sb.deleteCharAt(sb.length() - 1);
                    txtX = startX;
                    txtY = txtY + lineSpace;
                    printer.drawTextEx(sb.toString(), txtX, txtY, width, -1, "arial", font, 0, 0, 0);
                    txtY += font;
                    sb.setLength(0);
                    sb.append(text.charAt(i));
                }

                if (i == text.length() - 1) { //到了文字结尾
                    txtX = startX;
                    txtY = txtY + lineSpace;
                    printer.drawTextEx(sb.toString(), txtX, txtY, width, -1, "arial", font, 0, 0, 0);
                    // The cursor goes on after the last chunk, on its row.
                    startY = txtY;
                    txtY += font;
                    drawlen = (sb.toString().getBytes("GBK").length) * font / 2;
                    sb.setLength(0);
                    // startX has not changed yet, so the new x is the end of the last chunk
                    // measured from the original left edge.
                    txtX = startX + drawlen;
                }
            }
        }
        startX = txtX;

        // txtY is the bottom of the last row drawn, so lastY keeps the lowest extent seen since
        // clear.
        if (lastY < txtY)
            lastY = txtY;
    }


    /**
     * @param align   打印位置, left l, center c, right r
     * @param columns 打印宽度 每格 cell=12 汉字2 数字1 ,-1代表默认 allLength
     * @param val     打印内容
     */


    private void drawString(String align, int columns, String val) throws UnsupportedEncodingException {
        if (columns == -1)
            columns = allLength;
        // The width is in cells. For example, 16 gives 192 dots.
        int w = columns * cell;

        // For example, font 24 and "Total" give 5 bytes times 12, which is 60 dots.
        int drawlen = (val.getBytes("GBK").length) * font / 2;

        int txtX = startX;
        int txtY = startY;

        int spare = 0;
        // For example, 16 columns (192 dots) and 60 dots of text give a spare of 132; "c" shifts
        // the text 66 dots right and "r" shifts it 132.
        if (w >= drawlen) {// 指定的长度大于字体长度


            // A cursor exactly at the end of the page starts a new row at x 0.
            if (startX == this.width) {//另起一行打印
                txtY += font;
                txtX = 0;
            }
            // An unknown align leaves the text left-aligned.
            switch (align) {
                case "l":
                    spare = w - drawlen;
                    txtX += 0;
                    break;
                case "c":
                    spare = (w - drawlen);
                    txtX += spare / 2;
                    break;
                case "r":
                    spare = (w - drawlen);
                    txtX += spare;
                    break;
            }

            txtY = txtY + lineSpace;

            printer.drawTextEx(val, txtX, txtY, this.width, -1, "arial", font, 0, 0, 0);

            txtY = txtY + font;//换行

        } else {
            // Text wider than the column wraps inside it, and each line is drawn left-aligned at
            // startX whatever align was given.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < val.length(); i++) {
                sb.append(val.charAt(i));
                drawlen = (sb.toString().getBytes("GBK").length) * font / 2;
                if (drawlen > w) { //超过文本大小
                    sb.deleteCharAt(sb.length() - 1);
                    txtX = startX;
                    txtY = txtY + lineSpace;
                    printer.drawTextEx(sb.toString(), txtX, txtY, this.width, -1, "arial", font, 0, 0, 0);
                    txtY += font;
                    sb.setLength(0);
                    sb.append(val.charAt(i));
                }

                if (i == val.length() - 1) { //到了文字结尾
                    txtX = startX;
                    txtY = txtY + lineSpace;
                    printer.drawTextEx(sb.toString(), txtX, txtY, this.width, -1, "arial", font, 0, 0, 0);
                    txtY += font;
                    sb.setLength(0);
                }
            }
        }

        // startX advances by the full column width, not by the text width, so following columns
        // stay on the grid even after a wrap.
        startX = startX + w;

        if (lastY < txtY)
            lastY = txtY;
    }


    @Override
    public void addString(String align, int width, String val) {
        if (val.equals(PrintController.EMPTY_PRINT_CONTENT))
            return;

        try {
            val = val.trim();
            if (width == -1) {
                // A width of -1 flows the text from the cursor; any other value is a column count
                // given in cells.
                drawFlowingString(val);
            } else {
                drawString(align, width, val);
            }
        } catch (UnsupportedEncodingException e) {
            ExceptionUtil.doException("", e);
        }
    }

    @Override
    public void addStringLn(String align, int width, String val) {
        if (val.equals(PrintController.EMPTY_PRINT_CONTENT))
            return;

        val = val.trim();

        //右对齐 数字特殊处理
        if (val.length() > 0) {
            // A right-aligned whole number is nudged left by a tenth of a cell per digit: "12345"
            // gives 0.5 × 12 = 6 dots. The compound assignment truncates the result back to an
            // int.
            if (MXUtilsMath.isInteger(val) && align.contentEquals("r")) {
                double k = val.length() / 10.0;
                startX -= k * cell;
            }
        }


        try {
            // drawString treats a width of -1 as a full row of 32 cells.
            drawString(align, width, val);
        } catch (UnsupportedEncodingException e) {
            ExceptionUtil.doException("", e);
        }
        startX = 0;
        // For example, with startY 0 and font 24, a column that wrapped to two rows sets lastY to
        // 48, so the next row starts at 48 rather than 24.
        if (lastY > startY + font) {
            startY = lastY;
        } else
            startY = startY + font;
    }


}
