/*
 * Links a company and a supplier by their keys and names, plus a record id and a select flag for
 * marking an entry in a list. All text fields start null and the flag starts false; each changes
 * only through its setter, with no validation. toString gives a short summary for logs.
 */
package com.sytalix.supplierapp.bean;

public class Stc {
	// 主键
	private String id;
	// 公司简称
	private String corp_name;
	// 供应商主键
	private String supply_id;
	// 公司主键
	private String corp_id;
	// 供应商名称
	private String supply_name;
	// 公司全称
	private String corp_long_name;
	/**
	 * select starts false, since that is the default for a boolean field, and changes only through
	 * setSelect.
	 */
	private boolean select;
	
	
	
	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	/**
	 * The id is an opaque string, and without equals or hashCode two instances with the same id
	 * are still different objects in collections.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCorp_name() {
		return corp_name;
	}

	public void setCorp_name(String corp_name) {
		this.corp_name = corp_name;
	}

	public String getCorp_long_name() {
		return corp_long_name;
	}

	public void setCorp_long_name(String corp_long_name) {
		this.corp_long_name = corp_long_name;
	}

	public String getSupply_id() {
		return supply_id;
	}

	public void setSupply_id(String supply_id) {
		this.supply_id = supply_id;
	}

	public String getCorp_id() {
		return corp_id;
	}

	public void setCorp_id(String corp_id) {
		this.corp_id = corp_id;
	}

	public String getSupply_name() {
		return supply_name;
	}

	public void setSupply_name(String supply_name) {
		this.supply_name = supply_name;
	}

	@Override
	public String toString() {
		// The summary covers id, corp_name, supply_id, corp_id and supply_name; add a field to
		// this string if it should show up in logs.
		return "Stc [id=" + id + ", corp_name=" + corp_name + ", supply_id="
				+ supply_id + ", corp_id=" + corp_id + ", supply_name="
				+ supply_name + "]";
	}

}
