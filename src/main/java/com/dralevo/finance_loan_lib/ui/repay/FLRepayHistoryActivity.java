/*
 * Lists the repayment records of one loan. The loan record id arrives as the "id" extra, and
 * initEvent reads it. A GET request then sends it as the loanRecordId parameter, and the JSON
 * array reply is parsed into RepayHistoryBean rows for the list adapter. A loading dialog covers
 * the request and is hidden on success and on both error paths.
 */
package com.dralevo.finance_loan_lib.ui.repay;

import android.os.Bundle;

import app.share.com.base.BaseActivity;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.adapter.RepayHistoryAdapter;
import com.dralevo.finance_loan_lib.bean.RepayHistoryBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFlrepayHistoryLayoutBinding;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.utils.ToastUtil;

import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 还款记录ListView
 */

public class FLRepayHistoryActivity extends BaseActivity<ActivityFlrepayHistoryLayoutBinding> {
    private final String queryRepayDetaiInfosByLoanRecordId = "http://192.168.13.155:8810/api/loan/mobile/repayDetail/queryRepayDetaiInfosByLoanRecordId";
    private RepayHistoryAdapter adapter;

    /**
     * Replaced by the extra in initEvent before the request is built.
     */
    private String id = "";

    @Override
    protected int setViewId() {
        return R.layout.activity_flrepay_history_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initEvent();
        reflushUI();
        // The request runs last because it reads id, which initEvent sets just before.
        queryRepayDetaiInfosByLoanRecordId();
    }

    private void initEvent() {
        // With no "id" key, getString returns null, and that null goes into the request map as the
        // parameter value.
        id = getIntent().getExtras().getString("id");
        // The adapter starts with no rows until the reply arrives.
        adapter = new RepayHistoryAdapter(this);
        mPageBinding.lvRepayHistory.setAdapter(adapter);
    }

    private void reflushUI() {
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("还款记录");


    }

    private void queryRepayDetaiInfosByLoanRecordId() {

        // LinkedHashMap keeps the parameters in insertion order.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        LoadingDialogManager.getInstance().showDialog(this, "还款记录获取中");
        map.put("loanRecordId", id);
        HttpManager.getInstance().doRestFulGet(this, queryRepayDetaiInfosByLoanRecordId, map, new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                LoadingDialogManager.getInstance().hideDialog();
                // An empty body leaves the list unchanged, and no message is shown.
                if(StringUtils.isNotEmptyString(body)) {
                    // The body must be a JSON array, and each element maps to one
                    // RepayHistoryBean.
                    List<RepayHistoryBean> data = JSON.parseArray(body, RepayHistoryBean.class);
                    // setList hands the parsed rows to the adapter, and notifyDataSetChanged then
                    // redraws the list.
                    adapter.setList(data);
                    adapter.notifyDataSetChanged();
                }

            }
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                // A network failure shows the exception text itself, while the string-error path
                // below shows the message it receives.
                ToastUtil.show(FLRepayHistoryActivity.this, e.toString());
            }
            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLRepayHistoryActivity.this, errMsg);
            }
        });
    }

}
