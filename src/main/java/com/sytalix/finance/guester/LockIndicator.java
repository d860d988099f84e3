/*
 * Draws a nine-dot preview sized to the shorter side of the view, filling the dots whose numbers
 * appear in the string last given to setPath.
 */
package com.sytalix.finance.guester;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 手势密码的小预览：3x3 小圆点，已画过的点（setPath 传入的编号串）实心显示。
 */
public class LockIndicator extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String path = "";

	public LockIndicator(Context context) {
		super(context);
	}

	public LockIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** path 为点的编号串（1~9），"" 表示全部空心 */
	public void setPath(String path) {
		this.path = path == null ? "" : path;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float side = Math.min(getWidth(), getHeight());
		float cell = side / 3f;
		float left = (getWidth() - side) / 2f;
		float top = (getHeight() - side) / 2f;
		// Dots use a quarter of a cell as their radius, smaller than the main grid's third.
		float radius = cell / 4f;
		paint.setStrokeWidth(getResources().getDisplayMetrics().density);
		for (int n = 1; n <= 9; n++) {
			// Only membership counts, not order: "1235" and "5321" both fill dots 1, 2, 3 and 5.
			boolean on = path.indexOf((char) ('0' + n)) >= 0;
			paint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
			paint.setColor(on ? GestureDrawline.SELECTED_COLOR : GestureDrawline.NORMAL_COLOR);
			// Dot n sits in row (n-1)/3 and column (n-1)%3, matching GestureContentView's
			// numbering.
			float cx = left + cell * ((n - 1) % 3) + cell / 2f;
			float cy = top + cell * ((n - 1) / 3) + cell / 2f;
			canvas.drawCircle(cx, cy, radius, paint);
		}
	}
}
