/*
 * Holds one static method, saveUserInfo, taking an Activity and LoginInfo.
 */
package com.sytalix.supplierapp.util;

import android.app.Activity;

import com.sytalix.supplierapp.bean.LoginInfo;

public class SharedpreferencesUtil {
	public static void saveUserInfo(Activity context,LoginInfo info){
	}

}
