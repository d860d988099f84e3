/*
 * Holds one goods payment entry as two plain strings, the amount and the operation time, exposed
 * through getters and setters with no parsing or checks.
 */
package com.sytalix.finance.bean;

/**
 * A goods payment row: amount and time.
 */
public class PaymentGoodsBean {
    private String money;
    private String operateTime;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }
}
