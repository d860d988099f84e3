/*
 * Maps a response's flag to success: 0 passes, any other value toasts des, or fallback text, and
 * fails.
 */
package com.sytalix.supplierapp.common;

import java.util.HashMap;

public class CheckResult {
	public static boolean checkResult(HashMap retMap, CommonActivity activity) {
		boolean result = false;

		// A missing or non-numeric flag throws instead of returning false.
		int flag = Integer.valueOf(retMap.get("flag").toString());
		String errmsg = (String) retMap.get("des");

		if (flag != 0 ) {
			errmsg = (errmsg == null) ? "无返回错误消息" : errmsg;
			activity.toastMsg(errmsg); // 请求失败
			result = false;
		} else {
			result = true;
		}

		return result;
	}
}
