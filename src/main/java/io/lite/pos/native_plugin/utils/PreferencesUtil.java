/*
 * Reads and writes typed values in the private SharedPreferences file "app_data" through one
 * static handle. initialize must run before any other call, because every method dereferences that
 * handle. The plain methods use the caller's key directly. The *Encrypt methods first pass the key
 * through MXUtilsDES.encrypt with ENCRYPT_KEY; only string values are transformed as well. Both
 * families share the same file, so a value saved with saveString cannot be found by
 * getStringEncrypt, and the reverse also holds.
 */
package io.lite.pos.native_plugin.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.weifrom.frame.utils.MXUtilsDES;

public class PreferencesUtil {
	
	/**
	 * Null until initialize runs; any call before that throws NullPointerException.
	 */
	private static SharedPreferences sharedpreferences;
	static String ENCRYPT_KEY = "MXUtilsPreferences";
	
	public static void initialize(Context context){
		sharedpreferences = context.getSharedPreferences("app_data", Context.MODE_PRIVATE);
	}
	
	public static boolean contains(String key){
		return sharedpreferences.contains(key);
	}
	
	public static String getString(String key){
		// The one-argument getters default to "", 0 and 0L. Booleans instead have separate methods
		// that default to false or to true.
		return getString(key,"");
	}
	
	public static int getInt(String key){
		return getInt(key,0);
	}
	
	public static Long getLong(String key){
		return getLong(key,0L);
	}
	
	public static Boolean getBooleanFalse(String key){
		return sharedpreferences.getBoolean(key, false);
	}
	
	public static Boolean getBooleanTrue(String key){
		return sharedpreferences.getBoolean(key, true);
	}
	
	public static String getString(String key,String defValue){
		return sharedpreferences.getString(key, defValue);
	}
	
	private static int getInt(String key,int defValue){
		return sharedpreferences.getInt(key, defValue);
	}
	
	private static Long getLong(String key,long defValue){
		return sharedpreferences.getLong(key, defValue);
	}

	public static void saveBoolean(String key,boolean value){
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putBoolean(key, value);
		// apply updates the in-memory values at once and writes to disk in the background without
		// reporting failure.
		editor.apply();
	}

	public static void saveString(String key,String value){
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString(key,value);
		editor.apply();
    }

	public static void saveInt(String key,int value){
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putInt(key,value);
		editor.apply();
	}

	public static void saveLong(String key,long value){
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putLong(key,value);
		editor.apply();
	}

	public static void commit(){
		// Applies a fresh editor that holds no pending changes.
		sharedpreferences.edit().apply();
	}

	//加密
	/***********************start************************/
	public static String getStringEncrypt(String key){
		return getStringEncrypt(key,"");
	}
	
	public static int getIntEncrypt(String key){
		return getIntEncrypt(key,0);
	}
	
	public static Long getLongEncrypt(String key){
		return getLongEncrypt(key,0L);
	}
	
	public static Boolean getBooleanFalseEncrypt(String key){
		// Only the key is transformed; boolean, int and long values are stored as plain values. A
		// read finds the entry only when MXUtilsDES.encrypt returns the same output for the same
		// key as it did at save time.
		return sharedpreferences.getBoolean(MXUtilsDES.encrypt(key, ENCRYPT_KEY), false);
	}
	
	public static Boolean getBooleanTrueEncrypt(String key){
		return sharedpreferences.getBoolean(MXUtilsDES.encrypt(key, ENCRYPT_KEY), true);
	}
	
	private static String getStringEncrypt(String key,String defValue){
		String string = "";
		String encryptKey = MXUtilsDES.encrypt(key, ENCRYPT_KEY);		
		string = sharedpreferences.getString(encryptKey, string);
		// A missing entry and a stored empty string both return defValue; only a non-empty stored
		// value is decrypted.
		if (!string.isEmpty()) {
			//sp读取string
			string = MXUtilsDES.decrypt(string, ENCRYPT_KEY);			
		}else {
			string = defValue;
		}		
		return string;
	}
	
	private static int getIntEncrypt(String key,int defValue){
		return sharedpreferences.getInt(MXUtilsDES.encrypt(key, ENCRYPT_KEY), defValue);
	}
	
	private static Long getLongEncrypt(String key,long defValue){
		return sharedpreferences.getLong(MXUtilsDES.encrypt(key, ENCRYPT_KEY), defValue);
	}

	public static void saveBooleanEncrypt(String key,boolean value){
		SharedPreferences.Editor editor = sharedpreferences.edit();		
		editor.putBoolean(MXUtilsDES.encrypt(key, ENCRYPT_KEY), value);
		editor.apply();
	}

	public static void saveStringEncrypt(String key,String value){
		SharedPreferences.Editor editor = sharedpreferences.edit();
		//sp写入string
		key = MXUtilsDES.encrypt(key, ENCRYPT_KEY);
		// String values are the only values transformed before storage, matching the decrypt call
		// in getStringEncrypt.
		value = MXUtilsDES.encrypt(value, ENCRYPT_KEY);
		editor.putString(key,value);
		editor.apply();
	}

	public static void saveIntEncrypt(String key,int value){
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putInt(MXUtilsDES.encrypt(key, ENCRYPT_KEY), value);
		editor.apply();
	}

	public static void saveLongEncrypt(String key,long value){
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putLong(MXUtilsDES.encrypt(key, ENCRYPT_KEY), value);
		editor.apply();
	}
	/***********************end**************************/
}
