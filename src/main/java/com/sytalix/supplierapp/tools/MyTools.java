/*
 * Static helpers for the UI and for reading server JSON: toasts, lookups that turn missing keys,
 * JSON nulls and parse errors into "" or an empty array, number and status formatting, and device
 * details. getPhoneSize fills the public static phone fields, so it must run with an Activity
 * before they are read; until then they hold "" or 0. getFloat chains getString into getStringTwo,
 * and getJSONArrayToStr just reorders the arguments of the array lookup.
 */
package com.sytalix.supplierapp.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;

/**
 * 常用工具：提示、JSON 取值、手机信息。取值方法取不到时返回 ""，不返回 null。
 */
public class MyTools {

	/** 手机串号 */
	public static String IMEI = "";
	/** 系统版本 */
	public static String PHONE_SYSTEM_VERSION = "";
	/** 手机IP */
	public static String PHONE_IP = "";
	/** 手机MAC */
	public static String PHONE_MAC = "";
	/** 手机型号 */
	public static String PHONE_STYPE = "";
	/** 屏幕高（像素） */
	public static int PHONE_H = 0;
	/** 屏幕宽（像素） */
	public static int PHONE_W = 0;

	/**
	 * 短提示
	 */
	public static void toMSG(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 取 json 顶层 key 的值
	 */
	public static String getString(String json, String key) {
		try {
			JSONObject jo = new JSONObject(json);
			// isNull is checked as well as has, so a JSON null gives "" instead of the text
			// "null".
			if (!jo.has(key) || jo.isNull(key)) {
				return "";
			}
			// Numbers, booleans and nested objects come back as their JSON text, e.g. 5 gives "5".
			return jo.get(key).toString();
		} catch (Exception e) {
			// Any exception, such as unparsable json, yields "".
			return "";
		}
	}

	/**
	 * 取数组第 i 个对象中 key 的值
	 */
	public static String getString(JSONArray array, String key, int i) {
		try {
			// An index out of range or an element that is not an object throws, and the catch
			// returns "".
			JSONObject jo = array.getJSONObject(i);
			if (!jo.has(key) || jo.isNull(key)) {
				return "";
			}
			return jo.get(key).toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 取 text 中 startMark 之后、其后第一个 endMark 之前的文字；没有 startMark 时返回 ""，
	 * 没有 endMark 时取到末尾
	 */
	public static String getString(String text, String startMark, String endMark) {
		if (text == null) {
			return "";
		}
		int start = text.indexOf(startMark);
		if (start < 0) {
			return "";
		}
		start += startMark.length();
		// The end search starts after the start mark, so an endMark earlier in the text is
		// ignored. Example: text "a[b]c" with marks "[" and "]" gives start 2, end 3, result "b".
		int end = text.indexOf(endMark, start);
		if (end < 0) {
			end = text.length();
		}
		return text.substring(start, end);
	}

	/**
	 * 取数组第 i 个对象中 key 的值（参数顺序与 getString 不同）
	 */
	public static String getJSONArrayToStr(JSONArray array, int i, String key) {
		return getString(array, key, i);
	}

	/**
	 * 取 json 顶层 key 的数组；取不到时返回空数组
	 */
	public static JSONArray getJSONArray(String json, String key) {
		try {
			JSONObject jo = new JSONObject(json);
			JSONArray array = jo.optJSONArray(key);
			if (array != null) {
				return array;
			}
			// A string value holding array text is parsed as well, e.g. {"k":"[1,2]"} gives a
			// two-element array.
			String text = jo.optString(key, "");
			if (text.startsWith("[")) {
				return new JSONArray(text);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Callers can iterate the result without a null check.
		return new JSONArray();
	}

	/**
	 * 取 json 顶层 key 的数值，保留两位小数；不是数值时原样返回
	 */
	public static String getFloat(String json, String key) {
		return getStringTwo(getString(json, key));
	}

	/**
	 * 数值文本保留两位小数；不是数值时原样返回
	 */
	public static String getStringTwo(String value) {
		if (value == null || value.trim().length() == 0) {
			return "";
		}
		try {
			// Half-up rounding to two places: "3.145" gives "3.15", "7" gives "7.00";
			// toPlainString keeps exponent forms such as "1E+3" out, giving "1000.00".
			return new BigDecimal(value.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
		} catch (NumberFormatException e) {
			// Non-numeric text such as "abc" comes back unchanged and untrimmed.
			return value;
		}
	}

	/**
	 * 小于10的数前面补0：3 -> "03"
	 */
	public static String addToZero(int num) {
		// Negative numbers are not padded: -3 stays "-3"; 12 gives "12".
		return num < 10 && num >= 0 ? "0" + num : String.valueOf(num);
	}

	/**
	 * 贷款状态：0、1 审核中，2 使用中，3 已还清
	 */
	public static String getStutas(String state) {
		// Any other state, including null, gives "".
		if ("1".equals(state) || "0".equals(state)) {
			return "审核中";
		} else if ("2".equals(state)) {
			return "使用中";
		} else if ("3".equals(state)) {
			return "已还清";
		}
		return "";
	}

	/**
	 * 应用的版本名，取不到时返回 ""
	 */
	public static String getAppVersionName(Context context) {
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// versionName may be null, so it is turned into "".
			return pi.versionName == null ? "" : pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 读取屏幕尺寸和手机信息，存入 PHONE_H、PHONE_W、PHONE_SYSTEM_VERSION、PHONE_STYPE、PHONE_IP、
	 * PHONE_MAC、IMEI。没有权限读取的项保持 ""。
	 */
	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static void getPhoneSize(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		PHONE_H = dm.heightPixels;
		PHONE_W = dm.widthPixels;
		PHONE_SYSTEM_VERSION = Build.VERSION.RELEASE;
		PHONE_STYPE = Build.MODEL;
		// The IP is the first non-loopback IPv4 address found on any interface, Wi-Fi or mobile.
		PHONE_IP = NetType.getIpAddress();
		// Each hardware read has its own try, so a missing permission or service for one item
		// still lets the other fields be set.
		try {
			WifiManager wm = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wm == null ? null : wm.getConnectionInfo();
			PHONE_MAC = info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
		} catch (Exception e) {
			PHONE_MAC = "";
		}
		try {
			TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			String id = tm == null ? null : tm.getDeviceId();
			IMEI = id == null ? "" : id;
		} catch (Exception e) {
			IMEI = "";
		}
	}

	/**
	 * ListView 放在 ScrollView 里时，按全部子项的高度设置它的高度
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED specs, so each row, built fresh with no convert
			// view, reports its natural height.
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows: 3 rows of 50 px with a 2 px divider give 150 + 2 * 2 =
		// 154; max keeps an empty list at 0.
		params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
	/**
	 * 取数组第 i 个对象中 key 的数组；取不到时返回空数组
	 */
	public static JSONArray getJSONArray(JSONArray array, String key, int i) {
		try {
			// An out-of-range index throws and a non-array value gives null, and both end in the
			// empty array; unlike the String overload, array text inside a string is not parsed.
			JSONArray a = array.getJSONObject(i).optJSONArray(key);
			if (a != null) {
				return a;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new JSONArray();
	}

	/**
	 * 申请状态页的状态：0 等待供应商审核，1 审核中，2 放款成功，3 已还清，4、5 审核不通过
	 */
	public static String getStutas1(String state) {
		// Unlike getStutas, 0 and 1 map to different labels here, and anything outside 0-5,
		// including null, gives "".
		return "0".equals(state) ? "等待供应商审核" :
			"1".equals(state) ? "审核中" :
			"2".equals(state) ? "放款成功" :
			"3".equals(state) ? "已还清" :
			"4".equals(state) ? "审核不通过" :
			"5".equals(state) ? "供应商审核不通过" : "";
	}
}
