/*
 * Collects keyed values in insertion order and converts them recursively into an org.json
 * JSONObject.
 */
package com.sytalix.supplierapp.connect.param;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求参数中的一个对象：按加入顺序保存的键值对，值为 String、NetVALUEList 或 NetValueObject。
 */
public class NetValueObject {
	/**
	 * Kept as a list rather than a map, so every duplicate key is held until toJSONObject runs.
	 */
	private ArrayList<NetVALUE> valueList = new ArrayList<NetVALUE>();

	public void addValue(String key, String value) {
		this.valueList.add(new NetVALUE(key, value));
	}

	public void addValue(String key, NetVALUEList value) {
		this.valueList.add(new NetVALUE(key, value));
	}

	public void addValue(String key, NetValueObject value) {
		this.valueList.add(new NetVALUE(key, value));
	}

	/**
	 * 嵌套的列表变为 JSON 数组，嵌套的对象变为 JSON 对象；同名键以后加入的为准。
	 */
	public JSONObject toJSONObject() throws JSONException {
		JSONObject jo = new JSONObject();
		for (int i = 0; i < this.valueList.size(); i++) {
			NetVALUE v = this.valueList.get(i);
			if (v.value instanceof NetVALUEList) {
				jo.put(v.key, ((NetVALUEList) v.value).toJSONArray());
			} else if (v.value instanceof NetValueObject) {
				jo.put(v.key, ((NetValueObject) v.value).toJSONObject());
			} else {
				// Strings go in unchanged. If a=1 and then a=2 are added, put runs twice and the
				// result is {"a":"2"}. A null value removes the key instead of storing null.
				jo.put(v.key, v.value);
			}
		}
		return jo;
	}
}
