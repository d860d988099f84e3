/*
 * Hands a caller the loaded list of ListCompanyContractBean entries in one call.
 */
package com.dralevo.finance_loan_lib.impl;

import com.dralevo.finance_loan_lib.bean.ListCompanyContractBean;

import java.util.List;

/**
 * 经办人列表回调
 */
public interface OperatorResultCallback {
    void callback(List<ListCompanyContractBean> list);
}
