/*
 * Issues increasing long IDs built from the current time to the millisecond, followed by four
 * extra digits.
 */
package io.lite.pos.native_plugin.utils;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UUIDUtil {

	private static long tmpID = 0;
	private static boolean tmpIDlocked = false;

	public static synchronized long getId() {
		while (tmpIDlocked) {
		}
		tmpIDlocked = true;
		@SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmssSSS");
		Date date = new Date();
		// If the formatted time digits are N, id starts at N * 10000. Repeat calls within the same
		// millisecond get the last ID plus 1, so IDs stay increasing.
		long id = Long.valueOf(dateFormat.format(date)) * 10000;
		if (tmpID < id) {
			tmpID = id;
		} else {
			tmpID++;
			id = tmpID;
		}
		tmpIDlocked = false;
		return id;
	}
}
