/*
 * Plain holder for one home-screen load: two strings and a list of string maps. The getter returns
 * the stored list itself, so callers share it rather than receiving a copy.
 */
package com.sytalix.finance.base;

import java.util.List;
import java.util.Map;

/**
 * 首页一行：服务用户数、客服电话、延收申请滚动列表（loginName、time）
 */
public class MainBean {
	private String num;
	private String phone;
	private List<Map<String, String>> listInvest;

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public List<Map<String, String>> getListInvest() {
		return listInvest;
	}

	public void setListInvest(List<Map<String, String>> listInvest) {
		this.listInvest = listInvest;
	}
}
