/*
 * Applies the bundled "DIN Alternate Bold" font to a TextView.
 */
package com.dralevo.finance_loan_lib.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * 分期借款字体变换类
 */

public class TypefaceUtils {

    /**
     *
     * 设置字体
     *
     * @param context
     *
     * @param textView
     *
     */

    public static void setTypeface(Context context, TextView textView) {
        // The font is loaded from assets again on every call; nothing is cached.
        Typeface fontFace = Typeface.createFromAsset(context.getAssets(), "DIN Alternate Bold.ttf");
        textView.setTypeface(fontFace);
    }
}
