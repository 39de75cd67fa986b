/*
 * Logs a message and throwable at SEVERE through java.util.logging; ImageUtil's callers pass an
 * empty message.
 */
package io.lite.pos.native_plugin.utils;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 异常信息统一处理
 */

public class ExceptionUtil {
    private static final Logger logger = Logger.getLogger(ExceptionUtil.class.getName());

    public static void doException(String errMsg, Throwable e) {
        logger.log(Level.SEVERE, errMsg, e);
    }

}
