/*
 * Plain holder with three string fields. The amount and time stay as unparsed text, so formatting
 * and ordering are left to the code that shows them.
 */
package com.sytalix.finance.bean;

/**
 * 贷款公告（借款人、金额、时间）
 */
public class LoanNoticeBean {
	private String front_user_id;
	private String invest_money;
	private String operate_time;

	public String getFront_user_id() {
		return front_user_id;
	}

	public void setFront_user_id(String front_user_id) {
		this.front_user_id = front_user_id;
	}

	public String getInvest_money() {
		return invest_money;
	}

	public void setInvest_money(String invest_money) {
		this.invest_money = invest_money;
	}

	public String getOperate_time() {
		return operate_time;
	}

	public void setOperate_time(String operate_time) {
		this.operate_time = operate_time;
	}
}
