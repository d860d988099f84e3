/*
 * Hands a caller the loaded list of AgreementBean items in one call.
 */
package com.dralevo.finance_loan_lib.impl;

import com.dralevo.finance_loan_lib.bean.AgreementBean;

import java.util.List;

/**
 * 协议列表回调
 */
public interface AgreementBeanCallback {
    void callback(List<AgreementBean> list);
}
