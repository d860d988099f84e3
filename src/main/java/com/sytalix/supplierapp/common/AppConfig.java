/*
 * Reads the app's own package info through the given Context to report the version code, version
 * name and display label. A failed lookup becomes 0 or an empty string instead of an exception.
 */
package com.sytalix.supplierapp.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用自身的版本号、版本名和名称
 */
public class AppConfig {

	private Context context;

	public AppConfig(Context context) {
		this.context = context;
	}

	/**
	 * Returns null after printing the stack trace if the package manager cannot find this app's
	 * own package. Both version getters rely on that null to choose their fallback.
	 */
	private PackageInfo getPackageInfo() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 版本号，取不到时为 0
	 */
	@SuppressWarnings("deprecation")
	public int getAppVersionCode() {
		PackageInfo pi = getPackageInfo();
		return pi == null ? 0 : pi.versionCode;
	}

	/**
	 * 版本名，取不到时为 ""
	 */
	public String getAppVersionName() {
		PackageInfo pi = getPackageInfo();
		return pi == null || pi.versionName == null ? "" : pi.versionName;
	}

	/**
	 * 应用名称
	 */
	public String getApplicationName() {
		PackageManager pm = context.getPackageManager();
		ApplicationInfo ai = context.getApplicationInfo();
		CharSequence label = pm.getApplicationLabel(ai);
		return label == null ? "" : label.toString();
	}
}
