/*
 * Holds an expected repayment plan: first-period date and total, overall capital, interest and
 * total, outstanding capital and interest, and a list of per-period PlanVoListBean rows. All
 * amounts and dates are strings, and no field is derived from another field or from the row list.
 */
package com.dralevo.finance_loan_lib.bean;

import java.util.List;

/**
 * ExpectRepayPlanBean
 */
public class ExpectRepayPlanBean {
    private String firstPeriodRepayDate;
    /**
     * Kept separately from planVoList and not read from the first row, so the two can differ if
     * set differently.
     */
    private String firstPeriodRepayTotal;
    /**
     * Null until set. Row order is whatever order the list was built in, since nothing here sorts
     * by curRepayDay.
     */
    private List<PlanVoListBean> planVoList;
    private String repayCapital;
    private String repayInterest;
    /**
     * Not computed as repayCapital plus repayInterest. For example, setting "100.00" and "5.00"
     * leaves repayTotal null until it is set too.
     */
    private String repayTotal;
    private String waitRepayCapital;
    private String waitRepayInterest;

    public String getFirstPeriodRepayDate() {
        return firstPeriodRepayDate;
    }

    public void setFirstPeriodRepayDate(String firstPeriodRepayDate) {
        this.firstPeriodRepayDate = firstPeriodRepayDate;
    }

    public String getFirstPeriodRepayTotal() {
        return firstPeriodRepayTotal;
    }

    public void setFirstPeriodRepayTotal(String firstPeriodRepayTotal) {
        this.firstPeriodRepayTotal = firstPeriodRepayTotal;
    }

    public List<PlanVoListBean> getPlanVoList() {
        return planVoList;
    }

    public void setPlanVoList(List<PlanVoListBean> planVoList) {
        this.planVoList = planVoList;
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

    public String getRepayTotal() {
        return repayTotal;
    }

    public void setRepayTotal(String repayTotal) {
        this.repayTotal = repayTotal;
    }

    public String getWaitRepayCapital() {
        return waitRepayCapital;
    }

    public void setWaitRepayCapital(String waitRepayCapital) {
        this.waitRepayCapital = waitRepayCapital;
    }

    public String getWaitRepayInterest() {
        return waitRepayInterest;
    }

    public void setWaitRepayInterest(String waitRepayInterest) {
        this.waitRepayInterest = waitRepayInterest;
    }

    /**
     * One period: capital, day, interest and total, all as text. curRepayTotal is stored, not
     * summed from the other two.
     */
    public static class PlanVoListBean {
        private String curRepayCapital;
        private String curRepayDay;
        private String curRepayInterest;
        private String curRepayTotal;

        public String getCurRepayCapital() {
            return curRepayCapital;
        }

        public void setCurRepayCapital(String curRepayCapital) {
            this.curRepayCapital = curRepayCapital;
        }

        public String getCurRepayDay() {
            return curRepayDay;
        }

        public void setCurRepayDay(String curRepayDay) {
            this.curRepayDay = curRepayDay;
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
    }
}
