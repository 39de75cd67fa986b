/*
 * Plain stand-in for the Landi built-in printer (device SDK, not rebuilt): prints each command on standard output.
 */
package com.landicorp.android.eptapi.device;

import com.landicorp.android.eptapi.utils.QrCode;

public class Printer {

    public enum Alignment {
        LEFT, CENTER, RIGHT
    }

    /**
     * Font of the next text: scale factor (1x1 or 2x2) and dot size, separately for ASCII and Chinese glyphs.
     */
    public static class Format {
        public static final int ASC_SC1x1 = 1;
        public static final int ASC_SC2x2 = 2;
        public static final int ASC_DOT24x12 = 24;
        public static final int HZ_SC1x1 = 1;
        public static final int HZ_SC2x2 = 2;
        public static final int HZ_DOT24x24 = 24;

        private int ascScale, ascSize, hzScale, hzSize;

        public void setAscScale(int ascScale) {
            this.ascScale = ascScale;
        }

        public void setAscSize(int ascSize) {
            this.ascSize = ascSize;
        }

        public void setHzScale(int hzScale) {
            this.hzScale = hzScale;
        }

        public void setHzSize(int hzSize) {
            this.hzSize = hzSize;
        }

        @Override
        public String toString() {
            return "asc " + ascScale + "x " + ascSize + " hz " + hzScale + "x " + hzSize;
        }
    }

    /**
     * One print session. start() runs it on the calling thread: doPrint with the printer, then onFinish(0), or
     * onCrash when doPrint throws.
     */
    public static abstract class Progress {
        public abstract void doPrint(Printer printer) throws Exception;

        public abstract void onFinish(int errCode);

        public abstract void onCrash();

        public void start() {
            System.out.println("[LandiPrinter] start");
            try {
                doPrint(new Printer());
            } catch (Exception e) {
                System.out.println("[LandiPrinter] crash " + e);
                onCrash();
                return;
            }
            System.out.println("[LandiPrinter] finish 0");
            onFinish(0);
        }
    }

    public void setAutoTrunc(boolean autoTrunc) {
        System.out.println("[LandiPrinter] setAutoTrunc " + autoTrunc);
    }

    public void setPrintFormat(int type, int value) {
        System.out.println("[LandiPrinter] setPrintFormat " + type + " " + value);
    }

    public void setFormat(Format format) {
        System.out.println("[LandiPrinter] setFormat " + format);
    }

    public void printText(Alignment alignment, String text) {
        // 换行写成 \n，一个动作一行
        System.out.println("[LandiPrinter] printText " + alignment + " " + text.replace("\n", "\\n"));
    }

    public void printImageNew(Alignment alignment, byte[] image) {
        System.out.println("[LandiPrinter] printImageNew " + alignment + " " + image.length + " bytes");
    }

    public void printQrCode(Alignment alignment, QrCode qrCode, int height) {
        System.out.println("[LandiPrinter] printQrCode " + alignment + " " + height + " " + qrCode);
    }
}
