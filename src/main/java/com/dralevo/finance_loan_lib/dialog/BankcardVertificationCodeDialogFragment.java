/*
 * Changes only the phone hint of the SMS code dialog, so the text says the code went to the phone
 * number on file with the bank. Both constructors pass straight through to the parent.
 */
package com.dralevo.finance_loan_lib.dialog;

import android.annotation.SuppressLint;

import app.share.com.utils.StringUtils;

/**
 * 银行短信验证码输入弹窗（借款申请、银行卡还款）：验证码发到银行预留手机号
 */
@SuppressLint("ValidFragment")
public class BankcardVertificationCodeDialogFragment extends VertificationCodeDialogFragment {

    public BankcardVertificationCodeDialogFragment() {
    }

    public BankcardVertificationCodeDialogFragment(String phone, String title) {
        super(phone, title);
    }

    @Override
    protected String getPhoneHint() {
        return "验证码已发送至银行预留手机号" + StringUtils.getPhoneFormatString(phone);
    }
}
