/*
 * Date helpers built on SimpleDateFormat and Calendar in the device's default time zone;
 * string2Date and date2String are the base the other methods call. A new formatter is made per
 * call, so none is shared between threads. Parse failures give null from string2Date, which
 * getmoutianMD3 treats as today and getIntervalTime as 0, while stringToDate throws them.
 */
package com.sytalix.supplierapp.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具。格式参数都是 SimpleDateFormat 的模式串。
 */
@SuppressLint("SimpleDateFormat")
public class TimeUtils {

	/** 年月日时分秒 */
	public static final String DEFAULT_SDF = "yyyy-MM-dd HH:mm:ss";
	/** 年月日 */
	public static final String NO_HOUR_SDF = "yyyy-MM-dd";

	public enum TimeUnit {
		MSEC, SEC, MIN, HOUR, DAY
	}

	/**
	 * 按 format 解析；解析不了时返回 null
	 */
	public static Date string2Date(String time, String format) {
		try {
			// Parsing is lenient by default, so an out-of-range day such as 2020-02-30 rolls into
			// March.
			return new SimpleDateFormat(format).parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String date2String(Date date, String format) {
		return new SimpleDateFormat(format).format(date);
	}

	/**
	 * 当前时间，年月日时分秒
	 */
	public static String getCurTimeString() {
		return getCurTimeString(DEFAULT_SDF);
	}

	public static String getCurTimeString(String format) {
		return date2String(new Date(), format);
	}

	/**
	 * 把 fromFormat 格式的 time 转成 toFormat 格式
	 */
	public static String stringToDate(String time, String fromFormat, String toFormat) throws ParseException {
		Date date = new SimpleDateFormat(fromFormat).parse(time);
		return new SimpleDateFormat(toFormat).format(date);
	}

	/**
	 * 本月第一天
	 */
	public static String getFirstDayFromThisMouth(String format) {
		Calendar c = Calendar.getInstance();
		// Only the day is reset; hour, minute and second keep the current time, which shows when
		// the format includes them.
		c.set(Calendar.DAY_OF_MONTH, 1);
		return date2String(c.getTime(), format);
	}

	/**
	 * date（年月日）加上 months 个月，负数往前
	 */
	public static String getmoutianMD3(String date, int months) {
		Calendar c = Calendar.getInstance();
		// An unparsable date falls back to today before months are added.
		Date d = string2Date(date, NO_HOUR_SDF);
		if (d != null) {
			c.setTime(d);
		}
		// Calendar clamps to the month's end: 2021-01-31 plus 1 month gives 2021-02-28.
		c.add(Calendar.MONTH, months);
		return date2String(c.getTime(), NO_HOUR_SDF);
	}

	/**
	 * 日期选择器的 "年-月" 和 "日" 拼成 yyyy-MM-dd；日为 "本月" 时取该月第一天
	 */
	public static String getStringToTime(String yearMonth, String day) {
		String[] ym = yearMonth.split("-");
		int year = Integer.parseInt(ym[0].trim());
		int month = Integer.parseInt(ym[1].trim());
		// Any day text other than the marker must be a number, or parseInt throws; e.g. "2021-3"
		// and "5" give 2021-03-05.
		int d = "本月".equals(day) ? 1 : Integer.parseInt(day.trim());
		Calendar c = Calendar.getInstance();
		// clear() zeroes the time fields so only the chosen date is set.
		c.clear();
		// Calendar months are 0-based, hence month - 1.
		c.set(year, month - 1, d);
		return date2String(c.getTime(), NO_HOUR_SDF);
	}

	/**
	 * time0 减 time1 的时长，按 unit 计；time0 在 time1 之前时为负数
	 */
	public static long getIntervalTime(String time0, String time1, TimeUnit unit, String format) {
		Date d0 = string2Date(time0, format);
		Date d1 = string2Date(time1, format);
		if (d0 == null || d1 == null) {
			return 0;
		}
		// Example: 10:00:00 minus 09:30:00 is 1,800,000 ms, giving 30 in MIN and 0 in HOUR, since
		// integer division truncates toward zero.
		long ms = d0.getTime() - d1.getTime();
		switch (unit) {
			case SEC:
				return ms / 1000;
			case MIN:
				return ms / (60 * 1000);
			case HOUR:
				return ms / (60 * 60 * 1000);
			case DAY:
				return ms / (24 * 60 * 60 * 1000);
			case MSEC:
			default:
				return ms;
		}
	}

	/**
	 * year 年 month 月（1-12）的第一天
	 */
	public static String getFisrtDayOfMonth(int year, int month, String format) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, 1);
		return date2String(c.getTime(), format);
	}

	/**
	 * year 年 month 月（1-12）的最后一天
	 */
	public static String getLastDayOfMonth(int year, int month, String format) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, 1);
		// getActualMaximum gives 28 or 29 for February and 30 or 31 otherwise, e.g. 2024-02 ends
		// on the 29th.
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		return date2String(c.getTime(), format);
	}
}
