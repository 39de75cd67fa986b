/*
 * Plain stand-in for the Weipass lattice printer (device SDK, not rebuilt): prints each command on standard output.
 */
package cn.weipass.pos.sdk;

public class LatticePrinter {

    public enum FontFamily {
        SONG
    }

    public enum FontSize {
        MEDIUM, LARGE
    }

    public enum FontStyle {
        NORMAL
    }

    public interface OnEventListener {
        void onEvent(int what, String info);
    }

    /**
     * The listener is dropped, so onEvent is never called; the Weipass printer reports print
     * events through it.
     */
    public void setOnEventListener(OnEventListener listener) {
        System.out.println("[WeiposPrinter] setOnEventListener");
    }

    public void printText(String text, FontFamily family, FontSize size, FontStyle style) {
        // 换行写成 \n，一个动作一行
        System.out.println("[WeiposPrinter] printText " + family + " " + size + " " + style + " " + text.replace("\n", "\\n"));
    }

    public void printImage(byte[] image, IPrint.Gravity gravity) {
        System.out.println("[WeiposPrinter] printImage " + gravity + " " + image.length + " bytes");
    }

    public void printQrCode(String content, int size, IPrint.Gravity gravity) {
        System.out.println("[WeiposPrinter] printQrCode " + gravity + " " + size + " " + content);
    }

    public void submitPrint() {
        System.out.println("[WeiposPrinter] submitPrint");
    }
}
