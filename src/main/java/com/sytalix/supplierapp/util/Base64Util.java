/*
 * Turns a string into single-line Base64 of its UTF-8 bytes; a null input gives "".
 */
package com.sytalix.supplierapp.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64 编码
 */
public class Base64Util {

	/**
	 * 把字符串按 UTF-8 编码后转为 Base64 文本（不换行）
	 */
	public String EncodingString(String str) {
		if (str == null) {
			return "";
		}
		try {
			return Base64.encodeToString(str.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			// Reached only if UTF-8 is unsupported, in which case the platform default charset is
			// used.
			return Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
		}
	}
}
