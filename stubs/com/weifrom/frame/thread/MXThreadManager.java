/*
 * Working replacement for the weifrom frame thread manager: one cached thread pool.
 */
package com.weifrom.frame.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MXThreadManager {
    private static ExecutorService cachedPool;

    /**
     * Creates the cached pool; later calls keep the one already made.
     */
    public static synchronized void initialize() {
        if (cachedPool == null) {
            cachedPool = Executors.newCachedThreadPool();
        }
    }

    public static void executeCached(Runnable runnable) {
        cachedPool.execute(runnable);
    }
}
