/*
 * Holds one delivery-and-weighing record as fourteen String fields, each read and written through
 * a plain getter and setter pair with no validation or conversion. Quantities such as the net
 * amount and the gross and tare weights, and times such as factory entry and exit, are all kept as
 * text, so the bean itself enforces no format, range or null check.
 */
package com.sytalix.supplierapp.bean;

public class Back {
private String invname;//商品
private String cgkdmc;//收货地址
/**
 * Kept as text, so nothing here checks that it is numeric or ties it to the gross and tare weights
 * below.
 */
private String nnet;//数量
private String tjdate;//合同签订日期
private String dhdh;//到货单号
private String cvehicle;//承运信息
private String unitshortname;//客户单位
private String custname;//客户姓名
private String bdh;//排车单号
private String jcsj;//进厂时间
private String ccsj;//出厂时间
private String gbmz;//过磅毛重
private String gbpz;//过磅皮重
private  String measname;//计量单位
public String getMeasname() {
	return measname;
}
public void setMeasname(String measname) {
	this.measname = measname;
}
public String getInvname() {
	return invname;
}
public void setInvname(String invname) {
	this.invname = invname;
}
public String getCgkdmc() {
	return cgkdmc;
}
public void setCgkdmc(String cgkdmc) {
	this.cgkdmc = cgkdmc;
}
public String getNnet() {
	return nnet;
}
public void setNnet(String nnet) {
	this.nnet = nnet;
}
public String getTjdate() {
	return tjdate;
}
public void setTjdate(String tjdate) {
	this.tjdate = tjdate;
}
public String getDhdh() {
	return dhdh;
}
public void setDhdh(String dhdh) {
	this.dhdh = dhdh;
}
public String getCvehicle() {
	return cvehicle;
}
public void setCvehicle(String cvehicle) {
	this.cvehicle = cvehicle;
}
public String getUnitshortname() {
	return unitshortname;
}
public void setUnitshortname(String unitshortname) {
	this.unitshortname = unitshortname;
}
public String getCustname() {
	return custname;
}
public void setCustname(String custname) {
	this.custname = custname;
}
public String getBdh() {
	return bdh;
}
public void setBdh(String bdh) {
	this.bdh = bdh;
}
public String getJcsj() {
	return jcsj;
}
public void setJcsj(String jcsj) {
	this.jcsj = jcsj;
}
public String getCcsj() {
	return ccsj;
}
public void setCcsj(String ccsj) {
	this.ccsj = ccsj;
}
public String getGbmz() {
	return gbmz;
}
public void setGbmz(String gbmz) {
	this.gbmz = gbmz;
}
public String getGbpz() {
	return gbpz;
}
public void setGbpz(String gbpz) {
	this.gbpz = gbpz;
}
/**
 * Concatenates every field as name=value pairs in declaration order, so a null field prints as the
 * text null rather than failing.
 */
@Override
public String toString() {
	return "Back [invname=" + invname + ", cgkdmc=" + cgkdmc
			+ ", nnet=" + nnet + ", tjdate=" + tjdate + ", dhdh=" + dhdh
			+ ", cvehicle=" + cvehicle + ", unitshortname=" + unitshortname
			+ ", custname=" + custname + ", bdh=" + bdh + ", jcsj=" + jcsj
			+ ", ccsj=" + ccsj + ", gbmz=" + gbmz + ", gbpz=" + gbpz
			+", measname=" + measname  + "]";
}



	
}
