/*
 * Working replacement for the weifrom print engine's base of the byte-building (ESC/POS) translators.
 */
package com.weifrom.print.core;

public abstract class MXBaseTranslator implements MXPrintTranslator {
}
