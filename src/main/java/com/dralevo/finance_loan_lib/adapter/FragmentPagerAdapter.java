/*
 * Serves fragments from a list by position, with a null list giving zero pages. The superclass
 * keeps created fragments in the FragmentManager and calls getItem only for positions not yet
 * created, so later list changes do not replace existing pages.
 */
package com.dralevo.finance_loan_lib.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * ViewPager 页面适配器：按顺序显示传入的 Fragment
 */
public class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private ArrayList<Fragment> fragmentList;

    public FragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList == null ? new ArrayList<Fragment>() : fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
