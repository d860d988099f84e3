/*
 * Keeps one record as seven strings whose snake_case names follow the server keys. Because the
 * field names are what match the JSON keys, renaming a field leaves it null after parsing, and no
 * error is raised.
 */
package com.sytalix.finance.bean;

/**
 * 贷款记录的一行,由 Gson 从 queryUserLoans 的 rows 解析,字段名与服务端一致。
 */
public class LoanRecordBean {
	private String id;
	/** 贷款编号 */
	private String serial_num;
	/** 贷款金额 */
	private String loan_money;
	/** 申请时间 */
	private String create_time;
	/** 贷款期限 */
	private String dead_line;
	/** 贷款产品名称 */
	private String borrow_product_name;
	/** 贷款状态(中文) */
	private String loan_status_front_name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSerial_num() {
		return serial_num;
	}

	public void setSerial_num(String serial_num) {
		this.serial_num = serial_num;
	}

	/**
	 * The amount is unparsed text.
	 */
	public String getLoan_money() {
		return loan_money;
	}

	public void setLoan_money(String loan_money) {
		this.loan_money = loan_money;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getDead_line() {
		return dead_line;
	}

	public void setDead_line(String dead_line) {
		this.dead_line = dead_line;
	}

	public String getBorrow_product_name() {
		return borrow_product_name;
	}

	public void setBorrow_product_name(String borrow_product_name) {
		this.borrow_product_name = borrow_product_name;
	}

	/**
	 * The status arrives as readable text, so it can be shown directly, but any logic that
	 * branches on status has to compare exact strings.
	 */
	public String getLoan_status_front_name() {
		return loan_status_front_name;
	}

	public void setLoan_status_front_name(String loan_status_front_name) {
		this.loan_status_front_name = loan_status_front_name;
	}
}
