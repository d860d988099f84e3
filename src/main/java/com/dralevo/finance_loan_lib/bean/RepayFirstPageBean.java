/*
 * Summarizes what is due for repayment: a current repay day, a total, a waiting amount, an int num
 * and a list of DetailVoListBean rows, one per loan record. Both the outer class and the row class
 * implement Serializable, so a whole summary can pass through Java object serialization. None of
 * the figures are computed here: totals are stored next to the rows, not summed from them.
 */
package com.dralevo.finance_loan_lib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * RepayFirstPageBean
 */
public class RepayFirstPageBean implements Serializable {

    /**
     * Pins the outer class's stream version; DetailVoListBean declares none, so its version is
     * computed from its shape and changing its fields makes earlier streams fail to read.
     */
    private static final long serialVersionUID = 1L;

    private String curRepayDay;
    /**
     * For the summary to serialize, the list object set here must itself be serializable, as
     * java.util.ArrayList is; a list that is not makes writing throw NotSerializableException.
     */
    private List<DetailVoListBean> detailVoList;
    /**
     * Set apart from detailVoList, so it need not equal detailVoList.size().
     */
    private int num;
    /**
     * Not summed from the rows' curRepayTotal values; the class keeps whatever was set.
     */
    private String repayTotal;
    private String waitRepayMoney;

    public String getCurRepayDay() {
        return curRepayDay;
    }

    public void setCurRepayDay(String curRepayDay) {
        this.curRepayDay = curRepayDay;
    }

    public List<DetailVoListBean> getDetailVoList() {
        return detailVoList;
    }

    public void setDetailVoList(List<DetailVoListBean> detailVoList) {
        this.detailVoList = detailVoList;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getRepayTotal() {
        return repayTotal;
    }

    public void setRepayTotal(String repayTotal) {
        this.repayTotal = repayTotal;
    }

    public String getWaitRepayMoney() {
        return waitRepayMoney;
    }

    public void setWaitRepayMoney(String waitRepayMoney) {
        this.waitRepayMoney = waitRepayMoney;
    }

    public static class DetailVoListBean implements Serializable {
        private String loanRecordId;
        private String applyMoney;
        /**
         * No bounds are kept: curPeriod 3 with maxPeriod 12 is accepted, and so is curPeriod 15
         * with maxPeriod 12.
         */
        private int curPeriod;
        private int maxPeriod;
        private String curRepayCapital;
        private String curRepayInterest;
        /**
         * Stored apart from curRepayCapital and curRepayInterest, with no check that it equals
         * their sum.
         */
        private String curRepayTotal;
        private String lendTime;
        private String loanProductName;
        private String overdueInterestFee;

        public String getLoanRecordId() {
            return loanRecordId;
        }

        public void setLoanRecordId(String loanRecordId) {
            this.loanRecordId = loanRecordId;
        }

        public String getApplyMoney() {
            return applyMoney;
        }

        public void setApplyMoney(String applyMoney) {
            this.applyMoney = applyMoney;
        }

        public int getCurPeriod() {
            return curPeriod;
        }

        public void setCurPeriod(int curPeriod) {
            this.curPeriod = curPeriod;
        }

        public int getMaxPeriod() {
            return maxPeriod;
        }

        public void setMaxPeriod(int maxPeriod) {
            this.maxPeriod = maxPeriod;
        }

        public String getCurRepayCapital() {
            return curRepayCapital;
        }

        public void setCurRepayCapital(String curRepayCapital) {
            this.curRepayCapital = curRepayCapital;
        }

        public String getCurRepayInterest() {
            return curRepayInterest;
        }

        public void setCurRepayInterest(String curRepayInterest) {
            this.curRepayInterest = curRepayInterest;
        }

        public String getCurRepayTotal() {
            return curRepayTotal;
        }

        public void setCurRepayTotal(String curRepayTotal) {
            this.curRepayTotal = curRepayTotal;
        }

        public String getLendTime() {
            return lendTime;
        }

        public void setLendTime(String lendTime) {
            this.lendTime = lendTime;
        }

        public String getLoanProductName() {
            return loanProductName;
        }

        public void setLoanProductName(String loanProductName) {
            this.loanProductName = loanProductName;
        }

        public String getOverdueInterestFee() {
            return overdueInterestFee;
        }

        public void setOverdueInterestFee(String overdueInterestFee) {
            this.overdueInterestFee = overdueInterestFee;
        }
    }
}
