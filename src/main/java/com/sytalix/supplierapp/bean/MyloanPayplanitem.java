/*
 * Represents one planned payment as four strings, date, state, amount and payment method, filled
 * through setters and printed by toString.
 */
package com.sytalix.supplierapp.bean;

public class MyloanPayplanitem {
	// 付款日期
	private String loan_plandate;
	// 状态
	private String loan_state;
	// 金额
	private String loan_money;
	// 付款方式
	private String loan_payway;

	public String getLoan_plandate() {
		return loan_plandate;
	}

	public void setLoan_plandate(String loan_plandate) {
		this.loan_plandate = loan_plandate;
	}

	/**
	 * State is free text; no set of allowed values is enforced here, so a comparison against a
	 * state must match the exact string the source supplied.
	 */
	public String getLoan_state() {
		return loan_state;
	}

	public void setLoan_state(String loan_state) {
		this.loan_state = loan_state;
	}

	/**
	 * Money is a string, so "100" and "100.00" are different values to equals even though they are
	 * the same amount.
	 */
	public String getLoan_money() {
		return loan_money;
	}

	public void setLoan_money(String loan_money) {
		this.loan_money = loan_money;
	}

	public String getLoan_payway() {
		return loan_payway;
	}

	public void setLoan_payway(String loan_payway) {
		this.loan_payway = loan_payway;
	}

	@Override
	public String toString() {
		return "MyloanPayplanitem [loan_plandate=" + loan_plandate
				+ ", loan_state=" + loan_state + ", loan_money=" + loan_money
				+ ", loan_payway=" + loan_payway + "]";
	}

}
