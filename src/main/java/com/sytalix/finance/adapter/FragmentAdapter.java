/*
 * Serves the fragments of the given list to a ViewPager in list order, one page per fragment.
 */
package com.sytalix.finance.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * ViewPager 的页面适配器:按列表顺序,一个 Fragment 一页。
 */
public class FragmentAdapter extends FragmentPagerAdapter {
	ArrayList<Fragment> list;

	public FragmentAdapter(FragmentManager fm, ArrayList<Fragment> list) {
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

	/**
	 * In FragmentPagerAdapter, finishUpdate commits the pending transaction that adds the pages,
	 * which is why it runs before super here.
	 */
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// 页面先加到界面上,再告诉它已可见(可见时页面会用到 getActivity())
		finishUpdate(container);
		super.setPrimaryItem(container, position, object);
	}
}
