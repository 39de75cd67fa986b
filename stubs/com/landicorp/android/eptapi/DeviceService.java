/*
 * Plain stand-in for the Landi device service (device SDK, not rebuilt): prints each login and logout on standard
 * output.
 */
package com.landicorp.android.eptapi;

import android.content.Context;

import com.landicorp.android.eptapi.exception.ReloginException;
import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.exception.ServiceOccupiedException;
import com.landicorp.android.eptapi.exception.UnsupportMultiProcess;

public class DeviceService {

    public static void login(Context context)
            throws ServiceOccupiedException, ReloginException, UnsupportMultiProcess, RequestException {
        System.out.println("[LandiDeviceService] login");
    }

    public static void logout() {
        System.out.println("[LandiDeviceService] logout");
    }
}
