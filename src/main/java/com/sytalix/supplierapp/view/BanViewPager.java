/*
 * A ViewPager that ignores all touch, so pages change only through setCurrentItem, which always
 * jumps without animation.
 */
package com.sytalix.supplierapp.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 禁止左右滑动的ViewPager，只能由标签点击切换页面
 */
public class BanViewPager extends ViewPager {

	public BanViewPager(Context context) {
		super(context);
	}

	public BanViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false from both touch handlers leaves taps to the child views while swipes
		// never move pages.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public void setCurrentItem(int item) {
		// 切换时不做滑动动画
		super.setCurrentItem(item, false);
	}
}
