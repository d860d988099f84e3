/*
 * Describes one past repayment as nine Strings: its time, a displayDataSource, the amount paid and
 * its parts, which are capital, interest, overdue fees, fine and preRepayFee. Each value is stored
 * and returned as given, null when unset, and the class does no arithmetic on them.
 */
package com.dralevo.finance_loan_lib.bean;

/**
 * RepayHistoryBean
 */
public class RepayHistoryBean {
    private String displayDataSource;
    private String overdueCapitalFee;
    private String overdueFine;
    private String overdueInterestFee;
    private String preRepayFee;
    /**
     * Stored on its own: nothing here makes it equal the sum of repayCapital, repayInterest, the
     * three overdue fields and preRepayFee, so a caller that shows both must not assume they
     * agree.
     */
    private String repayAmount;
    private String repayCapital;
    private String repayInterest;
    /**
     * Plain text that is never parsed here, so ordering entries by time needs parsing by the
     * caller.
     */
    private String repayTime;

    public String getDisplayDataSource() {
        return displayDataSource;
    }

    public void setDisplayDataSource(String displayDataSource) {
        this.displayDataSource = displayDataSource;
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

    public String getRepayTime() {
        return repayTime;
    }

    public void setRepayTime(String repayTime) {
        this.repayTime = repayTime;
    }
}
