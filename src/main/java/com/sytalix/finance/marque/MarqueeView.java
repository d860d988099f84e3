/*
 * Shows a list of text lines one at a time, with each new line sliding up from below as the old
 * one slides out above. startWithList rebuilds the child TextViews and starts the timed flipping
 * only when there is more than one line to rotate.
 */
package com.sytalix.finance.marque;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 垂直滚动的公告栏：每条文字一行，每 3 秒向上滚出一条。
 */
public class MarqueeView extends ViewFlipper {
	private static final int INTERVAL = 3000;
	private static final int DURATION = 500;

	public MarqueeView(Context context) {
		this(context, null);
	}

	public MarqueeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFlipInterval(INTERVAL);
		// The new line enters from one full view height below (y goes from 1 to 0 of its own
		// height). The out animation moves the old line from its place to one height above, so
		// both move upward together over 500 ms.
		Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
		in.setDuration(DURATION);
		Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f);
		out.setDuration(DURATION);
		setInAnimation(in);
		setOutAnimation(out);
	}

	/** 用 list 替换当前内容；多于一条时开始滚动 */
	public void startWithList(List<String> list) {
		// Stopping and clearing first keeps the rows of an earlier call from mixing in. A null
		// list leaves the view empty, and a single line is shown without flipping.
		stopFlipping();
		removeAllViews();
		if (list == null) {
			return;
		}
		for (String text : list) {
			addView(createTextView(text));
		}
		if (list.size() > 1) {
			startFlipping();
		}
	}

	private TextView createTextView(String text) {
		TextView tv = new TextView(getContext());
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setSingleLine(true);
		tv.setEllipsize(TextUtils.TruncateAt.END);
		tv.setTextColor(Color.rgb(102, 102, 102));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		tv.setText(text);
		return tv;
	}
}
