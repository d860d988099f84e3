/*
 * Holds a list of per-loan detail rows together with a count and three total strings. The totals
 * and count are set independently of the list: nothing here sums the rows or checks that num
 * equals the list size. DetailVoListBean is the row type, carrying a loan record id, product name,
 * amounts, lend time and a current and maximum period.
 */
package com.dralevo.finance_loan_lib.bean;

import java.util.List;

/**
 * AdvanceRepayInterestBean
 */
public class AdvanceRepayInterestBean {
    /**
     * Null until set, so code iterating it has to handle a null list as well as an empty one.
     */
    private List<DetailVoListBean> detailVoList;
    /**
     * A separate int, not derived from detailVoList.size(). It reads 0 when unset.
     */
    private int num;
    /**
     * The three totals are text whose names match the per-row waitRepay fields, but no sum is
     * taken here. For example, rows of "10.00" and "5.00" do not make this "15.00" unless it is
     * set that way.
     */
    private String waitRepayInterestTotal;
    private String waitRepayMoneyTotal;
    private String waitRepayOverdueFeeTotal;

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

    public String getWaitRepayInterestTotal() {
        return waitRepayInterestTotal;
    }

    public void setWaitRepayInterestTotal(String waitRepayInterestTotal) {
        this.waitRepayInterestTotal = waitRepayInterestTotal;
    }

    public String getWaitRepayMoneyTotal() {
        return waitRepayMoneyTotal;
    }

    public void setWaitRepayMoneyTotal(String waitRepayMoneyTotal) {
        this.waitRepayMoneyTotal = waitRepayMoneyTotal;
    }

    public String getWaitRepayOverdueFeeTotal() {
        return waitRepayOverdueFeeTotal;
    }

    public void setWaitRepayOverdueFeeTotal(String waitRepayOverdueFeeTotal) {
        this.waitRepayOverdueFeeTotal = waitRepayOverdueFeeTotal;
    }

    /**
     * One loan's row. It is static, so it can be built without an outer AdvanceRepayInterestBean
     * instance.
     */
    public static class DetailVoListBean {
        private String loanRecordId;
        private String loanProductName;
        private String applyMoney;
        private String lendTime;
        /**
         * Nothing here keeps curPeriod within 1 to maxPeriod, and both read 0 when unset.
         */
        private int curPeriod;
        private int maxPeriod;
        /**
         * Per-row amounts as text, mirroring the three totals on the outer bean.
         */
        private String waitRepayMoney;
        private String waitRepayInterest;
        private String waitRepayOverdueFee;

        public String getLoanRecordId() {
            return loanRecordId;
        }

        public void setLoanRecordId(String loanRecordId) {
            this.loanRecordId = loanRecordId;
        }

        public String getLoanProductName() {
            return loanProductName;
        }

        public void setLoanProductName(String loanProductName) {
            this.loanProductName = loanProductName;
        }

        public String getApplyMoney() {
            return applyMoney;
        }

        public void setApplyMoney(String applyMoney) {
            this.applyMoney = applyMoney;
        }

        public String getLendTime() {
            return lendTime;
        }

        public void setLendTime(String lendTime) {
            this.lendTime = lendTime;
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

        public String getWaitRepayMoney() {
            return waitRepayMoney;
        }

        public void setWaitRepayMoney(String waitRepayMoney) {
            this.waitRepayMoney = waitRepayMoney;
        }

        public String getWaitRepayInterest() {
            return waitRepayInterest;
        }

        public void setWaitRepayInterest(String waitRepayInterest) {
            this.waitRepayInterest = waitRepayInterest;
        }

        public String getWaitRepayOverdueFee() {
            return waitRepayOverdueFee;
        }

        public void setWaitRepayOverdueFee(String waitRepayOverdueFee) {
            this.waitRepayOverdueFee = waitRepayOverdueFee;
        }
    }
}
