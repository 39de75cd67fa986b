/*
 * Working replacement for the weifrom bitmap helper: loads a picture for a 58 mm (384-dot) printer and turns a
 * bitmap into ESC/POS raster bytes.
 */
package com.weifrom.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;

public class MXBitmapHelper {
    private static final int PAPER_DOTS = 384;

    /**
     * Loads the file, scaled down to the paper width when it is wider.
     */
    public static Bitmap adjustBitmap(File file) {
        Bitmap b = BitmapFactory.decodeFile(file.getPath());
        if (b.getWidth() <= PAPER_DOTS) {
            return b;
        }
        return Bitmap.createScaledBitmap(b, PAPER_DOTS, b.getHeight() * PAPER_DOTS / b.getWidth(), true);
    }

    /**
     * GS v 0 raster image; a pixel prints black when it is opaque and its grey level is below distance (0-255).
     */
    public static byte[] changeBitmap2PrintBytes(Bitmap bitmap, int distance) {
        int w = bitmap.getWidth(), h = bitmap.getHeight(), rowBytes = (w + 7) / 8;
        byte[] bs = new byte[8 + rowBytes * h];
        byte[] head = {0x1D, 0x76, 0x30, 0x00, (byte) rowBytes, (byte) (rowBytes >> 8), (byte) h, (byte) (h >> 8)};
        System.arraycopy(head, 0, bs, 0, 8);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = bitmap.getPixel(x, y);
                int grey = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
                if (Color.alpha(c) > 127 && grey < distance) {
                    bs[8 + y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return bs;
    }
}
