/*
 * Requests repayment plans for a loan: a projected plan for a proposed application, and the open
 * plan of an existing loan record. Both methods send GET parameters through HttpManager.doGet and
 * pass the raw response text to a ResultsCallback, inside the shared loading dialog from
 * LoadingDialogManager.getInstance(). expectRepayPlan lets the caller skip the dialog and reports
 * every outcome, with a toast on both error kinds. loanRecord always shows the dialog.
 */
package com.dralevo.finance_loan_lib.manager;

import android.app.Activity;

import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;

import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.utils.ToastUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

public class LoanBusinessManager {
    private static final String LOAN_RECORD = "http://203.0.113.10:8810/api/loan/mobile/repayPlan/listNotCompletePlanByLoanRecordId";
    private static final String EXPECTREPAY_PLAN = "http://203.0.113.10:8810/api/loan/mobile/repayPlan/expectRepayPlan";

    /**
     * 预期还款计划接口
     *
     * @param activity:    传递当前的activity对象
     * @param applyMoney:  申请金额
     * @param showDialog:  是否要显示对话框
     * @param callback:    获取还款计划的回调
     */
    public static void expectRepayPlan(Activity activity, String applyMoney, String loanTimetypeId, String loanProductId, boolean showDialog, final ResultsCallback callback) {
        // showDialog controls both showing and hiding, so when it is false no branch touches the
        // shared dialog and any dialog from another request is left alone.
        if (showDialog) {
            LoadingDialogManager.getInstance().showDialog(activity, "还款计划获取中");
        }
        // All three values are strings passed through as given. Because this is a HashMap, the
        // order in which HttpManager iterates them is not fixed.
        Map<String, Object> params = new HashMap<>();
        params.put("applyMoney", applyMoney);
        params.put("loanTimetypeId", loanTimetypeId);
        params.put("loanProductId", loanProductId);
        HttpManager.getInstance().doGet(activity, EXPECTREPAY_PLAN, params,
                new RequestCallback() {
                    @Override
                    public void success(String result) {
                        super.success(result);
                        if (showDialog) {
                            LoadingDialogManager.getInstance().hideDialog();
                        }
                        // The callback runs after the hide is scheduled, so a request started from
                        // it keeps the dialog open.
                        callback.callback(true, result);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                        if (showDialog) {
                            LoadingDialogManager.getInstance().hideDialog();
                        }
                        // A network failure shows e.toString(), which is the exception class plus
                        // its message, and passes the same text on with a false flag.
                        ToastUtil.show(activity, e.toString());
                        callback.callback(false, e.toString());
                    }

                    @Override
                    public void onError(String message) {
                        super.onError(message);
                        if (showDialog) {
                            LoadingDialogManager.getInstance().hideDialog();
                        }
                        // A message-only error is toasted as the message itself and also reported
                        // to the caller as a failure.
                        ToastUtil.show(activity, message);
                        callback.callback(false, message);
                    }
                });
    }

    /**
     * @param activity:     传递当前的activity对象
     * @param loanRecordId: 借款记录
     */
    public static void loanRecord(Activity activity, String loanRecordId, final ResultsCallback callback) {
        // This uses the same tip as expectRepayPlan, but the dialog is always shown here, so each
        // completion branch below hides it.
        LoadingDialogManager.getInstance().showDialog(activity, "还款计划获取中");
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // The single loanRecordId parameter is sent as given, with no check for null or empty.
        params.put("loanRecordId", loanRecordId);
        HttpManager.getInstance().doGet(activity, LOAN_RECORD, params,
                new RequestCallback() {
                    @Override
                    public void success(String result) {
                        super.success(result);
                        LoadingDialogManager.getInstance().hideDialog();
                        callback.callback(true, result);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                        LoadingDialogManager.getInstance().hideDialog();
                        ToastUtil.show(activity, e.toString());
                        callback.callback(false, e.toString());
                    }

                    @Override
                    public void onError(String message) {
                        super.onError(message);
                        LoadingDialogManager.getInstance().hideDialog();
                    }
                });
    }
}
