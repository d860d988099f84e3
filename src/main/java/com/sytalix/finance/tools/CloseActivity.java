package com.sytalix.finance.tools;

import android.app.Activity;

public class CloseActivity {

	/**
	 * Only the last activity set is kept. Closing finishes just that one.
	 */
	private static Activity activity;

	/**
	 * 设置此api必须在对应Activity的onStart方法里面
	 * 
	 * @param activity
	 */
	public static void setActivity(Activity activity) {
		CloseActivity.activity = activity;
	}

	/**
	 * 结束当前 activity
	 */
	public static void closeActivity() {
		if (activity != null) {
			activity.finish();
		}
	}
}
