/*
 * Carries one installment of a schedule as four strings; nothing is parsed, so callers must
 * convert principal and interest to numbers before doing any arithmetic.
 */
package com.sytalix.finance.bean;

/**
 * 回款/还款计划的一期,由 Gson 从 "node" 数组解析。
 */
public class PaymentScheduleBean {
	/** 期数 */
	private String period;
	/** 本金 */
	private String corpus;
	/** 利息(展示用) */
	private String showInterest;
	/** 还款日期 */
	private String repayDate;

	/**
	 * Period is text, so sorting by it compares characters: "10" would come before "2".
	 */
	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getCorpus() {
		return corpus;
	}

	public void setCorpus(String corpus) {
		this.corpus = corpus;
	}

	public String getShowInterest() {
		return showInterest;
	}

	public void setShowInterest(String showInterest) {
		this.showInterest = showInterest;
	}

	public String getRepayDate() {
		return repayDate;
	}

	public void setRepayDate(String repayDate) {
		this.repayDate = repayDate;
	}
}
