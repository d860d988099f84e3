/*
 * On a connectivity broadcast, asks ConnectivityManager for the active network. It shows a toast
 * with the networkUnavailable string when there is no network or the network is unavailable, and
 * shows nothing when one is connected.
 */
package com.sytalix.supplierapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.sytalix.supplierapp.R;

/**
 * 监听网络变化，网络断开时提示
 */
public class NetWorkReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts with any other action are ignored, so registering for more actions adds no
		// toasts.
		if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			return;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null manager is treated the same as having no network.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isAvailable()) {
			Toast.makeText(context, context.getString(R.string.networkUnavailable), Toast.LENGTH_SHORT).show();
		}
	}
}
