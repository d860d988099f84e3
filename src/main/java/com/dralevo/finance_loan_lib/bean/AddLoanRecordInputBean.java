/*
 * Mutable holder for the fields of a loan application request, each with a getter and setter and
 * no validation or derived values. Money amounts and identifiers are Strings, so whatever text the
 * caller sets is what is read back. Only repayType and loaner are ints, and both read as 0 until
 * set.
 */
package com.dralevo.finance_loan_lib.bean;

/**
 * AddLoanRecordInputBean
 */
public class AddLoanRecordInputBean {
    private String creditId;
    /**
     * Kept as text, like applyMoney below. This class never compares the limit with the applied
     * amount.
     */
    private String loanableLimit;
    private String applyMoney;
    private String loanProductId;
    private String bankCardId;
    /**
     * Int code whose meaning is defined outside this class. It is 0 if never set, so an unset
     * value cannot be told apart from an explicit 0.
     */
    private int repayType;
    private String loanPeriodId;
    /**
     * Stored and returned as given. The accessors spell it paypwd, unlike the payPwd field of the
     * repayment beans.
     */
    private String paypwd;
    private String applyLocation;
    private String agentName;
    private String phone;
    private String cardNo;
    private String loanExplain;
    /**
     * Another int code that reads 0 when unset.
     */
    private int loaner;

    public String getCreditId() {
        return creditId;
    }

    public void setCreditId(String creditId) {
        this.creditId = creditId;
    }

    public String getLoanableLimit() {
        return loanableLimit;
    }

    public void setLoanableLimit(String loanableLimit) {
        this.loanableLimit = loanableLimit;
    }

    public String getApplyMoney() {
        return applyMoney;
    }

    public void setApplyMoney(String applyMoney) {
        this.applyMoney = applyMoney;
    }

    public String getLoanProductId() {
        return loanProductId;
    }

    public void setLoanProductId(String loanProductId) {
        this.loanProductId = loanProductId;
    }

    public String getBankCardId() {
        return bankCardId;
    }

    public void setBankCardId(String bankCardId) {
        this.bankCardId = bankCardId;
    }

    public int getRepayType() {
        return repayType;
    }

    public void setRepayType(int repayType) {
        this.repayType = repayType;
    }

    public String getLoanPeriodId() {
        return loanPeriodId;
    }

    public void setLoanPeriodId(String loanPeriodId) {
        this.loanPeriodId = loanPeriodId;
    }

    public String getPaypwd() {
        return paypwd;
    }

    public void setPaypwd(String paypwd) {
        this.paypwd = paypwd;
    }

    public String getApplyLocation() {
        return applyLocation;
    }

    public void setApplyLocation(String applyLocation) {
        this.applyLocation = applyLocation;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getLoanExplain() {
        return loanExplain;
    }

    public void setLoanExplain(String loanExplain) {
        this.loanExplain = loanExplain;
    }

    public int getLoaner() {
        return loaner;
    }

    public void setLoaner(int loaner) {
        this.loaner = loaner;
    }
}
