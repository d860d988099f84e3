/*
 * Supplies a ViewPager with the fragments of a list, one page per fragment in list order, leaving
 * setPrimaryItem to the base class.
 */
package com.sytalix.finance.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的页面适配器，每页一个 Fragment。
 */
public class MyViewPagerAdapter extends FragmentPagerAdapter {
	List<Fragment> list;

	public MyViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}
}
