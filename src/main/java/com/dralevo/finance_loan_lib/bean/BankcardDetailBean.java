/*
 * Describes one bank card: id, card number, holder name, issuing bank name, phone number and an
 * int sign status, each with plain accessors.
 */
package com.dralevo.finance_loan_lib.bean;

/**
 * BankcardDetailBean
 */
public class BankcardDetailBean {
    private String id;
    /**
     * The card number is a String, so it keeps leading zeros and any length. No masking or format
     * check is done here.
     */
    private String cardNumber;
    private String cardholderName;
    private String issueBankName;
    private String phoneNum;
    /**
     * Int status code that reads 0 when never set. Its values are defined outside this class.
     */
    private int signStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardholderName() {
        return cardholderName;
    }

    public void setCardholderName(String cardholderName) {
        this.cardholderName = cardholderName;
    }

    public String getIssueBankName() {
        return issueBankName;
    }

    public void setIssueBankName(String issueBankName) {
        this.issueBankName = issueBankName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }
}
