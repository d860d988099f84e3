/*
 * Wraps one dictValue String, null until set, stored and returned unchanged.
 */
package com.dralevo.finance_loan_lib.bean;

/**
 * LoanExplainBean
 */
public class LoanExplainBean {
    private String dictValue;

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }
}
