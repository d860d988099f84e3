/*
 * Holds a weak reference to one Activity registered through setActivity, so that closeActivity can
 * finish it later from elsewhere. Each registration replaces the previous one, and closing does
 * nothing if no Activity was set or the reference has been cleared.
 */
package com.sytalix.finance.tools;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class CloseActivity {

	private static WeakReference<Activity> activity;

	/**
	 * 设置此api必须在对应Activity的onStart方法里面
	 * 
	 * @param activity
	 */
	public static void setActivity(Activity activity) {
		CloseActivity.activity = new WeakReference<Activity>(activity);
	}

	/**
	 * 结束当前 activity
	 */
	public static void closeActivity() {
		Activity current = activity == null ? null : activity.get();
		if (current != null) {
			current.finish();
		}
	}
}
