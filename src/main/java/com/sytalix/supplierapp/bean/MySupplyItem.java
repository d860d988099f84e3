/*
 * Holds one row of supply figures as text: the kind, today's and month-to-date size and count
 * figures, the company and record keys, the place fields, the date and the unit. Every field is a
 * String that starts as null and changes only through its getter and setter pair, with no checks.
 * Callers fill an instance field by field and read the values back unchanged, and toString joins
 * all thirteen fields for logging.
 */
package com.sytalix.supplierapp.bean;

public class MySupplyItem {
	private String supply_where;
	// 木料名称
	private String supply_kind;
	// 今日供货吨位
	private String supply_todaysize;
	// 今日供货车岩
	private String supply_todaycarsize;
	// 本月累计供货吨位
	private String supply_mouthsize;
	// 本月累计车岩
	private String supply_mouthcarsize;
	// 公司主键
	private String pk_corp;
	// 公司短码
	private String unitshortname;
	// 档案id
	private String pk_cubasdoc;
	// 档案名称
	private String custname;
	// 产地
	private String supply_cgkd;
	// 时间
	private String supply_date;
	// 材积单位
	private String measname;


	

	/**
	 * Dates are plain strings and are never parsed, so whatever format the caller sets comes back
	 * as is, and any ordering by date is a text comparison unless the caller converts it.
	 */
	public String getSupply_date() {
		return supply_date;
	}

	public void setSupply_date(String supply_date) {
		this.supply_date = supply_date;
	}

	public String getSupply_cgkd() {
		return supply_cgkd;
	}

	public void setSupply_cgkd(String supply_cgkd) {
		this.supply_cgkd = supply_cgkd;
	}

	public String getSupply_where() {
		return supply_where;
	}

	public void setSupply_where(String supply_where) {
		this.supply_where = supply_where;
	}

	public String getSupply_kind() {
		return supply_kind;
	}

	public void setSupply_kind(String supply_kind) {
		this.supply_kind = supply_kind;
	}

	/**
	 * Today's size is kept as text, so no rounding or unit conversion happens here; the unit
	 * travels separately in measname, and callers must parse the string before summing, for
	 * example "3.5" plus "2" as numbers rather than text.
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
	 * Month totals are stored exactly as given; nothing here recomputes them from the daily
	 * fields, so keeping today's and the month's figures consistent is up to whoever sets them.
	 */
	public String getSupply_mouthsize() {
		return supply_mouthsize;
	}

	public void setSupply_mouthsize(String supply_mouthsize) {
		this.supply_mouthsize = supply_mouthsize;
	}

	public String getSupply_mouthcarsize() {
		return supply_mouthcarsize;
	}

	public void setSupply_mouthcarsize(String supply_mouthcarsize) {
		this.supply_mouthcarsize = supply_mouthcarsize;
	}

	public String getPk_corp() {
		return pk_corp;
	}

	public void setPk_corp(String pk_corp) {
		this.pk_corp = pk_corp;
	}

	public String getUnitshortname() {
		return unitshortname;
	}

	public void setUnitshortname(String unitshortname) {
		this.unitshortname = unitshortname;
	}

	public String getPk_cubasdoc() {
		return pk_cubasdoc;
	}

	public void setPk_cubasdoc(String pk_cubasdoc) {
		this.pk_cubasdoc = pk_cubasdoc;
	}

	public String getCustname() {
		return custname;
	}

	public void setCustname(String custname) {
		this.custname = custname;
	}

	public String getMeasname() {
		return measname;
	}

	public void setMeasname(String measname) {
		this.measname = measname;
	}
	@Override
	public String toString() {
		// String concatenation prints an unset field as null, for example supply_where=null,
		// instead of throwing, so this is usable on a partly filled object.
		return "MySupplyItem [supply_where=" + supply_where + ", supply_kind="
				+ supply_kind + ", supply_todaysize=" + supply_todaysize
				+ ", supply_todaycarsize=" + supply_todaycarsize
				+ ", supply_mouthsize=" + supply_mouthsize
				+ ", supply_mouthcarsize=" + supply_mouthcarsize + ", pk_corp="
				+ pk_corp + ", unitshortname=" + unitshortname
				+ ", pk_cubasdoc=" + pk_cubasdoc + ", custname=" + custname
				+ ", supply_cgkd=" + supply_cgkd + ", supply_date="
				+ supply_date + ", measname=" + measname + "]";
	}
	

}
