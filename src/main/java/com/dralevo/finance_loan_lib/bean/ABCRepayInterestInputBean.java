/*
 * Repayment request data that carries every field of CCBRepayInterestInputBean plus two more
 * strings, certCode and orderId, each set and read through plain accessors.
 */
package com.dralevo.finance_loan_lib.bean;

/**
 * ABCRepayInterestInputBean：农行支付的还款参数，即建行的参数加上验证码和订单号
 */
public class ABCRepayInterestInputBean extends CCBRepayInterestInputBean {
    private String certCode;
    private String orderId;

    public String getCertCode() {
        return certCode;
    }

    public void setCertCode(String certCode) {
        this.certCode = certCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
