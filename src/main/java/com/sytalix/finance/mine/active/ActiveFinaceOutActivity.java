/*
 * Hosts a two-page ViewPager holding a BankFragment and a BalanceFragment, with two tab rows above
 * it that switch pages and are restyled to mark the selected one. Tapping a tab row and swiping
 * the pager both go through setViewPager, so the highlight stays in step with the visible page.
 * The activity registers itself with app.setBa_one in onCreate, which is how
 * ActiveFinaceOutSuccessActivity can finish it later.
 */
package com.sytalix.finance.mine.active;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.mine.active.fragment.fg.BalanceFragment;
import com.sytalix.finance.mine.active.fragment.fg.BankFragment;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;

/**
 * 理财中心 转出
 */
public class ActiveFinaceOutActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Page order matters: index 0 is the BankFragment and index 1 the BalanceFragment, and the tab
	 * indices used in onClick and setViewPager assume this order.
	 */
	ArrayList<Fragment> fragments;
	ViewPager viewPager;
	LinearLayout ly_zr;
	LinearLayout ly_zc;
	TextView zr, zc;
	View view_zr, view_zc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_active_fiance_out);
		findView();
		// Stored so that the success screen can reach this activity through app.getBa_one() and
		// finish it when the user taps complete.
		app.setBa_one(this);
	}


	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_active_fiance_out);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		ly_zr = (LinearLayout) findViewById(R.id.ly_zr);
		ly_zc = (LinearLayout) findViewById(R.id.ly_zc);
		zr = (TextView) findViewById(R.id.zr);
		zc = (TextView) findViewById(R.id.zc);
		view_zr = findViewById(R.id.view_zr);
		view_zc = findViewById(R.id.view_zc);

		fragments = new ArrayList<Fragment>();
		BankFragment bankFragment = new BankFragment();
		BalanceFragment balanceFragment = new BalanceFragment();
		fragments.add(bankFragment);
		fragments.add(balanceFragment);
		viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), fragments));
		// Swipes reach setViewPager through onPageSelected; the other two callbacks do nothing.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				setViewPager(arg0);
			}
		});

		ly_zr.setOnClickListener(this);
		ly_zc.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ly_zr) {
			// The tab is styled first and the page then moved; when the page actually changes,
			// onPageSelected styles the same tab again with the same index.
			setViewPager(0);
			viewPager.setCurrentItem(0);
		} else if (id == R.id.ly_zc) {
			setViewPager(1);
			viewPager.setCurrentItem(1);
		}
	}

	/**
	 * Resets both tabs to grey text and the appColor underline, then marks the tab for flag with
	 * red text and the app_title background; a flag other than 0 or 1 leaves both tabs unmarked.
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
	 * Returns fragments straight from the list built in findView, so the page count is that list's
	 * size (two here).
	 */
	private class PagerAdapter extends FragmentPagerAdapter {
		ArrayList<Fragment> list;

		public PagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Fragment getItem(int arg0) {
			return list.get(arg0);
		}
	}
}
