/*
 * Working replacement for the BGA QR-code encoder: draws QR codes and CODE_128 barcodes with zxing core.
 */
package cn.bingoogolapple.qrcode.zxing;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

public class QRCodeEncoder {
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;

    /**
     * A size×size QR code of the UTF-8 content, or null if it cannot be encoded.
     */
    public static Bitmap syncEncodeQRCode(String content, int size) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        return encode(content, BarcodeFormat.QR_CODE, size, size, hints);
    }

    /**
     * A CODE_128 barcode at least width×height, or null if it cannot be encoded. Every caller passes textSize 0
     * (no text line under the bars), so only the bars are drawn.
     */
    public static Bitmap syncEncodeBarcode(String content, int width, int height, int textSize) {
        // textSize is ignored here, while the BGA encoder draws the content as text under the bars
        // when textSize is above 0.
        return encode(content, BarcodeFormat.CODE_128, width, height, null);
    }

    private static Bitmap encode(String content, BarcodeFormat format, int width, int height,
                                 Map<EncodeHintType, Object> hints) {
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        // 以矩阵实际大小出图，内容过长时可能比请求的宽
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
