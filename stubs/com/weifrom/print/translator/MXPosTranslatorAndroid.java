/*
 * Working replacement for the weifrom network-printer translator: builds the receipt as ESC/POS bytes in bs
 * (text in GBK), which getResult returns.
 */
package com.weifrom.print.translator;

import com.weifrom.print.core.MXBaseTranslator;
import com.weifrom.utils.MXBitmapHelper;
import com.weifrom.utils.MXPrintHelper;

import java.io.File;
import java.nio.charset.Charset;

public class MXPosTranslatorAndroid extends MXBaseTranslator {
    private static final Charset GBK = Charset.forName("GBK");
    protected byte[] bs = new byte[0];
    private int font = 1;

    private void add(byte... bytes) {
        byte[] r = new byte[bs.length + bytes.length];
        System.arraycopy(bs, 0, r, 0, bs.length);
        System.arraycopy(bytes, 0, r, bs.length, bytes.length);
        bs = r;
    }

    @Override
    public void setLeft() {
        add((byte) 0x1B, (byte) 'a', (byte) 0);
    }

    @Override
    public void setCenter() {
        add((byte) 0x1B, (byte) 'a', (byte) 1);
    }

    @Override
    public void setRight() {
        add((byte) 0x1B, (byte) 'a', (byte) 2);
    }

    /**
     * GS ! : 1 and 3 normal, 2 double, 4 triple, 5 fourfold width and height.
     */
    @Override
    public void setFont(int font) {
        this.font = font;
        int scale = font == 2 ? 1 : font == 4 ? 2 : font == 5 ? 3 : 0;
        add((byte) 0x1D, (byte) '!', (byte) (scale << 4 | scale));
    }

    @Override
    public void setLineSpace(int space) {
        add(MXPrintHelper.setLineSpace(space));
    }

    /**
     * ESC J n: feed n dots.
     */
    @Override
    public void scroll(int dots) {
        add((byte) 0x1B, (byte) 'J', (byte) dots);
    }

    @Override
    public void cut() {
        add((byte) 0x1D, (byte) 'V', (byte) 66, (byte) 0);
    }

    @Override
    public void clear() {
        bs = new byte[0];
    }

    @Override
    public void sing() {
        add((byte) 0x1B, (byte) 'B', (byte) 1, (byte) 1);
    }

    @Override
    public void openCashbox() {
        add((byte) 0x1B, (byte) 'p', (byte) 0, (byte) 25, (byte) 250);
    }

    @Override
    public Object getResult() {
        return bs;
    }

    @Override
    public boolean isLabel() {
        return false;
    }

    @Override
    public void printTimes(int times) {
        byte[] one = bs;
        for (int i = 1; i < times; i++) {
            add(one);
        }
    }

    /**
     * GS ( k: QR model 2, module 6, level M, centred.
     */
    @Override
    public void addQrImage(String content) {
        byte[] data = content.getBytes(GBK);
        int n = data.length + 3;
        setCenter();
        add((byte) 0x1D, (byte) '(', (byte) 'k', (byte) 4, (byte) 0, (byte) 49, (byte) 65, (byte) 50, (byte) 0);
        add((byte) 0x1D, (byte) '(', (byte) 'k', (byte) 3, (byte) 0, (byte) 49, (byte) 67, (byte) 6);
        add((byte) 0x1D, (byte) '(', (byte) 'k', (byte) 3, (byte) 0, (byte) 49, (byte) 69, (byte) 49);
        add((byte) 0x1D, (byte) '(', (byte) 'k', (byte) n, (byte) (n >> 8), (byte) 49, (byte) 80, (byte) 48);
        add(data);
        add((byte) 0x1D, (byte) '(', (byte) 'k', (byte) 3, (byte) 0, (byte) 49, (byte) 81, (byte) 48, (byte) '\n');
    }

    /**
     * GS k 73: CODE128 (code set B), text below, centred.
     */
    @Override
    public void addBarCodeImage(String content) {
        byte[] data = ("{B" + content).getBytes(GBK);
        setCenter();
        add((byte) 0x1D, (byte) 'h', (byte) 80, (byte) 0x1D, (byte) 'H', (byte) 2, (byte) 0x1D, (byte) 'k', (byte) 73, (byte) data.length);
        add(data);
        add((byte) '\n');
    }

    /**
     * content is the path of a picture file; distance is the grey level under which a dot prints.
     */
    @Override
    public void addImage(String content, int distance) {
        add(MXBitmapHelper.changeBitmap2PrintBytes(MXBitmapHelper.adjustBitmap(new File(content)), distance));
    }

    /**
     * Pads data to len columns (a GBK byte is one column at fonts 1 and 3, two otherwise); len -1 adds no padding.
     */
    @Override
    public void addString(String align, int len, String data) {
        int space = len == -1 ? 0 : len - data.getBytes(GBK).length * (font == 1 || font == 3 ? 1 : 2);
        int head = align.equals("r") ? space : align.equals("c") ? space / 2 : 0;
        add((spaces(head) + data + spaces(space - head)).getBytes(GBK));
    }

    private static String spaces(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(' ');
        }
        return sb.toString();
    }

    @Override
    public void addStringLn(String align, int len, String data) {
        addString(align, len, data);
        add((byte) '\n');
    }
}
