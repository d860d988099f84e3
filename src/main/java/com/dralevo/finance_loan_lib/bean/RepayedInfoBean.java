/*
 * Holds four already-paid figures, actualOverdueFee, actualRepayCapital, actualRepayInterest and
 * preRepayFee, as Strings that are stored and returned unchanged. No total is kept or computed, so
 * a caller wanting the whole paid amount must parse and add the four values itself, treating any
 * that were never set as null.
 */
package com.dralevo.finance_loan_lib.bean;

/**
 * RepayedInfoBean
 */
public class RepayedInfoBean {
    private String actualOverdueFee;
    private String actualRepayCapital;
    private String actualRepayInterest;
    private String preRepayFee;

    public String getActualOverdueFee() {
        return actualOverdueFee;
    }

    public void setActualOverdueFee(String actualOverdueFee) {
        this.actualOverdueFee = actualOverdueFee;
    }

    public String getActualRepayCapital() {
        return actualRepayCapital;
    }

    public void setActualRepayCapital(String actualRepayCapital) {
        this.actualRepayCapital = actualRepayCapital;
    }

    public String getActualRepayInterest() {
        return actualRepayInterest;
    }

    public void setActualRepayInterest(String actualRepayInterest) {
        this.actualRepayInterest = actualRepayInterest;
    }

    public String getPreRepayFee() {
        return preRepayFee;
    }

    public void setPreRepayFee(String preRepayFee) {
        this.preRepayFee = preRepayFee;
    }
}
