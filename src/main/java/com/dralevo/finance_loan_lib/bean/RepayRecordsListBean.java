/*
 * Pairs a list of repayment record rows with a total count; each ListBean row holds an id,
 * displayStatus, repayAmount and repayDate as Strings. The list field is named list here, unlike
 * result in LoanRecordsListBean, so code moving between the two types must use getList rather than
 * getResult.
 */
package com.dralevo.finance_loan_lib.bean;

import java.util.List;

/**
 * RepayRecordsListBean
 */
public class RepayRecordsListBean {
    private List<ListBean> list;
    /**
     * Set apart from the list; for example a total of 40 beside 10 rows is accepted.
     */
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the passed reference rather than a copy.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class ListBean {
        private String id;
        private String displayStatus;
        private String repayAmount;
        private String repayDate;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDisplayStatus() {
            return displayStatus;
        }

        public void setDisplayStatus(String displayStatus) {
            this.displayStatus = displayStatus;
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
    }
}
