/*
 * Holds one repayment record as four strings (amount, note, time and type), all kept exactly as
 * received.
 */
package com.sytalix.finance.bean;

/**
 * 还款记录的一行:金额、说明、时间、类型。
 */
public class RepaymentRecordBean {
	private String money;
	/** 说明(remark) */
	private String sm;
	private String time;
	private String type;

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getSm() {
		return sm;
	}

	public void setSm(String sm) {
		this.sm = sm;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Type is free text here; no set of allowed values is checked.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
