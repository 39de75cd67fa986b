/*
 * Decodes images from resources, files or Base64 text, scales them so the longer side fits a
 * target size, encodes bitmaps back to single-line Base64 JPEG, and writes a resource image to
 * external storage. I/O errors are logged through ExceptionUtil and end in a null result or a
 * silent return instead of an exception.
 */
package io.lite.pos.native_plugin.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.Base64;

import io.lite.pos.native_plugin.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    public static void saveImageToDisk(Context context, int imgId, String saveName) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imgId);
        // The folder string from resources is joined directly to the storage root, so any
        // separator between them must come from that resource.
        String filePath = Environment.getExternalStorageDirectory() + context.getString(R.string.folder_img) + "/" + saveName + ".jpg";
        File file = new File(filePath);
        // Missing parent folders are created first; if creation fails, nothing is written and
        // nothing is logged.
        if (!file.getParentFile().exists()) {
            boolean dirCreated = file.getParentFile().mkdirs();
            if (!dirCreated) {
                return;
            }
        }

        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 100 keeps detail but drops any transparency in the resource.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            ExceptionUtil.doException("", e);
        }

    }

    /**
     * @param img       图片
     * @param maxWidth  宽图等比缩放到的宽度像素，0 时取 360
     * @param maxHeight 其余情况等比缩放到的高度像素，0 时取 360
     * @return 等比缩放后的 bitmap
     */
    public static Bitmap adjustBitmap(Resources resources, int img, float maxWidth, float maxHeight) {
        // A zero limit means 360 pixels.
        maxWidth = maxWidth == 0 ? 360 : maxWidth;
        maxHeight = maxHeight == 0 ? 360 : maxHeight;
        Bitmap bitmap = BitmapFactory.decodeResource(resources, img);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // Wide images scale by width, while square and tall ones scale by height. For example,
        // 1080x720 with maxWidth 360 gives 1/3 and a 360x240 result, and 720x1080 with maxHeight
        // 360 gives 240x360. Images smaller than the limit are enlarged.
        float scale = bitmapWidth > bitmapHeight ? maxWidth / bitmapWidth : maxHeight / bitmapHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // Filtering is off, so pixels are sampled without smoothing.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, false);
    }

    /**
     * @param file      本地文件
     * @param maxWidth  宽图等比缩放到的宽度像素，0 时取 360
     * @param maxHeight 其余情况等比缩放到的高度像素，0 时取 360
     * @return 等比缩放后的 bitmap
     */
    public static Bitmap adjustBitmap(File file, float maxWidth, float maxHeight) {
        FileInputStream fileInputStream = null;
        maxWidth = maxWidth == 0 ? 360 : maxWidth;
        maxHeight = maxHeight == 0 ? 360 : maxHeight;
        try {
            fileInputStream = new FileInputStream(file);
            Bitmap bitmap = BitmapFactory.decodeStream(fileInputStream);
            // decodeStream returns null for data it cannot decode, and that null is passed
            // straight back.
            if (bitmap == null) {
                return null;
            }
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            // Same aspect-ratio rule as the resource overload, using float division because the
            // limits are floats.
            float scale = bitmapWidth > bitmapHeight ? maxWidth / bitmapWidth : maxHeight / bitmapHeight;
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, false);
        } catch (FileNotFoundException e) {
            ExceptionUtil.doException("", e);
        } finally {
            // The finally block closes the stream on every path, including the early null return
            // and the return of the scaled bitmap.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    ExceptionUtil.doException("", e);
                }
            }
        }
        return null;
    }

    /**
     * bitmap 转 base64
     *
     * @param bitmap 图片
     * @return base64
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // The JPEG is written at quality 100, so the Base64 text is the size of a
                // full-quality file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                // Closing a ByteArrayOutputStream has no effect on its buffer, so toByteArray
                // still returns the written bytes.
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
                // Base64.DEFAULT wraps lines every 76 characters; removing the newlines gives one
                // continuous string.
                result = result.replace("\n", "");
            }
        } catch (IOException e) {
            ExceptionUtil.doException("", e);
        } finally {
            try {
                // This second flush and close repeats the earlier ones and changes nothing when
                // they already ran.
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                ExceptionUtil.doException("", e);
            }
        }
        return result;
    }

    /**
     * base64 转 bitmap
     *
     * @param base64Data base64
     * @return Bitmap
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        // Malformed Base64 makes decode throw IllegalArgumentException, and bytes that are not an
        // image make decodeByteArray return null.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }


}
