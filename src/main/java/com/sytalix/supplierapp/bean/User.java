/*
 * Carries one user's account and supplier data as plain String fields, each read and written
 * through a matching getter and setter with no checks, so any value, null included, is stored as
 * given. toString prints most fields but leaves out business_number, custcode and usertype.
 */
package com.sytalix.supplierapp.bean;

public class User {
	/**
	 * Field names keep their underscores, and the getter and setter names follow them as written,
	 * such as getIs_supply and setUser_id.
	 */
	private String is_supply;
	private String user_id;
	private String supply_name;
	private String supply_id;
	private String email;
	private String username;
	private String role_id;
	/**
	 * Has a getter and setter like the fields above it, but it is the one field of this first
	 * group that toString leaves out.
	 */
	private String business_number;

	/** 我的合同 */
	private String wdht;

	private String wdzl;

	private String wddk;

	private String wdhk;

	/** 招标信息 */
	private String zbxx;

	private String gskc;

	private String gslc;

	private String wdgh;

	/**
	 * These accessors appear before the custcode field they use; Java resolves instance fields
	 * across the whole class body, so the order has no effect.
	 */
	public String getCustcode() {
		return custcode;
	}

	public void setCustcode(String custcode) {
		this.custcode = custcode;
	}

	private String custcode;

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	private String usertype;

	private String phone;

	/**
	 * Held as a String, so no date parsing or format check happens here; the text is kept exactly
	 * as set.
	 */
	private String last_login;

	private String name;

	public String getWdht() {
		return wdht;
	}

	public void setWdht(String wdht) {
		this.wdht = wdht;
	}

	public String getWdzl() {
		return wdzl;
	}

	public void setWdzl(String wdzl) {
		this.wdzl = wdzl;
	}

	public String getWddk() {
		return wddk;
	}

	public void setWddk(String wddk) {
		this.wddk = wddk;
	}

	public String getWdhk() {
		return wdhk;
	}

	public void setWdhk(String wdhk) {
		this.wdhk = wdhk;
	}

	public String getZbxx() {
		return zbxx;
	}

	public void setZbxx(String zbxx) {
		this.zbxx = zbxx;
	}

	public String getGskc() {
		return gskc;
	}

	public void setGskc(String gskc) {
		this.gskc = gskc;
	}

	public String getGslc() {
		return gslc;
	}

	public void setGslc(String gslc) {
		this.gslc = gslc;
	}

	public String getWdgh() {
		return wdgh;
	}

	public void setWdgh(String wdgh) {
		this.wdgh = wdgh;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getLast_login() {
		return last_login;
	}

	public void setLast_login(String last_login) {
		this.last_login = last_login;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIs_supply() {
		return is_supply;
	}

	public void setIs_supply(String is_supply) {
		this.is_supply = is_supply;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getSupply_name() {
		return supply_name;
	}

	public void setSupply_name(String supply_name) {
		this.supply_name = supply_name;
	}

	public String getSupply_id() {
		return supply_id;
	}

	public void setSupply_id(String supply_id) {
		this.supply_id = supply_id;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getRole_id() {
		return role_id;
	}

	public void setRole_id(String role_id) {
		this.role_id = role_id;
	}

	public String getBusiness_number() {
		return business_number;
	}

	public void setBusiness_number(String business_number) {
		this.business_number = business_number;
	}

	/**
	 * Null fields print as the text null through string concatenation; the output starts with
	 * phone, last_login and name, then follows declaration order from is_supply to wdgh, skipping
	 * business_number.
	 */
	@Override
	public String toString() {
		return "User [phone=" + phone + ", last_login=" + last_login + ", name=" + name + ", is_supply=" + is_supply + ", user_id=" + user_id + ", supply_name="
				+ supply_name + ", supply_id=" + supply_id + ", email=" + email + ", username=" + username + ", role_id=" + role_id + ", wdht=" + wdht + ", wdzl="
				+ wdzl + ", wddk=" + wddk + ", wdhk=" + wdhk + ", zbxx=" + zbxx + ", gskc=" + gskc + ", gslc=" + gslc + ", wdgh=" + wdgh + "]";
	}

}
