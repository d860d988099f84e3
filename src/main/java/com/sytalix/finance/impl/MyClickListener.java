package com.sytalix.finance.impl;

import android.view.View;

/**
 * 列表行内控件的点击监听：适配器把行号存在控件的 tag 中，点击时连同控件一起交给 myOnClick。
 */
public abstract class MyClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		// A tag that is missing or not an Integer is passed on as position -1, so implementations
		// should check for it.
		myOnClick(tag instanceof Integer ? (Integer) tag : -1, v);
	}

	public abstract void myOnClick(int position, View v);
}
