/*
 * Working replacement for the Mars xlog appender: writes plain-text lines, buffered, to <prefix>_yyyyMMdd.log in the
 * log directory, and writes the buffer out on appenderFlush.
 */
package com.tencent.mars.xlog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Has no appenderClose, unlike Mars, so a file is closed only when appenderOpen runs again.
 */
public class Xlog implements Log.LogImp {
    private static BufferedWriter writer;
    private static boolean consoleLogOpen;

    /**
     * Opens (appends to) today's file in logDir, closing any file opened before. Level, mode, cache directory, cache days and public key are
     * accepted for the caller's sake; lines are written uncompressed and unencrypted.
     */
    public static synchronized void appenderOpen(int level, int mode, String cacheDir, String logDir,
                                                 String namePrefix, int cacheDays, String pubKey) {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        File dir = new File(logDir);
        dir.mkdirs();
        try {
            // 再次打开时先写出并关闭旧文件
            if (writer != null) {
                writer.close();
            }
            // The file ends in .log, whereas Mars writes .xlog files.
            writer = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(new File(dir, namePrefix + "_" + day + ".log"), true), StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Console lines go to standard output here, not to logcat as in Mars.
     */
    public static void setConsoleLogOpen(boolean isOpen) {
        consoleLogOpen = isOpen;
    }

    @Override
    public void logE(String tag, String msg) {
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date())
                + " E/" + tag + ": " + msg;
        if (consoleLogOpen) {
            System.out.println(line);
        }
        synchronized (Xlog.class) {
            if (writer == null) {
                return;
            }
            try {
                writer.write(line);
                writer.newLine();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both kinds write the buffer out before returning.
     */
    @Override
    public void appenderFlush(boolean isSync) {
        synchronized (Xlog.class) {
            if (writer == null) {
                return;
            }
            try {
                writer.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
