/*
 * Holds one customer-service contact as a name and a phone number, both plain strings with no
 * checks.
 */
package com.sytalix.supplierapp.bean;

/**
 * 客服电话
 */
public class CallCenter {
	// 客服名称
	private String name;
	// 电话
	private String phone;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
