/*
 * The code dialog reports (true, code), or (false, "") to ask for a resend.
 */
package com.dralevo.finance_loan_lib.impl;


/**
 * 通用结果回调：是否成功，以及成功时的数据或失败时的信息
 */
public interface ResultsCallback {
    void callback(boolean success, String data);
}
