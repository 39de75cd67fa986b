/*
 * Plain stand-in for the PAX device access entry (device SDK, not rebuilt): its DAL hands out the stand-in printer.
 */
package com.pax.neptunelite.api;

import android.content.Context;

import com.pax.dal.IDAL;
import com.pax.dal.IPrinter;

public class NeptuneLiteUser {
    private static final NeptuneLiteUser instance = new NeptuneLiteUser();

    public static NeptuneLiteUser getInstance() {
        return instance;
    }

    /**
     * Throws nothing here; the PAX getDal declares Exception.
     */
    public IDAL getDal(Context context) {
        return IPrinter.StandIn::new;
    }
}
