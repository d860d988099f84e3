/*
 * Holds one row of the quality-inspection list: bill id and code, goods name, supplier, reviewer
 * and inspector, pickup point, arrival quantity and date, analysis date, and three key fields. All
 * thirteen values are Strings reached through getter and setter pairs; the class has no toString,
 * equals or hashCode, so two rows with the same id are still different objects.
 */
package com.sytalix.supplierapp.bean;

/**
 * 我的质检列表
 * 
 * 
 */
	public class MyQuality {
	/**
	 * MyQualityDailsbean declares the same thirteen header fields plus a bodyList of inspection
	 * rows.
	 */
	private String id; //单据信息id
	private String invname;
	private String supplierName;//供应商名称
	private String reviewPerson;//查验人
	private String inspectPerson;//检验人
	private String pickUpPoint;//提货点
	private String billCode;//单据信息
	/**
	 * Quantity in tonnes kept as text; no unit conversion or numeric check is done.
	 */
	private String arrivalFactoryNum;//到厂数量（吨）
	/**
	 * Both dates are plain strings, so no check orders arrival before analysis.
	 */
	private String analysisDate;//分析日期
	private String arrivalFactoryDate;//到厂日期
	private String pkSupplier;//供应商ID 
	private String pkOrg;//主键id
	private String pkInv;//货质信息
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPickUpPoint() {
		return pickUpPoint;
	}
	public void setPickUpPoint(String pickUpPoint) {
		this.pickUpPoint = pickUpPoint;
	}
	public String getArrivalFactoryNum() {
		return arrivalFactoryNum;
	}
	public void setArrivalFactoryNum(String arrivalFactoryNum) {
		this.arrivalFactoryNum = arrivalFactoryNum;
	}
	public String getAnalysisDate() {
		return analysisDate;
	}
	public void setAnalysisDate(String analysisDate) {
		this.analysisDate = analysisDate;
	}
	public String getSupplierName() {
		return supplierName;
	}
	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}
	public String getReviewPerson() {
		return reviewPerson;
	}
	public void setReviewPerson(String reviewPerson) {
		this.reviewPerson = reviewPerson;
	}
	public String getArrivalFactoryDate() {
		return arrivalFactoryDate;
	}
	public void setArrivalFactoryDate(String arrivalFactoryDate) {
		this.arrivalFactoryDate = arrivalFactoryDate;
	}
	public String getPkSupplier() {
		return pkSupplier;
	}
	public void setPkSupplier(String pkSupplier) {
		this.pkSupplier = pkSupplier;
	}
	public String getInspectPerson() {
		return inspectPerson;
	}
	public void setInspectPerson(String inspectPerson) {
		this.inspectPerson = inspectPerson;
	}
	public String getBillCode() {
		return billCode;
	}
	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}
	public String getInvname() {
		return invname;
	}
	public void setInvname(String invname) {
		this.invname = invname;
	}
	public String getPkOrg() {
		return pkOrg;
	}
	public void setPkOrg(String pkOrg) {
		this.pkOrg = pkOrg;
	}
	public String getPkInv() {
		return pkInv;
	}
	public void setPkInv(String pkInv) {
		this.pkInv = pkInv;
	}
	
	
}
