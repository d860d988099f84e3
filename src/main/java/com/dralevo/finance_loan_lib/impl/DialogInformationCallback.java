/*
 * Hands a caller a single DialogInformationBean once it is available.
 */
package com.dralevo.finance_loan_lib.impl;

import com.dralevo.finance_loan_lib.bean.DialogInformationBean;

/**
 * 弹窗信息回调
 */
public interface DialogInformationCallback {
    void callback(DialogInformationBean bean);
}
