/*
 * Hosts the loan records and repayment records pages in a ViewPager and keeps a two-tab bar in
 * step with it in both directions. The selectLoanRecords extra picks the starting page: true, or
 * absent, opens page 0, and false opens page 1. Tab taps move the pager through the
 * SingleSelectCallback. Page changes update the left/right tab state through
 * MyOnPageChangeListener.
 */
package com.dralevo.finance_loan_lib.ui.loan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import app.share.com.base.BaseActivity;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.adapter.FragmentPagerAdapter;
import com.dralevo.finance_loan_lib.databinding.ActivityFlloanRecordsLayoutBinding;
import com.dralevo.finance_loan_lib.impl.SingleSelectCallback;

import java.util.ArrayList;

public class FLLoanRecordsActivity extends BaseActivity<ActivityFlloanRecordsLayoutBinding> {
    private boolean selectLoanRecords =true;
    private ArrayList<Fragment> mFragmentList=new ArrayList<>();
    @Override
    protected int setViewId() {
        return R.layout.activity_flloan_records_layout;
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        reflushUI();
        initEvent();
    }
    private void initEvent() {
        // The order of adds fixes the page indexes: 0 is loan records and 1 is repay records. The
        // tab mapping below and in onPageSelected relies on this order.
        mFragmentList.add(new FLLoanRecordsFragment());
        mFragmentList.add(new FLRepayRecordsFragment());
        selectLoanRecords =getIntent().getExtras().getBoolean("selectLoanRecords",true);
        mPageBinding.twotitletabbar.setSelectLeft(selectLoanRecords);
        mPageBinding.viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),mFragmentList));
        // With only two pages, a limit of 2 keeps both fragments' views alive while the other page
        // is shown.
        mPageBinding.viewpager.setOffscreenPageLimit(2);
        mPageBinding.viewpager.setCurrentItem(selectLoanRecords ?0:1);
        mPageBinding.viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
        mPageBinding.twotitletabbar.registerCallback(new SingleSelectCallback() {
            @Override
            public void select(int select) {
                // The callback's value is used directly as the page index, so the bar's left tab
                // has to report 0 and its right tab 1.
                mPageBinding.viewpager.setCurrentItem(select);
            }
        });

    }

    private void reflushUI() {
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("借还记录");
    }
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Only page 0 selects the left tab, and every other index selects the right one.
            mPageBinding.twotitletabbar.setSelectLeft(position==0);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
