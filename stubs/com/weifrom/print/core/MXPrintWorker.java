/*
 * Working replacement for the weifrom print engine's worker hook: the app hands out jobs, prints them and
 * takes the result; MXPrintManager4Android drives it.
 */
package com.weifrom.print.core;

import com.weifrom.print.data.MXPrintData;

public interface MXPrintWorker {
    /**
     * The next job for this printer, or null when there is none (or it cannot be built).
     */
    MXPrintData nextPrintCacheData(String ip);

    boolean printData(String ip, MXPrintData printData);

    void onPrintResult(boolean success, Object cacheId);
}
