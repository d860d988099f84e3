/*
 * Two strings, the cardholder's ID number and name, set and read through accessors with no
 * checking of either. Both are null until set.
 */
package com.dralevo.finance_loan_lib.bean;

/**
 * BankcardInputBean
 */
public class BankcardInputBean {
    private String cardholderIDNumber;
    private String cardholderName;

    public String getCardholderIDNumber() {
        return cardholderIDNumber;
    }

    public void setCardholderIDNumber(String cardholderIDNumber) {
        this.cardholderIDNumber = cardholderIDNumber;
    }

    public String getCardholderName() {
        return cardholderName;
    }

    public void setCardholderName(String cardholderName) {
        this.cardholderName = cardholderName;
    }
}
