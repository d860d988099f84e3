/*
 * Chooses which early-repayment tabs to show and hosts them in a ViewPager linked to a TabLayout.
 * When FLConsts.USERTYPE is 0, it first fetches overdue-fee data. A non-empty detail list adds a
 * third tab backed by FLRepayOverdueFragment. An empty list, a null result or either kind of error
 * falls back to the two tabs for principal and interest, each an FLRepayAdvanceFragment. For any
 * other USERTYPE the two tabs are built at once with no request. A RESULT_OK from a started
 * activity is passed back to the caller, and this screen then finishes.
 */
package com.dralevo.finance_loan_lib.ui.repay;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import app.share.com.base.BaseActivity;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;

import com.alibaba.fastjson.JSON;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.adapter.TabPageAdapter;
import com.dralevo.finance_loan_lib.bean.AdvanceRepayInterestBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFlrepayAdvanceLayoutBinding;
import com.dralevo.finance_loan_lib.ui.FLConsts;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 提前还款-还款项目选择
 */
public class FLRepayAdvanceActivity extends BaseActivity<ActivityFlrepayAdvanceLayoutBinding> {
    private final String advanceRepayOverDue = "http://203.0.113.10:8810/api/loan/mobile/repayDetail/repayOverdueFeePage";
    private boolean repayPrinciple = true;
    /**
     * Key of an int extra that a caller sets to 1 to open the second, interest, tab; any other
     * value or no extra leaves the first tab selected.
     */
    public static String limitFlag = "limitFlag";

    private AdvanceRepayInterestBean bean;
    /**
     * Fragments are appended in tab order and the list goes to TabPageAdapter, so its order must
     * match mTabNames.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    TabLayout.Tab tab1, tab2, tab3;
    /**
     * Titles handed to the adapter; setupWithViewPager clears the tabs added by hand and rebuilds
     * them from the adapter.
     */
    String[] mTabNames;

    @Override
    protected int setViewId() {
        return R.layout.activity_flrepay_advance_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initEvent();
        reflushUI();
    }

    private void initEvent() {
        // Only USERTYPE 0 asks the server whether an overdue tab is needed; other values skip the
        // request.
        if (FLConsts.USERTYPE == 0)
            getAdvanceRepayData();
        else
            addTab2();
    }

    private void reflushUI() {
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("还款");
    }

    /**
     * 有逾期费数据时显示还逾期页
     */
    public void getAdvanceRepayData() {
        HttpManager.getInstance().doRestFulGet(this, advanceRepayOverDue, null, new RequestCallback() {
            @Override
            public void success(String result) {
                super.success(result);
                bean = JSON.parseObject(result, AdvanceRepayInterestBean.class);
                // Three tabs are built only when the response parses to a bean whose detail list
                // has at least one entry; otherwise the two-tab layout is used.
                if (bean != null && bean.getDetailVoList().size() > 0)
                    addTab3();
                else
                    addTab2();

                // addTab3 does not read limitFlag itself, so the flag is applied here. On the
                // addTab2 path this repeats the selection addTab2 already made, and index 1 ends
                // up selected either way.
                if (getIntent().getIntExtra(limitFlag, 0) == 1)
                    mPageBinding.viewpager.setCurrentItem(1);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                // A failed request still builds the two basic tabs, so the screen gets pages even
                // without a response.
                addTab2();
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                addTab2();
            }
        });
    }

    private void addTab2() {
        // The boolean picks the fragment's mode: true for principal and false for interest,
        // matching the tab order.
        mFragmentList.add(new FLRepayAdvanceFragment(true));
        mFragmentList.add(new FLRepayAdvanceFragment(false));

        tab1 = mPageBinding.tl.newTab();
        tab1.setText("还本金");
        tab2 = mPageBinding.tl.newTab();
        tab2.setText("还利息");
        mPageBinding.tl.addTab(tab1);
        mPageBinding.tl.addTab(tab2);

        mTabNames = new String[]{"还本金", "还利息"};     /*设置pageAdapter*/
        TabPageAdapter pageAdapter = new TabPageAdapter(getSupportFragmentManager(), mFragmentList, mTabNames);
        mPageBinding.viewpager.setAdapter(pageAdapter);
        // Linking after setAdapter makes the tabs follow page swipes and lets a tab tap select its
        // page.
        mPageBinding.tl.setupWithViewPager(mPageBinding.viewpager);
        if (getIntent().getIntExtra(limitFlag, 0) == 1)
            mPageBinding.viewpager.setCurrentItem(1);
    }

    private void addTab3() {
        mFragmentList.add(new FLRepayAdvanceFragment(true));
        mFragmentList.add(new FLRepayAdvanceFragment(false));
        mFragmentList.add(new FLRepayOverdueFragment());

        tab1 = mPageBinding.tl.newTab();
        tab1.setText("还本金");
        tab2 = mPageBinding.tl.newTab();
        tab2.setText("还利息");
        tab3 = mPageBinding.tl.newTab();
        tab3.setText("还逾期");
        mPageBinding.tl.addTab(tab1);
        mPageBinding.tl.addTab(tab2);
        mPageBinding.tl.addTab(tab3);

        mTabNames = new String[]{"还本金", "还利息", "还逾期"};     /*设置pageAdapter*/
        TabPageAdapter pageAdapter = new TabPageAdapter(getSupportFragmentManager(), mFragmentList, mTabNames);
        mPageBinding.viewpager.setAdapter(pageAdapter);
        mPageBinding.tl.setupWithViewPager(mPageBinding.viewpager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from a repayment page closes this screen; a cancel leaves the
        // tabs in place.
        if (resultCode == RESULT_OK)
            pageBackFinish();
    }

    private void pageBackFinish() {
        Intent intent = new Intent();
        // The empty intent only carries RESULT_OK back to whichever activity started this one for
        // a result, such as FLRepayActivity.
        setResult(RESULT_OK, intent);
        finish();
    }
}
