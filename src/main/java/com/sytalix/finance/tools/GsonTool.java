/*
 * Reads fields out of JSON reply text as strings. Gson's tree is used for text and org.json for
 * already-built arrays. Both getValue forms pass through toText, which turns null or missing
 * values into "" and nested objects or arrays into their JSON text for getArray and getArrayTostr
 * to parse again. getBean maps a whole object onto a class.
 */
package com.sytalix.finance.tools;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口返回数据的解析工具。
 * 取不到的字段一律返回 ""（调用方直接 equals，不判空）；对象或数组字段返回其 JSON 文本，
 * 以便再次用本工具解析。
 */
public class GsonTool {

	private static final Gson gson = new Gson();

	/** 取 json 对象中 key 对应的值：字符串原样，数字保留原文，对象/数组为 JSON 文本，缺失或 null 为 "" */
	public static String getValue(String json, String key) {
		JsonObject object = toObject(json);
		// Blank text, text that fails to parse, and a top-level array all give a null object here,
		// so they return "" just like a missing key.
		if (object == null || key == null || !object.has(key)) {
			return "";
		}
		return toText(object.get(key));
	}

	/** 取数组第 i 个对象中 key 对应的值，规则同 getValue(String, String) */
	public static String getValue(JSONArray array, int i, String key) {
		if (array == null || key == null) {
			return "";
		}
		// opt returns null for an index out of range, which ends as "". A string element is
		// treated as JSON text and parsed.
		Object item = array.opt(i);
		if (item instanceof JSONObject) {
			return toText(((JSONObject) item).opt(key));
		}
		if (item instanceof String) {
			return getValue((String) item, key);
		}
		return "";
	}

	/** 取 key 对应的数组；缺失或不是数组时返回空数组，从不返回 null */
	public static JSONArray getArray(String json, String key) {
		String value = getValue(json, key);
		// Only a value beginning with "[" is parsed, so a key holding a plain string or an object
		// yields an empty array.
		if (value.startsWith("[")) {
			try {
				return new JSONArray(value);
			} catch (JSONException e) {
				LogUtil.e("数组解析失败: " + key);
			}
		}
		return new JSONArray();
	}

	/** key 对应的值为数组（如图片地址列表）时取第一个元素的文本；为普通值时原样返回；否则 "" */
	public static String getArrayTostr(String json, String key) {
		// For {"imgs":["a.png","b.png"]} this returns a.png, for {"imgs":"a.png"} it also returns
		// a.png, and for an empty array it returns "".
		String value = getValue(json, key);
		if (!value.startsWith("[")) {
			return value;
		}
		JSONArray array = getArray(json, key);
		if (array.length() == 0) {
			return "";
		}
		return toText(array.opt(0));
	}

	/** 把 json 转为实体类；内容不是合法 JSON 对象时返回 null */
	public static <T> T getBean(String json, Class<T> cls) {
		JsonObject object = toObject(json);
		if (object == null) {
			return null;
		}
		try {
			return gson.fromJson(object, cls);
		} catch (RuntimeException e) {
			LogUtil.e("实体解析失败: " + cls.getSimpleName());
			return null;
		}
	}

	private static JsonObject toObject(String json) {
		if (json == null || json.trim().length() == 0) {
			return null;
		}
		try {
			JsonElement element = new JsonParser().parse(json);
			return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static String toText(JsonElement element) {
		if (element == null || element.isJsonNull()) {
			return "";
		}
		if (element.isJsonPrimitive()) {
			return element.getAsString();
		}
		return element.toString();
	}

	private static String toText(Object value) {
		if (value == null || value == JSONObject.NULL) {
			return "";
		}
		if (value instanceof Number) {
			try {
				// numberToString drops a zero fraction, so a double 5.0 comes out as 5.
				return JSONObject.numberToString((Number) value);
			} catch (JSONException e) {
				return String.valueOf(value);
			}
		}
		return value.toString();
	}
}
