/*
 * Groups one option with its own list of string maps and a show flag that starts false. getList
 * returns the stored list itself, so changes made through it are seen by everyone holding this
 * bean; it is null until set.
 */
package com.sytalix.finance.bean;

import java.util.List;
import java.util.Map;

/**
 * 申请贷款时的核心企业：名称、值、可选借款产品（每项一个 Map）、是否选中
 */
public class LoanApplyBean {
	private String name;
	private String value;
	private List<Map<String, String>> list;
	private boolean show;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public List<Map<String, String>> getList() {
		return list;
	}

	public void setList(List<Map<String, String>> list) {
		this.list = list;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}
}
