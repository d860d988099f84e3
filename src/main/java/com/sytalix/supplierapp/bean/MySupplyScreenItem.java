/*
 * Carries one supply record as text: the kind and a related key, several count and weight figures,
 * the date, the record and arrival-order ids, the place name and key, and the unit. Fields start
 * null and change only through the setter pairs, which store values unchecked. toString lists all
 * eleven fields for debugging.
 */
package com.sytalix.supplierapp.bean;

public class MySupplyScreenItem {
	// 木料名称
	private String supplyscreen_kind;
	// 分剪后车数
	private String supplyscreen_receiptsnum;
	// 分剪后吨位
	private String supplyscreen_suttle;
	// 订单车数
	private String supplyscreen_carnum;
	// 时间
	private String supplyscreen_date;
	// 档案id
	private String pk_cubasdoc;
	// 到货单id
	private String carriveorderid;
	// 产地
	private String cgkdmc;
	// 产地主键
	private String cgkd;
	// 木料名称主键
	private String gbmz;
	// 材积单位
	private String measname;



	/**
	 * The arrival-order id is stored beside pk_cubasdoc with no link checked between them; both
	 * are opaque strings passed through untouched.
	 */
	public String getCarriveorderid() {
		return carriveorderid;
	}

	public void setCarriveorderid(String carriveorderid) {
		this.carriveorderid = carriveorderid;
	}

	public String getSupplyscreen_kind() {
		return supplyscreen_kind;
	}

	public void setSupplyscreen_kind(String supplyscreen_kind) {
		this.supplyscreen_kind = supplyscreen_kind;
	}

	/**
	 * Counts are strings, so "12" and "12.0" stay distinct exactly as supplied; parse them before
	 * any arithmetic or numeric sort.
	 */
	public String getSupplyscreen_receiptsnum() {
		return supplyscreen_receiptsnum;
	}

	public void setSupplyscreen_receiptsnum(String supplyscreen_receiptsnum) {
		this.supplyscreen_receiptsnum = supplyscreen_receiptsnum;
	}

	/**
	 * The weight figure is text as well, and its unit sits in measname rather than in the value,
	 * so the two must be read together.
	 */
	public String getSupplyscreen_suttle() {
		return supplyscreen_suttle;
	}

	public void setSupplyscreen_suttle(String supplyscreen_suttle) {
		this.supplyscreen_suttle = supplyscreen_suttle;
	}

	public String getSupplyscreen_carnum() {
		return supplyscreen_carnum;
	}

	public void setSupplyscreen_carnum(String supplyscreen_carnum) {
		this.supplyscreen_carnum = supplyscreen_carnum;
	}

	public String getSupplyscreen_date() {
		return supplyscreen_date;
	}

	public void setSupplyscreen_date(String supplyscreen_date) {
		this.supplyscreen_date = supplyscreen_date;
	}

	public String getPk_cubasdoc() {
		return pk_cubasdoc;
	}

	public void setPk_cubasdoc(String pk_cubasdoc) {
		this.pk_cubasdoc = pk_cubasdoc;
	}

	public String getCgkdmc() {
		return cgkdmc;
	}

	public void setCgkdmc(String cgkdmc) {
		this.cgkdmc = cgkdmc;
	}

	/**
	 * cgkd and cgkdmc have independent setters; nothing keeps the key and its display name in
	 * step, so set both when changing either.
	 */
	public String getCgkd() {
		return cgkd;
	}

	public void setCgkd(String cgkd) {
		this.cgkd = cgkd;
	}

	public String getGbmz() {
		return gbmz;
	}

	public void setGbmz(String gbmz) {
		this.gbmz = gbmz;
	}

	public String getMeasname() {
		return measname;
	}

	public void setMeasname(String measname) {
		this.measname = measname;
	}

	@Override
	public String toString() {
		// Unset fields appear as null in this text, because string concatenation turns a null
		// reference into the word null.
		return "MySupplyScreenItem [supplyscreen_kind=" + supplyscreen_kind
				+ ", supplyscreen_receiptsnum=" + supplyscreen_receiptsnum
				+ ", supplyscreen_suttle=" + supplyscreen_suttle
				+ ", supplyscreen_carnum=" + supplyscreen_carnum
				+ ", supplyscreen_date=" + supplyscreen_date + ", pk_cubasdoc="
				+ pk_cubasdoc + ", carriveorderid=" + carriveorderid
				+ ", cgkdmc=" + cgkdmc + ", cgkd=" + cgkd + ", gbmz=" + gbmz
				+ ", measname=" + measname + "]";
	}
	

}
