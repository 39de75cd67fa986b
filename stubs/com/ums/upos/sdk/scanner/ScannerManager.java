/*
 * Plain stand-in for the UMS scanner (device SDK, not rebuilt): prints each command on standard output; no code is
 * ever shown to it, so a scan never reports.
 */
package com.ums.upos.sdk.scanner;

import android.os.Bundle;

import com.ums.upos.sdk.exception.CallServiceException;
import com.ums.upos.sdk.exception.SdkException;

public class ScannerManager {

    public void initScanner(Bundle bundle) {
        System.out.println("[UmsScanner] initScanner " + bundle);
    }

    public void startScan(int timeout, OnScanListener listener) throws SdkException, CallServiceException {
        System.out.println("[UmsScanner] startScan " + timeout);
    }

    public void stopScan() throws SdkException, CallServiceException {
        System.out.println("[UmsScanner] stopScan");
    }
}
