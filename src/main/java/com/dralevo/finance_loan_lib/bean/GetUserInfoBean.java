/*
 * Holds a user's phone and realName strings and an int payPwd field.
 */
package com.dralevo.finance_loan_lib.bean;

/**
 * GetUserInfoBean
 */
public class GetUserInfoBean {
    private String phone;
    /**
     * Unlike the payPwd String fields of the repayment beans, this one is an int and reads 0 when
     * unset.
     */
    private int payPwd;
    private String realName;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getPayPwd() {
        return payPwd;
    }

    public void setPayPwd(int payPwd) {
        this.payPwd = payPwd;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
