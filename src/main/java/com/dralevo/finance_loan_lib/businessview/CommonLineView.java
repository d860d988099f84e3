/*
 * Divider that inflates common_line_view, which has a middle line plus optional top and bottom
 * outlines. Both the outline visibility and the line height are set once from XML attributes
 * during construction.
 */
package com.dralevo.finance_loan_lib.businessview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.share.com.utils.ScreenUtils;

import com.dralevo.finance_loan_lib.R;

public class CommonLineView extends RelativeLayout {
    private View mView;
    private Context mContext;
    private View view_top,view_line,view_bottom;

    public CommonLineView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mView = View.inflate(mContext, R.layout.common_line_view,null);
        view_top = mView.findViewById(R.id.view_top);
        view_line = mView.findViewById(R.id.view_line);
        view_bottom = mView.findViewById(R.id.view_bottom);
        this.addView(mView);


        TypedArray tags = mContext.obtainStyledAttributes(attrs, R.styleable.CommonLineView);

        boolean needOutline = tags.getBoolean(R.styleable.CommonLineView_needOutlineBoolean,false);
        // One flag controls both outlines, and they stay hidden when the attribute is absent.
        view_top.setVisibility(needOutline? VISIBLE:GONE);
        view_bottom.setVisibility(needOutline? VISIBLE:GONE);

        // Defaults to 8 when the attribute is absent. The value goes to
        // ScreenUtils.setViewHeightdp and affects only view_line; the outline heights come from
        // the layout.
        float height = tags.getFloat(R.styleable.CommonLineView_lineHeightFloat, 8);
        ScreenUtils.setViewHeightdp(mContext, view_line, height);

        tags.recycle();
    }
}
