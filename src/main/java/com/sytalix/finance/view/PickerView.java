/*
 * Draws a five-row wheel of strings centred on the selected item and moves the selection as the
 * finger drags. onTouchEvent adds the drag to moveLen and shifts selected whenever it passes half
 * a row, and onDraw offsets every row by moveLen. Release snaps moveLen back to 0 and reports the
 * selected string.
 */
package com.sytalix.finance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择器（年、月、日）：中间一行为选中项，上下拖动切换，松手后对齐到最近一项并回调 onSelect。
 */
public class PickerView extends View {

	public interface onSelectListener {
		void onSelect(String text);
	}

	private static final int SELECTED_COLOR = Color.rgb(51, 51, 51);
	private static final int NORMAL_COLOR = Color.rgb(170, 170, 170);

	private List<String> data = new ArrayList<String>();
	private int selected;
	private onSelectListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** 手指拖动的距离（像素），正数向下 */
	private float moveLen;
	private float lastY;

	public PickerView(Context context) {
		this(context, null);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/** 设置选项和初始选中位置（越界时取 0） */
	public void setData(List<String> data, int selected) {
		// The list is kept as given, not copied.
		this.data = data == null ? new ArrayList<String>() : data;
		this.selected = selected >= 0 && selected < this.data.size() ? selected : 0;
		moveLen = 0;
		invalidate();
	}

	public void setOnSelectListener(onSelectListener listener) {
		this.listener = listener;
	}

	private float itemHeight() {
		// Each row is one fifth of the height. Before measurement, 150 dp is assumed, giving 30 dp
		// rows.
		float h = getMeasuredHeight() > 0 ? getMeasuredHeight() : getResources().getDisplayMetrics().density * 150;
		return h / 5f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (data.isEmpty()) {
			return;
		}
		float item = itemHeight();
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		for (int i = -2; i <= 2; i++) {
			int index = selected + i;
			if (index < 0 || index >= data.size()) {
				continue;
			}
			float y = cy + i * item + moveLen;
			float distance = Math.abs(y - cy) / item;
			// Text shrinks with distance from the centre: 0.55 of a row at the centre, 0.47 one
			// row away and 0.39 from two rows on.
			paint.setTextSize(item * (0.55f - 0.08f * Math.min(distance, 2)));
			paint.setColor(distance < 0.5f ? SELECTED_COLOR : NORMAL_COLOR);
			Paint.FontMetrics fm = paint.getFontMetrics();
			// Subtracting half of ascent plus descent centres the glyphs vertically on y.
			canvas.drawText(data.get(index), cx, y - (fm.ascent + fm.descent) / 2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (data.isEmpty()) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			moveLen += event.getY() - lastY;
			lastY = event.getY();
			float item = itemHeight();
			// 拖过半行就换到相邻一项
			while (moveLen > item / 2 && selected > 0) {
				selected--;
				moveLen -= item;
			}
			while (moveLen < -item / 2 && selected < data.size() - 1) {
				selected++;
				moveLen += item;
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			moveLen = 0;
			invalidate();
			if (listener != null) {
				listener.onSelect(data.get(selected));
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
