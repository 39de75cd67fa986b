/*
 * All methods write into one StringBuilder. addText and addImage each end a command line with a
 * newline, addOther removes that newline to extend the last line, and getString returns the script
 * so far. reset empties the script but leaves nextFormat and lineAlign as they were.
 */
package io.lite.pos.native_plugin.module.print.device;

/**
 * Builds the script that ChinaUMSDevice sends to the UMS printer, one command per line:
 * {@code *text <align> <text>} for a line of text and {@code *image <align> <w*h> <data>} for an image.
 * A font set with setNextFormat is written as "!hz" and "!asc" lines before the next command.
 */
public class ChinaUMSPrintUtil {
    private StringBuilder sb = new StringBuilder();
    /**
     * Format lines waiting for the next command; empty when the font has not changed since.
     */
    private String nextFormat = "";
    /**
     * Alignment of the current line, used for the lines a line break in its text opens.
     */
    private String lineAlign = "c";

    /**
     * @param hz  汉字字号，如 "n"、"l"
     * @param asc 字母数字字号
     */
    public void setNextFormat(String hz, String asc) {
        nextFormat = "!hz " + hz + "\n!asc " + asc + "\n";
    }

    /**
     * Starts a new line. Each "\n" in the text opens one more line, so "\n\n" gives three empty lines.
     */
    public void addText(String align, String text) {
        // For example, addText("c", "A\nB") with no pending format writes "*text c A" and then
        // "*text c B", each ending in a newline.
        sb.append(nextFormat).append("*text ").append(align).append(' ');
        nextFormat = "";
        lineAlign = align;
        appendText(text);
    }

    /**
     * Continues the current line, which is always the last one written.
     */
    public void addOther(String text) {
        // 去掉上一行的换行符，接着写
        sb.setLength(sb.length() - 1);
        // After addText("l", "Total"), addOther(" 5") turns the last line into "*text l Total 5".
        appendText(text);
    }

    public void addImage(String align, String size, String data) {
        sb.append(nextFormat).append("*image ").append(align).append(' ').append(size).append(' ').append(data).append('\n');
        nextFormat = "";
    }

    private void appendText(String text) {
        // Each call ends with exactly one newline, which is the character addOther removes.
        sb.append(text.replace("\n", "\n*text " + lineAlign + " ")).append('\n');
    }

    public String getString() {
        return sb.toString();
    }

    public void reset() {
        sb.setLength(0);
    }
}
