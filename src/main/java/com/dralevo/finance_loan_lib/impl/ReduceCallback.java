/*
 * Carries no data; the call itself is the whole message.
 */
package com.dralevo.finance_loan_lib.impl;


/**
 * 未读消息数减少回调
 */
public interface ReduceCallback {
    void reduce();
}
