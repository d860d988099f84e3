/*
 * onInterceptTouchEvent decides whether a gesture is horizontal. onTouchEvent then feeds the
 * events to a GestureDetector, whose onScroll passes each step to the listener. mIsScrolling links
 * the two methods: it is reset on each down and set when the drag is claimed, and only a claimed
 * drag reaches doOnRelease on release.
 */
package com.sytalix.supplierapp.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * 侧滑菜单的根布局：横向拖动时拦截触摸事件，把滑动距离交给 OnScrollListener.doOnScroll，
 * 手指抬起时调用 doOnRelease，由界面移动主布局和右侧菜单。
 */
public class LayoutRelative extends RelativeLayout {

	public interface OnScrollListener {
		void doOnScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

		void doOnRelease();
	}

	private OnScrollListener mListener;
	private GestureDetector mGestureDetector;
	private boolean mIsScrolling = false;
	private float mDownX;
	private float mDownY;
	private final int mTouchSlop;

	public LayoutRelative(Context context) {
		this(context, null);
	}

	public LayoutRelative(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LayoutRelative(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The system touch slop in pixels: how far a finger may drift before the movement counts
		// as a drag.
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true from onDown lets the detector go on to report scrolls for this
				// gesture.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (mListener != null) {
					mListener.doOnScroll(e1, e2, distanceX, distanceY);
				}
				return true;
			}
		});
		// Long press is turned off so that holding still before dragging still produces scroll
		// callbacks.
		mGestureDetector.setIsLongpressEnabled(false);
	}

	public void setOnScrollListener(OnScrollListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = ev.getX();
				mDownY = ev.getY();
				mIsScrolling = false;
				// The down event is given to the detector here because onTouchEvent sees only the
				// events after interception, and onScroll needs the down as e1.
				mGestureDetector.onTouchEvent(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = Math.abs(ev.getX() - mDownX);
				float dy = Math.abs(ev.getY() - mDownY);
				// 横向滑动超过阈值且大于纵向滑动时由本布局处理
				if (dx > mTouchSlop && dx > dy) {
					// For example, with a slop of 16, a move of dx 20 and dy 5 is claimed, while
					// dx 20 and dy 30 is left to the child views.
					mIsScrolling = true;
					return true;
				}
				break;
			default:
				break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mGestureDetector.onTouchEvent(event);
		int action = event.getAction();
		// CANCEL is handled like UP, so doOnRelease also runs when a claimed gesture is cancelled.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (mIsScrolling && mListener != null) {
				mListener.doOnRelease();
			}
			mIsScrolling = false;
		}
		// Returning true for every event means that once this layout claims a gesture, it receives
		// the rest of it.
		return true;
	}
}
