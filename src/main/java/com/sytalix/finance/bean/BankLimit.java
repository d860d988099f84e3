package com.sytalix.finance.bean;

/**
 * Limits of one bank card: per transaction (penLimit) and per day (dayLimit), in yuan.
 */
public class BankLimit {
    /*单日限额*/
    private String dayLimit;
    /*单笔限额*/
    private String penLimit;

    public String getDayLimit() {
        return dayLimit;
    }

    public void setDayLimit(String dayLimit) {
        this.dayLimit = dayLimit;
    }

    public String getPenLimit() {
        return penLimit;
    }

    public void setPenLimit(String penLimit) {
        this.penLimit = penLimit;
    }
}
