/*
 * Draws and reads one gesture over nine shared points. Each touch adds a newly hit point to
 * selected; lifting the finger locks input and builds the code. onDraw paints rings, fills and
 * joining lines from selected, in red after a failed check. Point positions come from the owner
 * writing into the shared GesturePoint objects, and clearDrawlineState unlocks for the next
 * attempt.
 */
package com.sytalix.finance.guester;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码的绘制层：九个点按行编号 1~9，手指依次经过的点连成线，抬起时得到密码串（如 "1235"）。
 * 校验模式（isVerify）下与保存的密码比较，回调 checkedSuccess / checkedFail；
 * 设置模式下把密码串交给 onGestureCodeInput。抬起后锁定，直到 clearDrawlineState 清除。
 */
public class GestureDrawline extends View {

	public interface GestureCallBack {
		/** 设置模式：一次绘制完成，inputCode 为经过的点的编号串 */
		void onGestureCodeInput(String inputCode);

		/** 校验模式：与保存的密码一致 */
		void checkedSuccess();

		/** 校验模式：与保存的密码不一致 */
		void checkedFail();
	}

	/**
	 * These colors are package-visible so LockIndicator paints its preview with the same normal
	 * and selected tones.
	 */
	static final int NORMAL_COLOR = Color.rgb(204, 204, 204);
	static final int SELECTED_COLOR = Color.rgb(53, 141, 232);
	static final int WRONG_COLOR = Color.rgb(199, 12, 30);

	private final List<GesturePoint> points;
	private final List<GesturePoint> selected = new ArrayList<GesturePoint>();
	private final boolean isVerify;
	private final String passWord;
	private final GestureCallBack callBack;
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Bound to the main looper so a delayed reset runs on the UI thread, where touch handling and
	 * invalidate also run.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private float touchX, touchY;
	/** 一次绘制结束后为 true，清除前不接受新的绘制 */
	private boolean locked;
	private boolean wrong;

	public GestureDrawline(Context context, List<GesturePoint> points, boolean isVerify, String passWord,
			GestureCallBack callBack) {
		super(context);
		this.points = points;
		this.isVerify = isVerify;
		// A null password becomes "" so equals cannot throw; since an empty selection never
		// reaches the check, "" never matches.
		this.passWord = passWord == null ? "" : passWord;
		this.callBack = callBack;
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While locked, every event is consumed and ignored, so the finished gesture stays on
		// screen.
		if (locked) {
			return true;
		}
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			GesturePoint point = hit(touchX, touchY);
			// Each point joins the code once; sliding back over point 1 after drawing 1 then 2
			// leaves the code "12".
			if (point != null && !selected.contains(point)) {
				selected.add(point);
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			// A lift that touched no point neither locks nor calls back, so the user can simply
			// try again.
			if (selected.isEmpty()) {
				return true;
			}
			// Locking before the callbacks matters: a callback that calls clearDrawlineState(0)
			// resets at once, and setting locked afterwards would undo that reset.
			locked = true;
			String code = getCode();
			if (isVerify) {
				if (passWord.equals(code)) {
					callBack.checkedSuccess();
				} else {
					// wrong is set before checkedFail so that a delayed clear leaves the red state
					// visible until the clear runs.
					wrong = true;
					callBack.checkedFail();
				}
			} else {
				callBack.onGestureCodeInput(code);
			}
			invalidate();
			return true;
		default:
			return true;
		}
	}

	/** 当前连线经过的点的编号串 */
	String getCode() {
		StringBuilder sb = new StringBuilder();
		for (GesturePoint p : selected) {
			sb.append(p.num);
		}
		return sb.toString();
	}

	private GesturePoint hit(float x, float y) {
		// Returns the first point whose circle contains the touch; circles of radius cell/3 with
		// centers a full cell apart never overlap.
		for (GesturePoint p : points) {
			if (p.contains(x, y)) {
				return p;
			}
		}
		return null;
	}

	/** delayTime 毫秒后清除连线并重新接受绘制（之前先显示本次的结果） */
	public void clearDrawlineState(long delayTime) {
		if (delayTime > 0) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					reset();
				}
			}, delayTime);
		} else {
			reset();
		}
	}

	private void reset() {
		selected.clear();
		wrong = false;
		locked = false;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int color = wrong ? WRONG_COLOR : SELECTED_COLOR;
		for (GesturePoint p : points) {
			boolean on = selected.contains(p);
			pointPaint.setStyle(Paint.Style.STROKE);
			pointPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
			pointPaint.setColor(on ? color : NORMAL_COLOR);
			canvas.drawCircle(p.centerX, p.centerY, p.radius, pointPaint);
			if (on) {
				pointPaint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(p.centerX, p.centerY, p.radius / 3f, pointPaint);
			}
		}
		linePaint.setColor(color);
		for (int i = 1; i < selected.size(); i++) {
			GesturePoint a = selected.get(i - 1);
			GesturePoint b = selected.get(i);
			canvas.drawLine(a.centerX, a.centerY, b.centerX, b.centerY, linePaint);
		}
		// The trailing segment to the finger is drawn only while drawing; after lifting, just the
		// joined points remain.
		if (!locked && !selected.isEmpty()) {
			GesturePoint last = selected.get(selected.size() - 1);
			canvas.drawLine(last.centerX, last.centerY, touchX, touchY, linePaint);
		}
	}

	/** 九宫格中的一个点 */
	static class GesturePoint {
		final int num;
		float centerX, centerY, radius;

		GesturePoint(int num) {
			this.num = num;
		}

		boolean contains(float x, float y) {
			float dx = x - centerX;
			float dy = y - centerY;
			// Compares squared distances, so a touch exactly on the circle edge counts as a hit.
			return dx * dx + dy * dy <= radius * radius;
		}
	}
}
