/*
 * Caps a ScrollView's height at half the display height. It does this by replacing the incoming
 * height spec with an AT_MOST spec before measuring, so short content stays short and long content
 * scrolls.
 */
package com.zenraren.uilibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;

/**
 * 类说明：最大高度的ScrollView
 */
public class MaxHeightScrollView2 extends ScrollView {
    public MaxHeightScrollView2(Context context) {
        super(context);
        init(context);
    }

    public MaxHeightScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MaxHeightScrollView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private Context mContext;

    private void init(Context context) {
        this.mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // 最大高度为屏幕高度的一半
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(getScreenHeight(mContext) / 2, View.MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 获取屏幕的高度 单位：PX
     */
    private int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }
}
