/*
 * Forwards the three standard view constructors unchanged to xlistview.XListView. It adds no
 * fields or overrides, so all of its behavior comes from that class.
 */
package com.sytalix.supplierapp.feedback;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 反馈列表与供货列表所用的下拉刷新ListView，行为同 xlistview.XListView
 */
public class XListView extends com.sytalix.supplierapp.xlistview.XListView {

	public XListView(Context context) {
		super(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
