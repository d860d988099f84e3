/*
 * Request data for a repayment, made of top-level payment fields plus two nested parts.
 * RepayCapitalDtoBean carries repayCapital and repayTotal, and RepayInfoDtoBean carries
 * repayAmount, repayInterest and repayDate. Each nested part holds its own card number, loan
 * record id list and account, independent of bankCardNumber on the outer bean, so a caller filling
 * the request sets each copy itself. ABCRepayInterestInputBean extends this class with two more
 * fields.
 */
package com.dralevo.finance_loan_lib.bean;

import java.util.List;

/**
 * CCBRepayInterestInputBean
 */
public class CCBRepayInterestInputBean {
    private String payPwd;
    private String rechargeMoney;
    /**
     * Either nested part may be left null. Nothing here requires both or forbids both.
     */
    private RepayCapitalDtoBean repayCapitalDto;
    private RepayInfoDtoBean repayInfoDto;
    /**
     * Int code, 0 until set. Its meaning is defined outside this class.
     */
    private int repayType;
    /**
     * Separate from the cardNumber fields of the nested parts. The class does not copy one into
     * another.
     */
    private String bankCardNumber;

    public String getPayPwd() {
        return payPwd;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }

    public String getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(String rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public RepayCapitalDtoBean getRepayCapitalDto() {
        return repayCapitalDto;
    }

    public void setRepayCapitalDto(RepayCapitalDtoBean repayCapitalDto) {
        this.repayCapitalDto = repayCapitalDto;
    }

    public RepayInfoDtoBean getRepayInfoDto() {
        return repayInfoDto;
    }

    public void setRepayInfoDto(RepayInfoDtoBean repayInfoDto) {
        this.repayInfoDto = repayInfoDto;
    }

    public int getRepayType() {
        return repayType;
    }

    public void setRepayType(int repayType) {
        this.repayType = repayType;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public static class RepayInfoDtoBean {
        private String cardNumber;
        /**
         * The setter stores the list reference as given, so later changes to the caller's list
         * show through this bean.
         */
        private List<String> loanRecordIdList;
        private String repayAccount;
        private String repayAmount;
        private String repayDate;
        private String repayInterest;
        /**
         * Int code, 0 when unset.
         */
        private int repaymentTarget;

        public String getCardNumber() {
            return cardNumber;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public List<String> getLoanRecordIdList() {
            return loanRecordIdList;
        }

        public void setLoanRecordIdList(List<String> loanRecordIdList) {
            this.loanRecordIdList = loanRecordIdList;
        }

        public String getRepayAccount() {
            return repayAccount;
        }

        public void setRepayAccount(String repayAccount) {
            this.repayAccount = repayAccount;
        }

        public String getRepayAmount() {
            return repayAmount;
        }

        public void setRepayAmount(String repayAmount) {
            this.repayAmount = repayAmount;
        }

        public String getRepayDate() {
            return repayDate;
        }

        public void setRepayDate(String repayDate) {
            this.repayDate = repayDate;
        }

        public String getRepayInterest() {
            return repayInterest;
        }

        public void setRepayInterest(String repayInterest) {
            this.repayInterest = repayInterest;
        }

        public int getRepaymentTarget() {
            return repaymentTarget;
        }

        public void setRepaymentTarget(int repaymentTarget) {
            this.repaymentTarget = repaymentTarget;
        }
    }

    /**
     * Static nested type, so instances are built on their own and attached with
     * setRepayCapitalDto.
     */
    public static class RepayCapitalDtoBean {
        private String cardNumber;
        private List<String> loanRecordIdList;
        private String repayAccount;
        private String repayCapital;
        /**
         * Text, and separate from repayCapital. Nothing computes one from the other.
         */
        private String repayTotal;

        public String getCardNumber() {
            return cardNumber;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public List<String> getLoanRecordIdList() {
            return loanRecordIdList;
        }

        public void setLoanRecordIdList(List<String> loanRecordIdList) {
            this.loanRecordIdList = loanRecordIdList;
        }

        public String getRepayAccount() {
            return repayAccount;
        }

        public void setRepayAccount(String repayAccount) {
            this.repayAccount = repayAccount;
        }

        public String getRepayCapital() {
            return repayCapital;
        }

        public void setRepayCapital(String repayCapital) {
            this.repayCapital = repayCapital;
        }

        public String getRepayTotal() {
            return repayTotal;
        }

        public void setRepayTotal(String repayTotal) {
            this.repayTotal = repayTotal;
        }
    }
}
