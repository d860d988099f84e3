package com.sytalix.supplierapp.util;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON 取值工具
 */
public class JsonParseUtil {

	/**
	 * 取 json 顶层 key 的值的文本。json 不合法、没有该 key 或值为 null 时返回 ""，从不返回 null。
	 */
	public static String getJsontoString(String json, String key) {
		if (json == null || key == null) {
			return "";
		}
		try {
			JSONObject jo = new JSONObject(json);
			if (!jo.has(key) || jo.isNull(key)) {
				return "";
			}
			return jo.get(key).toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 把 json 解析为 clazz 的对象，失败时返回 null
	 */
	public static <T> T getObject(String json, Class<T> clazz) {
		if (json == null) {
			return null;
		}
		try {
			return new Gson().fromJson(json, clazz);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 取数组第 i 个对象中 key 的值的文本，取不到时返回 ""
	 */
	public static String getValue(JSONArray array, int i, String key) {
		if (array == null) {
			return "";
		}
		try {
			JSONObject jo = array.getJSONObject(i);
			if (!jo.has(key) || jo.isNull(key)) {
				return "";
			}
			return jo.get(key).toString();
		} catch (Exception e) {
			return "";
		}
	}
}
