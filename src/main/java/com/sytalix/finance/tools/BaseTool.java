/*
 * Static helpers shared across the app: device details written into static fields of G, app
 * version lookup, a single reused Toast, progress dialogs, list height sizing, masking and
 * trimming of card numbers, two-decimal money text, numeric checks, date parsing and date
 * arithmetic, and a double-click guard. Most methods stand alone. The string-to-number converters
 * and getSaveTwo screen input through isNum first, getProcess reports through toMSG, and
 * getDateSpace builds its date text with addToZero. Two static fields carry state between calls:
 * the Toast reused by toMSG, and the last accepted click time read by isFastDoubleClick.
 */
package com.sytalix.finance.tools;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.base.HSSNApplication;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * 工具类
 */
public class BaseTool {

	/**
	 * Shared by every caller for the life of the process, so rapid messages update one toast
	 * instead of creating many.
	 */
	private static Toast toast;
	/**
	 * Epoch milliseconds of the last click that isFastDoubleClick let through. It starts at 0, so
	 * the first call is always accepted.
	 */
	private static long lastClickTime;

	/**
	 * 得到 app
	 *
	 * @param context
	 * @return
	 */
	public static HSSNApplication getApp(Context context) {
		HSSNApplication application = HSSNApplication.getInstance(context);
		return application;
	}

	/**
	 * [获取屏幕宽高,IMEI,系统版本号,设备mac地址,设备ip地址]
	 *
	 * @param context
	 */
	public static void getPhoneSize(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		// getSize exists from API 13. On older versions PHONE_W and PHONE_H keep whatever values
		// they already held.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			display.getSize(size);
			G.PHONE_W = size.x;
			G.PHONE_H = size.y;
		}
		// The context is cast to Activity, so passing any other Context throws ClassCastException.
		// Without READ_PHONE_STATE the IMEI becomes an empty string and getDeviceId is not called.
		if (ContextCompat.checkSelfPermission((Activity) context,
				Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			G.IMEI = tm.getDeviceId();// 获取IMEI号
		} else {
			G.IMEI = "";
		}

		// If the Wi-Fi service or its connection info is null, the MAC and IP fields are left as
		// they were and are normalised by the null checks below.
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager == null ? null : wifiManager
				.getConnectionInfo();
		if (null != wifiInfo) {
			G.PHONE_MAC = wifiInfo.getMacAddress();// 获取网卡mac地址
			G.PHONE_IP = intToIp(wifiInfo.getIpAddress());// 获取ip地址
		}
		G.PHONE_SYSTEM_VERSION = android.os.Build.VERSION.RELEASE;
		// Replaces any null left over from above with an empty string, so readers of these G
		// fields do not get null.
		if (G.PHONE_MAC == null) {
			G.PHONE_MAC = "";
		}
		if (G.PHONE_IP == null) {
			G.PHONE_IP = "";
		}
		if (G.PHONE_SYSTEM_VERSION == null) {
			G.PHONE_SYSTEM_VERSION = "";
		}
	}

	/**
	 * 将整形数值转化为ip地址
	 *
	 * @param i
	 * @return
	 */
	private static String intToIp(int i) {
		return (i & 0xFF)+"." +
				((i >> 8) & 0xFF) + "." +
				((i >> 16) & 0xFF) + "." +
				(i >> 24 & 0xFF);
	}

	/**
	 * 获取当前版本号
	 *
	 * @param context
	 * @return
	 */
	public static int getVersionCode(Context context) {
		PackageManager manager = context.getPackageManager();
		// Stays -1 when the package lookup fails, so callers can tell a failed lookup from a real
		// code.
		int versionCode = -1;
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 获取当前版本名
	 *
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context) {
		PackageManager manager = context.getPackageManager();
		// Stays "" when the package lookup fails.
		String versionName = "";
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * toast 使用的地方
	 *
	 * @param context
	 * @param msg
	 */
	public static void toMSG(final Context context, final String msg) {
		// Only the first call creates the Toast, with the application context. Later calls only
		// change its text.
		if (null == toast) {
			toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		// Gravity and show are applied on every call, so the reused toast is centred and shown
		// again even when only its text changed.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * 创建进度dialog
	 *
	 * @param context
	 * @param message
	 * @return
	 */
	public static ProgressDialog getProgressDialog(Context context,
			String message) {

		// Indeterminate spinner that the back key can cancel but touches outside cannot. It is
		// returned unshown; the caller shows and dismisses it.
		ProgressDialog progressDialog = new ProgressDialog(context);

		progressDialog.setTitle(null);
		progressDialog.setMessage(message);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		return progressDialog;
	}

	/**
	 * 获得当前系统时间 [年 月 日]
	 *
	 * @return
	 */
	public static String getCurrentDate() {
		// 取出当前时间的年、月、日做为默认值
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		return "";
	}

	/**
	 * 获取list的高度，重新定义list的大小
	 *
	 * @param listView_add_photo
	 */
	public static void setListViewHeightBasedOnChildren(
			ListView listView_add_photo) {
		// 获取listview
		if (listView_add_photo == null) {
			return;
		}
		ListAdapter listAdapter = listView_add_photo.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}
		// Sums the natural heights of all rows, then adds one divider per gap. For example, 3 rows
		// of 40px with a 2px divider give 120 + 2*2 = 124.
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// Passing a null convertView builds a fresh row for every position, so the cost grows
			// with the item count.
			View listItem = listAdapter.getView(i, null, listView_add_photo);
			// measure(0, 0) passes UNSPECIFIED specs, so each row reports the height it wants
			// rather than one limited by the list.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		// 获取listview的布局参数
		ViewGroup.LayoutParams params = listView_add_photo.getLayoutParams();
		// 设置高度
		// 随着item的增多 listView会自动伸缩
		params.height = totalHeight
				+ (listView_add_photo.getDividerHeight() * Math.max(0, listAdapter
						.getCount() - 1));
		// 设置参数
		listView_add_photo.setLayoutParams(params);
	}

	/**
	 * 取后面4位
	 */
	public static String getLastFour(String str) {
		String endFourstr = "";
		// Only strings of at least four characters give a result. Shorter ones give "", and null
		// throws.
		if (str.length() >= 4) {
			// For example, "6222021234" gives "1234".
			endFourstr = str.substring(str.length() - 4, str.length());
		}
		return endFourstr;
	}

	/**
	 * 取后面1位
	 */
	public static String getLastOne(String str) {
		String lastChar = "";
		// Only non-empty strings give a result. An empty string gives "".
		if (str.length() >= 1) {
			// For example, "abc" gives "c".
			lastChar = str.substring(str.length() - 1, str.length());
		}
		return lastChar;
	}

	/**
	 * 保留两位小数, 并且 只有数字才能转换 , 并且不用四舍五入
	 */
	public static String getSaveTwo(String content) {
		// Empty text, null and the literal text "null" all become "0.00".
		if (TextUtils.isEmpty(content) || content.equals("null"))
			content = "0.00";
		else {
			// Commas are removed only for the isNum check; the returned text keeps them. So
			// "1,234.5" passes and comes back as "1,234.50".
			if (isNum(content.replace(",", ""))) {
				int radixindex = content.indexOf(".");
				if (radixindex == -1) { // 是整数
					content += ".00";
					return content;
				} else {
					// Counts the characters after the first dot to decide whether to pad, keep or
					// cut.
					if (content.length() - radixindex - 1 == 1) { // 有1位小数
						content += "0";
						return content;
					} else if (content.length() - radixindex - 1 == 2) { // 有2位小数
						return content;
					} else if (content.length() - radixindex - 1 > 2) { // 有多位小数
						// Extra digits are cut, not rounded: in "3.14159" the dot is at index 1,
						// so substring(0, 4) gives "3.14".
						content = content.substring(0, radixindex + 3);
						return content;
					}
				}
			}
			// Any text that isNum rejects, such as "abc" or "1.2.3", ends here as "0.00".
			content = "0.00";
		}
		return content;
	}

	public static boolean isNum(String s) {
		// Allows an optional sign, digits with an optional fraction, or a bare fraction like ".5".
		// Because the whole pattern is optional, "" also matches, but a lone sign does not.
		return s
				.matches("^([-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))))?$");
	}

	/**
	 * 判断是否为整数 .
	 *
	 * @param str
	 *            传入的字符串
	 * @return 是整数返回true, 否则返回false
	 */
	public static boolean isNumeric(String str) {
		// Every character must pass Character.isDigit, so an empty string returns true, while a
		// sign or a dot returns false.
		for (int i = 0; i < str.length(); i++) {
			System.out.println(str.charAt(i));
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Commas are not stripped, so "1,000" gives -1. Text that isNum accepts but parseInt cannot
	 * read, such as "1.5" or digits beyond int range, throws NumberFormatException.
	 */
	public static int isNumtoInt(String content) {
		if (TextUtils.isEmpty(content) || !BaseTool.isNum(content))
			return -1;
		else
			return Integer.parseInt(content);
	}

	/**
	 * Empty or rejected text gives 0, which callers cannot tell apart from a real zero.
	 * Comma-grouped text such as "1,000" is rejected by isNum and also gives 0.
	 */
	public static double isNumtoDouble(String content) {
		if (TextUtils.isEmpty(content) || !BaseTool.isNum(content))
			return 0;
		else
			return Double.parseDouble(content);
	}

	/**
	 * Behaves the same as isNumtoDouble: empty, rejected or comma-grouped text gives 0.
	 */
	public static float isNumtoFloat(String content) {
		if (TextUtils.isEmpty(content) || !BaseTool.isNum(content))
			return 0;
		else
			return Float.parseFloat(content);
	}

	/**
	 * Removes the thousands separators so the text can go to isNum or the parsers. Empty or null
	 * input gives "".
	 */
	public static String getNum(String content) {
		if (TextUtils.isEmpty(content))
			return "";
		else
			return content.replace(",", "");
	}

	/**
	 * Uses the default locale, so grouping and the decimal mark follow the device: 1234.567 gives
	 * "1,234.56" in an English locale. Trailing zeros are dropped, so 2.0 gives "2".
	 */
	public static String saveTwo(double doubleNum) {
		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setMaximumFractionDigits(2);
		// 不四舍五入
		nf.setRoundingMode(RoundingMode.DOWN);
		// DOWN truncates toward zero, so -1.239 gives "-1.23".
		return nf.format(doubleNum);
	}

	public static String addToZero(int i) {
		String result = "";
		// Any value below 10 gets a leading zero, so 7 gives "07" and 12 gives "12".
		if (i < 10) {
			result = "0" + i;
		} else {
			result = "" + i;
		}
		return result;
	}

	/**
	 * 获取指定时间与当前时间相差的分钟数
	 *
	 * @param specialDataStr
	 * @return
	 */
	public static long getNumHuors(String specialDataStr) {

		// Parses in the default time zone and divides the millisecond gap by 60000, truncating
		// toward zero. A time 90 seconds ahead gives 1, and a past time gives a negative count.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Calendar calendar = Calendar.getInstance();
		long nowDate = calendar.getTime().getTime();

		long minutes = 0;
		try {
			long specialDate = sdf.parse(specialDataStr).getTime();

			minutes = (specialDate - nowDate) / (1000 * 60);

		} catch (ParseException e) {
			// Unparseable text is logged, and the result stays 0.
			e.printStackTrace();
		}

		return minutes;

	}

	/**
	 * 获取两个时间相差的毫秒数 specialDataStr1 - specialDataStr2
	 *
	 * @param specialDataStr1
	 * @param specialDataStr2
	 * @return
	 */
	public static long getNumHuors(String specialDataStr1,
			String specialDataStr2) {

		// Both strings use the same pattern. The result is positive when the first is later. It is
		// 0 when either string fails to parse, the same value as for equal times.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		long diffMillis = 0;
		try {
			long specialDate = sdf.parse(specialDataStr1).getTime();

			long secondDate = sdf.parse(specialDataStr2).getTime();

			diffMillis = (specialDate - secondDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return diffMillis;

	}

	/**
	 * 获取某日期的 时 分 秒
	 *
	 * @param dateStr
	 */
	public static int[] getTime(String dateStr) {

		// Stays [0, 0, 0] when parsing fails, so that value can mean either midnight or an error.
		int[] mapData = new int[3];
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-mm-dd HH:mm:ss");
		Date date;
		try {
			date = sdf.parse(dateStr);
			// The deprecated Date getters read the fields in the default time zone.
			mapData[0] = date.getHours();
			mapData[1] = date.getMinutes();
			mapData[2] = date.getSeconds();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return mapData;
	}

	/**
	 * 获取当前时间
	 *
	 * @return
	 */
	public static String getTimeDetial() {

		// Calendar.MONTH is 0-based, hence the +1. Every part except the year is padded to two
		// digits, so month 2 is written as "03" after the shift.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int date = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);

		String timeDetial = year + "-" + getTwoNum(month) + "-"
				+ getTwoNum(date) + " " + getTwoNum(hour) + ":"
				+ getTwoNum(minute) + ":" + getTwoNum(second);
		return timeDetial;
	}

	/**
	 * 转换为两位数字
	 *
	 * @param num
	 * @return
	 */
	public static String getTwoNum(int num) {
		// Same padding as addToZero: 5 gives "05" and 12 gives "12".
		String numToStr = "";
		if (num < 10) {
			numToStr = "0" + num;
		} else {
			numToStr = num + "";
		}
		return numToStr;
	}

	/**
	 * 获取某年某月的天数
	 *
	 * @param year
	 * @param month
	 * @return
	 */
	public static int getDay(int year, int month) {
		// The day is pinned to 1 so that a current day such as the 31st cannot roll a shorter
		// target month forward. The month argument is 1-based: 2 means February and is stored as
		// 1, and a leap-year February gives 29.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);// 1 表示2月
		int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		return daysInMonth;
	}

	/**
	 * 过滤空格
	 *
	 * @param content
	 * @return
	 */
	public static String filterStr(String content) {

		String newStr = "";
		if (TextUtils.isEmpty(content)) {
			newStr = "";
		} else {
			// Removes only the ASCII space character; tabs and other whitespace stay.
			newStr = content.replaceAll(" ", "");
		}
		return newStr;
	}

	/**
	 * 获取最后几位数,前面显示*
	 *
	 * @param content
	 * @return
	 */
	public static String getLastStr(String content, int len) {

		// Keeps the last len characters, or all of them when the text is shorter, and prefixes
		// four asterisks. ("6222021234", 4) gives "****1234". Empty or null input gives "" with no
		// stars.
		String endFourstr = "";
		if (TextUtils.isEmpty(content)) {
			endFourstr = "";
		} else {
			if (content.length() > len) {
				endFourstr = content.substring(content.length() - len,
						content.length());
			} else {
				endFourstr = content;
			}
			endFourstr = "****" + endFourstr;
		}
		return endFourstr;
	}

	/**
	 * 卡号最后几位数,前面显示银行名,如 银行名(尾号 2663)
	 *
	 * @param bankName 银行名
	 * @param bankNo   银行卡号
	 * @param len      显示位数
	 * @return
	 */
	public static String getBankInfo(String bankName, String bankNo, int len) {

		// ("Bank", "6222021234", 4) gives "Bank(尾号 1234)". An empty card number gives "" even when
		// a bank name is given.
		String endStr = "";
		if (TextUtils.isEmpty(bankNo)) {
			endStr = "";
		} else {
			if (bankNo.length() > len) {
				endStr = bankNo.substring(bankNo.length() - len, bankNo.length());
			} else {
				endStr = bankNo;
			}
			endStr = "(尾号 " + endStr + ")";
			endStr = bankName + endStr;
		}
		return endStr;
	}

	/**
	 * 取后面num位,前面显示*
	 *
	 * @param
	 * @return
	 */
	public static String getBankNoWithStar(String bankNo, int num) {
		// Prefixes two groups of four asterisks, each followed by four spaces. ("6222021234", 4)
		// gives "****    ****    1234".
		String endStr = "";
		if (TextUtils.isEmpty(bankNo)) {
			endStr = "";
		} else {
			if (bankNo.length() > num) {
				endStr = bankNo.substring(bankNo.length() - num,
						bankNo.length());
			} else {
				endStr = bankNo;
			}
			endStr = "****    "+"****    "+endStr;
		}
		return endStr;
	}

	/**
	 * 取后面num位,前面显示*
	 *
	 * @param
	 * @return
	 */
	public static String getLastString(String content, int num) {
		// Same as getBankNoWithStar but with a single star group: ("6222021234", 4) gives "****
		// 1234".
		String endStr = "";
		if (TextUtils.isEmpty(content)) {
			endStr = "";
		} else {
			if (content.length() > num) {
				endStr = content.substring(content.length() - num,
						content.length());
			} else {
				endStr = content;
			}
			endStr = "****    "+endStr;
		}
		return endStr;
	}

	/**
	 * 取后面num位,前面显示尾号
	 *
	 * @param
	 * @return
	 */
	public static String getLastFour(String content, int num) {
		// Unlike the one-argument getLastFour, short text is kept whole instead of giving "", and
		// null gives "" instead of throwing. The kept tail is prefixed with 尾号.
		String endStr = "";
		if (TextUtils.isEmpty(content)) {
			endStr = "";
		} else {
			if (content.length() > num) {
				endStr = content.substring(content.length() - num,
						content.length());
			} else {
				endStr = content;
			}
			endStr = "尾号"+endStr;
		}
		return endStr;
	}


	/**
	 * 截取最后 len 位
	 *
	 * @return
	 */
	public static String getWithOutDotLastStr(String content, int len) {

		// Same tail rule as getLastStr but with no prefix: ("abcdef", 2) gives "ef", and ("ab", 5)
		// gives "ab".
		String endFourstr = "";
		if (TextUtils.isEmpty(content)) {
			endFourstr = "";
		} else {
			if (content.length() > len) {
				endFourstr = content.substring(content.length() - len,
						content.length());
			} else {
				endFourstr = content;
			}
		}
		return endFourstr;
	}

	/**
	 * 截取subString 从头开始取
	 *
	 * @return
	 */
	public static String getBeforeStr(String content, int len) {
		// Keeps the first len characters, or the whole text when it is shorter: ("abcdef", 2)
		// gives "ab".
		String endStr = "";
		if (TextUtils.isEmpty(content)) {
			endStr = "";
		} else {
			if (content.length() > len) {
				endStr = content.substring(0, len);
			} else {
				endStr = content;
			}
		}
		return endStr;
	}

	/**
	 * 获取当前日期前后多少天的日期
	 *
	 * @param day
	 * @return
	 */
	public static String getDate(int day) {
		Date dat = new Date();// 现在日期
		Calendar gc = new GregorianCalendar();
		gc.setTime(dat);
		// A negative day moves back in time. The add carries across month and year ends, so -1 on
		// the first of a month gives the last day of the previous month.
		gc.add(Calendar.DATE, day);
		dat = gc.getTime();
		SimpleDateFormat matter1 = new SimpleDateFormat("yyyy-MM-dd");
		return matter1.format(dat);
	}

	/**
	 * 通过反射 获取属性值
	 *
	 * @param obj
	 * @param params
	 */
	public static void printParmas(Object obj, String params) {

		// Only fields declared by the object's own class are searched, not inherited ones. A null
		// field value makes toString throw NullPointerException, which the catch does not cover.
		Field[] field = obj.getClass().getDeclaredFields();
		for (int i = 0; i < field.length; i++) {
			if (field[i].getName().equals(params)) {
				// 拿到该属性的值
				field[i].setAccessible(true);
				try {
					LogUtil.d(field[i].get(obj).toString());
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * 把日期字符串从一种格式转换为另一种格式
	 *
	 * @param date
	 * @return
	 */
	public static String getDate(String date, String formate_sour,
			String formate_str_dis) {

		// Returns "" when parsing fails. SimpleDateFormat is lenient by default, so out-of-range
		// parts roll over: a month of 13 becomes January of the following year.
		String result = "";
		SimpleDateFormat sdf = new SimpleDateFormat(formate_sour);
		Date date_sour = null;
		try {
			date_sour = sdf.parse(date);
			sdf = new SimpleDateFormat(formate_str_dis);
			result = sdf.format(date_sour);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 打电话
	 *
	 * @param context
	 * @param mobile
	 */
	public static void callIntent(Context context, String mobile) {
		// ACTION_DIAL opens the dialer with the number filled in and places no call itself. The
		// number goes into the tel: URI without encoding.
		Intent intent = new Intent(Intent.ACTION_DIAL);
		Uri data = Uri.parse("tel:" + mobile);
		intent.setData(data);
		context.startActivity(intent);
	}

	/**
	 * 正数
	 */
	public static boolean isNumber(String str) {
		// Matches "0", "12", "12.3", "12.30", "0.5" and "0.05". Rejects "0.50", "0.0", "012",
		// signed values and more than two decimals.
		String reg = "^(([1-9]\\d*)(\\.\\d{1,2})?|0\\.([1-9]|\\d[1-9])|0)$";
		Pattern pattern = Pattern.compile(reg);
		Matcher match = pattern.matcher(str);
		return match.matches();
	}

	/**
	 * 创建进度条对话框
	 *
	 * @param context
	 * @param content
	 * @return
	 */
	public static ProgressDialog netProgress(Context context, String content) {
		// Unlike getProgressDialog, touch-outside cancelling is left at the dialog default, and
		// onStart is called directly before the setup.
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.onStart();
		progressDialog.setTitle(null);
		progressDialog.setMessage(content);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		return progressDialog;
	}

	/**
	 * 保留两位小数, 并且 不用四舍五入立即
	 */
	public static String getSaveTwo(double d) {

		// Finite values are written as plain decimal text, never in exponent form. NaN and
		// infinity fail isNum and give "0.00". Whole values print as "5.0", which becomes "5.00".
		String content = Double.isNaN(d) || Double.isInfinite(d) ? "" + d
				: BigDecimal.valueOf(d).toPlainString();
		// From here the rules match getSaveTwo(String), with no comma stripping because BigDecimal
		// text has none: 3.14159 gives "3.14" and -2.5 gives "-2.50".
		if (TextUtils.isEmpty(content) || content.equals("null"))
			content = "0.00";
		else {
			if (isNum(content)) {
				int radixindex = content.indexOf(".");
				if (radixindex == -1) { // 是整数
					content += ".00";
					return content;
				} else {
					if (content.length() - radixindex - 1 == 1) { // 有1位小数
						content += "0";
						return content;
					} else if (content.length() - radixindex - 1 == 2) { // 有2位小数
						return content;
					} else if (content.length() - radixindex - 1 > 2) { // 有多位小数
						// Truncates rather than rounds, so 2.999 gives "2.99".
						content = content.substring(0, radixindex + 3);
						return content;
					}
				}

			}
			content = "0.00";
		}
		return content;
	}

	/**
	 * 判断是否为一个有效的日期
	 */
	public static boolean isValidDate(String sDate, String formateStr) {
		// The parsed date is formatted back with the same pattern and compared to the input. This
		// catches lenient roll-over, such as day 30 in February turning into a March day, and
		// missing padding, since "2-3" formats back as "02-03". An invalid pattern throws from the
		// constructor, outside the try.
		boolean convertSuccess = true;
		// 指定日历方式(指定转换日期格式)
		DateFormat format = new SimpleDateFormat(formateStr);
		try {
			Date parse = format.parse(sDate);
			convertSuccess = sDate.equals(format.format(parse));
		} catch (Exception e) {
			// 如果throw java.text.ParseException或者NullPointerException，就说明格式不对
			convertSuccess = false;
		}
		return convertSuccess;
	}

	/**
	 * 获取当前日期到指定日期相差的天数
	 *
	 * @param specialDataStr
	 * @return
	 */
	public static long getDateSpace(String specialDataStr) {

		// Today is rebuilt as "yyyy-MM-dd" text and reparsed, so both sides are local midnights
		// and the division counts whole days. Tomorrow gives 1 and yesterday gives -1. Unparseable
		// input gives 0.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		Calendar calendar = Calendar.getInstance();
		String year = "" + calendar.get(Calendar.YEAR);
		String month = addToZero(calendar.get(Calendar.MONTH) + 1);
		String day = addToZero(calendar.get(Calendar.DAY_OF_MONTH));

		String now = year + "-" + month + "-" + day;

		long daysBetween = 0;
		try {
			long specialDate = sdf.parse(specialDataStr).getTime();
			long nowDate = sdf.parse(now).getTime();
			daysBetween = (specialDate - nowDate) / (1000 * 60 * 60 * 24);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return daysBetween;

	}

	public static String filterStr(String content, String regex) {
		// For example, the regex "\\s" removes all whitespace, while "." would remove every
		// character.
		String newStr = "";
		if (TextUtils.isEmpty(content)) {
			newStr = "";
		} else {
			// replaceAll reads regex as a regular expression.
			newStr = content.replaceAll(regex, "");
		}
		return newStr;
	}

	/**
	 * @return 服务费-分期进度
	 */
	public static int getProcess(final BaseActivity context) {
		// Checks the user flags in a fixed order and stops at the first one equal to "0". It
		// returns that flag's step, 1 to 4, and toasts the matching prompt; 0 means no step is
		// pending. A null flag throws NullPointerException from equals.
		int process = 0;

		if (context.app.getUserBean().getIsInfo().equals("0")) {
			process = 1;
			toMSG(context, "请去完善基础信息");
		} else if (context.app.getUserBean().getIdCard().equals("0")) {
			process = 2;
			toMSG(context, "请去实名认证");
		} else if (context.app.getUserBean().getIsPayPwd().equals("0")) {
			process = 3;
			toMSG(context, "请设置交易密码");
		} else if (context.app.getUserBean().getIsLCCard().equals("0")) {
			process = 4;
			toMSG(context, "请绑定银行卡");
		}
		return process;
	}

	/**
	 * 从左往右,把target的所有 oldStr 替换由 newStr
	 * 
	 * @param target
	 * @param oldStr
	 * @param newStr
	 * @return
	 */
	public static String getStringOUtWord(String target, String oldStr,
			String newStr) {
		// Replaces literal text, not a regex, and replaces every occurrence. Empty or null target
		// gives "".
		if (TextUtils.isEmpty(target))
			return "";
		else {
			return target.replace(oldStr, newStr);
		}
	}

	/**
	 * 从年月日 时分秒 时间截取年月日的时间 2016-10-19 12:00:00 -->> 2016-10-19
	 * 
	 * @param txt
	 * @return
	 */
	public static String getDayOfYear(String txt) {
		String str = "";
		if (txt == null || TextUtils.isEmpty(txt)) {
			str = "";
		} else {
			// Keeps everything before the first space. Text with no space makes indexOf return -1,
			// and substring then throws StringIndexOutOfBoundsException.
			int spaceIndex = txt.indexOf(" ");
			str = txt.substring(0, spaceIndex);
		}
		return str;

	}

	/**
	 * {"yhlb":"储蓄卡借记卡","yhkh":"**** 0608","zfjg":"农行"}
	 * 取银行(农行)后面的4位 [0608]
	 * @param string
	 * @return
	 */
	public static String getBankLast4No(String string) {
		// Takes the characters at indexes 2 to 5 by fixed position, so "**0608" gives "0608".
		// Shorter or null input throws inside the try and gives "".
		String bankNo = "";
		try {
			bankNo = string.substring(2, 6);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bankNo;
	}

	/**
	 * 时间间隔2s
	 * @return
	 */
	public static boolean isFastDoubleClick() {
		// Returns true for any call within 2000 ms of the last accepted one. Rejected calls do not
		// move lastClickTime, so the window is measured from the last accepted call. The timestamp
		// is static, so clicks on different views count against each other.
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (timeD < 2000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
