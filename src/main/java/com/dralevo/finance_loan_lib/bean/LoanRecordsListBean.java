/*
 * Pairs a list of loan record summaries with a separate total count; each ResultBean holds an id,
 * applyMoney, gmtCreate and loanStatus as Strings.
 */
package com.dralevo.finance_loan_lib.bean;

import java.util.List;

/**
 * LoanRecordsListBean
 */
public class LoanRecordsListBean {
    private List<ResultBean> result;
    /**
     * Not derived from result.size(): a list of 10 entries can sit beside a total of 35, and
     * nothing here keeps the two in step.
     */
    private int total;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Stores the given reference, so later changes to that list show through getResult.
     */
    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class ResultBean {
        private String id;
        private String applyMoney;
        private String gmtCreate;
        private String loanStatus;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getApplyMoney() {
            return applyMoney;
        }

        public void setApplyMoney(String applyMoney) {
            this.applyMoney = applyMoney;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public void setGmtCreate(String gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public String getLoanStatus() {
            return loanStatus;
        }

        public void setLoanStatus(String loanStatus) {
            this.loanStatus = loanStatus;
        }
    }
}
