package com.sytalix.finance.bean;

/**
 * A recharge detail row (RechargeDetialActivity): amount, time and state of one recharge.
 */
public class RechargeDetialBean {
    /*充值金额*/
    private String money;
    /*充值时间*/
    private String time;
    /*状态*/
    private String state;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
