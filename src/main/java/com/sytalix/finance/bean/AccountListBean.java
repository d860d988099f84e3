/*
 * Carries one statement row as plain strings, with no parsing or validation. Two amounts are kept:
 * rechargeMoney is already signed for display, while moneyDetail holds the bare amount. Code that
 * shows the row reads the first, and code that compares or adds amounts is better served by the
 * second. Every field stays null until its setter runs.
 */
package com.sytalix.finance.bean;

/**
 * One row of an account statement (bills, recharges, withdrawals).
 */
public class AccountListBean {
    /*账单id*/
    private String id;
    /*显示金额(符号+金额)*/
    private String rechargeMoney;
    /*时间*/
    private String rechargeTime;
    /*方式*/
    private String payWay;
    /*类型*/
    private String type;
    /*类型说明*/
    private String typeInfo;
    /*订单号*/
    private String orderNo;
    /*备注*/
    private String remark;
    /*质押物名称*/
    private String pledgeName;
    /*金额(不带符号)*/
    private String moneyDetail;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the signed display form; the unsigned amount is in getMoneyDetail.
     */
    public String getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(String rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public String getRechargeTime() {
        return rechargeTime;
    }

    public void setRechargeTime(String rechargeTime) {
        this.rechargeTime = rechargeTime;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    /**
     * The type is kept as a raw string, and its readable description is stored separately in
     * typeInfo.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeInfo() {
        return typeInfo;
    }

    public void setTypeInfo(String typeInfo) {
        this.typeInfo = typeInfo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPledgeName() {
        return pledgeName;
    }

    public void setPledgeName(String pledgeName) {
        this.pledgeName = pledgeName;
    }

    public String getMoneyDetail() {
        return moneyDetail;
    }

    public void setMoneyDetail(String moneyDetail) {
        this.moneyDetail = moneyDetail;
    }
}
