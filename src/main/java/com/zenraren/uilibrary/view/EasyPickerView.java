/*
 * Draws dataList as a wheel of rows around a fixed centre band and turns drags and flings into a
 * selected index. Touch moves and Scroller frames both feed pixel deltas into scrollByOffset. That
 * method folds them into curIndex and keeps offsetY within half a row, and settle animates the
 * leftover offset back to zero. Each Scroller run starts at y 0, so lastScrollerY is reset before
 * every run.
 */
package com.zenraren.uilibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * 滚轮选择器：上下拖动或快速滑动选择，停下后对齐到最近的一项；中间一项为当前选中。
 */
public class EasyPickerView extends View {
    private static final int MAX_SHOW_NUM = 5;//同时显示的行数

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private ArrayList<String> dataList = new ArrayList<>();
    private int curIndex = 0;
    private float offsetY = 0;//相对curIndex的偏移（px），向上拖动为负
    private float lastY;
    /**
     * Scroller y already applied, so computeScroll passes on only the difference.
     */
    private int lastScrollerY;
    private final float textSize;
    private final float textSizeCenter;
    private final int textColor = Color.parseColor("#999999");
    private final int textColorCenter = Color.parseColor("#333333");
    private final float itemHeight;

    public EasyPickerView(Context context) {
        this(context, null);
    }

    public EasyPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        textSize = 15 * density;
        textSizeCenter = 17 * density;
        itemHeight = 40 * density;
        paint.setTextAlign(Paint.Align.CENTER);
        scroller = new Scroller(context);
    }

    public void setDataList(ArrayList<String> dataList) {
        // Null becomes an empty list; the given list is kept by reference and selection restarts
        // at row 0.
        this.dataList = dataList == null ? new ArrayList<String>() : dataList;
        curIndex = 0;
        offsetY = 0;
        requestLayout();
        invalidate();
    }

    /**
     * 当前选中项在dataList中的位置
     */
    public int getCurIndex() {
        return curIndex;
    }

    public void moveTo(int index) {
        if (index >= 0 && index < dataList.size()) {
            curIndex = index;
            offsetY = 0;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Five rows plus padding, e.g. 40dp × 5 = 200dp; an EXACTLY spec overrides this and an
        // AT_MOST spec caps it.
        int height = resolveSize((int) (itemHeight * MAX_SHOW_NUM) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (dataList.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // 5 / 2 + 1 = 3, so seven rows are drawn and edge rows can slide in while offsetY is
        // non-zero.
        int half = MAX_SHOW_NUM / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = curIndex + i;
            if (index < 0 || index >= dataList.size()) {
                continue;
            }
            float y = centerY + i * itemHeight + offsetY;
            // 0 at the centre and 1 from a row away: half a row away gives 16dp text, and the dark
            // colour holds only under half a row.
            float distance = Math.min(1f, Math.abs(y - centerY) / itemHeight);
            paint.setTextSize(textSizeCenter - (textSizeCenter - textSize) * distance);
            paint.setColor(distance < 0.5f ? textColorCenter : textColor);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting the mean of ascent and descent centres the glyphs on y.
            canvas.drawText(dataList.get(index), centerX, y - (fm.ascent + fm.descent) / 2, paint);
        }
        paint.setColor(Color.parseColor("#dddddd"));
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dataList.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    // A new touch stops any running fling so the finger takes over.
                    scroller.forceFinished(true);
                }
                lastY = event.getY();
                // Keeps scrolling parents from stealing the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollByOffset(event.getY() - lastY);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Pixels per second; releases at 500 px/s or slower just settle.
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                lastScrollerY = 0;
                if (Math.abs(velocity) > 500) {
                    scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    // 停在整行上
                    int finalY = scroller.getFinalY();
                    // Makes offsetY plus the travel a whole number of rows: with 40px rows,
                    // offsetY 10 and finalY 333, round(343 / 40) = 9 gives 360 - 10 = 350.
                    int target = Math.round((finalY + offsetY) / itemHeight) * (int) itemHeight - (int) offsetY;
                    scroller.setFinalY(target);
                } else {
                    settle();
                }
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollByOffset(y - lastScrollerY);
            lastScrollerY = y;
            if (scroller.isFinished()) {
                lastScrollerY = 0;
                // Any offset left when a run ends is animated back to a whole row.
                settle();
            }
            invalidate();
        }
    }

    /**
     * 把偏移换算到curIndex上，偏移保持在半行以内；到头后不再移动。
     */
    private void scrollByOffset(float dy) {
        offsetY += dy;
        // With 40px rows, offsetY 25 steps curIndex back one and leaves -15. The loops repeat for
        // moves over a row, and at either end the clamps below drop any offset past that end.
        while (offsetY > itemHeight / 2 && curIndex > 0) {
            curIndex--;
            offsetY -= itemHeight;
        }
        while (offsetY < -itemHeight / 2 && curIndex < dataList.size() - 1) {
            curIndex++;
            offsetY += itemHeight;
        }
        if (curIndex == 0 && offsetY > 0) {
            offsetY = 0;
        }
        if (curIndex == dataList.size() - 1 && offsetY < 0) {
            offsetY = 0;
        }
        invalidate();
    }

    private void settle() {
        if (offsetY != 0) {
            lastScrollerY = 0;
            scroller.startScroll(0, 0, 0, (int) -offsetY, 200);
        }
    }
}
