/*
 * Draws a progress indicator in one of three shapes chosen by XML attributes: a rounded horizontal
 * bar, a 240-degree arc, or a full ring that can carry a marker ball with a label. The constructor
 * reads colors, ring thickness, starting progress and the shape flags from the Circle styleable
 * into paints and fields. onMeasure fixes the size. onDraw combines that size with the progress
 * value l, a percentage that setL updates and redraws.
 */
package com.sytalix.finance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.sytalix.finance.R;

public class ProgressView extends View {
    Paint startPaint, endPaint;
    /**
     * Drawing size in pixels, set only by onMeasure; both stay 0 until an EXACTLY measure spec
     * arrives.
     */
    int weight, height;
    float circle_L;//圆环的厚度
    String str = "";
    int startcolor = 0;
    int endcolor = 0;
    int textcolor = 0;
    Paint innerCirclePaint;//内环的Paint 颜色
    float l;//进度条
    boolean style;//圆环还是进度条
    boolean style_circle;//弧形还是整圆
    boolean show_txt;//突出小球的文字
    Paint p_txt;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.Circle, defStyleAttr, 0);
        startcolor = typedArray.getColor(R.styleable.Circle_StartColor, 0xffff0000);
        endcolor = typedArray.getColor(R.styleable.Circle_EndColor, 0xffeeeeee);
        textcolor = typedArray.getColor(R.styleable.Circle_TextColor, 0xffffff);
        l = typedArray.getFloat(R.styleable.Circle_L, 0);
        circle_L = typedArray.getDimension(R.styleable.Circle_circle_L, 10);
        style = typedArray.getBoolean(R.styleable.Circle_style, true);
        style_circle = typedArray.getBoolean(R.styleable.Circle_style_circle, true);
        show_txt = typedArray.getBoolean(R.styleable.Circle_show_txt, false);
        startPaint = new Paint();
        startPaint.setAntiAlias(true);
        startPaint.setColor(startcolor);
        endPaint = new Paint();
        endPaint.setColor(endcolor);
        endPaint.setAntiAlias(true);
        innerCirclePaint = new Paint();
        innerCirclePaint.setColor(typedArray.getColor(
                R.styleable.Circle_InnerCircleColor, 0xffffff));
        innerCirclePaint.setAntiAlias(true);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (style) {
            RectF rect = new RectF(0, 0, weight, height);
            // The filled part is weight * l / 100 wide: weight 200 and l 30 give 60. It is painted
            // over the full track, so the track must be drawn first. The corner radius height / 2
            // uses integer division, e.g. 12 for height 25.
            RectF rectt = new RectF(0, 0, weight * l / 100, height);
            canvas.drawRoundRect(rect, height / 2, height / 2, startPaint);
            canvas.drawRoundRect(rectt, height / 2, height / 2, endPaint);
        } else {
            RectF rect = new RectF(0, 0, weight, height);
            RectF rectt = new RectF(circle_L, circle_L, weight - circle_L, height
                    - circle_L);
            if (style_circle) {
                // The arc starts at -210 degrees and sweeps 240 clockwise, leaving a 120-degree
                // gap at the bottom. Progress sweeps 2.4 * l, so l = 50 gives 120 degrees and l =
                // 100 fills the whole arc.
                canvas.drawArc(rect, -210, 240, true, startPaint);
                canvas.drawArc(rect, -210, (float) (2.4 * l), true, endPaint);
                // Drawn last with useCenter false on the rectangle inset by circle_L, so it covers
                // the segment between the inset arc and its chord over the two filled wedges.
                canvas.drawArc(rectt, -210, 240, false, innerCirclePaint);
            } else {
                if (show_txt) {
                    // Ring inset by 15 on every side so the marker ball of radius 15 stays inside
                    // the view bounds.
                    RectF rect_c = new RectF(15, 15, weight - 15, height - 15);
                    RectF rectt_c = new RectF(circle_L + 15, circle_L + 15, weight
                            - circle_L - 15, height - circle_L - 15);
                    canvas.drawArc(new RectF(0, 0, weight, height), -90, 360,
                            false, innerCirclePaint);
                    canvas.drawArc(rect_c, -90, 360, true, startPaint);
                    canvas.drawArc(rect_c, -90, (float) (3.6 * l), true,
                            endPaint);
                    canvas.drawArc(rectt_c, -90, 360, false, innerCirclePaint);
                    // Places the ball on the inset oval at 3.6 * l degrees clockwise from the top:
                    // l = 0 gives (weight/2, 15), and l = 25 gives (weight - 15, height/2).
                    canvas.drawCircle(
                            weight / 2
                                    + (float) ((weight / 2 - 15) * Math
                                    .sin((float) Math
                                            .toRadians(3.6 * l))),
                            15 + (float) ((height / 2 - 15) * (1 - Math
                                    .cos((Math.toRadians((float) (3.6 * l)))))),
                            15, endPaint);
                    // Label sits at the ball's center shifted 14 left and 5 down, drawn with
                    // innerCirclePaint and holding the last setText value.
                    canvas.drawText(
                            str,
                            weight
                                    / 2
                                    - 14
                                    + (float) ((weight / 2 - 15) * Math
                                    .sin((float) Math
                                            .toRadians(3.6 * l))),
                            20 + (float) ((height / 2 - 15) * (1 - Math
                                    .cos((Math.toRadians((float) (3.6 * l))))))
                            , innerCirclePaint);

                } else {
                    // Full ring: whole circle in startPaint, then a progress wedge of 3.6 * l
                    // degrees from the top, then the inset oval hollowing the middle.
                    canvas.drawArc(rect, -90, 360, true, startPaint);
                    canvas.drawArc(rect, -90, (float) (3.6 * l), true, endPaint);
                    canvas.drawArc(rectt, -90, 360, false, innerCirclePaint);
                }


            }

        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Only EXACTLY specs change the size; under other modes the previous value, initially 0,
        // is reported, so the view needs fixed layout dimensions.
        if (widthModel == MeasureSpec.EXACTLY) {
            weight = widthSize;
        }
        if (heightModel == MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        setMeasuredDimension(weight, height);
    }

    public void setL(float l) {
        this.l = l;
        invalidate();
    }

    public float getL() {
        return l;
    }

    /**
     * Stores the label without invalidating, so it shows on the next redraw, e.g. after setL.
     */
    public void setText(String str) {
        this.str = str;
    }

    public String getText() {
        return str;
    }

    /**
     * Recolors the progress part and the ball; like setText it waits for the next redraw.
     */
    public void setEndColor(int c) {
        endPaint.setColor(c);
    }

}
