/*
 * Holds one repayment record: partner product, money source, principal repaid, interest figures,
 * identifiers and timestamps. It is a plain mutable holder with one getter and one setter per
 * field and no logic. Every field is a String, so amounts and times must be parsed by callers.
 */
package com.sytalix.finance.bean;

/**
 * Only the implicit constructor exists, so every field is null until set, and equality is by
 * identity.
 */
public class RepaymentBillBean {
/*borrow_product	借款合约合作方
borrow_product_name
		serialNum	流水号
		moneySource	还款金额来源
		createTime	产生时间
		loanMoney	 还本额
		completeTime	完成时间
		type	合约类型*/

    private String borrow_product;
    /**
     * Uses underscore naming unlike the camelCase fields, and its accessor names keep that
     * spelling.
     */
    private String borrow_product_name;
    private String serialNum;
    private String moneySource;
    private String createTime;
    private String loanMoney;
    private String completeTime;
    private String type;
    /**
     * Declared as a single String, not a collection, so getList returns text.
     */
    private String list;
private String id;
    /**
     * repayInterest and repayingInterest are two independent fields whose names differ by only two
     * letters, so check which accessor is meant before changing a caller.
     */
    private String repayInterest;
    private String repayingInterest;

    /**
     * The accessors read and write fields directly, with no null or format checks.
     */
    public String getBorrow_product_name() {
        return borrow_product_name;
    }

    public void setBorrow_product_name(String borrow_product_name) {
        this.borrow_product_name = borrow_product_name;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getSerialNum() {
        return serialNum;
    }
    public void setLoanMoney(String loanMoney) {
        this.loanMoney = loanMoney;
    }

    public String getLoanMoney() {
        return loanMoney;
    }
    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
    public void setList(String list) {
        this.list = list;
    }

    public String getList() {
        return list;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getRepayInterest() {
        return repayInterest;
    }

    public void setRepayInterest(String repayInterest) {
        this.repayInterest = repayInterest;
    }

    public String getRepayingInterest() {
        return repayingInterest;
    }

    public void setRepayingInterest(String repayingInterest) {
        this.repayingInterest = repayingInterest;
    }

    public String getMoneySource() {
        return moneySource;
    }

    public void setMoneySource(String moneySource) {
        this.moneySource = moneySource;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBorrow_product() {
        return borrow_product;
    }

    public void setBorrow_product(String borrow_product) {
        this.borrow_product = borrow_product;
    }
}
