/*
 * Result holder for an early repayment of capital: capital, interest, overdue fee, prepayment fee,
 * overMoney and a total, all as text, plus one numeric minimum. No field is computed here.
 * repayTotal is not derived from the other amounts, so whatever fills the bean decides its value.
 */
package com.dralevo.finance_loan_lib.bean;

/**
 * AdvanceRepayCapitalCalculateBean
 */
public class AdvanceRepayCapitalCalculateBean {
    private String capital;
    /**
     * The only numeric field. It reads as 0.0 until set, while every other amount is a String and
     * reads as null.
     */
    private double minLoaningMoney;
    private String needRepayInterest;
    private String overMoney;
    private String overdueFee;
    private String preRepayFee;
    private String repayTotal;

    public String getCapital() {
        return capital;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public double getMinLoaningMoney() {
        return minLoaningMoney;
    }

    public void setMinLoaningMoney(double minLoaningMoney) {
        this.minLoaningMoney = minLoaningMoney;
    }

    public String getNeedRepayInterest() {
        return needRepayInterest;
    }

    public void setNeedRepayInterest(String needRepayInterest) {
        this.needRepayInterest = needRepayInterest;
    }

    public String getOverMoney() {
        return overMoney;
    }

    public void setOverMoney(String overMoney) {
        this.overMoney = overMoney;
    }

    public String getOverdueFee() {
        return overdueFee;
    }

    public void setOverdueFee(String overdueFee) {
        this.overdueFee = overdueFee;
    }

    public String getPreRepayFee() {
        return preRepayFee;
    }

    public void setPreRepayFee(String preRepayFee) {
        this.preRepayFee = preRepayFee;
    }

    public String getRepayTotal() {
        return repayTotal;
    }

    public void setRepayTotal(String repayTotal) {
        this.repayTotal = repayTotal;
    }
}
