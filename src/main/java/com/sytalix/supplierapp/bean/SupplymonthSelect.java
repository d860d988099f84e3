/*
 * Holds one month-level supply row as five strings, date, kind, size and count totals and unit,
 * with accessor pairs and a toString listing all five.
 */
package com.sytalix.supplierapp.bean;

public class SupplymonthSelect {
	// 时间
	private String supply_date;
	// 木料名称
	private String supply_kind;
	// 本月累计供货吨位
	private String supply_monthsize;
	// 本月累计车岩
	private String supply_monthcarsize;
	// 材积单位
	private String measname;
	
	


	public String getMeasname() {
		return measname;
	}

	public void setMeasname(String measname) {
		this.measname = measname;
	}

	public String getSupply_date() {
		return supply_date;
	}

	public void setSupply_date(String supply_date) {
		this.supply_date = supply_date;
	}

	public String getSupply_kind() {
		return supply_kind;
	}

	public void setSupply_kind(String supply_kind) {
		this.supply_kind = supply_kind;
	}

	/**
	 * The monthly total is stored as given, never summed here from daily rows, so it is only as
	 * current as the value last set.
	 */
	public String getSupply_monthsize() {
		return supply_monthsize;
	}

	public void setSupply_monthsize(String supply_monthsize) {
		this.supply_monthsize = supply_monthsize;
	}

	/**
	 * The count is text; convert it before arithmetic, since "3" plus "4" as strings gives "34",
	 * not 7.
	 */
	public String getSupply_monthcarsize() {
		return supply_monthcarsize;
	}

	public void setSupply_monthcarsize(String supply_monthcarsize) {
		this.supply_monthcarsize = supply_monthcarsize;
	}

	@Override
	public String toString() {
		// Unset fields show as null in this text because string concatenation turns a null
		// reference into the word null.
		return "SupplymonthSelect [supply_date=" + supply_date
				+ ", supply_kind=" + supply_kind + ", supply_monthsize="
				+ supply_monthsize + ", supply_monthcarsize="
				+ supply_monthcarsize + ", measname=" + measname + "]";
	}

}
