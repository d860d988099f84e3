/*
 * Shows one repayment summary handed over by the launching screen in the serialized "data" extra,
 * whose total, due day and detail list fill the page. initView must call initData first, because
 * initEvent and reflushUI both read the bean it stores.
 */
package com.dralevo.finance_loan_lib.ui.repay;

import android.os.Bundle;

import app.share.com.base.BaseActivity;
import app.share.com.utils.StringUtils;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.adapter.RepayDetailAdapter;
import com.dralevo.finance_loan_lib.bean.RepayFirstPageBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFlrepayDetailLayoutBinding;
import com.dralevo.finance_loan_lib.utils.TypefaceUtils;

/**
 * 还款详情
 */

public class FLRepayDetailActivity extends BaseActivity<ActivityFlrepayDetailLayoutBinding>{


    private RepayFirstPageBean bean;

    @Override
    protected int setViewId() {
        return R.layout.activity_flrepay_detail_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initData();
        initEvent();
        reflushUI();
    }

    private void initData() {
        // The extra must hold a RepayFirstPageBean, and nothing here checks for a missing bean
        // before later steps use it.
        bean = (RepayFirstPageBean) getIntent().getExtras().getSerializable("data");
    }
    private void initEvent() {

        // The adapter receives the bean's own detail list, so the rows show exactly what the
        // caller passed.
        mPageBinding.tvRepay.setAdapter(new RepayDetailAdapter(this,bean.getDetailVoList()));
    }

    private void reflushUI() {
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("还款详情");
        TypefaceUtils.setTypeface(this,mPageBinding.tvAmount);
        // Double.valueOf turns the repay total into a number before getCommaNumber formats it for
        // display.
        mPageBinding.tvAmount.setText(StringUtils.getCommaNumber(Double.valueOf(bean.getRepayTotal())));
        // The due day is followed by the "日应还(元)" label.
        mPageBinding.tvRepayTime.setText(bean.getCurRepayDay()+"日应还(元)");


    }
}
