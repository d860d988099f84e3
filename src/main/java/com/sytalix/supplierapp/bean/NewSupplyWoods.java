/*
 * Describes one wood entry for a period as four strings, name, year, month and unit, set and read
 * through accessor pairs and printed by toString.
 */
package com.sytalix.supplierapp.bean;

public class NewSupplyWoods {

	// 木材名称
	private String invname;
	// 年
	private String yearhow;
	// 月
	private String monthhow;
	// 材积单位
	private String measname;

	public String getInvname() {
		return invname;
	}

	public void setInvname(String invname) {
		this.invname = invname;
	}

	/**
	 * Year and month are separate strings, so callers combine or compare them themselves; nothing
	 * here checks that a month lies between 1 and 12.
	 */
	public String getYearhow() {
		return yearhow;
	}

	public void setYearhow(String yearhow) {
		this.yearhow = yearhow;
	}

	public String getMonthhow() {
		return monthhow;
	}

	public void setMonthhow(String monthhow) {
		this.monthhow = monthhow;
	}

	public String getMeasname() {
		return measname;
	}

	public void setMeasname(String measname) {
		this.measname = measname;
	}

	@Override
	public String toString() {
		return "NewSupplyWoods [invname=" + invname + ", yearhow=" + yearhow
				+ ", monthhow=" + monthhow + ", measname=" + measname + "]";
	}

}
