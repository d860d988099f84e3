/*
 * Starts recharge flows by POSTing a request bean, serialized with fastjson, to one of three
 * recharge endpoints and relaying the reply. ccbPay turns the JSON reply into a target URL plus a
 * query-style parameter string for PayCallback. abcSendVertifyCode and abcPaye post to the same
 * ABC_RECHARGE endpoint and differ only in dialog text and in how the body is passed on.
 * WalletPaye also reads a status field from the reply. Every method shows the LoadingDialogManager
 * dialog before its request, hides it first in each branch, and toasts errors on the given
 * Activity.
 */
package com.dralevo.finance_loan_lib.manager;

import android.app.Activity;

import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dralevo.finance_loan_lib.bean.ABCRepayInterestInputBean;
import com.dralevo.finance_loan_lib.bean.CCBPayResultBean;
import com.dralevo.finance_loan_lib.bean.CCBRepayInterestInputBean;
import com.dralevo.finance_loan_lib.impl.PayCallback;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.utils.ToastUtil;

import okhttp3.Call;

public class PayBusinessManager {

    //建行充值接口
    private static final String CCB_RECHARGE = "http://192.168.13.155:8810/api/finance/mobile/ccbPay/recharge";
    // 农行充值接口
    private static final String ABC_RECHARGE = "http://192.168.13.155:8810/api/finance/mobile/abcPay/recharge";
    //电子钱包充值接口
    private static final String Wallet_RECHARGE = "http://192.168.13.155:8810/api/finance/mobile/account/recharge";


    /**
     * 发送建行充值接口
     *
     * @param mActivity
     * @param ccbRepayInterestInputBean
     * @param callback
     */
    public static void ccbPay(final Activity mActivity, CCBRepayInterestInputBean ccbRepayInterestInputBean, final PayCallback callback) {

        LoadingDialogManager.getInstance().showDialog(mActivity, "获取建行支付信息");
        // JSON.toJSONString turns the bean's properties into the raw JSON POST body.
        HttpManager.getInstance().doPost(mActivity, CCB_RECHARGE, JSON.toJSONString(ccbRepayInterestInputBean), new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                LoadingDialogManager.getInstance().hideDialog();
                // Only a non-empty body is parsed into CCBPayResultBean and passed on.
                if (StringUtils.isNotEmptyString(body)) {
                    CCBPayResultBean ccbPayResultBean = JSON.parseObject(body, CCBPayResultBean.class);
                    // Builds the parameters in a fixed order from transExtension, inserting values
                    // as returned. For example, TxCode "A1", ThirdSysID "S", Auth "x" and Data "d"
                    // give "TxCode=A1&ThirdSysID=S&Auth=x&Data=d". The first argument is ccbUrl
                    // from the same object.
                    callback.success(ccbPayResultBean.getTransExtension().getCcbUrl(), "TxCode=" + ccbPayResultBean.getTransExtension().getTxCode() + "&ThirdSysID=" + ccbPayResultBean.getTransExtension().getThirdSysID() + "&Auth=" + ccbPayResultBean.getTransExtension().getAuth() + "&Data=" + ccbPayResultBean.getTransExtension().getData());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                // In ccbPay, failures are reported to the user through the toast alone.
                ToastUtil.show(mActivity, e.toString());
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(mActivity, errMsg);
            }
        });
    }


    /**
     * 农行发送验证码
     *
     * @param mActivity
     * @param abcRepayInterestInputBean
     * @param callback
     */
    public static void abcSendVertifyCode(final Activity mActivity, ABCRepayInterestInputBean abcRepayInterestInputBean, final ResultsCallback callback) {

        LoadingDialogManager.getInstance().showDialog(mActivity, "发送验证码");
        // Posts to the same ABC_RECHARGE endpoint as abcPaye, with the same bean type.
        HttpManager.getInstance().doPost(mActivity, ABC_RECHARGE, JSON.toJSONString(abcRepayInterestInputBean), new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                LoadingDialogManager.getInstance().hideDialog();
                // body + "" turns a null body into the text "null" rather than passing null.
                callback.callback(true, body + "");
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(mActivity, e.toString());
                // The error text has already been toasted, so the caller only gets false with an
                // empty string.
                callback.callback(false, "");
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(mActivity, errMsg);
                callback.callback(false, "");
            }
        });
    }

    /**
     * 农行支付环境获取
     *
     * @param mActivity
     * @param abcRepayInterestInputBean
     * @param callback
     */
    public static void abcPaye(final Activity mActivity, ABCRepayInterestInputBean abcRepayInterestInputBean, final ResultsCallback callback) {

        LoadingDialogManager.getInstance().showDialog(mActivity, "获取农行支付信息");
        HttpManager.getInstance().doPost(mActivity, ABC_RECHARGE, JSON.toJSONString(abcRepayInterestInputBean), new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                LoadingDialogManager.getInstance().hideDialog();
                // Here the body goes through StringUtils.getNotNullStr instead of the body + ""
                // used in abcSendVertifyCode.
                callback.callback(true, StringUtils.getNotNullStr(body));
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(mActivity, e.toString());
                callback.callback(false, "");
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(mActivity, errMsg);
                callback.callback(false, "");
            }
        });
    }


    /**
     * 电子钱包充值，支付环境获取
     *
     * @param mActivity
     * @param abcRepayInterestInputBean
     * @param callback
     */
    public static void WalletPaye(final Activity mActivity, ABCRepayInterestInputBean abcRepayInterestInputBean, final ResultsCallback callback) {

        LoadingDialogManager.getInstance().showDialog(mActivity, "获取钱包支付信息");
        HttpManager.getInstance().doPost(mActivity, Wallet_RECHARGE, JSON.toJSONString(abcRepayInterestInputBean), new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                LoadingDialogManager.getInstance().hideDialog();
                // The reply must be a JSON object. fastjson's getString turns the value into text,
                // so a numeric 1 and the string "1" both count as success below.
                JSONObject jsonObject = JSON.parseObject(body);
                String status = jsonObject.getString("status");
                if (status.equals("1")) {
                    callback.callback(true, StringUtils.getNotNullStr(body));

                } else {

                    // For any other status, the server's message field is toasted and the caller
                    // gets false with an empty string.
                    ToastUtil.show(mActivity, jsonObject.getString("message"));
                    callback.callback(false, "");
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(mActivity, e.toString());
                callback.callback(false, "");
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(mActivity, errMsg);
                callback.callback(false, "");
            }
        });
    }
}
