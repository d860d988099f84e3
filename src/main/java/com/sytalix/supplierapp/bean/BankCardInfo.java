/*
 * Carries one bank account record as eleven String fields set and read through getter and setter
 * pairs, and implements Serializable so an instance can be written out whole. Keeping
 * serialVersionUID fixed at 1L means the serialization runtime will not reject a stream just
 * because the class was recompiled.
 */
package com.sytalix.supplierapp.bean;

import java.io.Serializable;

/**
 * 员工银行账号信息
 * 
 */
public class BankCardInfo implements Serializable {
	/**
	 * Also exposed through the static getSerialversionuid method, which returns this same
	 * constant.
	 */
	private static final long serialVersionUID = 1L;
	private String cubasdoc56;//银行编码
	private String accountcode;//	银行账号	
	private String banktypename;//	银行类型名称
	private String khbankname;//	开户银行名称
	private String curtypename;//	所属币种
	private String accountproperty;//	账户属性
	/**
	 * Stored as a String, so the flag is compared as text; a value other than the two listed codes
	 * is accepted as is.
	 */
	private String bankflag;//是否个人账户 枚举：0：企业账户 1：个人银行账户
	private String vpassword;//银行帐号标识
	private String vcarduser;//持卡人名称
	private String vcardphone;//持卡人电话
	private String vcardidenti;//持卡人身份证号
	public String getCubasdoc56() {
		return cubasdoc56;
	}
	public void setCubasdoc56(String cubasdoc56) {
		this.cubasdoc56 = cubasdoc56;
	}
	
	public String getAccountcode() {
		return accountcode;
	}
	public void setAccountcode(String accountcode) {
		this.accountcode = accountcode;
	}
	public String getBanktypename() {
		return banktypename;
	}
	public void setBanktypename(String banktypename) {
		this.banktypename = banktypename;
	}
	public String getKhbankname() {
		return khbankname;
	}
	public void setKhbankname(String khbankname) {
		this.khbankname = khbankname;
	}
	public String getCurtypename() {
		return curtypename;
	}
	public void setCurtypename(String curtypename) {
		this.curtypename = curtypename;
	}
	public String getAccountproperty() {
		return accountproperty;
	}
	public void setAccountproperty(String accountproperty) {
		this.accountproperty = accountproperty;
	}
	
	public String getBankflag() {
		return bankflag;
	}
	public void setBankflag(String bankflag) {
		this.bankflag = bankflag;
	}
	public String getVpassword() {
		return vpassword;
	}
	public void setVpassword(String vpassword) {
		this.vpassword = vpassword;
	}
	public String getVcarduser() {
		return vcarduser;
	}
	public void setVcarduser(String vcarduser) {
		this.vcarduser = vcarduser;
	}
	
	
	public String getVcardphone() {
		return vcardphone;
	}
	public void setVcardphone(String vcardphone) {
		this.vcardphone = vcardphone;
	}
	public String getVcardidenti() {
		return vcardidenti;
	}
	public void setVcardidenti(String vcardidenti) {
		this.vcardidenti = vcardidenti;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	/**
	 * Builds a one-line dump of all eleven fields, including the account number, holder phone and
	 * identity number, so whatever logs this string also records those values.
	 */
	@Override
	public String toString() {
		return "BankCardInfo [cubasdoc56=" + cubasdoc56 + ", accountcode="
				+ accountcode + ", banktypename=" + banktypename
				+ ", khbankname=" + khbankname + ", curtypename=" + curtypename
				+ ", accountproperty=" + accountproperty + ", bankflag="
				+ bankflag + ", vpassword=" + vpassword + ", vcarduser="
				+ vcarduser + ", vcardphone=" + vcardphone + ", vcardidenti="
				+ vcardidenti + "]";
	}
	
}
