/*
 * Working replacement for the weifrom print engine's job: the translator that holds the rendered receipt,
 * the cache id the worker gets back in onPrintResult, and the filled template file.
 */
package com.weifrom.print.data;

import com.weifrom.print.core.MXPrintTranslator;

public class MXPrintData {
    private MXPrintTranslator translator;
    private Object cacheId;
    private String path;

    public MXPrintData(MXPrintTranslator translator, Object cacheId, String path) {
        this.translator = translator;
        this.cacheId = cacheId;
        this.path = path;
    }

    public MXPrintTranslator getTranslator() {
        return translator;
    }

    public Object getCacheId() {
        return cacheId;
    }

    public String getPath() {
        return path;
    }
}
