/*
 * A ViewPager whose finger paging can be switched off with setNoScroll. While it is off, both
 * touch overrides return false.
 */
package com.sytalix.finance.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止手指滑动翻页的 ViewPager（setNoScroll(true) 后只能由代码切换页面）。
 */
public class NoScrollViewPager extends ViewPager {
	private boolean noScroll = false;

	public NoScrollViewPager(Context context) {
		super(context);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		return !noScroll && super.onTouchEvent(arg0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent arg0) {
		// Not intercepting lets the page's own children still receive touches, and pages can still
		// be changed from code with setCurrentItem.
		return !noScroll && super.onInterceptTouchEvent(arg0);
	}
}
