/*
 * Holds one received-payment record as six strings: company, state, date, amount, customer and id.
 * Each value is set and read through its own accessor pair, with no parsing or checks, so nulls
 * and empty strings pass through unchanged.
 */
package com.sytalix.supplierapp.bean;

public class MyloanRecordsitem {
	// 公司
	private String loan_company;
	// 状态
	private String loan_state;
	// 收款日期
	private String loan_date;
	// 金额
	private String loan_money;
	// 客户
	private String loan_custmer;
	// id
	private String loan_id;

	public String getLoan_company() {
		return loan_company;
	}

	public void setLoan_company(String loan_company) {
		this.loan_company = loan_company;
	}

	/**
	 * State is not restricted to any fixed set of values; callers that branch on it must compare
	 * the exact text.
	 */
	public String getLoan_state() {
		return loan_state;
	}

	public void setLoan_state(String loan_state) {
		this.loan_state = loan_state;
	}

	public String getLoan_date() {
		return loan_date;
	}

	public void setLoan_date(String loan_date) {
		this.loan_date = loan_date;
	}

	/**
	 * Amounts stay as text and must be parsed before summing, for example "20.5" and "4" give 24.5
	 * only after conversion.
	 */
	public String getLoan_money() {
		return loan_money;
	}

	public void setLoan_money(String loan_money) {
		this.loan_money = loan_money;
	}

	public String getLoan_custmer() {
		return loan_custmer;
	}

	public void setLoan_custmer(String loan_custmer) {
		this.loan_custmer = loan_custmer;
	}

	/**
	 * With no equals or hashCode, records are compared by identity, so two records carrying the
	 * same id still count as different objects in a set or map.
	 */
	public String getLoan_id() {
		return loan_id;
	}

	public void setLoan_id(String loan_id) {
		this.loan_id = loan_id;
	}

	@Override
	public String toString() {
		return "Myloanwaititem [loan_company=" + loan_company + ", loan_state="
				+ loan_state + ", loan_date=" + loan_date + ", loan_money="
				+ loan_money + ", loan_custmer=" + loan_custmer + "]";
	}

}
