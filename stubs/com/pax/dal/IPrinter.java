/*
 * Plain stand-in for the PAX built-in printer (device SDK, not rebuilt): prints each command on standard output.
 */
package com.pax.dal;

import android.graphics.Bitmap;

import com.pax.dal.entity.EFontTypeAscii;
import com.pax.dal.entity.EFontTypeExtCode;
import com.pax.dal.exceptions.PrinterDevException;

public interface IPrinter {
    void init() throws PrinterDevException;

    void spaceSet(byte wordSpace, byte lineSpace) throws PrinterDevException;

    int start() throws PrinterDevException;

    void printBitmap(Bitmap bitmap) throws PrinterDevException;

    void printStr(String text, String charset) throws PrinterDevException;

    void fontSet(EFontTypeAscii asciiFont, EFontTypeExtCode extCodeFont) throws PrinterDevException;

    /**
     * The stand-in printer: one output line per command, line breaks in text shown as \n.
     */
    class StandIn implements IPrinter {
        private static void out(String action) {
            System.out.println("[PaxPrinter] " + action);
        }

        @Override
        public void init() {
            out("init");
        }

        @Override
        public void spaceSet(byte wordSpace, byte lineSpace) {
            out("spaceSet " + wordSpace + " " + lineSpace);
        }

        @Override
        public int start() {
            // Always 0, with no status check; the PAX printer returns its status here, 0 meaning
            // success.
            out("start");
            return 0;
        }

        @Override
        public void printBitmap(Bitmap bitmap) {
            out("printBitmap " + bitmap.getWidth() + "x" + bitmap.getHeight());
        }

        @Override
        public void printStr(String text, String charset) {
            // The charset is ignored here; the PAX printer encodes the text with it.
            out("printStr " + text.replace("\n", "\\n"));
        }

        @Override
        public void fontSet(EFontTypeAscii asciiFont, EFontTypeExtCode extCodeFont) {
            out("fontSet " + asciiFont + " " + extCodeFont);
        }
    }
}
