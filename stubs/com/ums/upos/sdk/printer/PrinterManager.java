/*
 * Plain stand-in for the UMS script printer (device SDK, not rebuilt): prints each command on standard output; the
 * printer is always ready and each print ends with status 0.
 */
package com.ums.upos.sdk.printer;

import com.ums.upos.sdk.exception.CallServiceException;
import com.ums.upos.sdk.exception.SdkException;

public class PrinterManager {

    public void initPrinter() throws SdkException, CallServiceException {
        System.out.println("[UmsPrinter] initPrinter");
    }

    public void setPrnScript(String script, String width) throws SdkException, CallServiceException {
        // 换行写成 \n，一个动作一行
        System.out.println("[UmsPrinter] setPrnScript " + width + " " + script.replace("\n", "\\n"));
    }

    public int getStatus() throws SdkException, CallServiceException {
        System.out.println("[UmsPrinter] getStatus 0");
        return 0;
    }

    /**
     * Prints the script set last and reports the result on the calling thread.
     */
    public void startPrint(OnPrintResultListener listener) throws SdkException, CallServiceException {
        System.out.println("[UmsPrinter] startPrint");
        listener.onPrintResult(0);
    }
}
