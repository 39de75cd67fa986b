/*
 * Working replacement for the weifrom print engine's self-printer hook: the app's own output for a
 * translator or for raw printer bytes.
 */
package com.weifrom.print.core;

public interface MXSelfPrinter {
    boolean selfPrint(MXBaseTranslator translator);

    boolean selfPrint(byte[] bytes);
}
