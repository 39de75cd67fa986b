/*
 * Plain stand-in for the Urovo page printer of the device ROM (not rebuilt): prints each command on standard output
 * and answers 0 (done).
 */
package android.device;

import android.graphics.Bitmap;

public class PrinterManager {

    public int setupPage(int width, int height) {
        System.out.println("[UrovoPrinter] setupPage " + width + " " + height);
        return 0;
    }

    public int clearPage() {
        System.out.println("[UrovoPrinter] clearPage");
        return 0;
    }

    public int drawTextEx(String text, int x, int y, int width, int height, String fontName, int fontSize,
                          int rotate, int style, int format) {
        System.out.println("[UrovoPrinter] drawTextEx " + x + " " + y + " " + width + " " + height + " " + fontName
                + " " + fontSize + " " + rotate + " " + style + " " + format + " " + text);
        return 0;
    }

    public int drawBitmap(Bitmap bitmap, int x, int y) {
        System.out.println("[UrovoPrinter] drawBitmap " + x + " " + y + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
        return 0;
    }

    /**
     * No page is kept, so this prints nothing drawn before; the Urovo printer prints the page
     * built by the draw calls.
     */
    public int printPage(int rotate) {
        System.out.println("[UrovoPrinter] printPage " + rotate);
        return 0;
    }
}
