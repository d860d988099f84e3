/*
 * A 0-100 SeekBar that draws a filled circle above the progress position with the percent inside.
 * The constructor reserves 24dp of top padding for the circle, and onDraw sizes the circle from
 * that padding, so changing the top padding changes the bubble.
 */
package com.sytalix.supplierapp.tools.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

/**
 * 下载进度条：在滑块上方的气泡里显示当前百分比
 */
public class BubbleSeekBar extends SeekBar {

	private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BubbleSeekBar(Context context) {
		this(context, null);
	}

	public BubbleSeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.seekBarStyle);
	}

	public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		float density = getResources().getDisplayMetrics().density;
		bubblePaint.setColor(Color.parseColor("#3F51B5"));
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
		// Top padding is set after super so it overrides any style value, while left, right and
		// bottom keep theirs.
		setPadding(getPaddingLeft(), (int) (24 * density), getPaddingRight(), getPaddingBottom());
		setMax(100);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A max of zero or less is replaced by 100 so the divisions below never divide by zero.
		int max = getMax() <= 0 ? 100 : getMax();
		// Integer math truncates: progress 37 of max 200 gives 18.
		int percent = getProgress() * 100 / max;
		float trackWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		float x = getPaddingLeft() + trackWidth * getProgress() / max;
		// The radius is half the top padding less 1 px so the circle fits in the padding band;
		// e.g. 24dp at density 2 gives 48 px, radius 23, center y 24.
		float radius = getPaddingTop() / 2f - 1;
		float cy = radius + 1;
		canvas.drawCircle(x, cy, radius, bubblePaint);
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// Subtracting the mean of ascent and descent centers the text vertically on cy.
		canvas.drawText(percent + "%", x, cy - (fm.ascent + fm.descent) / 2f, textPaint);
	}
}
