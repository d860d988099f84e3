/*
 * Collects the values for one repayment request: which loan records it covers, the amount, date,
 * voucher and remark as Strings, and two int codes. It only stores values; nothing is checked
 * before a caller reads them back.
 */
package com.dralevo.finance_loan_lib.bean;

import java.util.List;

/**
 * RepayAdvanceInterestInputBean
 */
public class RepayAdvanceInterestInputBean {
    /**
     * Like repaymentTarget, an int code that reads 0 if never set, and this class assigns no
     * meaning to any code.
     */
    private int dataSource;
    /**
     * Stored by reference; a null or empty list is accepted, and duplicate ids are kept.
     */
    private List<String> loanRecordIdList;
    private String remark;
    private String repayDate;
    private String repayVoucher;
    private int repaymentTarget;
    private String repayAmount;

    public int getDataSource() {
        return dataSource;
    }

    public void setDataSource(int dataSource) {
        this.dataSource = dataSource;
    }

    public List<String> getLoanRecordIdList() {
        return loanRecordIdList;
    }

    public void setLoanRecordIdList(List<String> loanRecordIdList) {
        this.loanRecordIdList = loanRecordIdList;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRepayDate() {
        return repayDate;
    }

    public void setRepayDate(String repayDate) {
        this.repayDate = repayDate;
    }

    public String getRepayVoucher() {
        return repayVoucher;
    }

    public void setRepayVoucher(String repayVoucher) {
        this.repayVoucher = repayVoucher;
    }

    public int getRepaymentTarget() {
        return repaymentTarget;
    }

    public void setRepaymentTarget(int repaymentTarget) {
        this.repaymentTarget = repaymentTarget;
    }

    public String getRepayAmount() {
        return repayAmount;
    }

    public void setRepayAmount(String repayAmount) {
        this.repayAmount = repayAmount;
    }
}
