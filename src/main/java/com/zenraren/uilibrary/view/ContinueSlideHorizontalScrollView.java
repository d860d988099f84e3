/*
 * Tracks whether a horizontal scroll view is at its left or right edge. When the user keeps
 * dragging past that edge by more than 30dp, it fires a one-shot continue-slide callback. The edge
 * flags are set by onOverScrolled, or by onScrollChanged below Gingerbread, and each update also
 * notifies the optional ISmartScrollChangedListener. onTouchEvent checks those flags during a drag
 * and then passes every event on to HorizontalScrollView, so normal scrolling continues.
 */
package com.zenraren.uilibrary.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class ContinueSlideHorizontalScrollView extends HorizontalScrollView {

    private float down;
    private float move;
    private Context context;

    public ContinueSlideHorizontalScrollView(Context context) {
        super(context);
        this.context = context;
    }

    public ContinueSlideHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ContinueSlideHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public interface ISmartScrollChangedListener {
        void onScrolledToLeft();

        void onScrolledToRight();
    }

    private ISmartScrollChangedListener mSmartScrollChangedListener;

    public void setScanScrollChangedListener(ISmartScrollChangedListener smartScrollChangedListener) {
        mSmartScrollChangedListener = smartScrollChangedListener;
    }

    /**
     * Starts at the left edge, so a rightward drag made before any scroll can already trigger the
     * left callback.
     */
    private boolean isScrolledToLeft = true;
    private boolean isScrolledToRight = false;

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // At scrollX 0 the view counts as at the left edge only when the scroll was clamped there.
        // Any other position can only be the right edge, and again only when clamped.
        if (scrollX == 0) {
            isScrolledToLeft = clampedX;
            isScrolledToRight = false;
        } else {
            isScrolledToLeft = false;
            isScrolledToRight = clampedX;
        }
        notifyScrollChangedListeners();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Below Gingerbread the edges are computed from positions instead. The right edge is
        // reached when scrollX plus the padded inner width equals the child's width, e.g. 400 +
        // 300 = 700 for a 700px child.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            if (getScrollX() == 0) {
                isScrolledToLeft = true;
                isScrolledToRight = false;
            } else if (getScrollX() + getWidth() - getPaddingLeft() - getPaddingRight() == getChildAt(0).getWidth()) {
                isScrolledToRight = true;
                isScrolledToLeft = false;
            } else {
                isScrolledToLeft = false;
                isScrolledToRight = false;
            }
            notifyScrollChangedListeners();
        }
    }

    /**
     * Left takes priority over right. The listener is called on every update that finds an edge,
     * not only when the edge is first reached.
     */
    private void notifyScrollChangedListeners() {
        if (isScrolledToLeft) {
            if (mSmartScrollChangedListener != null) {
                mSmartScrollChangedListener.onScrolledToLeft();
            }
        } else if (isScrolledToRight) {
            if (mSmartScrollChangedListener != null) {
                mSmartScrollChangedListener.onScrolledToRight();
            }
        }
    }

    public boolean isScrolledToLeft() {
        return isScrolledToLeft;
    }

    public boolean isScrolledToRight() {
        return isScrolledToRight;
    }

    /**
     * isExecute arms the continue-slide check. It is cleared after one callback and re-armed on
     * the next down or up event, so one drag fires at most once.
     */
    private boolean isExecute = false;
    private int TRIGGER_DISTANCE = 30;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                down = ev.getX();
                isExecute = true;
                break;
            case MotionEvent.ACTION_UP:
                isExecute = true;
                move = 0;
                down = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                move = ev.getX();
                if (isExecute) {
                    if (isScrolledToLeft()) {
                        // A positive move - down means the finger moved right, pulling past the
                        // left edge.
                        if ((move - down) > dp2px(context, TRIGGER_DISTANCE)) {
                            isExecute = false;
                            Log.i("ccb", "onTouchEvent: 回到左边，继续滑动" + (move - down));
                            if (continueSlide != null) {
                                continueSlide.onContinueSlideLeft();
                            }
                        }
                    }
                    if(isExecute){
                        if (isScrolledToRight()) {
                            if ((move - down) < -dp2px(context,TRIGGER_DISTANCE)) {
                                isExecute = false;
                                Log.i("ccb", "onTouchEvent: 已经到底，继续滑动" + (move - down));
                                if (continueSlide != null) {
                                    continueSlide.onContinueSlideRight();
                                }
                            }
                        }
                    }
                }
                break;
        }

        return super.onTouchEvent(ev);
    }
    public interface  onContinueSlide{
        void onContinueSlideLeft();
        void onContinueSlideRight();
    }



    public void setonContinueSlideListener(onContinueSlide continueSlide){
         this.continueSlide=continueSlide;
    }

    public ContinueSlideHorizontalScrollView.onContinueSlide continueSlide;
    // dp转px
    public static int dp2px(Context context, int dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }
}
