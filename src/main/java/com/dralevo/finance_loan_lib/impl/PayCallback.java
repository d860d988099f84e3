/*
 * FLSingleRepayActivity forwards url and postParams to PaymentStatementActivity, which posts them.
 */
package com.dralevo.finance_loan_lib.impl;

/**
 * 支付回调：成功时给出支付页面地址和要提交的参数，失败时 failed()
 */
public interface PayCallback {
    void success(String url, String postParams);

    void failed();
}
