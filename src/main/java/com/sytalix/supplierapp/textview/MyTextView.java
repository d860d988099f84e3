/*
 * A single-line TextView that scrolls its text as an endless marquee; each constructor calls init,
 * and isFocused reports focus so the scroll never stops.
 */
package com.sytalix.supplierapp.textview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯文字：不需要获得焦点也一直滚动（贷款公告）
 */
public class MyTextView extends TextView {

	public MyTextView(Context context) {
		super(context);
		init();
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// A limit of -1 repeats the marquee forever.
		setMarqueeRepeatLimit(-1);
	}

	@Override
	public boolean isFocused() {
		// A marquee only animates on a focused view, so always answering true keeps it moving
		// without real focus.
		return true;
	}
}
