/*
 * Holds one year-level supply row as five strings, date, kind, size and count totals and unit,
 * with accessor pairs and a toString listing all five.
 */
package com.sytalix.supplierapp.bean;

public class SupplyyearSelect {
	// 时间
	private String supply_date;
	// 木料名称
	private String supply_kind;
	// 本年累计供货吨位
	private String supply_yearsize;
	// 本年累计车岩
	private String supply_yearcarsize;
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
	 * The yearly total is stored as supplied; nothing here derives it from month rows, so it is
	 * only as current as the value last set.
	 */
	public String getSupply_yearsize() {
		return supply_yearsize;
	}

	public void setSupply_yearsize(String supply_yearsize) {
		this.supply_yearsize = supply_yearsize;
	}

	/**
	 * The count is a string and needs parsing before arithmetic or numeric sorting, since "10"
	 * sorts before "9" as text.
	 */
	public String getSupply_yearcarsize() {
		return supply_yearcarsize;
	}

	public void setSupply_yearcarsize(String supply_yearcarsize) {
		this.supply_yearcarsize = supply_yearcarsize;
	}

	@Override
	public String toString() {
		// Null fields appear as null here, so the text can be logged at any fill stage.
		return "SupplyyearSelect [supply_date=" + supply_date
				+ ", supply_kind=" + supply_kind + ", supply_yearsize="
				+ supply_yearsize + ", supply_yearcarsize="
				+ supply_yearcarsize + ", measname=" + measname + "]";
	}


}
