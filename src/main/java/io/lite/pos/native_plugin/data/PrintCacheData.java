/*
 * A print job carries a rendered file path, a copy count and an ip, with setters that return the
 * job for chaining. Its id is fixed at construction. minusPrintCount lowers the remaining copies
 * one at a time.
 */
package io.lite.pos.native_plugin.data;

import io.lite.pos.native_plugin.utils.UUIDUtil;

/**
 * A queued print job: the rendered template file and the copies still to print. The id is taken
 * from UUIDUtil on creation, so later jobs get larger ids.
 */
public class PrintCacheData {
    private long id;
    /**
     * Written only through setIp. This class has no getter for it.
     */
    private String ip;
    private int printCount;
    private String path;

    public PrintCacheData() {
        // Assigned once here. There is no setter, so the id never changes after construction.
        id = UUIDUtil.getId();
    }

    public long getId() {
        return id;
    }

    /**
     * The setters return this, so one job can be built in a single chained expression.
     */
    public PrintCacheData setIp(String ip) {
        this.ip = ip;
        return this;
    }

    public int getPrintCount() {
        return printCount;
    }

    public PrintCacheData setPrintCount(int printCount) {
        this.printCount = printCount;
        return this;
    }

    /**
     * Subtracts one with no floor, so calling it at 0 gives -1.
     */
    public void minusPrintCount() {
        printCount--;
    }

    public String getPath() {
        return path;
    }

    public PrintCacheData setPath(String path) {
        this.path = path;
        return this;
    }
}
