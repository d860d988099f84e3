/*
 * Describes one bound bank card. Every field is a string except bankId, which is an int, so
 * comparing it with the string bankId of BankCardBean needs a conversion on one side. Status
 * values such as isSalary, type, activateStatus and signStatus stay raw strings, and nothing in
 * this class maps them to meanings.
 */
package com.sytalix.finance.bean;

/**
 * 我的银行卡（/app/queryBankCardList，Gson 解析）
 */
public class BankCaraBean {
	private String id;
	private int bankId;
	private String bankName;
	private String bankNo;
	private String imgUrl;
	private String isSalary;
	private String phoneNum;
	private String type;
	private String activateStatus;
	private String signStatus;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Reads 0 when never set, like any unset int.
	 */
	public int getBankId() {
		return bankId;
	}

	public void setBankId(int bankId) {
		this.bankId = bankId;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankNo() {
		return bankNo;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getIsSalary() {
		return isSalary;
	}

	public void setIsSalary(String isSalary) {
		this.isSalary = isSalary;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getActivateStatus() {
		return activateStatus;
	}

	public void setActivateStatus(String activateStatus) {
		this.activateStatus = activateStatus;
	}

	public String getSignStatus() {
		return signStatus;
	}

	public void setSignStatus(String signStatus) {
		this.signStatus = signStatus;
	}
}
