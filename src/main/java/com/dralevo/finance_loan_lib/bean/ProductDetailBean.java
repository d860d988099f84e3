/*
 * Describes one loan product: its id, money limits as ints, a per-month repayment day as text, and
 * three nested parts: a list of LoanProtocolVosBean entries, a list of ProductDetailListBean
 * entries and one MoneySourceBean. Fields are only stored and returned; the lists keep the exact
 * references passed to their setters, and unset lists or objects read back as null.
 */
package com.dralevo.finance_loan_lib.bean;

import java.util.List;

/**
 * ProductDetailBean
 */
public class ProductDetailBean {
    private String id;
    /**
     * Defaults to 0 when never set, and nothing here checks it against minLoanMoney; code that
     * divides an amount by it needs to handle the 0 case.
     */
    private int incrementMoney;
    private List<LoanProtocolVosBean> loanProtocolVos;
    private List<ProductDetailListBean> loanTimetypeVoList;
    /**
     * An int, so a value with a fractional part cannot be held; defaults to 0.
     */
    private int minLoanMoney;
    private MoneySourceBean moneySource;
    private String perMonthRepaymentDay;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIncrementMoney() {
        return incrementMoney;
    }

    public void setIncrementMoney(int incrementMoney) {
        this.incrementMoney = incrementMoney;
    }

    public List<LoanProtocolVosBean> getLoanProtocolVos() {
        return loanProtocolVos;
    }

    public void setLoanProtocolVos(List<LoanProtocolVosBean> loanProtocolVos) {
        this.loanProtocolVos = loanProtocolVos;
    }

    public List<ProductDetailListBean> getLoanTimetypeVoList() {
        return loanTimetypeVoList;
    }

    public void setLoanTimetypeVoList(List<ProductDetailListBean> loanTimetypeVoList) {
        this.loanTimetypeVoList = loanTimetypeVoList;
    }

    public int getMinLoanMoney() {
        return minLoanMoney;
    }

    public void setMinLoanMoney(int minLoanMoney) {
        this.minLoanMoney = minLoanMoney;
    }

    public MoneySourceBean getMoneySource() {
        return moneySource;
    }

    public void setMoneySource(MoneySourceBean moneySource) {
        this.moneySource = moneySource;
    }

    public String getPerMonthRepaymentDay() {
        return perMonthRepaymentDay;
    }

    public void setPerMonthRepaymentDay(String perMonthRepaymentDay) {
        this.perMonthRepaymentDay = perMonthRepaymentDay;
    }

    public static class LoanProtocolVosBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Same id and name shape as LoanProtocolVosBean, but a separate type, so the two are not
     * interchangeable.
     */
    public static class MoneySourceBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
