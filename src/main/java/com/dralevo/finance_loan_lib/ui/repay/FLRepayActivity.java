/*
 * Shows the repayment summary screen. initView sets up the header and click listeners, then
 * fetches the summary and fills the amount, count, due-day and due-total fields from the parsed
 * RepayFirstPageBean. The bean is kept in a field so that a tap on the item row can pass it to
 * FLRepayDetailActivity. The commit button opens FLRepayAdvanceActivity for a result, and any
 * return from it runs the same fetch again.
 */
package com.dralevo.finance_loan_lib.ui.repay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.share.com.base.BaseActivity;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.ScreenUtils;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.RepayFirstPageBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFlrepayLayoutBinding;
import com.dralevo.finance_loan_lib.manager.DialogManager;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.utils.ToastUtil;
import com.dralevo.finance_loan_lib.utils.TypefaceUtils;

import okhttp3.Call;

/**
 * 融资.还款
 */
public class FLRepayActivity extends BaseActivity<ActivityFlrepayLayoutBinding> implements View.OnClickListener {

    /**
     * Endpoint for the summary GET, which is sent with no parameters.
     */
    private final String repayFirstPage = "http://203.0.113.10:8810/api/loan/mobile/repayDetail/repayFirstPage";
    /**
     * Null until the first successful fetch; onClick checks it before opening the detail page.
     */
    private RepayFirstPageBean bean;

    @Override
    protected int setViewId() {
        return R.layout.activity_flrepay_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        reflushUI();
        initEvent();
        repayFirstPage();
    }

    private void initEvent() {
        // reflushUI makes the header's right-hand menu item visible, and here it gets the listener
        // that shows the repayment hint dialog.
        mParentPageBinding.commonHeaderContainer.getLay_menu_one().setOnClickListener(this);
        mPageBinding.rlayItem.setOnClickListener(this);
        mPageBinding.tvCommit.setOnClickListener(this);
    }

    private void reflushUI() {
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("还款");
        mParentPageBinding.commonHeaderContainer.getIv_menu_one().setImageResource(R.drawable.warning_password);
        ScreenUtils.setViewdp(this, mParentPageBinding.commonHeaderContainer.getIv_menu_one(), 20, 20);
        mParentPageBinding.commonHeaderContainer.getLay_menu_one().setVisibility(View.VISIBLE);
        TypefaceUtils.setTypeface(this, mPageBinding.tvAmount);
    }

    @Override
    public void onClick(View v) {
        if (v == mParentPageBinding.commonHeaderContainer.getLay_menu_one()) {
            DialogManager.getInstance().showToast(this, getResources().getString(R.string.hint_repay));
        }
        // The detail page receives the whole bean as the "data" extra, so a tap before the fetch
        // returns is ignored instead of sending null.
        if (v == mPageBinding.rlayItem && bean != null) {
            Intent intent = new Intent(this, FLRepayDetailActivity.class);
            intent.putExtra("data", bean);
            startActivity(intent);
        }
        if (v == mPageBinding.tvCommit) {
            Intent intent = new Intent(this, FLRepayAdvanceActivity.class);
            // Request code 1 is not checked on return: onActivityResult reloads for any request
            // and result code, including a cancelled one.
            startActivityForResult(intent, 1);
        }
    }

    public void repayFirstPage() {
        LoadingDialogManager.getInstance().showDialog(this, "还款查询中");
        HttpManager.getInstance().doRestFulGet(this, repayFirstPage, null, new RequestCallback() {
            @Override
            public void success(String result) {
                super.success(result);
                // The loading dialog is hidden before the fields are filled.
                LoadingDialogManager.getInstance().hideDialog();
                bean = JSON.parseObject(result, RepayFirstPageBean.class);
                mPageBinding.tvAmount.setText(StringUtils.getCommaNumber(bean.getWaitRepayMoney()));
                mPageBinding.tvNum.setText(bean.getNum() + "笔");
                mPageBinding.tvRepayTime.setText(bean.getCurRepayDay() + "日应还(元)");
                // repayTotal is converted to a Double before comma formatting, while
                // waitRepayMoney above is passed as it is.
                mPageBinding.tvRepayMoney.setText(StringUtils.getCommaNumber(Double.valueOf(bean.getRepayTotal())));
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                // A connection-level failure shows the exception text as a toast, but the
                // string-error variant below only hides the dialog.
                ToastUtil.show(FLRepayActivity.this, e.toString());
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the summary whenever any started activity returns, whatever its result code.
        repayFirstPage();
    }
}
