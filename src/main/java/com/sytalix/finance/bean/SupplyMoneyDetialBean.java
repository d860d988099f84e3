/*
 * Holds one subsidy entry with name, amount and time as strings; the amount is not parsed, so
 * summing entries needs explicit conversion.
 */
package com.sytalix.finance.bean;

/**
 * 额度补贴明细的一行:企业名称、补贴金额、时间。
 */
public class SupplyMoneyDetialBean {
	private String name;
	private String money;
	private String time;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
