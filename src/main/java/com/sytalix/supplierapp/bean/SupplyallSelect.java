/*
 * Holds one supply row as seven strings: kind, two place fields, today's size and count, the date
 * and the unit. Each is set and read through a plain accessor pair, so values pass through
 * unchanged, and toString lists all seven.
 */
package com.sytalix.supplierapp.bean;

public class SupplyallSelect{
	// 木料名称
	private String supply_kind;
	//产地
	private String supply_where;
	//今日供货吨位
	private String supply_todaysize;
	//今日供货车岩
	private String supply_todaycarsize;
	// 时间
	private String supply_date;
	// 产地
	private String cgkd;
	// 材积单位
	private String measname;
	


	public String getMeasname() {
		return measname;
	}

	public void setMeasname(String measname) {
		this.measname = measname;
	}

	public String getSupply_kind() {
		return supply_kind;
	}

	public void setSupply_kind(String supply_kind) {
		this.supply_kind = supply_kind;
	}

	/**
	 * supply_where and cgkd are separate fields with independent setters; nothing keeps them
	 * consistent, so set both when either changes.
	 */
	public String getSupply_where() {
		return supply_where;
	}

	public void setSupply_where(String supply_where) {
		this.supply_where = supply_where;
	}

	/**
	 * Sizes are text, so "7" and "7.0" stay different strings; parse before summing, and read
	 * measname for the unit.
	 */
	public String getSupply_todaysize() {
		return supply_todaysize;
	}

	public void setSupply_todaysize(String supply_todaysize) {
		this.supply_todaysize = supply_todaysize;
	}

	public String getSupply_todaycarsize() {
		return supply_todaycarsize;
	}

	public void setSupply_todaycarsize(String supply_todaycarsize) {
		this.supply_todaycarsize = supply_todaycarsize;
	}

	/**
	 * The date is never parsed, so its format is whatever the source sent and ordering by it is
	 * textual.
	 */
	public String getSupply_date() {
		return supply_date;
	}

	public void setSupply_date(String supply_date) {
		this.supply_date = supply_date;
	}

	public String getCgkd() {
		return cgkd;
	}

	public void setCgkd(String cgkd) {
		this.cgkd = cgkd;
	}

	@Override
	public String toString() {
		// Null fields print as null here rather than causing an error, so partly filled rows can
		// still be logged.
		return "SupplyallSelect [supply_kind=" + supply_kind
				+ ", supply_where=" + supply_where + ", supply_todaysize="
				+ supply_todaysize + ", supply_todaycarsize="
				+ supply_todaycarsize + ", supply_date=" + supply_date
				+ ", cgkd=" + cgkd + ", measname=" + measname + "]";
	}


	

}
