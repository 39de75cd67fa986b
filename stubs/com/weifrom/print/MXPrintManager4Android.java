/*
 * Working replacement for the weifrom print manager: keeps the app's worker, the opened printers and the
 * self printer, and prints the worker's jobs one after another.
 */
package com.weifrom.print;

import android.content.Context;

import com.weifrom.print.core.MXBaseTranslator;
import com.weifrom.print.core.MXPrintTranslator;
import com.weifrom.print.core.MXPrintWorker;
import com.weifrom.print.core.MXSelfPrinter;
import com.weifrom.print.data.MXPrintData;

import java.util.ArrayList;

public class MXPrintManager4Android {
    private static MXPrintWorker worker;
    private static MXSelfPrinter selfPrinter;
    private static ArrayList<String> ips = new ArrayList<>();

    public static void init(MXPrintWorker printWorker, Context context) {
        worker = printWorker;
    }

    public static void setSelfPrinter(MXSelfPrinter printer) {
        selfPrinter = printer;
    }

    public static void open(ArrayList<String> printerIps) {
        ips = printerIps;
    }

    /**
     * Prints the printer's jobs until the worker has none left (a job it cannot build also gives null).
     */
    public static synchronized void startPrint(String ip) {
        if (!ips.contains(ip)) {
            return;
        }
        MXPrintData data;
        while ((data = worker.nextPrintCacheData(ip)) != null) {
            worker.onPrintResult(worker.printData(ip, data), data.getCacheId());
        }
    }

    /**
     * Puts a rendered job on paper. "" is the built-in printer, whose translator prints it itself.
     */
    public static boolean printData(String ip, MXPrintTranslator tr) {
        if (ip.isEmpty()) {
            tr.printTimes(1);
            tr.getResult();
            tr.clear();
            return true;
        }
        return tr instanceof MXBaseTranslator && selfPrinter.selfPrint((MXBaseTranslator) tr);
    }
}
