/*
 * Shows one repayment record. Its id comes from the "id" extra, and a GET request fetches the
 * record. The parsed RepayHistoryDetailBean fills the repaid amount, a label/value list of charges
 * and a loan summary. The bean field also marks whether loading has finished. While it is null,
 * tapping the loan-detail link sends the request again. Once it is set, the same tap opens
 * FLLoanDetailActivity for the record's loan.
 */
package com.dralevo.finance_loan_lib.ui.repay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.share.com.base.BaseActivity;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.adapter.RepayHistoryItemAdapter;
import com.dralevo.finance_loan_lib.bean.KeyValueBean;
import com.dralevo.finance_loan_lib.bean.RepayHistoryDetailBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFlrepayHistoryDetailLayoutBinding;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.ui.loan.FLLoanDetailActivity;
import com.dralevo.finance_loan_lib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 还款记录详情
 */

public class FLRepayHistoryDetailActivity extends BaseActivity<ActivityFlrepayHistoryDetailLayoutBinding> implements View.OnClickListener {
    /**
     * Stays null until a reply parses to a non-null object, and onClick uses it to choose between
     * opening the loan screen and retrying.
     */
    private RepayHistoryDetailBean bean;
    private final String getRepayRecordDetail = "http://192.168.13.155:8810/api/loan/mobile/repayDetail/getRepayRecordDetail";
    /**
     * Sent as the "id" parameter of each request, including retries from onClick.
     */
    private String id = "";

    @Override
    protected int setViewId() {
        return R.layout.activity_flrepay_history_detail_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header and an empty list are set first. Next id is read, and only then is the
        // request sent, because it puts id into the query.
        reflushUI();
        initEvent();
        getRepayRecordDetail();
    }

    private void initEvent() {
        // Passing "" as the default keeps id non-null when the key is absent.
        id = getIntent().getExtras().getString("id","");
        mPageBinding.tvLoanDetail.setOnClickListener(this);
    }

    private void reflushUI() {
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("还款记录详情");
        List<KeyValueBean> list = new ArrayList<>();
        // An empty adapter is bound so the list exists before the data arrives. The success
        // callback swaps in a filled one.
        mPageBinding.mlvDetail.setAdapter(new RepayHistoryItemAdapter(this, list));
    }


    @Override
    public void onClick(View v) {
        if (v == mPageBinding.tvLoanDetail) {
            if(bean!=null) {
                Intent intent = new Intent(this, FLLoanDetailActivity.class);
                // Only index 0 is read below, so each tap passes "approval" as loanStatus.
                String[] loanStatus = new String[]{"approval",
                        "approval_fail",
                        "wait_giving_money",
                        "wait_giving_money_fail",
                        "using",
                        "overdue",
                        "complete"};
                intent.putExtra("loanStatus", loanStatus[0]);
                // The loan screen gets the loan record id from the reply, not the repayment record
                // id held in the id field.
                intent.putExtra("id", bean.getLoanRecordId());
                startActivity(intent);
            }else {
                // details not loaded yet, fetch them again
                getRepayRecordDetail();
            }

        }
    }

    private void getRepayRecordDetail() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        // The dialog is shown before the call and hidden in each callback branch.
        LoadingDialogManager.getInstance().showDialog(this, "还款记录详情查询中");

        HttpManager.getInstance().doRestFulGet(this, getRepayRecordDetail, map, new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                LoadingDialogManager.getInstance().hideDialog();
                // The result is assigned straight to the field. If parsing yields null, the early
                // return leaves the views unchanged and bean null, so the next tap retries.
                bean = JSON.parseObject(body, RepayHistoryDetailBean.class);
                if (bean == null) {
                    return;
                }
                mPageBinding.tvRepayAmount.setText(StringUtils.getCommaNumber(bean.getRepayAmount()));
                List<KeyValueBean> list = new ArrayList<>();
                list.add(new KeyValueBean("产品名称：", StringUtils.getNotNullStr(bean.getDisplayLoanProduct())));
                // The principal, interest and fee rows are always added, with "元" appended to the
                // formatted number.
                list.add(new KeyValueBean("本金：", StringUtils.getCommaNumber(bean.getRepayCapital()) + "元"));
                list.add(new KeyValueBean("利息：", StringUtils.getCommaNumber(bean.getRepayInterest()) + "元"));
                // Each of the three overdue charges gets a row only when isNotEmptyNumber accepts
                // it. For example, if only the interest overdue fee passes, the list has five
                // rows: product, principal, interest, interest overdue fee and handling fee.
                if (StringUtils.isNotEmptyNumber(bean.getOverdueInterestFee())) {
                    list.add(new KeyValueBean("利息逾期费用：", StringUtils.getCommaNumber(bean.getOverdueInterestFee()) + "元"));
                }
                if (StringUtils.isNotEmptyNumber(bean.getOverdueCapitalFee())) {
                    list.add(new KeyValueBean("本金逾期费用：", StringUtils.getCommaNumber(bean.getOverdueCapitalFee()) + "元"));
                }
                if (StringUtils.isNotEmptyNumber(bean.getOverdueFine())) {
                    list.add(new KeyValueBean("本金滞纳金：", StringUtils.getCommaNumber(bean.getOverdueFine()) + "元"));
                }

                list.add(new KeyValueBean("手续费：", StringUtils.getCommaNumber(bean.getPreRepayFee()) + "元"));
                // A new adapter replaces the empty one from reflushUI rather than updating it in
                // place.
                mPageBinding.mlvDetail.setAdapter(new RepayHistoryItemAdapter(FLRepayHistoryDetailActivity.this, list));

                mPageBinding.tvLoanAmount.setText(StringUtils.getCommaNumber(bean.getApplyMoney()) + "元");
                // The loan period reads as the lend date, then "至", then the expiry date, joined
                // exactly as received.
                mPageBinding.tvLoanTime.setText(bean.getGmtLend() + "至" + bean.getGmtExpire());
                mPageBinding.tvRepayWay.setText(StringUtils.getNotNullString(bean.getDisplayDataSource()));

            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLRepayHistoryDetailActivity.this, e.toString());
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                // Unlike the exception path, this branch only hides the dialog and shows no
                // message.
                LoadingDialogManager.getInstance().hideDialog();

            }
        });
    }
}
