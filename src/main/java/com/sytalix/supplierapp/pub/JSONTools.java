/*
 * Turns the "mobileUser" array of a JSON request object into plain Java lists and maps for service
 * code. parseFromJSON pulls the array, parseFromStruct starts an empty list, and parseStruct2List
 * and parseStruct2Map call each other to copy nested arrays and objects. Only String, JSONArray
 * and JSONObject values are copied; numbers, booleans and JSON nulls are dropped. The last result
 * is also kept in the static returnValue, which isEmpty reads.
 */
package com.sytalix.supplierapp.pub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将接口请求的json数据转换为service能使用的map或list
 * 
 */
public class JSONTools {

	public static String serviceCode = null;
	public static String productid = null;
	/**
	 * Shared by every caller: each successful parseFromJSON call overwrites it, and it keeps its
	 * old value when the array is missing.
	 */
	public static List<Object> returnValue = null;


	private static List<Object> parseFromStruct(JSONArray json) {
		List<Object> list = new ArrayList<Object>();
		parseStruct2List(json, list);
		return list;
	}


	private static void parseStruct2List(JSONArray json, List<Object> list) {
		try {
			for (int i = 0; i < json.length(); i++) {
				Object obj = json.get(i);
				if (obj instanceof String) {
					list.add(obj);
				} else if (obj instanceof JSONArray) {
					List<Object> newList = new ArrayList<Object>();
					list.add(newList);
					parseStruct2List((JSONArray) obj, newList);
				} else if (obj instanceof JSONObject) {
					Map<String, Object> newMap = new HashMap<String, Object>();
					list.add(newMap);
					parseStruct2Map((JSONObject) obj, newMap);
				}
			}
		} catch (Exception e) {
		}
	}


	private static void parseStruct2Map(JSONObject json, Map<String, Object> map) {
		try {
			for (Iterator<?> it = json.keys(); it.hasNext();) {
				String key = (String)it.next();
				Object obj = json.get(key);
				// A "downloaded" key is stored under "content" as its string form, whatever its
				// JSON type.
				if (key.equals("downloaded")) {
					map.put("content", obj == null ? null : obj.toString());
				} else if (obj instanceof String) {
					map.put(key, obj);
				} else if (obj instanceof JSONArray) {
					List<Object> newList = new ArrayList<Object>();
					map.put(key, newList);
					parseStruct2List((JSONArray) obj, newList);
				} else if (obj instanceof JSONObject) {
					Map<String, Object> newMap = new HashMap<String, Object>();
					map.put(key, newMap);
					parseStruct2Map((JSONObject) obj, newMap);
				}
			}
		} catch (Exception e) {
		}
	}

	public boolean isEmpty() {
		return returnValue == null || returnValue.isEmpty();
	}

	public static List<Object> parseFromJSON(JSONObject json) {

		try {
			JSONArray json2 = json.getJSONArray("mobileUser");
            returnValue = parseFromStruct(json2);
			return returnValue;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;

	}

}
