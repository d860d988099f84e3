/*
 * Holds a message, a money amount as text and an int status, which reads 0 until setStatus runs;
 * nothing here ties status to the other two.
 */
package com.dralevo.finance_loan_lib.bean;

/**
 * QueryResultBean
 */
public class QueryResultBean {
    private String message;
    private String money;
    private int status;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
