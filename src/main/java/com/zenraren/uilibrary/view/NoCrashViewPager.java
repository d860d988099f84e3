/*
 * Wraps ViewPager touch interception so that an IllegalArgumentException thrown by it is printed
 * and swallowed.
 */
package com.zenraren.uilibrary.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager容错处理
 */

public class NoCrashViewPager extends ViewPager {
    public NoCrashViewPager(Context context) {
        super(context);
    }

    public NoCrashViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Returning false means the pager does not intercept this event, which leaves it with
            // the child view.
            return false;
        }
    }
}
