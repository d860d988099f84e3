/*
 * Draws a gauge made of two concentric arcs of 60 short ticks each, spaced 4 degrees apart, and
 * animates a run of blue ticks over the outer arc. setCircleProgreeValue turns a fraction into a
 * tick count and starts a background thread. That thread raises currentProgress one tick every 30
 * ms and calls postInvalidate. onDraw then paints the gray inner arc, the gray outer arc and the
 * blue ticks, in that order, on one canvas whose translations and rotations carry over from step
 * to step. The square side `width` starts as the screen's shorter edge and is narrowed to the
 * measure specs in onMeasure.
 */
package com.zenraren.uilibrary.chartview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import com.dralevo.uilibrary.R;

/**
 * 圆弧进度条
 */
public class CircleProgressView extends View {

    /**
     * Holds the latest animation thread; each call to setCircleProgreeValue replaces it without
     * stopping a thread that is still running.
     */
    private MyThread mThread;
    private int gray;
    private int blue;
    private Paint mPaintOuter;
    private Paint mPaintInner;
    private Context context;
    private float mPadding;//padding
    /**
     * Pixel inset of the inner arc: it is laid out in a square of side width - 140, shifted 70 px
     * on both axes.
     */
    private int gapBetweenCircle = 70;// 两个圆环的差值
    /**
     * Count of blue ticks drawn now. The animation thread writes it and onDraw reads it, and it
     * only ever counts up.
     */
    private int currentProgress = 0;
    /**
     * Target tick count; a fraction from 0 to 1 gives 0 to 60.
     */
    private int progress = 0;
    private PaintFlagsDrawFilter mDrawFilter;
    /**
     * Side length in px of the square the arcs are laid out in; all rotations pivot at width/2.
     */
    private int width;

    private boolean needDelay = true;//开始动画前延迟
    /**
     * Serializes animation threads, so a call made while one is running waits, then continues from
     * the shared currentProgress.
     */
    private final Object animLock = new Object();

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint();
        mDrawFilter = new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);//平滑进度条边缘
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        // Starts as the shorter screen edge, e.g. 1080 for a 1080x2340 display, until onMeasure
        // narrows it.
        width = Math.min(widthPixels, heightPixels);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Anti-aliasing and bitmap filtering apply to every draw below. The three steps must keep
        // this order, because each continues from the translation and rotation the previous one
        // left on the canvas.
        canvas.setDrawFilter(mDrawFilter);
        //绘制内环
        printScale_inner(canvas);
        // 绘制外环
        printScale_out(canvas);
        // 绘制进度
        printScale(canvas);
    }

    public void setCircleProgreeValue(float progress, boolean needDelay) {
        // Truncates to whole ticks: 0.5 gives 30, 0.333 gives 19 (from 19.98), and 1 gives all 60.
        // A target below currentProgress changes nothing, because the thread only counts up.
        this.progress = (int) (60 * progress);
        this.needDelay = needDelay;
        mThread = new MyThread();
        mThread.start();
    }

    /**
     * 绘制内环
     * @param canvas
     */
    private void printScale_inner(Canvas canvas) {
        int tickLength = 20;
        // For width 1080 the inner square is 940 px and its pivot is at (470, 470).
        int widthTemp = width - gapBetweenCircle * 2;
        mPaintInner.setColor(gray);
        // This shift is undone by the opposite translate at the start of printScale_out.
        canvas.translate(gapBetweenCircle, gapBetweenCircle);
        for (int i = 0; i < 60; i++) {
            // 2 dp stroke, e.g. 6 px at density 3.
            mPaintInner.setStrokeWidth(Dp2Px(getContext(), 2));
            // i==0为绘制第一根刻度，先旋转244度
            if (i == 0) {
                // The first tick sits 244 degrees clockwise from the top, and 59 more steps of 4
                // degrees span 236 degrees. The ticks therefore run to 480 (that is, 120) degrees,
                // leaving the open gap at the bottom.
                canvas.rotate(244, widthTemp / 2, widthTemp / 2);
                // Each tick is a radial segment at top centre, running from mPadding to mPadding +
                // 20, and the rotation moves it into place.
                canvas.drawLine(widthTemp / 2, mPadding, widthTemp / 2, tickLength + mPadding, mPaintInner);
            } else {
                canvas.rotate(4, widthTemp / 2, widthTemp / 2);
                canvas.drawLine(widthTemp / 2, mPadding, widthTemp / 2, tickLength + mPadding, mPaintInner);
            }
        }
        // 恢复初始位置
        canvas.rotate(236, widthTemp / 2, widthTemp / 2);
    }

    /**
     * 绘制外环
     * @param canvas
     */
    private void printScale_out(Canvas canvas) {
        int tickLength = 30;
        int widthTemp = width;
        mPaintOuter.setColor(gray);

        //滑动坐标系
        canvas.translate(-gapBetweenCircle, -gapBetweenCircle);
        //绘制外环
        for (int i = 0; i < 60; i++) {
            mPaintOuter.setStrokeWidth(Dp2Px(getContext(), 2));
            // i==0为绘制第一根刻度，先旋转248度
            if (i == 0) {
                // Outer ticks run from 248 to 484 degrees. With the 236 added at the end, the
                // rotations in this method sum to 720, two full turns about the same pivot.
                canvas.rotate(248, widthTemp / 2, widthTemp / 2);    // rotate表示画布的旋转Degrees: 旋转的角度
                canvas.drawLine(widthTemp / 2, mPadding, widthTemp / 2, tickLength + mPadding, mPaintOuter);
            } else {
                canvas.rotate(4, widthTemp / 2, widthTemp / 2);
                canvas.drawLine(widthTemp / 2, mPadding, widthTemp / 2, tickLength + mPadding, mPaintOuter);
            }
        }
        // 恢复初始位置
        canvas.rotate(236, widthTemp / 2, widthTemp / 2);
    }

    private void printScale(Canvas canvas) {
        int tickLength = 30;
        int widthTemp = width;
        mPaintOuter.setColor(blue);
        // Uses the same start angle and step as the outer arc, so blue tick i lies over gray outer
        // tick i. It starts from the orientation printScale_out left.
        for (int i = 0; i < currentProgress; i++) {
            mPaintOuter.setStrokeWidth(Dp2Px(getContext(), 2));
            // i==0为绘制第一根刻度，先旋转248度
            if (i == 0) {
                canvas.rotate(248, widthTemp / 2, widthTemp / 2);    // rotate表示画布的旋转Degrees: 旋转的角度
                canvas.drawLine(widthTemp / 2, mPadding, widthTemp / 2, tickLength + mPadding, mPaintOuter);
                // When exactly one tick is shown, it is drawn a second time, 60 px long from the
                // padding line inward.
                if (i == currentProgress - 1) {
                    canvas.drawLine(widthTemp / 2, mPadding, widthTemp / 2, 60 + mPadding, mPaintOuter);
                } else {
                    canvas.drawLine(widthTemp / 2, mPadding, widthTemp / 2, tickLength + mPadding, mPaintOuter);
                }
            } else {
                canvas.rotate(4, widthTemp / 2, widthTemp / 2);
                if (i == currentProgress - 1) {
                    // The newest tick starts tickLength above the padding line, 60px in all, to
                    // mark the current position.
                    canvas.drawLine(widthTemp / 2, mPadding - tickLength, widthTemp / 2, tickLength + mPadding, mPaintOuter);
                } else {
                    canvas.drawLine(widthTemp / 2, mPadding, widthTemp / 2, tickLength + mPadding, mPaintOuter);
                }
            }
        }
        // 恢复初始位置
        canvas.rotate(236, widthTemp / 2, widthTemp / 2);
    }

    private class MyThread extends Thread {

        @Override
        public void run() {
            super.run();

            synchronized (animLock) {
                try {
                    // The 800 ms pause happens only when the animation starts from zero and the
                    // caller asked for it.
                    if (currentProgress == 0 && needDelay) {
                        Thread.sleep(800);
                    }

                    // One tick per 30 ms: a target of 30 takes about 0.9 s, and a full 60 ticks
                    // about 1.8 s.
                    while (currentProgress < progress) {
                        currentProgress = currentProgress + 1;
                        Thread.sleep(30);
                        // postInvalidate queues a redraw on the UI thread, because this code runs
                        // off it.
                        postInvalidate();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Converts dp to px with the display density, using the given context; DptoPx does the same
     * with the stored context.
     */
    private float Dp2Px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return dp * scale;
    }
    private float DptoPx(int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return dp * scale;
    }

    private void initPaint() {
        // 20 dp, e.g. 60 px at density 3: the gap between the square's edge and the outer end of
        // each tick.
        mPadding = DptoPx(20);
        blue = context.getResources().getColor(R.color.blue_108);
        gray = context.getResources().getColor(R.color.gray_ccc);
        mPaintOuter = new Paint();
        mPaintOuter.setAntiAlias(true);
        mPaintOuter.setDither(true);
        mPaintInner = new Paint();
        mPaintInner.setAntiAlias(true);
        mPaintInner.setDither(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Resets width to the shorter screen edge on every pass before measureSize narrows it.
        width = Math.min(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
        // width is narrowed by the width spec, then again by the height spec, so j ≤ i. Example:
        // screen 1080 with specs 1080 by 800 gives i = 1080, and j and width end at 800.
        int i = measureSize(widthMeasureSpec);
        int j = measureSize(heightMeasureSpec);
        setMeasuredDimension(i, j);
    }

    private int measureSize(int measureSpec) {
        // The spec mode is ignored; a spec size of 0 drives width, and so the drawing, to 0.
        int size = MeasureSpec.getSize(measureSpec);

        // width shrinks within one measure pass, and onDraw uses the same value.
        width = Math.min(width, size);//获得宽高最小值，让其为正方形

        return width;
    }
}
