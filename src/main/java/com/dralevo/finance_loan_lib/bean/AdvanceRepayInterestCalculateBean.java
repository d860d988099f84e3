/*
 * Four text amounts for an interest early repayment: curRepayTotal, interest, overdueFee and
 * repayTotal. Each has a getter and setter, and no arithmetic links them, so repayTotal is
 * whatever is set rather than a sum of the others.
 */
package com.dralevo.finance_loan_lib.bean;

/**
 * AdvanceRepayInterestCalculateBean
 */
public class AdvanceRepayInterestCalculateBean {
    private String curRepayTotal;
    private String interest;
    private String overdueFee;
    private String repayTotal;

    public String getCurRepayTotal() {
        return curRepayTotal;
    }

    public void setCurRepayTotal(String curRepayTotal) {
        this.curRepayTotal = curRepayTotal;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getOverdueFee() {
        return overdueFee;
    }

    public void setOverdueFee(String overdueFee) {
        this.overdueFee = overdueFee;
    }

    public String getRepayTotal() {
        return repayTotal;
    }

    public void setRepayTotal(String repayTotal) {
        this.repayTotal = repayTotal;
    }
}
