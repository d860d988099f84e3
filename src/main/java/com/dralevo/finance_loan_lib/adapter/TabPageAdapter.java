/*
 * Feeds a pager with one fragment per position from a caller-supplied list and one title per
 * position from a parallel string array. The page count comes from the fragment list alone, so the
 * titles array may be shorter or longer than it.
 */
package com.dralevo.finance_loan_lib.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * TabLayout + ViewPager 适配器：每页一个 Fragment，页标题即 Tab 文字
 */
public class TabPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;
    private String[] titles;

    public TabPageAdapter(FragmentManager fm, List<Fragment> fragmentList, String[] titles) {
        super(fm);
        this.fragmentList = fragmentList == null ? new ArrayList<Fragment>() : fragmentList;
        // Null inputs become empty containers, so getCount returns 0 and getPageTitle returns an
        // empty string instead of failing.
        this.titles = titles == null ? new String[0] : titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the end of titles get an empty title. For example, three fragments with
        // two titles leave page 2 untitled.
        return position < titles.length ? titles[position] : "";
    }
}
