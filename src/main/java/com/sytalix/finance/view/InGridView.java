/*
 * A GridView that always measures its full height, so it can sit inside a scrolling parent.
 */
package com.sytalix.finance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在 ScrollView 中的 GridView：高度按全部内容展开，不自己滚动。
 */
public class InGridView extends GridView {

	public InGridView(Context context) {
		super(context);
	}

	public InGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps the mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
		// size that fits. Measuring AT_MOST with it lets every row be measured.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
