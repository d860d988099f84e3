/*
 * Stores one payment summary as four unvalidated strings, company, state, date and amount, with
 * accessor pairs and a toString listing all four.
 */
package com.sytalix.supplierapp.bean;

public class Myloanfistitem {
	// 公司
	private String loan_company;
	// 状态
	private String loan_state;
	// 收款日期
	private String loan_date;
	// 金额
	private String loan_money;

	public String getLoan_company() {
		return loan_company;
	}

	public void setLoan_company(String loan_company) {
		this.loan_company = loan_company;
	}

	public String getLoan_state() {
		return loan_state;
	}

	public void setLoan_state(String loan_state) {
		this.loan_state = loan_state;
	}

	/**
	 * The date is an unparsed string, so its format is whatever the source sends and sorting it is
	 * textual.
	 */
	public String getLoan_date() {
		return loan_date;
	}

	public void setLoan_date(String loan_date) {
		this.loan_date = loan_date;
	}

	/**
	 * The amount is text; parse it before any arithmetic, since concatenating two amounts would
	 * join the strings rather than add them.
	 */
	public String getLoan_money() {
		return loan_money;
	}

	public void setLoan_money(String loan_money) {
		this.loan_money = loan_money;
	}

	@Override
	public String toString() {
		return "Myloanfistitem [loan_company=" + loan_company + ", loan_state="
				+ loan_state + ", loan_date=" + loan_date + ", loan_money="
				+ loan_money + "]";
	}

}
