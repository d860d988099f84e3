/*
 * Classifies the active connection as none, Wi-Fi, mobile or other by asking ConnectivityManager
 * for the current default network.
 */
package com.sytalix.finance.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 */
public class NetworkTool {
	/** 无网络 */
	public static final int NETWORK_NONE = 0;
	/** WIFI */
	public static final int NETWORK_WIFI = 1;
	/** 移动网络 */
	public static final int NETWORK_MOBILE = 2;
	/** 其他网络（以太网等） */
	public static final int NETWORK_OTHER = 3;

	/** 当前网络类型，0 表示没有可用网络 */
	public static int getNetWorkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return NETWORK_NONE;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network, or one that is still connecting and not yet connected, both count as
		// NETWORK_NONE.
		if (info == null || !info.isConnected()) {
			return NETWORK_NONE;
		}
		switch (info.getType()) {
		case ConnectivityManager.TYPE_WIFI:
			return NETWORK_WIFI;
		case ConnectivityManager.TYPE_MOBILE:
			return NETWORK_MOBILE;
		// Any other transport type falls into NETWORK_OTHER.
		default:
			return NETWORK_OTHER;
		}
	}
}
