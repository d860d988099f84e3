/*
 * Wraps one named value for a request and turns it into JSON. getRetObject hands back a String
 * value unchanged and anything else as the result of getJSON. getJSON stores the value under the
 * key "value": a List becomes an array of its items, and NetVALUEList and NetValueObject supply
 * their own JSON forms.
 */
package com.sytalix.supplierapp.connect.param;

import com.sytalix.finance.tools.LogUtil;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetPARAM {
	public String key = null;
	public Object value = null;

	public NetPARAM(String key, Object value) {
		this.key = key;
		this.value = value;
	}

	/**
	 * The caller gets either the String itself or the JSONObject from getJSON, which can be null.
	 */
	public Object getRetObject() {
		Object ret = null;

		if (this.value instanceof String) {
			ret = this.value;
		} else {
			ret = getJSON();
		}

		return ret;
	}

	/**
	 * A null value or an unmatched type yields an empty JSONObject. A JSONException from the List
	 * or NetValueObject branch is caught there and leaves "value" unset. One from NetVALUEList
	 * reaches the outer catch and makes the result null.
	 */
	public JSONObject getJSON() {
		JSONObject json = null;
		try {
		
			json = new JSONObject();
			
			if (this.value instanceof String) {
				json.put("value", this.value);
			} else if (this.value instanceof List) {
				try {

					if (this.value == null) {
						json.put("value", null);
					} else {

						JSONArray ja = new JSONArray();

						List list = (List) this.value;
						for (Iterator iterator = list.iterator(); iterator
								.hasNext();) {
							// Each list item is cast to String before it is added to the array.
							String valueItem = (String) iterator.next();

							ja.put(valueItem);
						}

						json.put("value", ja);
					}
				} catch (JSONException e) {

				}
			
			} else if (this.value instanceof NetVALUEList) {
				
				json.put("value", ((NetVALUEList) this.value).toJSONArray());
			} else if (this.value instanceof NetValueObject) {
				
				try {
					json.put("value", ((NetValueObject) this.value).toJSONObject());
				} catch (JSONException e) {	
					e.printStackTrace();					
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.d( "ERROR" + e.getMessage());
			json = null;
		}

		return json;
	}
}
