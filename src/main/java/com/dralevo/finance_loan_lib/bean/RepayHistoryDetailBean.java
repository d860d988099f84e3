/*
 * Describes one repayment in detail as thirteen Strings. It shares eight fields with
 * RepayHistoryBean, all but repayTime, and adds applyMoney, displayLoanProduct, gmtExpire, gmtLend
 * and loanRecordId. The two classes are separate, with no shared parent, so a field renamed or
 * added in one does not reach the other. Values are stored and returned unchanged, null when never
 * set.
 */
package com.dralevo.finance_loan_lib.bean;

/**
 * RepayHistoryDetailBean
 */
public class RepayHistoryDetailBean {
    /**
     * Stored beside repayAmount with no relation enforced between the two.
     */
    private String applyMoney;
    /**
     * Free text; no fixed set of values is defined for it.
     */
    private String displayDataSource;
    private String displayLoanProduct;
    /**
     * Kept as text apart from gmtLend; nothing checks that the expiry comes after the lend time.
     */
    private String gmtExpire;
    private String gmtLend;
    /**
     * Stored as given; nothing here checks that it matches a known loan record.
     */
    private String loanRecordId;
    private String overdueCapitalFee;
    private String overdueFine;
    private String overdueInterestFee;
    private String preRepayFee;
    /**
     * Not computed from repayCapital, repayInterest, the overdue fields and preRepayFee; each is
     * set separately and may disagree.
     */
    private String repayAmount;
    private String repayCapital;
    private String repayInterest;

    public String getApplyMoney() {
        return applyMoney;
    }

    public void setApplyMoney(String applyMoney) {
        this.applyMoney = applyMoney;
    }

    public String getDisplayDataSource() {
        return displayDataSource;
    }

    public void setDisplayDataSource(String displayDataSource) {
        this.displayDataSource = displayDataSource;
    }

    public String getDisplayLoanProduct() {
        return displayLoanProduct;
    }

    public void setDisplayLoanProduct(String displayLoanProduct) {
        this.displayLoanProduct = displayLoanProduct;
    }

    public String getGmtExpire() {
        return gmtExpire;
    }

    public void setGmtExpire(String gmtExpire) {
        this.gmtExpire = gmtExpire;
    }

    public String getGmtLend() {
        return gmtLend;
    }

    public void setGmtLend(String gmtLend) {
        this.gmtLend = gmtLend;
    }

    public String getLoanRecordId() {
        return loanRecordId;
    }

    public void setLoanRecordId(String loanRecordId) {
        this.loanRecordId = loanRecordId;
    }

    public String getOverdueCapitalFee() {
        return overdueCapitalFee;
    }

    public void setOverdueCapitalFee(String overdueCapitalFee) {
        this.overdueCapitalFee = overdueCapitalFee;
    }

    public String getOverdueFine() {
        return overdueFine;
    }

    public void setOverdueFine(String overdueFine) {
        this.overdueFine = overdueFine;
    }

    public String getOverdueInterestFee() {
        return overdueInterestFee;
    }

    public void setOverdueInterestFee(String overdueInterestFee) {
        this.overdueInterestFee = overdueInterestFee;
    }

    public String getPreRepayFee() {
        return preRepayFee;
    }

    public void setPreRepayFee(String preRepayFee) {
        this.preRepayFee = preRepayFee;
    }

    public String getRepayAmount() {
        return repayAmount;
    }

    public void setRepayAmount(String repayAmount) {
        this.repayAmount = repayAmount;
    }

    public String getRepayCapital() {
        return repayCapital;
    }

    public void setRepayCapital(String repayCapital) {
        this.repayCapital = repayCapital;
    }

    public String getRepayInterest() {
        return repayInterest;
    }

    public void setRepayInterest(String repayInterest) {
        this.repayInterest = repayInterest;
    }
}
