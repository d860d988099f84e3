/*
 * Reads and writes string values in the private "COMMON" preferences file; both methods open that
 * same file by name.
 */
package com.sytalix.supplierapp.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读写共享参数类。
 */

public class PreferencesUtil {

	public static String  readPreference(Context context, String key)
	{
		SharedPreferences preferences = context.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		String value = preferences.getString(key, "");
		// A missing key or a whitespace-only value comes back as an empty string.
		if(value==null||value.trim().length()<=0){
			value = "";
		}
		return value;
	}
	
	
	public static void writePreference(Context context, String key, String value)
	{
		SharedPreferences preferences = context.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		
		editor.putString(key, value);
		editor.commit();
	}
	
}
