/*
 * Carries the details of one loan record as eleven String fields with paired getters and setters
 * and no other behaviour. Every value, including amounts, rates and periods, stays text exactly as
 * set, so any number formatting or parsing is the caller's job, and an unset field reads back as
 * null.
 */
package com.dralevo.finance_loan_lib.bean;

/**
 * LoanRecordDetailBean
 */
public class LoanRecordDetailBean {
    private String agreementPeriod;
    private String applyDescription;
    private String applyMoney;
    private String bankCard;
    /**
     * loanPeriod and agreementPeriod are separate fields with no check that they agree.
     */
    private String loanPeriod;
    private String loanProductName;
    /**
     * Kept as text, so a rate and the applyMoney or loanPeriod it relates to are never combined or
     * validated here.
     */
    private String loanRate;
    /**
     * Any String is accepted; the class defines no fixed set of status values.
     */
    private String loanStatus;
    private String moneySource;
    /**
     * One String even if it holds several ids; this class does not split or count them.
     */
    private String protocolIds;
    private String repayType;

    public String getAgreementPeriod() {
        return agreementPeriod;
    }

    public void setAgreementPeriod(String agreementPeriod) {
        this.agreementPeriod = agreementPeriod;
    }

    public String getApplyDescription() {
        return applyDescription;
    }

    public void setApplyDescription(String applyDescription) {
        this.applyDescription = applyDescription;
    }

    public String getApplyMoney() {
        return applyMoney;
    }

    public void setApplyMoney(String applyMoney) {
        this.applyMoney = applyMoney;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getLoanPeriod() {
        return loanPeriod;
    }

    public void setLoanPeriod(String loanPeriod) {
        this.loanPeriod = loanPeriod;
    }

    public String getLoanProductName() {
        return loanProductName;
    }

    public void setLoanProductName(String loanProductName) {
        this.loanProductName = loanProductName;
    }

    public String getLoanRate() {
        return loanRate;
    }

    public void setLoanRate(String loanRate) {
        this.loanRate = loanRate;
    }

    public String getLoanStatus() {
        return loanStatus;
    }

    public void setLoanStatus(String loanStatus) {
        this.loanStatus = loanStatus;
    }

    public String getMoneySource() {
        return moneySource;
    }

    public void setMoneySource(String moneySource) {
        this.moneySource = moneySource;
    }

    public String getProtocolIds() {
        return protocolIds;
    }

    public void setProtocolIds(String protocolIds) {
        this.protocolIds = protocolIds;
    }

    public String getRepayType() {
        return repayType;
    }

    public void setRepayType(String repayType) {
        this.repayType = repayType;
    }
}
