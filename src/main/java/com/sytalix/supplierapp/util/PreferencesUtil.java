package com.sytalix.supplierapp.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读写共享参数类。
 */

public class PreferencesUtil {

	public static String  readPreference(Context context, String   paramString)
	{
		// Both methods share the private "COMMON" file. A missing or whitespace-only value reads
		// as "".
		SharedPreferences localSharedPreferences1 = context.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		String value = localSharedPreferences1.getString(paramString, "");
		if(value==null||value.trim().length()<=0){
			value = "";
		}
		return value;
	}
	
	
	public static void writePreference(Context context, String paramString1, String paramString2)
	{
		SharedPreferences localSharedPreferences1 = context.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		SharedPreferences.Editor localEditor = localSharedPreferences1.edit();
		
		localEditor.putString(paramString1, paramString2);
		// commit() writes synchronously and blocks the caller until the value is stored.
		localEditor.commit();
	}
	
}
