/*
 * Plain stand-in for the request/answer envelope of the SXF acquiring service (payment SDK, not rebuilt).
 */
package com.sxf.library.bean;

import android.os.Bundle;

public class PosEntity {
    private String transType;
    private final Bundle data = new Bundle();

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public Bundle getData() {
        return data;
    }
}
