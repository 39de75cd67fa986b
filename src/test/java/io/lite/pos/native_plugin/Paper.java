/*
 * Turns the captured printer output back into a picture of the paper: await polls the captured
 * lines for up to 30 s until enough lines begin with the given text, then read walks every
 * "[SunmiPrinter] " line in order and carries the current font size from one line to the next.
 */
package io.lite.pos.native_plugin;

/**
 * Reads what the Sunmi printer stand-in has put on paper: the text as printed (line feeds included),
 * text in a large font between ** **, codes and images in brackets.
 */
public final class Paper {
    private Paper() {
    }

    /** Waits until the stand-in has printed count lines starting with the text (e.g. the bottom space), then reads the paper. */
    public static String await(Output out, String text, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (out.lines("[SunmiPrinter] printText " + text).size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return read(out);
    }

    public static String read(Output out) {
        StringBuilder paper = new StringBuilder();
        boolean large = false;
        for (String line : out.lines("[SunmiPrinter] ")) {
            // Offset 15 skips "[SunmiPrinter] "; the rest splits at the first space into the
            // action name and its argument string.
            String[] action = line.substring(15).split(" ", 2);
            switch (action[0]) {
                case "setFontSize":
                    // Every size other than 24.0 counts as large until the next setFontSize line.
                    large = !action[1].equals("24.0");
                    break;
                case "printText":
                    String text = action[1].replace("\\n", "\n");
                    // Large text is expected to end in a line feed, which goes after the closing
                    // marks, so "A12\n" becomes "**A12**\n"; blank spacing text is never marked.
                    paper.append(large && !text.isBlank() ? "**" + text.substring(0, text.length() - 1) + "**\n" : text);
                    break;
                case "printQRCode":
                case "printBarCode":
                    // substring(5) drops the "print" prefix, leaving QRCode or BarCode; only the
                    // first argument, the code content, is kept.
                    paper.append('[').append(action[0].substring(5)).append(' ').append(action[1].split(" ")[0]).append("]\n");
                    break;
                case "printBitmap":
                    paper.append("[Image ").append(action[1]).append("]\n");
                    break;
            }
        }
        return paper.toString();
    }
}
