/*
 * Validates phone, digit and money strings, sorts scanned payment codes into numbered kinds,
 * strips trailing decimal zeros, zips a file or folder, and draws QR and CODE_128 bitmaps with
 * ZXing. Every method is static and independent; none shares mutable state. scanCodeType is the
 * only reader of the code patterns, and the two bitmap builders are the only users of the BLACK
 * and WHITE colours. Failures in the serial lookup, zipping and barcode encoding are printed and
 * reported as an empty or null result rather than thrown.
 */
package io.lite.pos.native_plugin.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class MXUtils {
	
	/**
	 * The code patterns overlap, so the check order in scanCodeType decides the result: an
	 * 18-digit code starting with 10 matches both WX_CODE_MATCH and UNION_QRCODE and returns 1.
	 */
	static String UNION_QRCODE = "^\\d{16,24}$";
	static String WX_CODE_MATCH = "^((10)|(11)|(12)|(13)|(14)|(15))\\d{16}$";
	static String ALI_CODE_MATCH = "^((25)|(26)|(27)|(28)|(29)|(30))\\d{14,22}$";
	static String ALI_MEMBER_CODE_MATCH = "^(29)\\d{28}$";
	
	static String MEMBER_CODE_MATCH = "^(1636)\\d{14}$";
	/**
	 * Opaque ARGB pixel values written into the bitmap pixel arrays below.
	 */
	private static final int WHITE = 0xFFFFFFFF;
	private static final int BLACK = 0xFF000000;
	
	//手机号正则表达式 负责判断当前字符串是否为合法手机格式,ture表示合法,false表示不合法
    public static boolean isMobileNum(String phoneNum){
        // The pattern is compiled on every call and needs exactly 11 digits: a three-digit prefix
        // followed by eight more digits.
        Pattern p = Pattern.compile("^((13[0-9])|(14[5-9])|(15[0-35-9])|(16[56])|(17[0-8])|(18[0-9])|(19[189]))\\d{8}$");
        return p.matcher(phoneNum).matches();
    }
    
    public static boolean isNotNumber(String number){
    	// Because "*" also allows zero digits, "" counts as a number and returns false, while
    	// "1.5" or "-1" return true.
    	Pattern p = Pattern.compile("^[0-9]*$");
    	return !p.matcher(number).matches();
    }
    
    public static boolean isNotMoney(String m){
    	// Integer digits are required, then at most one dot and up to two decimals: "12", "12."
    	// and "12.34" return false, while ".5" and "1.234" return true.
    	Pattern p = Pattern.compile("^[0-9]+\\.{0,1}[0-9]{0,2}$");
    	return !p.matcher(m).matches();
    }
    
    /**
     * Returns 0 when no pattern matches. A 30-digit code starting with 29 is too long for
     * ALI_CODE_MATCH (16 to 24 digits), so it reaches the member check and returns 3.
     */
    public static int scanCodeType(String code) {
    	if (code.matches(WX_CODE_MATCH)) {
			return 1;
		}else if (code.matches(ALI_CODE_MATCH)) {
			return 2;
		}else if (code.matches(MEMBER_CODE_MATCH)||code.matches(ALI_MEMBER_CODE_MATCH)) {
			return 3;
		}else if (code.matches(UNION_QRCODE)) {
			return 4;
		}
    	return 0;	
    }
    
    /**
     * unicode转中文
     */
    public static String unicodeToCn(String unicode) {
        /** 以 &# 分割，每段为一个十进制字符编码*/
        String[] strs = unicode.split("&#");
        String returnStr = "";
        // 字符串以 &# 开头时，分割出的第一段为空，跳过
        for (int i = 0; i < strs.length; i++) {
            // Each piece between "&#" must be plain decimal digits, e.g. "&#20013&#25991" gives
            // two chars, 20013 and 25991. A trailing ";" or other text makes Integer.valueOf
            // throw.
            if(!strs[i].trim().isEmpty())
                returnStr += (char) Integer.valueOf(strs[i]).intValue();
        }
        return returnStr;
    }

	public static String removeTrim(String input){
		// Stripping runs only when a dot appears after position 0, so "100" keeps its zeros and
		// ".50" is returned unchanged.
		if(input.indexOf(".") > 0){
			// For example, "1.500" becomes "1.5". "2.00" becomes "2." here and then "2" on the
			// next line.
			input = input.replaceAll("0+?$", "");//去掉多余的0
			input = input.replaceAll("[.]$", "");//如最后一位是.则去掉
		}
		return input;
	}

	public static boolean isContainPermission(Context context, String permission){
		return (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
	}

	public static Bitmap getBitmap(Context context, int id){
		// The cast assumes the resource is a BitmapDrawable; any other drawable type throws
		// ClassCastException.
		Drawable drawable = context.getResources().getDrawable(id);
		return ((BitmapDrawable) drawable).getBitmap();
	}

	public static String getDeviceSN() {
		// On any exception the stack trace is printed and the value read so far is returned, which
		// can be "", null or "unknown".
		String serialnumber = "";
		try {
			serialnumber = android.os.Build.SERIAL;
			if (serialnumber == null || serialnumber.isEmpty() || serialnumber.equals("unknown")){
				Class<?> c =Class.forName("android.os.SystemProperties");
				Method get =c.getMethod("get", String.class);
				serialnumber = (String)get.invoke(c, "ro.serialno");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return serialnumber;
	}

	public static void ZipFolder(final File src, File dest) {
		ZipOutputStream out = null;
		try {
			out = new ZipOutputStream(new FileOutputStream(dest));
			// Splitting src into its parent path and its name makes the first entry carry src's
			// own name: for /a/b/logs, folderPath is "/a/b/" and filePath is "logs".
			ZipFiles(src.getParent() + File.separator, src.getName(), out);
			// finish writes the archive's closing directory. The finally block also closes the
			// stream when an exception skipped this close.
			out.finish();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static void ZipFiles(String folderPath, String filePath, ZipOutputStream zipOutputStream) throws Exception {
		if (zipOutputStream == null)
			return;

		// folderPath always ends in a separator, so plain concatenation gives the full path.
		File file = new File(folderPath + filePath);
		if (file.isFile()) {
			ZipEntry zipEntry = new ZipEntry(filePath);
			FileInputStream inputStream = null;
			try {
				inputStream = new FileInputStream(file);
				zipOutputStream.putNextEntry(zipEntry);

				int len;
				// A new 10 MiB buffer is allocated for each file copied.
				byte[] buffer = new byte[10 * 1024 * 1024];
				while ((len = inputStream.read(buffer)) != -1) {
					zipOutputStream.write(buffer, 0, len);
				}
				zipOutputStream.closeEntry();
			} catch (Exception e) {
			} finally {
				if (inputStream != null) inputStream.close();
			}
		} else {
			String fileList[] = file.list();
			//若文件目录下没有文件，则需要将文件夹加入到zip文件中
			if (fileList.length <= 0) {
				ZipEntry zipEntry = new ZipEntry(filePath + File.separator);
				zipOutputStream.putNextEntry(zipEntry);
				zipOutputStream.closeEntry();
			}

			for (String fileName : fileList) {
				// The directory's full path becomes the next folderPath, and each child name
				// becomes the next filePath.
				ZipFiles(folderPath + filePath + "/", fileName, zipOutputStream);
			}
		}
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();
		// A missing active network gives false; a network that is still connecting counts as true.
		return mNetworkInfo != null && mNetworkInfo.isConnectedOrConnecting();
	}

	public static Bitmap createQRImage(String url, final int width, final int height) {
		try {
			// Null or empty content returns null without calling the encoder.
			if (url == null || "".equals(url) || url.length() < 1) {
				return null;
			}
			Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			QRCodeWriter writer = new QRCodeWriter();

			BitMatrix bitMatrix = writer.encode(url, BarcodeFormat.QR_CODE, width, height, hints);
			int[] pixels = new int[width * height];
			// Pixels are stored row by row at y * width + x; with width 200, pixel (3, 1) lands at
			// index 203.
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (bitMatrix.get(x, y)) {
						pixels[y * width + x] = BLACK;
					} else {
						pixels[y * width + x] = WHITE;
					}
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
		}
		// Reached only after a WriterException.
		return null;
	}

	public static Bitmap createBarcode(String contents, int reqWidth, int reqHeight) {
		MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
		BitMatrix bitMatrix = null;
		try {
			// Encodes with no hints; an encoding failure returns null.
			bitMatrix = multiFormatWriter.encode(contents, BarcodeFormat.CODE_128, reqWidth, reqHeight);
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}

		// The bitmap is sized from the matrix rather than from the requested size, so the pixel
		// array and the matrix always agree.
		int w = bitMatrix.getWidth();
		int h = bitMatrix.getHeight();
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			int offset = y * w;
			for (int x = 0; x < w; x++) {
				pixels[offset + x] = bitMatrix.get(x, y) ? BLACK : WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}
}
