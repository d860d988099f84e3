/*
 * Shows this month's amount due and the amount keyed "corpus", above a two-page pager of
 * RepaymentBillFragment instances with a tab header for each page. onCreate binds the views and
 * builds the pager, then sendHttp posts the user token to the queryCurMonthWaitingRepayMoney
 * endpoint. onSuccess passes the raw response to the base handler as message 0, and doSomethings
 * reads "thisMonth" and "corpus" from it into the two text views. Tab taps and page swipes both go
 * through setViewPager, so the header colors follow the visible page.
 */
package com.sytalix.finance.loan;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.FragmentAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 还款账单
 */
public class RepaymentBillActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {

	/**
	 * dh_money receives "thisMonth" and gd_money receives "corpus" from the response; both are
	 * written only in doSomethings.
	 */
	TextView dh_money, gd_money;
	LinearLayout ly_zr, ly_zc;
	ViewPager viewPager;

	View view_zr, view_zc;
	TextView zr, zc;

	/**
	 * Pages of the pager; a fragment's position in this list equals its page index and the value
	 * of its i field.
	 */
	List<Fragment> v_l;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_repayment_bill);
		findView();
		sendHttp();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_repyment_bill);

		ly_zr = (LinearLayout) findViewById(R.id.ly_zr);
		ly_zc = (LinearLayout) findViewById(R.id.ly_zc);

		zr = (TextView) findViewById(R.id.zr);
		zc = (TextView) findViewById(R.id.zc);

		dh_money = (TextView) findViewById(R.id.dh_money);
		gd_money = (TextView) findViewById(R.id.gd_money);

		view_zr = findViewById(R.id.view_zr);
		view_zc = findViewById(R.id.view_zc);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		v_l = new ArrayList<Fragment>();

		// Builds page 0 and page 1, setting each fragment's i to its position before adding it, so
		// each instance knows which page it is.
		for (int i = 0; i < 2; i++) {
			RepaymentBillFragment repaymentBillFragment = new RepaymentBillFragment();
			repaymentBillFragment.i = i;
					v_l.add(repaymentBillFragment);
		}

		// The cast holds because v_l was created as an ArrayList just above, and FragmentAdapter
		// takes an ArrayList.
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

		ly_zr.setOnClickListener(this);
		ly_zc.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == titleView.getRightId()) {
			Class<? extends android.app.Activity> cl = RepaymentRecordActivity.class;
			Bundle bundle = new Bundle();
			setIntent(cl, bundle);
		}

		// A tap restyles the headers and then moves the pager; if the page really changes,
		// onPageSelected calls setViewPager again with the same index, which sets the same colors.
		if (i == ly_zr.getId()) {
			setViewPager(0);
			viewPager.setCurrentItem(0);
		} else if (i == ly_zc.getId()) {
			setViewPager(1);
			viewPager.setCurrentItem(1);
		}
	}

	/**
	 * Resets both headers to grey text with an appColor underline, then highlights the one
	 * matching flag; a flag other than 0 or 1 leaves both grey.
	 */
	private void setViewPager(int flag) {
		zr.setTextColor(Color.rgb(149, 149, 149));
		view_zr.setBackgroundResource(R.color.appColor);
		zc.setTextColor(Color.rgb(149, 149, 149));
		view_zc.setBackgroundResource(R.color.appColor);
		if (flag == 0) {
			zr.setTextColor(Color.rgb(241, 78, 79));
			view_zr.setBackgroundResource(R.color.app_title);
		}
		if (flag == 1) {
			zc.setTextColor(Color.rgb(241, 78, 79));
			view_zc.setBackgroundResource(R.color.app_title);
		}

	}

	/**
	 * Request flag 10 is passed to HttpTool, but onSuccess ignores the flag it gets back.
	 */
	private void sendHttp() {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		HttpTool.sendHttp(this, 10, G.address + G.queryCurMonthWaitingRepayMoney, fb, this);
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void onSuccess(int flag, String str) {
		// Only wraps the response string as message 0; parsing and view updates happen later in
		// doSomethings.
		Message msg = new Message();
		msg.what = 0;
		msg.obj = str;
		handler.sendMessage(msg);
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		// Both values are read by key from the same JSON string carried in msg.obj.
		if (msg.what == 0) {
			dh_money.setText(GsonTool.getValue(msg.obj.toString(), "thisMonth"));
			gd_money.setText(GsonTool.getValue(msg.obj.toString(), "corpus"));
		}
	}
}
