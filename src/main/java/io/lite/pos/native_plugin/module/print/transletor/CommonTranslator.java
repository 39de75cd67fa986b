/*
 * Extends the framework's Android POS translator, which builds its output in the byte array bs,
 * and changes how blank fields and images are handled. Text and QR calls that carry
 * EMPTY_PRINT_CONTENT stop before they reach the parent. Images and barcodes are turned into
 * printer bytes here and appended to bs, each after a line-spacing command of 0.
 */
package io.lite.pos.native_plugin.module.print.transletor;

import android.graphics.Bitmap;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.alibaba.fastjson.JSON;
import com.weifrom.frame.utils.MXUtilsArray;
import com.weifrom.print.translator.MXPosTranslatorAndroid;
import com.weifrom.utils.MXBitmapHelper;
import com.weifrom.utils.MXPrintHelper;

import io.lite.pos.native_plugin.data.PrintImgData;
import io.lite.pos.native_plugin.module.print.PrintController;

import java.io.File;

public class CommonTranslator extends MXPosTranslatorAndroid {
    @Override
    public void addImage(String content, int distance) {
        // The content is JSON with "|" in place of ","; the image file at its path is adjusted and
        // converted using the caller's distance.
        PrintImgData data = JSON.parseObject(content.replace("|", ","), PrintImgData.class);
        // type 为 2 的图片不打印
        if (data.getType() == 2) {
            return;
        }
        bs = MXUtilsArray.combineArray(bs, MXPrintHelper.setLineSpace(0));
        bs = MXUtilsArray.combineArray(bs, MXBitmapHelper.changeBitmap2PrintBytes(MXBitmapHelper.adjustBitmap(new File(data.getPath())), distance));
    }

    @Override
    public void addQrImage(String content) {
        // EMPTY_PRINT_CONTENT marks an empty field, and nothing is printed for it.
        if (content.equals(PrintController.EMPTY_PRINT_CONTENT)) {
            return;
        }
        super.addQrImage(content);
    }

    @Override
    public void addBarCodeImage(String content) {
        if (content.equals(PrintController.EMPTY_PRINT_CONTENT)) {
            return;
        }
        bs = MXUtilsArray.combineArray(bs, MXPrintHelper.setLineSpace(0));
        // The barcode is a 300 by 100 pixel bitmap, converted with 128 where addImage passes the
        // caller's distance.
        Bitmap barCode128 = QRCodeEncoder.syncEncodeBarcode(content, 300, 100, 0);
        bs = MXUtilsArray.combineArray(bs, MXBitmapHelper.changeBitmap2PrintBytes(barCode128, 128));
    }

    @Override
    public void addString(String align, int len, String data) {
        if (data.equals(PrintController.EMPTY_PRINT_CONTENT)) {
            return;
        }
        super.addString(align, len, data);
    }

    @Override
    public void addStringLn(String align, int len, String data) {
        if (data.equals(PrintController.EMPTY_PRINT_CONTENT)) {
            return;
        }
        super.addStringLn(align, len, data);
    }


}
