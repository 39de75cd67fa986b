/*
 * Holds two image strings, an entrance image and a QR-code image, exposed only through getters and
 * setters.
 */
package io.lite.pos.native_plugin.data;

public class LiveData {
    private String entranceImg;
    private String qrcodeImg;

    public String getEntranceImg() {
        return entranceImg;
    }

    public void setEntranceImg(String entranceImg) {
        this.entranceImg = entranceImg;
    }

    public String getQrcodeImg() {
        return qrcodeImg;
    }

    public void setQrcodeImg(String qrcodeImg) {
        this.qrcodeImg = qrcodeImg;
    }
}
