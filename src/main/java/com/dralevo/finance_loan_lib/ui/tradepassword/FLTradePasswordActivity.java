/*
 * Lets a user reset their trade password. It loads the phone number from user info, sends an SMS
 * code to that number, then submits the new password together with the code. The submit button
 * becomes active only when both password fields and the code field each hold exactly six
 * characters, and on submit the two passwords are first checked for a match. initUI runs once at
 * start and again when the phone number arrives.
 */
package com.dralevo.finance_loan_lib.ui.tradepassword;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import app.share.com.base.BaseActivity;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.zenraren.uilibrary.impl.OnClickEvent;
import com.zenraren.uilibrary.utils.MessageUtil;
import com.zenraren.uilibrary.view.MyTextChangeListener;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.GetUserInfoBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFltradePasswordLayoutBinding;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.manager.UserInformationManager;
import com.dralevo.finance_loan_lib.utils.ToastUtil;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class FLTradePasswordActivity extends BaseActivity<ActivityFltradePasswordLayoutBinding> implements View.OnClickListener {

    /**
     * Stays empty until getUserInfo succeeds; it is both the SMS target and part of the reset
     * request, and while empty, sendFindPayPwdMessage fetches it again instead of sending a code.
     */
    private String number = "";
    private final String sendFindPayPwdMessage = "http://192.168.13.155:8810/api/user/mobile/user/sendFindPayPwdMessage";
    private final String findPayPwd = "http://192.168.13.155:8810/api/user/mobile/user/findPayPwd";

    @Override
    protected int setViewId() {
        return R.layout.activity_fltrade_password_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initUI();
        initEvent();

        // Asynchronous; on success initUI runs again so the number is shown.
        getPhoneNumber();

        // Called once so the commit button starts disabled before any typing.
        inputTextChange();
    }

    private void getPhoneNumber() {
        UserInformationManager.getUserInfo(this, new ResultsCallback() {
            @Override
            public void callback(boolean isSuccess, String result) {
                if (isSuccess) {
                    GetUserInfoBean bean = JSON.parseObject(result, GetUserInfoBean.class);
                    number = StringUtils.getNotNullStr(bean.getPhone());

                    initUI();
                }
            }
        });
    }

    /**
     * Each of the three inputs re-checks whether the form can be submitted after every edit.
     */
    private void initEvent() {
        mPageBinding.passwordview1.getEt_password().addTextChangedListener(new MyTextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                inputTextChange();
            }
        });
        mPageBinding.passwordview2.getEt_password().addTextChangedListener(new MyTextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                inputTextChange();
            }
        });
        mPageBinding.verificationCodeInput.getEt_input().addTextChangedListener(new MyTextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                inputTextChange();
            }
        });
    }

    private void inputTextChange() {
        boolean isCanCommit = false;
        // Example: passwords "123456" and "123456" with code "4821" fail here, because the code
        // has length 4, so the button stays grey with no listener.
        if (mPageBinding.passwordview1.getInputText().length() == 6 &&
                mPageBinding.passwordview2.getInputText().length() == 6 &&
                mPageBinding.verificationCodeInput.getVertifyCode().length() == 6) {
            isCanCommit = true;
        }
        mPageBinding.tvCommit.setBackgroundResource(isCanCommit ? R.drawable.button_blue108 : R.drawable.button_grayccc);
        // With no listener attached, a tap on the grey button does nothing.
        mPageBinding.tvCommit.setOnClickListener(isCanCommit ? this : null);
    }

    private void initUI() {
        // A second initUI call sets the same header and code-button handlers again, replacing the
        // earlier ones.
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("找回交易密码");

        mPageBinding.verificationCodeInput.setHasInputCorrectPhone(true);
        // The countdown starts only when the send callback reports success.
        mPageBinding.verificationCodeInput.getTv_vertifycode().setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View view) {
                sendFindPayPwdMessage(FLTradePasswordActivity.this, new ResultsCallback() {
                    @Override
                    public void callback(boolean isSuccess, String result) {
                        if (isSuccess) {
                            mPageBinding.verificationCodeInput.startCountdownTime();
                        }
                    }
                });
            }
        });

        // Blank on the first call, before user info has returned.
        mPageBinding.tvPhone.setText(StringUtils.getPhoneFormatString(number));
    }

    @Override
    public void onClick(View view) {
        if (view == mPageBinding.tvCommit) {
            // The only place the two passwords are compared; enabling the button checks lengths
            // alone.
            if (!mPageBinding.passwordview1.getInputText().equals(mPageBinding.passwordview2.getInputText())) {
                ToastUtil.show(this, "两次密码不一致，请重新输入");
            } else {
                findPayPwd();
            }
        }
    }

    /**
     * 发送短信验证码
     */
    public void sendFindPayPwdMessage(final Activity activity, final ResultsCallback callback) {
        LoadingDialogManager.getInstance().showDialog(activity, "验证码发送中");

        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("phone", number);

        // With no number yet, no code is sent and user info is requested again; the callback is
        // not invoked on this path, so the countdown does not start.
        if (StringUtils.isEmptyString(number)) {
            getPhoneNumber();
        } else {
            HttpManager.getInstance().doRestFulGet(activity, sendFindPayPwdMessage, map, new RequestCallback() {

                @Override
                public void success(String body) {
                    super.success(body);
                    LoadingDialogManager.getInstance().hideDialog();

                    // The callback reports true here and false from onError(Call, Exception);
                    // onError(String) only hides the dialog and does not call back.
                    callback.callback(true, body);
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    LoadingDialogManager.getInstance().hideDialog();
                    ToastUtil.show(activity, e.toString());
                    callback.callback(false, e.toString());
                }

                @Override
                public void onError(String errMsg) {
                    super.onError(errMsg);
                    LoadingDialogManager.getInstance().hideDialog();
                }
            });
        }
    }

    /**
     * 重置交易密码
     */
    public void findPayPwd() {
        LoadingDialogManager.getInstance().showDialog(this, "交易密码修改中");

        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("phone", number);
        // The password is passed through MessageUtil.getMessageCode before sending, while the code
        // is sent as typed.
        map.put("payPwd", MessageUtil.getMessageCode(mPageBinding.passwordview1.getInputText()));
        map.put("code", mPageBinding.verificationCodeInput.getVertifyCode());

        // On success the screen shows a toast and closes; on failure it stays open so the user can
        // retry.
        HttpManager.getInstance().doRestfulPut(this, findPayPwd, map, new RequestCallback() {

            @Override
            public void success(String body) {
                super.success(body);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLTradePasswordActivity.this, "修改密码成功");
                finish();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLTradePasswordActivity.this, e.toString());
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }
}
