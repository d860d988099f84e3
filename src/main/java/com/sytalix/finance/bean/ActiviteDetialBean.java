/*
 * Holds the details of one product as strings, apart from the investor count, which is an int. An
 * int field that is never set reads 0, which cannot be told apart from a real count of zero.
 */
package com.sytalix.finance.bean;

/**
 * 活期理财详情,由 GsonTool.getBean 从 FinaceActiveDetialActivity 的响应解析。
 */
public class ActiviteDetialBean {
	private String loanId;
	/** 协议 id */
	private String dealId;
	/** 递增额度 */
	private String increaselMoney;
	/** 产品介绍 */
	private String introductions;
	/** 年化利率(百分数) */
	private String investRate;
	/** 投资人数 */
	private int totalInvestMan;

	public String getLoanId() {
		return loanId;
	}

	public void setLoanId(String loanId) {
		this.loanId = loanId;
	}

	public String getDealId() {
		return dealId;
	}

	public void setDealId(String dealId) {
		this.dealId = dealId;
	}

	public String getIncreaselMoney() {
		return increaselMoney;
	}

	public void setIncreaselMoney(String increaselMoney) {
		this.increaselMoney = increaselMoney;
	}

	public String getIntroductions() {
		return introductions;
	}

	public void setIntroductions(String introductions) {
		this.introductions = introductions;
	}

	public String getInvestRate() {
		return investRate;
	}

	public void setInvestRate(String investRate) {
		this.investRate = investRate;
	}

	/**
	 * Returns 0 when the value was never set, as any unset int field does.
	 */
	public int getTotalInvestMan() {
		return totalInvestMan;
	}

	public void setTotalInvestMan(int totalInvestMan) {
		this.totalInvestMan = totalInvestMan;
	}
}
