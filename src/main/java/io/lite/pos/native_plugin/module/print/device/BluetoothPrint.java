/*
 * Drives a paired Bluetooth printer through one shared instance and a BluetoothService from a
 * Bluetooth SDK. init stores the context and connects by MAC address. The service reports
 * connection changes to mHandler, which keeps connectStatus current for isConnected. Print methods
 * turn text, QR codes and bitmaps into raw bytes written straight to the service, so a connect
 * attempt must have created the service first.
 */
package io.lite.pos.native_plugin.module.print.device;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.alibaba.fastjson.JSON;
import com.zj.btsdk.BluetoothService;

import io.lite.pos.native_plugin.data.PrintImgData;
import io.lite.pos.native_plugin.utils.ImageUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Objects;

public class BluetoothPrint {
    private Context context;
    private Boolean connectStatus = false;
    private BluetoothService mService;
    private boolean isReConnecting = false;
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // connection state changed
                case 1:
                    switch (msg.arg1) {
                        case 1:
                            break;
                        case 2:
                            break;
                        case 3:
                            isReConnecting = false;
                            connectSuccess();
                            break;
                        default:
                            break;
                    }
                    break;
                // connection lost
                case 5:
                    // During a reconnect or disconnect, the lost-connection message caused by
                    // stopping the old link is ignored. The next connected or unable-to-connect
                    // message decides connectStatus and clears the flag.
                    if (!isReConnecting)
                        connectFailed();
                    break;
                // unable to connect
                case 6:
                    isReConnecting = false;
                    connectFailed();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The holder class builds the instance on first use; its context stays null until init runs.
     */
    public static synchronized BluetoothPrint getInstance() {
        return PrinterHolder.instance;
    }

    public void connectPrinterDevice(String mac) {
        BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mac == null || mac.isEmpty()) {
            connectFailed();
        } else {
            // Only bonded devices are connected; an unbonded one is rejected without any pairing
            // attempt.
            BluetoothDevice device = mBtAdapter.getRemoteDevice(mac);
            if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                // The first attempt creates the service with the stored context, so init must have
                // run. Later attempts reuse the service and stop the old link first.
                if (mService == null) {
                    mService = new BluetoothService(this.context, mHandler);
                    mService.connect(device);
                } else {
                    isReConnecting = true;
                    mService.stop();
                    mService.connect(device);
                }
            } else {
                connectFailed();
            }
        }
    }

    public void disConnectPrinter() {
        connectStatus = false;
        isReConnecting = true;
        if (mService != null)
            mService.stop();
    }

    private void connectFailed() {
        connectStatus = false;
    }

    private void connectSuccess() {
        connectStatus = true;
    }

    public boolean isConnected() {
        return connectStatus;
    }

    public void init(Context activity, String mac) {
        context = activity;
        connectPrinterDevice(mac);
    }

    public void setAlignment(int align) {
        // Values other than 0, 1 and 2 send nothing.
        switch (align) {
            case 0:
                sendCommand(0x1B, 0x61, 0);
                break;
            case 1:
                sendCommand(0x1B, 0x61, 1);
                break;
            case 2:
                sendCommand(0x1B, 0x61, 2);
                break;
        }
    }

    private int fontSize = 0;

    public void printText(String text, int size, boolean wrap) {
        try {
            // The size command is resent only when the size changes, and only sizes 0 and 1 have
            // one; any other size is remembered but sends nothing. Because fontSize starts at 0, a
            // first call with size 0 sends no command.
            if (fontSize != size) {
                fontSize = size;
                switch (fontSize) {
                    case 0:
                        sendCommand(0x1D, 0x21, 0);
                        break;
                    case 1:
                        sendCommand(0x1D, 0x21, 17);
                        break;
                }
            }
            // If the cp936 charset is missing, a size command may already have been sent, but
            // neither the text nor the line feed is.
            sendCommand2(text.getBytes("cp936"));
            if (wrap) {
                sendCommand(0x0a);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    public void printQrCode(String text) {
        // Nothing resets this alignment, so it stays in effect for later output.
        this.setAlignment(1);
        Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(text, 250);
        this.printImage(bitmap, 250);
    }

    private void sendCommand(int... buf) {
        byte[] prepare = new byte[1];
        // Each value goes out as its low byte in its own write, so sendCommand(0x1B, 0x61, 1)
        // makes three one-byte writes.
        for (int anInt : buf) {
            prepare[0] = (byte) anInt;
            sendCommand2(prepare);
        }
    }

    private void sendCommand2(byte[] b) {
        mService.write(b);
    }

    public void printImage(String jsonData) {
        PrintImgData imgData = JSON.parseObject(jsonData, PrintImgData.class);
        Bitmap bitmap = null;
        try {
            bitmap = ImageUtil.adjustBitmap(new File(imgData.getPath()), imgData.getWidth(), imgData.getHeight());
            // Only IOException is caught, so a null bitmap makes requireNonNull throw past the
            // trailing line feed.
            PrintBmp(0, Objects.requireNonNull(bitmap));
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.sendCommand(0x0a);
    }

    public void printImage(Bitmap bitmap, int width) {
        try {
            PrintBmp(0, bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.sendCommand(0x0a);
    }

    private void PrintBmp(int x, Bitmap map) throws IOException {
        int h = map.getHeight();
        // Rows are clipped to 384 dots, and each row takes n = (w + 7) / 8 bytes. A 250-pixel
        // width gives n = 32, with the last byte only partly used.
        int w = map.getWidth() + x;
        int len;
        if (w > 384) {
            w = 384;
        }
        int n = (w + 7) / 8;
        byte[] line = new byte[n];
        Bitmap.Config config = map.getConfig();

        int own;
        int dots;
        byte[] bmpHead = new byte[8];
        bmpHead[0] = 0x1d;
        bmpHead[1] = 0x76;
        bmpHead[2] = 0x30;
        bmpHead[3] = 0x30;
        // Bytes per row and the row count go into the header as low byte then high byte; a height
        // of 300 is stored as 44, 1.
        own = n % 256;
        dots = n / 256;
        bmpHead[4] = (byte) own;
        bmpHead[5] = (byte) dots;
        own = h % 256;
        dots = h / 256;
        bmpHead[6] = (byte) own;
        bmpHead[7] = (byte) dots;
        mService.write(bmpHead);
        for (len = 0; len < h; len++) {
            for (own = 0; own < n; own++) {
                line[own] = 0;
            }
            int p;
            for (p = x; p < w; p++) {
                int channel = 0;
                int color = map.getPixel(p - x, len);
                int red = Color.red(color);
                int green = Color.green(color);
                int blue = Color.blue(color);
                // A pixel prints black when it is mostly opaque and darker than mid grey (luma
                // below 128), so pure red (255,0,0) prints and a transparent one does not.
                if (Color.alpha(color) >= 128 && red * 299 + green * 587 + blue * 114 < 128000)
                    channel = 1;
                if (channel > 0) {
                    // Pixel p sets bit 128 >> (p % 8) of byte p / 8, most significant bit first,
                    // so pixel 10 sets 0x20 in byte 1. Each bit is added once, so += works like a
                    // bitwise or.
                    line[p / 8] += 128 >> p % 8;
                }
            }
            mService.write(line);
        }
    }

    private static class PrinterHolder {
        @SuppressLint("StaticFieldLeak")
        private static final BluetoothPrint instance = new BluetoothPrint();
    }
}
