/*
 * Holds the detail of one contract as twenty String fields: code and name, validity range,
 * billing, payment and tax terms, the two party names, four contact name and phone pairs, and
 * content for the sub-table. Every field is set and read through its own getter and setter with no
 * checks, and toString dumps them all. Dates, ratios and phone numbers stay as raw text, so their
 * format and range are whatever the source supplied.
 */
package com.sytalix.supplierapp.bean;

public class MyContractDail {
	private String ct_code;//合同编码
	private  String ct_name;//合同名称
	/**
	 * Per the field comments, valdate is the end of the validity period and invallidate is its
	 * start; nothing here checks that start precedes end.
	 */
	private String valdate;//	合同有效期截止
	private String invallidate;//合同有效期从
	private String ctflag;//	合同预售期
	private String billing;//	开票方式
	/**
	 * Payment ratio as text; no check keeps it between zero and a hundred or parses a percent
	 * sign.
	 */
	private String paynum;//	付款比例
	private String taxnum;//	原料含税标准
	private String payment;//	支付方式
	private String custname;//	卖方单位
	private String unitname;//	买方单位
	private String custctexecutor;//	供应方执行人
	private String custcttel;//执行人联系电话
	/**
	 * Four name and phone pairs follow; each phone field sits directly after its name field, and
	 * nothing links a pair except that order.
	 */
	private String unitctexecutor;//联系人
	private String unitcttel;//联系电话
	private String custbnexecutor;//联系人
	private String custbntel;//联系电话
	private String unitbnexecutor;//联系人
	private String unitbntel;//联系电话
	/**
	 * The sub-table list is kept as one String, not as a List of objects, so this bean does not
	 * parse its rows.
	 */
	private String content;//子表列表
	public String getCt_code() {
		return ct_code;
	}

	public void setCt_code(String ct_code) {
		this.ct_code = ct_code;
	}

	public String getCt_name() {
		return ct_name;
	}

	public void setCt_name(String ct_name) {
		this.ct_name = ct_name;
	}

	public String getValdate() {
		return valdate;
	}

	public void setValdate(String valdate) {
		this.valdate = valdate;
	}

	public String getInvallidate() {
		return invallidate;
	}

	public void setInvallidate(String invallidate) {
		this.invallidate = invallidate;
	}

	public String getCtflag() {
		return ctflag;
	}

	public void setCtflag(String ctflag) {
		this.ctflag = ctflag;
	}

	public String getBilling() {
		return billing;
	}

	public void setBilling(String billing) {
		this.billing = billing;
	}

	public String getPaynum() {
		return paynum;
	}

	public void setPaynum(String paynum) {
		this.paynum = paynum;
	}

	public String getTaxnum() {
		return taxnum;
	}

	public void setTaxnum(String taxnum) {
		this.taxnum = taxnum;
	}

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public String getCustname() {
		return custname;
	}

	public void setCustname(String custname) {
		this.custname = custname;
	}

	public String getUnitname() {
		return unitname;
	}

	public void setUnitname(String unitname) {
		this.unitname = unitname;
	}

	public String getCustctexecutor() {
		return custctexecutor;
	}

	public void setCustctexecutor(String custctexecutor) {
		this.custctexecutor = custctexecutor;
	}

	public String getCustcttel() {
		return custcttel;
	}

	public void setCustcttel(String custcttel) {
		this.custcttel = custcttel;
	}

	public String getUnitctexecutor() {
		return unitctexecutor;
	}

	public void setUnitctexecutor(String unitctexecutor) {
		this.unitctexecutor = unitctexecutor;
	}

	public String getUnitcttel() {
		return unitcttel;
	}

	public void setUnitcttel(String unitcttel) {
		this.unitcttel = unitcttel;
	}

	public String getCustbnexecutor() {
		return custbnexecutor;
	}

	public void setCustbnexecutor(String custbnexecutor) {
		this.custbnexecutor = custbnexecutor;
	}

	public String getCustbntel() {
		return custbntel;
	}

	public void setCustbntel(String custbntel) {
		this.custbntel = custbntel;
	}

	public String getUnitbnexecutor() {
		return unitbnexecutor;
	}

	public void setUnitbnexecutor(String unitbnexecutor) {
		this.unitbnexecutor = unitbnexecutor;
	}

	public String getUnitbntel() {
		return unitbntel;
	}

	public void setUnitbntel(String unitbntel) {
		this.unitbntel = unitbntel;
	}

	/**
	 * Prints every field including content, whose accessors sit after this method; a null prints
	 * as null.
	 */
	@Override
	public String toString() {
		return "MyContractDail [ct_code=" + ct_code + ", ct_name=" + ct_name
				+ ", valdate=" + valdate + ", invallidate=" + invallidate
				+ ", ctflag=" + ctflag + ", billing=" + billing + ", paynum="
				+ paynum + ", taxnum=" + taxnum + ", payment=" + payment
				+ ", custname=" + custname + ", unitname=" + unitname
				+ ", custctexecutor=" + custctexecutor + ", custcttel="
				+ custcttel + ", unitctexecutor=" + unitctexecutor
				+ ", unitcttel=" + unitcttel + ", custbnexecutor="
				+ custbnexecutor + ", custbntel=" + custbntel
				+ ", unitbnexecutor=" + unitbnexecutor + ", unitbntel="
				+ unitbntel+ ", content=" + content + "]";
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
