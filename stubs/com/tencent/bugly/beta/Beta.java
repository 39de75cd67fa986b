/*
 * Plain stand-in for the Bugly upgrade service (not rebuilt): prints the upgrade check on standard output.
 */
package com.tencent.bugly.beta;

public class Beta {
    public static void checkUpgrade() {
        System.out.println("[Bugly] checkUpgrade");
    }
}
