/*
 * Plain stand-in for the Landi device service (device SDK, not rebuilt): prints each login and logout on standard
 * output. With the system property stub.occupied set, another app holds the service and login fails.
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
        if (System.getProperty("stub.occupied") != null) {
            throw new ServiceOccupiedException();
        }
    }

    public static void logout() {
        System.out.println("[LandiDeviceService] logout");
    }
}
