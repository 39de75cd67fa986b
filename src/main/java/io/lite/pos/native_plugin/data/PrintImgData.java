/*
 * Builds template image entries from a resource id. createData writes the resource to disk and
 * records both the resource id and the expected file path. Afterwards the object is plain data
 * with setters that do not touch the disk.
 */
package io.lite.pos.native_plugin.data;

import android.os.Environment;

import io.lite.pos.native_plugin.R;
import io.lite.pos.native_plugin.module.js.ApplicationJs;
import io.lite.pos.native_plugin.utils.ImageUtil;

/**
 * An image in a print template. SunMiPrint draws the resource rId; every other device reads the
 * JPEG at path. Every getter is written to the template value, so keep to these five.
 */
public class PrintImgData {
    private int rId;
    private int width;
    private int height;
    private int type;
    private String path;

    /**
     * Saves the resource imgId as a JPEG named after it (ImageUtil.saveImageToDisk) and describes
     * both the resource and that file.
     */
    public static PrintImgData createData(int imgId, int width, int height, int type) {
        // Fields are assigned directly, not through the setters.
        PrintImgData data = new PrintImgData();
        data.rId = imgId;
        data.width = width;
        data.height = height;
        data.type = type;
        // The file is written before the path is built. It is named after the resource id, so the
        // same id always maps to the same file.
        ImageUtil.saveImageToDisk(ApplicationJs.context, imgId, String.valueOf(imgId));
        // 与 ImageUtil.saveImageToDisk 的保存路径一致
        data.path = Environment.getExternalStorageDirectory() + ApplicationJs.context.getString(R.string.folder_img) + "/" + imgId + ".jpg";
        return data;
    }

    /**
     * The odd getter name is used as it stands.
     */
    public int getrId() {
        return rId;
    }

    public void setrId(int rId) {
        this.rId = rId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
