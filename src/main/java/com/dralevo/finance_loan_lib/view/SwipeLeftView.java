/*
 * A FrameLayout that lets the user drag its first child to the left and calls
 * SwipeListener.onSwipeEnd when the finger lifts at least 80 dp left of where it went down.
 * onInterceptTouchEvent watches moves and takes over the gesture only once it is a clear leftward
 * horizontal drag that no horizontally scrollable descendant under the finger can still use.
 * onTouchEvent then shifts the child by half the finger's distance and snaps it back on release or
 * cancel. downX, downY and swiping are shared between the two methods.
 */
package com.dralevo.finance_loan_lib.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 左滑查看更多：内容向左拖过一定距离后松手，回调 onSwipeEnd()
 * 横向可滚动的子控件（如借款产品列表）没滚到最右端时，滑动交给子控件
 */
public class SwipeLeftView extends FrameLayout {

    public interface SwipeListener {
        void onSwipeEnd();
    }

    private SwipeListener listener;
    private final int touchSlop;
    private final int swipeDistance;    //触发距离
    /**
     * Position of the last ACTION_DOWN, written by both touch methods.
     */
    private float downX, downY;
    /**
     * Set once a left drag is recognized, and cleared on down and on up or cancel.
     */
    private boolean swiping;

    public SwipeLeftView(Context context) {
        this(context, null);
    }

    public SwipeLeftView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 80 dp in pixels, for example 240 px on a screen with density 3.0.
        swipeDistance = (int) (80 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnSwipeListener(SwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example with a touch slop of 24 px: moving 30 px left and 10 px down gives dx
                // -30 < -24 and 30 > 20, so the drag is taken unless a child under the down point
                // can still scroll. Moving 30 px left and 20 px down fails the 2:1 ratio.
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                //向左、横向为主，且手指下的控件已不能再向右滚动
                if (dx < -touchSlop && Math.abs(dx) > Math.abs(dy) * 2
                        && !canChildScrollRight(this, (int) downX, (int) downY)) {
                    swiping = true;
                }
                break;
            default:
                break;
        }
        // Returning true makes this view take the stream: the child under the finger gets
        // ACTION_CANCEL, and later events go to onTouchEvent.
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Claiming the down event means touches that no child consumed still reach this
                // method, so a swipe over empty space works too.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Here only the slop is checked, not the horizontal ratio or child scrolling.
                if (!swiping && dx < -touchSlop) {
                    swiping = true;
                }
                // Math.min keeps the child from moving right. With dx = -200 the child sits 100 px
                // to the left.
                if (swiping && getChildCount() > 0) {
                    //跟手位移一半，松手复位
                    getChildAt(0).setTranslationX(Math.min(0, dx / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a real ACTION_UP at least swipeDistance left of the down point counts,
                // while a cancel always just resets. Example: down at x 500 and up at x 250 is 250
                // px, which is at least 240 on a density 3.0 screen.
                boolean reached = swiping && ev.getActionMasked() == MotionEvent.ACTION_UP
                        && downX - ev.getX() >= swipeDistance;
                swiping = false;
                if (getChildCount() > 0) {
                    getChildAt(0).setTranslationX(0);
                }
                if (reached && listener != null) {
                    listener.onSwipeEnd();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * (x, y) 处是否有子控件还能向右滚动（内容向左移）
     */
    private boolean canChildScrollRight(View view, int x, int y) {
        // The view itself is excluded so that only descendants count. canScrollHorizontally(1)
        // means the content can still move toward its end. Children are walked from last to first,
        // the topmost in drawing order.
        if (view != this && view.canScrollHorizontally(1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                // Converts the point into the child's coordinates by adding the parent's scroll
                // offset and subtracting the child's position.
                int cx = x + view.getScrollX() - child.getLeft();
                int cy = y + view.getScrollY() - child.getTop();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canChildScrollRight(child, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }
}
