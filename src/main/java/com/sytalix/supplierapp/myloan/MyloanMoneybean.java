/*
 * Holds one set of loan and credit figures as plain strings, each behind a getter and setter that
 * store or return the value unchanged. Nothing here parses, checks or formats the values, so
 * numbers keep whatever text form the caller gave them. Any field not yet set reads back as null.
 */
package com.sytalix.supplierapp.myloan;

public class MyloanMoneybean {

	private String credit_balance;//总信用额度
	private String book_balance;//	账面余额
	private String outstanding_balance;//	未清偿本金
	private String loan_balance;//	可用贷款额度

	/**
	 * Kept as a String like the rest, so any count arrives as text and is never converted to a
	 * number in this class.
	 */
	private String loan_amount;//	贷款笔数
	private String notice;//信用额度提醒
	private String no_inbook_money;//	未入账货款



	public String getCredit_balance() {
		return credit_balance;
	}
	public void setCredit_balance(String credit_balance) {
		this.credit_balance = credit_balance;
	}
	public String getBook_balance() {
		return book_balance;
	}
	public void setBook_balance(String book_balance) {
		this.book_balance = book_balance;
	}
	public String getOutstanding_balance() {
		return outstanding_balance;
	}
	public void setOutstanding_balance(String outstanding_balance) {
		this.outstanding_balance = outstanding_balance;
	}
	public String getLoan_balance() {
		return loan_balance;
	}
	public void setLoan_balance(String loan_balance) {
		this.loan_balance = loan_balance;
	}
	public String getLoan_amount() {
		return loan_amount;
	}
	public void setLoan_amount(String loan_amount) {
		this.loan_amount = loan_amount;
	}
	public String getNotice() {
		return notice;
	}
	public void setNotice(String notice) {
		this.notice = notice;
	}
	public String getNo_inbook_money() {
		return no_inbook_money;
	}
	public void setNo_inbook_money(String no_inbook_money) {
		this.no_inbook_money = no_inbook_money;
	}

}
