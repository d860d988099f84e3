/*
 * Collects strings, nested lists and NetValueObject items in insertion order and converts them
 * recursively to a JSONArray.
 */
package com.sytalix.supplierapp.connect.param;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class NetVALUEList {
	private ArrayList valueList = new ArrayList();

	/**
	 * The three public adders all funnel here, so the list only ever holds the types that
	 * toJSONArray handles.
	 */
	private void addItem0(Object o) {
		this.valueList.add(o);
	}

	public void addItem(NetVALUEList parValueList) {
		addItem0(parValueList);
	}

	public void addItem(NetValueObject parValueVO) {
		addItem0(parValueVO);
	}

	public void addString(String value) {
		addItem0(value);
	}

	/**
	 * Each element keeps its position, and a nested list recurses into an inner array.
	 */
	public JSONArray toJSONArray() throws JSONException {
		JSONArray ja = new JSONArray();

		for (int i = 0; i < this.valueList.size(); i++) {
			Object o = this.valueList.get(i);

			if ((o instanceof String)) {
				ja.put((String) o);
			}

			if ((o instanceof NetVALUEList))
				ja.put(((NetVALUEList) o).toJSONArray());
			else if ((o instanceof NetValueObject)) {
				ja.put(((NetValueObject) o).toJSONObject());
			}
		}

		return ja;
	}
}
