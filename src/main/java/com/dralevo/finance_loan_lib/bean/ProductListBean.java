/*
 * Holds one product row, its ids, credit amounts, rate and names, as seven Strings, and implements
 * Serializable so an instance can be written with Java object serialization.
 */
package com.dralevo.finance_loan_lib.bean;

import java.io.Serializable;

/**
 * ProductListBean
 */
public class ProductListBean implements Serializable {

    /**
     * Fixed at 1, so a stream written before a field was added or removed still reads back: fields
     * missing from the stream stay null and extra ones in the stream are dropped.
     */
    private static final long serialVersionUID = 1L;

    private String loanProductId;
    private String creditId;
    /**
     * Stored apart from creditTotal with no check that it is the smaller one.
     */
    private String creditResidue;
    private String creditTotal;
    private String dayRate;
    private String productName;
    private String relatedCompanyName;

    public String getLoanProductId() {
        return loanProductId;
    }

    public void setLoanProductId(String loanProductId) {
        this.loanProductId = loanProductId;
    }

    public String getCreditId() {
        return creditId;
    }

    public void setCreditId(String creditId) {
        this.creditId = creditId;
    }

    public String getCreditResidue() {
        return creditResidue;
    }

    public void setCreditResidue(String creditResidue) {
        this.creditResidue = creditResidue;
    }

    public String getCreditTotal() {
        return creditTotal;
    }

    public void setCreditTotal(String creditTotal) {
        this.creditTotal = creditTotal;
    }

    public String getDayRate() {
        return dayRate;
    }

    public void setDayRate(String dayRate) {
        this.dayRate = dayRate;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getRelatedCompanyName() {
        return relatedCompanyName;
    }

    public void setRelatedCompanyName(String relatedCompanyName) {
        this.relatedCompanyName = relatedCompanyName;
    }
}
