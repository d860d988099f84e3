/*
 * Holds eight amount and date values for one loan as plain Strings, each null until its setter
 * runs; getters return exactly what was set, with no parsing, rounding or checks. The class does
 * no arithmetic, so related values such as a total and its parts are stored independently.
 */
package com.dralevo.finance_loan_lib.bean;

/**
 * LoanDetailHeadBean
 */
public class LoanDetailHeadBean {
    private String curRepayDay;
    private String overdueCapitalFee;
    private String overdueFine;
    private String overdueInterestFee;
    private String repayMoney;
    /**
     * Set on its own like every other field: nothing here makes it equal to overdueCapitalFee plus
     * overdueFine plus overdueInterestFee, so a caller that needs that sum must check or compute
     * it itself.
     */
    private String totalOverdueFee;
    private String waitOverdueFee;
    private String waitRepayMoney;

    public String getCurRepayDay() {
        return curRepayDay;
    }

    public void setCurRepayDay(String curRepayDay) {
        this.curRepayDay = curRepayDay;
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

    public String getRepayMoney() {
        return repayMoney;
    }

    public void setRepayMoney(String repayMoney) {
        this.repayMoney = repayMoney;
    }

    public String getTotalOverdueFee() {
        return totalOverdueFee;
    }

    public void setTotalOverdueFee(String totalOverdueFee) {
        this.totalOverdueFee = totalOverdueFee;
    }

    public String getWaitOverdueFee() {
        return waitOverdueFee;
    }

    public void setWaitOverdueFee(String waitOverdueFee) {
        this.waitOverdueFee = waitOverdueFee;
    }

    public String getWaitRepayMoney() {
        return waitRepayMoney;
    }

    public void setWaitRepayMoney(String waitRepayMoney) {
        this.waitRepayMoney = waitRepayMoney;
    }
}
