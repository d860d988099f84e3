/*
 * Loan detail screen: a pager whose page 0 is RepaymentBillDetialFragmentOne and whose page 1 is a
 * RepaymentBillDetialFragment with i set to 1, under a row of tab headers. onCreate only binds
 * views and builds the pager; this activity sends no request itself. Swipes and header taps both
 * go through setViewPager to recolor the headers. The title's right button opens
 * RepaymentRecordActivity with userLoanId taken from result "id".
 */
package com.sytalix.finance.loan;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.FragmentAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.loan.fragment.RepaymentBillDetialFragmentOne;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 还款账单
 */
public class RepaymentBillDetialActivity extends BaseActivity implements View.OnClickListener {

	LinearLayout ly_zr, ly_zc, ly_hk;
	ViewPager viewPager;

	View view_zr, view_zc, view_hk;
	TextView zr, zc, hk;

	/**
	 * Backing list for the pager; a fragment's index here is its page number.
	 */
	List<Fragment> v_l;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_repayment_bill_detial);
		findView();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("贷款详情");
		titleView.setRight(R.string.activity_repayment_record, this);

		ly_zr = (LinearLayout) findViewById(R.id.ly_zr);
		ly_zc = (LinearLayout) findViewById(R.id.ly_zc);
		ly_hk = (LinearLayout) findViewById(R.id.ly_hk);

		zr = (TextView) findViewById(R.id.zr);
		zc = (TextView) findViewById(R.id.zc);
		hk = (TextView) findViewById(R.id.hk);

		view_zr = findViewById(R.id.view_zr);
		view_zc = findViewById(R.id.view_zc);
		view_hk = findViewById(R.id.view_hk);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		v_l = new ArrayList<Fragment>();

		// Page 0 uses its own fragment class and does not get an i value.
		RepaymentBillDetialFragmentOne repaymentBillDetialFragmentOne = new RepaymentBillDetialFragmentOne();
		v_l.add(repaymentBillDetialFragmentOne);

		// The loop runs once, for i = 1, so this fragment's i matches its page index.
		for (int i = 1; i < 2; i++) {
			RepaymentBillDetialFragment repaymentBillFragment = new RepaymentBillDetialFragment();
			repaymentBillFragment.i = i;
			v_l.add(repaymentBillFragment);
		}

		viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), (ArrayList<Fragment>) v_l));
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				setViewPager(arg0);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// With a limit of 2, both pages are kept alive while switching, so neither fragment is
		// rebuilt when the user moves between them.
		viewPager.setOffscreenPageLimit(2);
		ly_zr.setOnClickListener(this);
		ly_zc.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		// The same bundle with userLoanId is passed to the record screen; the tab branches do not
		// use it.
		Bundle bundle = new Bundle();
		bundle.putString("userLoanId", result.getString("id"));
		if (i == titleView.getRightId()) {
			Class<? extends android.app.Activity> cl = RepaymentRecordActivity.class;
			setIntent(cl, bundle);
		}

		// Compares against the layout's resource ids directly rather than calling getId on the
		// stored views.
		if (i == R.id.ly_zr) {
			setViewPager(0);
			viewPager.setCurrentItem(0);
		} else if (i == R.id.ly_zc) {
			setViewPager(1);
			viewPager.setCurrentItem(1);
		} else if (i == R.id.ly_hk) {
			setViewPager(2);
			viewPager.setCurrentItem(2);

		}

	}

	/**
	 * Resets all three headers to grey text with an appColor underline, then highlights the header
	 * for flag 0 or 1.
	 */
	private void setViewPager(int flag) {
		zr.setTextColor(Color.rgb(149, 149, 149));
		view_zr.setBackgroundResource(R.color.appColor);
		zc.setTextColor(Color.rgb(149, 149, 149));
		view_zc.setBackgroundResource(R.color.appColor);
		hk.setTextColor(Color.rgb(149, 149, 149));
		view_hk.setBackgroundResource(R.color.appColor);
		if (flag == 0) {
			zr.setTextColor(Color.rgb(241, 78, 79));
			view_zr.setBackgroundResource(R.color.app_title);
		}
		if (flag == 1) {
			zc.setTextColor(Color.rgb(241, 78, 79));
			view_zc.setBackgroundResource(R.color.app_title);
		}

	}

}
