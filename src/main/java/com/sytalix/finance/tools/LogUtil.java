/*
 * Thin static wrappers send messages to Android's log under one shared tag. Two chunking methods
 * split long text into pieces of LOG_MAXLENGTH characters so that each piece fits in a single log
 * entry, and both print only while isPrintLog is true.
 */
package com.sytalix.finance.tools;

import android.util.Log;

public class LogUtil {
	public static final String tag = "网络数据";
	public final static int ERROR = 1;
	public final static int WARN = 2;
	public final static int INFO = 3;
	public final static int DEBUG = 4;
	public final static int VERBOS = 5;
	public final static int LOG_LEVEL = 6;

	private static boolean isPrintLog = true;
	/**
	 * Chunk size in characters, shared by LogShitou and logShitou.
	 */
	private static int LOG_MAXLENGTH = 2000;

	public static void e(String msg) {
		Log.e(tag, msg);
	}

	public static void w(String msg) {
		Log.w(tag, msg);
	}

	public static void i(String msg) {
		Log.i(tag, msg);
	}

	public static void d(String msg) {
		Log.d(tag, msg);
	}

	public static void v(String msg) {
		Log.v(tag, msg);
	}
	
	/**
	 * Logs msg at debug level in consecutive 2000-character slices tagged shitou___0, shitou___1
	 * and so on. A 4500-character message gives slices 0-1999, 2000-3999 and 4000-4499. The loop
	 * stops after 100 slices, so text past 200000 characters is not logged. An empty message logs
	 * one empty slice, and a null message throws at msg.length().
	 */
	public static void LogShitou(String msg) {
		if (isPrintLog) {
			int strLength = msg.length();
			int start = 0;
			int end = LOG_MAXLENGTH;
			for (int i = 0; i < 100; i++) {
				// 剩下的文本还是大于规定长度
				if (strLength > end) {
					Log.d("shitou___" + i, msg.substring(start, end));
					start = end;
					end = end + LOG_MAXLENGTH;
				} else {
					Log.d("shitou___" + i, msg.substring(start, strLength));
					break;
				}
			}
		}
		
	}

	/**
	 * Slices text the same way as LogShitou, but the tag prefix is the caller's type; for example,
	 * type "net" gives tags net___0, net___1 and so on.
	 */
	public static void logShitou(String type, String msg) {
		if (isPrintLog) {
			int strLength = msg.length();
			int start = 0;
			int end = LOG_MAXLENGTH;
			for (int i = 0; i < 100; i++) {
				// 剩下的文本还是大于规定长度
				if (strLength > end) {
					Log.d(type + "___" + i, msg.substring(start, end));
					start = end;
					end = end + LOG_MAXLENGTH;
				} else {
					Log.d(type + "___" + i, msg.substring(start, strLength));
					break;
				}
			}
		}
		
	}
}
