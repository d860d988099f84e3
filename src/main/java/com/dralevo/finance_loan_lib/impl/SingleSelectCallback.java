/*
 * Callers here also read the int as a status, e.g. 0 for no password set.
 */
package com.dralevo.finance_loan_lib.impl;


/**
 * 单选回调：选中项的位置
 */
public interface SingleSelectCallback {
    void select(int position);
}
