/*
 * Carries the details of one investment target together with a user's bid on it: identifiers,
 * amounts, rates, terms, dates, status and progress. It is a plain mutable holder with one getter
 * and one setter per field, and it has no logic, validation or serialization of its own. Nearly
 * every value, amounts and rates included, is a String, so callers must parse before doing
 * arithmetic. deadline and totalInvestMan are the only ints.
 */
package com.sytalix.finance.bean;

/**
 * Only the implicit no-argument constructor exists, so a new instance has every String null and
 * both ints 0. There is no equals or hashCode, so two instances compare by identity.
 */
public class FianceDetialBean {
/*loanStatus	标的状态
		loanMoney	借款总金额
		rateCalculateType	收益递增天数-类型
		incomeStartDate	起息时间
		investId	投标记录ID
		investRate	年化收益
		dealId	标的ID
*/

    /* expectedIncome	预期收益
		increaselMoney	收益递增
		isWallet 是否绿色安心钱包
		introductions介绍
		loanUnit	借款单位
		maxInvestMoney	最大投资金额
		startInvestMoney	起投金额
		deadline	 投资期限
		repayType	回款方式
		startInterestTime	开始计息时间
		completeTime	还款结束时间
		realIncome	实际收益
		expectTime	预期收益时间
		type		合约类型
		totalInvestMan	总投标人数
*/
    private String investRate;
    /**
     * dealId, investId and loanId are separate identifiers held as text, and nothing in this class
     * relates one to another.
     */
    private String dealId;
    private String investId;
    private String expectedIncome;
    private String increaselMoney;
    /**
     * This yes/no value is kept as a String, so callers test it by comparing text, and the
     * accepted values are fixed by whatever fills it.
     */
    private String isWallet;
    private String introductions;
    private String loanUnit;
    /**
     * The investment limits are text. Comparing an amount against them means parsing both first,
     * and a null or non-numeric value fails at that parse, not here.
     */
    private String maxInvestMoney;
    private String startInvestMoney;
    private String couldInvest;
    /**
     * Unlike the other numeric values this is an int. An unset deadline reads as 0, which cannot
     * be told apart from a supplied zero.
     */
    private int deadline;
    private String repayType;
    private String startInvestTime;
    private String startInterestTime;
    private String completeTime;
    private String realIncome;
    private String expectTime;
    private String type;
    /**
     * This also defaults to 0 when never set, so 0 means either no bidders or no value supplied.
     */
    private int totalInvestMan;
    private String loanStatus;
    private String loanMoney;
    private String rateCalculateType;
    private String incomeStartDate;
    private String remainMoney;
    /**
     * Progress is held as text, and this class enforces no format or range on it.
     */
    private String biddingProgress;
    private String loanId;
    private String showName;
    private String loanElem;

    /**
     * Each accessor here is a direct field read or write. Setters keep whatever reference they
     * receive, null included, and since Strings are immutable the caller cannot change the stored
     * value afterwards.
     */
    public String getIncomeStartDate() {
        return incomeStartDate;
    }

    public void setIncomeStartDate(String incomeStartDate) {
        this.incomeStartDate = incomeStartDate;
    }

    public String getStartInterestTime() {
        return startInterestTime;
    }

    public void setStartInterestTime(String startInterestTime) {
        this.startInterestTime = startInterestTime;
    }

    public String getIsWallet() {
        return isWallet;
    }

    public void setIsWallet(String isWallet) {
        this.isWallet = isWallet;
    }

    public String getExpectTime() {
        return expectTime;
    }

    public void setExpectTime(String expectTime) {
        this.expectTime = expectTime;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getInvestId() {
        return investId;
    }

    public void setInvestId(String investId) {
        this.investId = investId;
    }

    public void setStartInvestMoney(String startInvestMoney) {
        this.startInvestMoney = startInvestMoney;
    }

    public String getStartInvestMoney() {
        return startInvestMoney;
    }
    public void setCouldInvest(String couldInvest) {
        this.couldInvest = couldInvest;
    }

    public String getCouldInvest() {
        return couldInvest;
    }
    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public String getDealId() {
        return dealId;
    }
    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
    public void setRepayType(String repayType) {
        this.repayType = repayType;
    }

    public String getRepayType() {
        return repayType;
    }
    public void setRealIncome(String realIncome) {
        this.realIncome = realIncome;
    }

    public String getRealIncome() {
        return realIncome;
    }
    public void setLoanMoney(String loanMoney) {
        this.loanMoney = loanMoney;
    }

    public String getLoanMoney() {
        return loanMoney;
    }
    public void setBiddingProgress(String biddingProgress) {
        this.biddingProgress = biddingProgress;
    }

    public String getBiddingProgress() {
        return biddingProgress;
    }
    public void setStartInvestTime(String startInvestTime) {
        this.startInvestTime = startInvestTime;
    }

    public String getStartInvestTime() {
        return startInvestTime;
    }
    public void setMaxInvestMoney(String maxInvestMoney) {
        this.maxInvestMoney = maxInvestMoney;
    }

    public String getMaxInvestMoney() {
        return maxInvestMoney;
    }
    public void setLoanElem(String loanElem) {
        this.loanElem = loanElem;
    }

    public String getLoanElem() {
        return loanElem;
    }
    public void setInvestRate(String investRate) {
        this.investRate = investRate;
    }

    public String getInvestRate() {
        return investRate;
    }
    public void setLoanStatus(String loanStatus) {
        this.loanStatus = loanStatus;
    }

    public String getLoanStatus() {
        return loanStatus;
    }
    public void setIncreaselMoney(String increaselMoney) {
        this.increaselMoney = increaselMoney;
    }

    public String getIncreaselMoney() {
        return increaselMoney;
    }
    public void setExpectedIncome(String expectedIncome) {
        this.expectedIncome = expectedIncome;
    }

    public String getExpectedIncome() {
        return expectedIncome;
    }
    public void setLoanUnit(String loanUnit) {
        this.loanUnit = loanUnit;
    }

    public String getLoanUnit() {
        return loanUnit;
    }
    /**
     * Accepts any int, negative included, with no range check.
     */
    public void setDeadline(int deadline) {
        this.deadline = deadline;
    }

    public int getDeadline() {
        return deadline;
    }
    public void setIntroductions(String introductions) {
        this.introductions = introductions;
    }

    public String getIntroductions() {
        return introductions;
    }
    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getShowName() {
        return showName;
    }
    public void setRemainMoney(String remainMoney) {
        this.remainMoney = remainMoney;
    }

    public String getRemainMoney() {
        return remainMoney;
    }
    /**
     * Like setDeadline, takes any int without a range check.
     */
    public void setTotalInvestMan(int totalInvestMan) {
        this.totalInvestMan = totalInvestMan;
    }

    public int getTotalInvestMan() {
        return totalInvestMan;
    }
    public void setLoanId(String loanId) {
        this.loanId = loanId;
    }

    public String getLoanId() {
        return loanId;
    }

    public void setRateCalculateType(String rateCalculateType) {
        this.rateCalculateType = rateCalculateType;
    }

    public String getRateCalculateType() {
        return rateCalculateType;
    }




}
