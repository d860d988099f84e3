/*
 * Holds one company's primary key and unit name as strings. MobileUser keeps a list of these.
 */
package com.sytalix.supplierapp.bean;

/**
 * 公司
 */
public class Company {
	// 公司主键
	private String pk_corp;
	// 公司名称
	private String unitname;

	public String getPk_corp() {
		return pk_corp;
	}

	public void setPk_corp(String pk_corp) {
		this.pk_corp = pk_corp;
	}

	public String getUnitname() {
		return unitname;
	}

	public void setUnitname(String unitname) {
		this.unitname = unitname;
	}

}
