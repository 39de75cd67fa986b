/*
 * Working replacement for the weifrom frame UUID helper.
 */
package com.weifrom.frame.utils;

import java.util.UUID;

public class MXUtilsUuid {
    /**
     * A random UUID without dashes (32 hex characters).
     */
    public static String getUUIDNoLine() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
