/*
 * Shows short messages through one shared Toast built from ApplicationJs.context, so rapid calls
 * replace the text instead of queuing new toasts.
 */
package io.lite.pos.native_plugin.utils;

import android.annotation.SuppressLint;
import android.widget.Toast;

import io.lite.pos.native_plugin.module.js.ApplicationJs;

public class ToastUtil {
	private static Toast mToast;

	public static void showToast(String s) {
		try {
			if (mToast == null) {
				mToast = Toast.makeText(ApplicationJs.context, s, Toast.LENGTH_SHORT);
			} else {
				mToast.setText(s);
			}
			mToast.show();
		} catch (Exception e) {
			ExceptionUtil.doException("", e);
		}
	}

	@SuppressLint("ShowToast")
	public static void showToast(String s, int length) {
		// The length argument takes effect only when the Toast is first created; later calls keep
		// the original duration. Unlike showToast(String), exceptions are not caught here.
		if (mToast == null) {
			mToast = Toast.makeText(ApplicationJs.context, s, length);
		} else {
			mToast.setText(s);
		}
		mToast.show();
	}
}
