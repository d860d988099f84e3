/*
 * Checks and sets the payment password with PUT requests. The shared LoadingDialogManager dialog
 * is shown before each request and hidden in every response branch. checkPayPwd reports through a
 * ResultsCallback whose boolean follows the server's literal true/false reply. setPayPwd reports
 * through a SingleSelectCallback, with 1 for success and 0 for failure. Network exceptions are
 * also shown to the user as a toast.
 */
package com.dralevo.finance_loan_lib.manager;

import android.app.Activity;

import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;

import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.impl.SingleSelectCallback;
import com.dralevo.finance_loan_lib.utils.ToastUtil;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class PasswordManager {

    //校验支付密码
    private static final String CHECKPAYPWD = "http://192.168.13.155:8810/api/user/mobile/user/checkPayPwd";
    //设置支付密码
    private static final String SETPAYPWD = "http://192.168.13.155:8810/api/user/mobile/user/setPayPwd";


    /**
     * 校验支付密码是否正确
     *
     * @param mActivity
     * @param payPwd
     * @param callback
     */
    public static void checkPayPwd(final Activity mActivity, String payPwd, final ResultsCallback callback) {

        // The dialog stays up until a response branch calls hideDialog, so any new branch added
        // here must hide it too.
        LoadingDialogManager.getInstance().showDialog(mActivity, "验证交易密码");
        LinkedHashMap<String, Object> bodyMap = new LinkedHashMap<>();
        bodyMap.put("payPwd", payPwd);
        HttpManager.getInstance().doRestfulPut(mActivity, CHECKPAYPWD, bodyMap, new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                LoadingDialogManager.getInstance().hideDialog();
                // Boolean.parseBoolean gives true only for "true", ignoring case. Any other body,
                // such as "false", "1" or a JSON object, gives false. The body is passed on
                // unchanged in both cases.
                if (Boolean.parseBoolean(body) == true) {
                    callback.callback(true, body);
                } else {
                    callback.callback(false, body);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(mActivity, e.toString());
                callback.callback(false, e.toString());
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

    /**
     * 设置支付密码
     */
    public static void setPayPwd(final Activity mActivity, String payPwd, final SingleSelectCallback callback) {
        LoadingDialogManager.getInstance().showDialog(mActivity, "设置密码中");
        LinkedHashMap<String, Object> bodyMap = new LinkedHashMap<>();
        bodyMap.put("payPwd", payPwd);
        HttpManager.getInstance().doRestfulPut(mActivity, SETPAYPWD, bodyMap, new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                LoadingDialogManager.getInstance().hideDialog();
                // 1 is reported on any successful response; the body is not inspected.
                callback.select(1);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                // Both error paths report 0. In this branch the callback runs before the toast is
                // shown.
                callback.select(0);
                ToastUtil.show(mActivity, e.toString());
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                LoadingDialogManager.getInstance().hideDialog();
                callback.select(0);
            }
        });
    }
}
