/*
 * Reports the device's connection kind, a local IPv4 address and the SIM carrier as display
 * strings; each method is stateless and independent. getNetType maps the active network to WIFI, a
 * mobile generation label or the platform's type name, getIpAddress walks every network interface,
 * and getOperators maps the SIM operator code to a carrier name.
 */
package com.sytalix.supplierapp.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 网络类型、本机IP、运营商
 */
public class NetType {

	/**
	 * 当前网络类型："WIFI"、"2G"、"3G"、"4G"、"5G"、"MOBILE"，没有网络时为 "NONE"
	 */
	@SuppressLint("MissingPermission")
	public static String getNetType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// No service, no active network, or a network not yet connected all count as NONE.
		if (info == null || !info.isConnected()) {
			return "NONE";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "WIFI";
		}
		if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
			// Any other transport returns the platform's own type name rather than one of the
			// fixed labels.
			return info.getTypeName();
		}
		// Only mobile networks reach here; the subtype picks the generation label, and any
		// unlisted subtype falls to MOBILE.
		switch (info.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return "2G";
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				return "3G";
			case TelephonyManager.NETWORK_TYPE_LTE:
				return "4G";
			case TelephonyManager.NETWORK_TYPE_NR:
				return "5G";
			default:
				return "MOBILE";
		}
	}

	/**
	 * 本机第一个非回环的 IPv4 地址，没有时为 ""
	 */
	public static String getIpAddress() {
		try {
			Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
			// Interfaces and addresses are scanned in enumeration order and the first match wins,
			// so with several connections the result follows that order; IPv6 addresses are
			// skipped.
			while (nis != null && nis.hasMoreElements()) {
				Enumeration<InetAddress> addrs = nis.nextElement().getInetAddresses();
				while (addrs.hasMoreElements()) {
					InetAddress addr = addrs.nextElement();
					if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
						return addr.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			// Socket errors are logged and the method returns "".
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * SIM 卡运营商：中国移动、中国联通、中国电信，其他时为运营商名，没有 SIM 卡时为 ""
	 */
	public static String getOperators(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null) {
			return "";
		}
		String op = tm.getSimOperator();
		// An empty operator code returns "" before any matching.
		if (op == null || op.length() == 0) {
			return "";
		}
		// Fixed operator codes map to three carrier names; any other code falls through to the
		// SIM's own operator name.
		if (op.equals("46000") || op.equals("46002") || op.equals("46004") || op.equals("46007") || op.equals("46008")) {
			return "中国移动";
		} else if (op.equals("46001") || op.equals("46006") || op.equals("46009")) {
			return "中国联通";
		} else if (op.equals("46003") || op.equals("46005") || op.equals("46011")) {
			return "中国电信";
		}
		String name = tm.getSimOperatorName();
		// A null name falls back to the raw operator code.
		return name == null ? op : name;
	}
}
