/*
 * Holds one product row with all sixteen values kept as strings, including rates, amounts,
 * progress, counts and times. Any numeric use must parse them first and deal with null or
 * malformed text. No field is derived from another inside the class, and the bean never checks
 * that the values agree.
 */
package com.sytalix.finance.bean;

/**
 * 理财产品（产品列表 rows，Gson 解析）
 */
public class FinaceBean {
	private String id;
	private String showName;
	private String investRate;
	private String startMoney;
	private String realMoney;
	/**
	 * Status values such as loanStatus and isSell are raw strings, and the class defines no
	 * constants for them.
	 */
	private String loanStatus;
	private String biddingProgress;
	private String deadLine;
	private String investType;
	private String isSell;
	private String lastTime;
	private String loanType;
	private String loanUnit;
	private String startLine;
	/**
	 * sysTime and lastTime are plain strings; comparing them as text matches time order only when
	 * both use the same fixed-width format.
	 */
	private String sysTime;
	/**
	 * Held as a string here, while ActiviteDetialBean keeps its totalInvestMan as an int.
	 */
	private String totalInvestMan;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getShowName() {
		return showName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public String getInvestRate() {
		return investRate;
	}

	public void setInvestRate(String investRate) {
		this.investRate = investRate;
	}

	public String getStartMoney() {
		return startMoney;
	}

	public void setStartMoney(String startMoney) {
		this.startMoney = startMoney;
	}

	public String getRealMoney() {
		return realMoney;
	}

	public void setRealMoney(String realMoney) {
		this.realMoney = realMoney;
	}

	public String getLoanStatus() {
		return loanStatus;
	}

	public void setLoanStatus(String loanStatus) {
		this.loanStatus = loanStatus;
	}

	/**
	 * The progress stays text, so a caller that draws a bar from it must parse it and keep the
	 * result in range itself.
	 */
	public String getBiddingProgress() {
		return biddingProgress;
	}

	public void setBiddingProgress(String biddingProgress) {
		this.biddingProgress = biddingProgress;
	}

	public String getDeadLine() {
		return deadLine;
	}

	public void setDeadLine(String deadLine) {
		this.deadLine = deadLine;
	}

	public String getInvestType() {
		return investType;
	}

	public void setInvestType(String investType) {
		this.investType = investType;
	}

	public String getIsSell() {
		return isSell;
	}

	public void setIsSell(String isSell) {
		this.isSell = isSell;
	}

	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public String getLoanType() {
		return loanType;
	}

	public void setLoanType(String loanType) {
		this.loanType = loanType;
	}

	public String getLoanUnit() {
		return loanUnit;
	}

	public void setLoanUnit(String loanUnit) {
		this.loanUnit = loanUnit;
	}

	public String getStartLine() {
		return startLine;
	}

	public void setStartLine(String startLine) {
		this.startLine = startLine;
	}

	public String getSysTime() {
		return sysTime;
	}

	public void setSysTime(String sysTime) {
		this.sysTime = sysTime;
	}

	public String getTotalInvestMan() {
		return totalInvestMan;
	}

	public void setTotalInvestMan(String totalInvestMan) {
		this.totalInvestMan = totalInvestMan;
	}
}
