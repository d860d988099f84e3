/*
 * Stand-in for com.zyyoona7.wheel.WheelView (the zyyoona7 WheelView library, not served by any
 * public Maven repository). A real vertical picker over a list of items: it draws the selected
 * item in the middle with its neighbours above and below, follows a drag, settles on the nearest
 * item when the finger lifts and reports it through OnWheelChangedListener. Only the members the
 * app calls.
 */
package com.zyyoona7.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws data as a vertical picker: onDraw paints the selected item centred with up to three
 * neighbours each side, all shifted by dragOffset, plus two divider lines. onTouchEvent adds each
 * move's delta to dragOffset. On release, settle turns that offset into whole item steps, wraps or
 * clamps the index, resets the offset and notifies the listener. An item is twice the font's
 * ascent-to-descent height, and the view asks for five items' height.
 */
public class WheelView<T> extends View {

    public static final int DIVIDER_TYPE_FILL = 0;
    public static final int DIVIDER_TYPE_WRAP = 1;

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    /** Items shown above and below the selected one. */
    private static final int HALF_VISIBLE = 2;

    public interface OnWheelChangedListener {
        void onWheelScroll(int scrollOffsetY);

        void onWheelItemChanged(int oldPosition, int newPosition);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    private List<T> data = new ArrayList<>();
    private int selectedPosition = 0;
    private boolean cyclic = false;
    private int normalTextColor = Color.GRAY;
    private int selectedTextColor = Color.BLACK;
    private int dividerColor = Color.LTGRAY;
    private int dividerType = DIVIDER_TYPE_FILL;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private OnWheelChangedListener listener;

    /** Drag offset in pixels, positive when the items moved down. */
    private float dragOffset = 0;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
        dividerPaint.setStrokeWidth(2);
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        if (selectedPosition >= this.data.size()) {
            selectedPosition = Math.max(0, this.data.size() - 1);
        }
        dragOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        if (data.isEmpty()) {
            return;
        }
        position = Math.max(0, Math.min(position, data.size() - 1));
        int old = selectedPosition;
        selectedPosition = position;
        dragOffset = 0;
        invalidate();
        if (old != position && listener != null) {
            listener.onWheelItemChanged(old, position);
        }
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setTextSize(float textSizePx) {
        textPaint.setTextSize(textSizePx);
        requestLayout();
        invalidate();
    }

    public void setNormalItemTextColorRes(int colorRes) {
        normalTextColor = getContext().getResources().getColor(colorRes);
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setDividerType(int dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    private int itemHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return (int) Math.ceil((fm.descent - fm.ascent) * 2f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedHeight = itemHeight() * (HALF_VISIBLE * 2 + 1) + getPaddingTop() + getPaddingBottom();
        float widest = 0;
        for (T item : data) {
            widest = Math.max(widest, textPaint.measureText(String.valueOf(item)));
        }
        int wantedWidth = (int) widest + itemHeight() + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    /** The item at selected + delta, wrapped when cyclic; -1 when there is none. */
    private int indexAt(int delta) {
        int size = data.size();
        int index = selectedPosition + delta;
        if (cyclic && size > 0) {
            // The double modulo keeps negative indexes in range: with selected 0, delta -1 and
            // size 5, ((-1 % 5) + 5) % 5 gives 4.
            return ((index % size) + size) % size;
        }
        return index >= 0 && index < size ? index : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        for (int delta = -HALF_VISIBLE - 1; delta <= HALF_VISIBLE + 1; delta++) {
            int index = indexAt(delta);
            if (index < 0) {
                continue;
            }
            float y = centerY + delta * h + dragOffset;
            boolean selected = Math.abs(y - centerY) < h / 2f;
            textPaint.setColor(selected ? selectedTextColor : normalTextColor);
            canvas.drawText(String.valueOf(data.get(index)), centerX, y + baselineShift, textPaint);
        }
        dividerPaint.setColor(dividerColor);
        float left = 0;
        float right = getWidth();
        if (dividerType == DIVIDER_TYPE_WRAP) {
            float textWidth = textPaint.measureText(data.isEmpty() ? "" : String.valueOf(data.get(selectedPosition)));
            left = centerX - textWidth / 2f - h / 4f;
            right = centerX + textWidth / 2f + h / 4f;
        }
        canvas.drawLine(left, centerY - h / 2f, right, centerY - h / 2f, dividerPaint);
        canvas.drawLine(left, centerY + h / 2f, right, centerY + h / 2f, dividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onWheelScrollStateChanged(SCROLL_STATE_DRAGGING);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                if (listener != null) {
                    listener.onWheelScroll((int) dragOffset);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return true;
        }
    }

    /** Moves the selection by the whole items dragged and reports the item it settled on. */
    private void settle() {
        // Dragging up by 1.6 items gives a dragOffset of -1.6h, which rounds to 2 steps forward.
        // The selection jumps there at once, with no fling or animation, unlike the library's
        // animated wheel.
        int steps = Math.round(-dragOffset / itemHeight());
        int size = data.size();
        int old = selectedPosition;
        int target = selectedPosition + steps;
        if (cyclic) {
            target = ((target % size) + size) % size;
        } else {
            target = Math.max(0, Math.min(target, size - 1));
        }
        selectedPosition = target;
        dragOffset = 0;
        invalidate();
        if (listener != null) {
            if (old != target) {
                listener.onWheelItemChanged(old, target);
            }
            listener.onWheelSelected(target);
            listener.onWheelScrollStateChanged(SCROLL_STATE_IDLE);
        }
    }
}
