/*
 * A two-option tab bar: a RelativeLayout that inflates a layout with a left and a right item, each
 * holding a title and an underline, and tracks with one boolean which side is selected. The
 * constructor inflates and looks up the views, reads both titles and the starting side from XML
 * attributes, paints that state and then wires the clicks. Clicking the unselected side flips the
 * flag, repaints and reports the new index to the registered callback, while setSelectLeft
 * repaints without reporting anything.
 */
package com.dralevo.finance_loan_lib.businessview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.impl.SingleSelectCallback;

public class TwoTitleTabBar extends RelativeLayout {
    /**
     * True means the left item is selected; the XML attribute selectLeft overrides this default of
     * true.
     */
    private boolean selectLeft=true;

    private SingleSelectCallback callback;
    private Context mContext;
    private View mView;
    private TextView tv_title_left, tv_title_right;
private View view_line_left,view_line_right;
private LinearLayout lay_item_left,lay_item_right;
    public TwoTitleTabBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // init has to run first because it fills the view fields that initUI and initEvent
        // dereference.
        init(attrs);
        initUI();
        initEvent();
    }
    /**
     * Only one callback is held, so a later call replaces the earlier one and null stops the
     * reports.
     */
    public void registerCallback(SingleSelectCallback callback){
        this.callback=callback;
    }

    private void initEvent() {
        lay_item_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the side that is already selected does nothing, so the callback fires
                // only on a real change: index 0 for left, 1 for right.
                if(!selectLeft){
                    selectLeft=true;
                    initUI();
                    if(callback!=null){
                        callback.select(0);
                    }
                }
            }
        });
        lay_item_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectLeft){
                    selectLeft=false;
                    initUI();
                    if(callback!=null){
                        callback.select(1);
                    }
                }
            }
        });
    }

    /**
     * The selected title turns blue_108 and shows its underline, and the other turns black_333.
     * INVISIBLE rather than GONE keeps the hidden line's space, so the layout does not shift when
     * the selection changes.
     */
    private void initUI() {
        tv_title_left.setTextColor(mContext.getResources().getColor(selectLeft?R.color.blue_108:R.color.black_333));
        tv_title_right.setTextColor(mContext.getResources().getColor(!selectLeft?R.color.blue_108:R.color.black_333));
        view_line_left.setVisibility(selectLeft?VISIBLE:INVISIBLE);
        view_line_right.setVisibility(selectLeft?INVISIBLE:VISIBLE);
    }

    private void init(AttributeSet attrs) {
        // The layout is inflated without a parent, so addView supplies default layout params to
        // its root.
        mView = View.inflate(mContext, R.layout.two_title_tab_bar_view, null);
        tv_title_left = (TextView) mView.findViewById(R.id.tv_title_left);
        tv_title_right = (TextView) mView.findViewById(R.id.tv_title_right);

        view_line_left=mView.findViewById(R.id.view_line_left);
        view_line_right=mView.findViewById(R.id.view_line_right);

        lay_item_left= (LinearLayout) mView.findViewById(R.id.lay_item_left);
        lay_item_right= (LinearLayout) mView.findViewById(R.id.lay_item_right);
        addView(mView);

        TypedArray tags = mContext.obtainStyledAttributes(attrs, R.styleable.TwoTitleTabBar);
        tv_title_left.setText(tags.getString(R.styleable.TwoTitleTabBar_leftText));
        tv_title_right.setText(tags.getString(R.styleable.TwoTitleTabBar_rightText));
        selectLeft=tags.getBoolean(R.styleable.TwoTitleTabBar_selectLeft,true);
        // The TypedArray is released once all three attributes have been read, which is why the
        // title texts are set before recycle.
        tags.recycle();
    }

    /**
     * Unlike a click, this sets the flag even when it is unchanged and never calls the callback.
     */
    public void setSelectLeft(boolean selectLeft) {
        this.selectLeft = selectLeft;
        initUI();
    }
}
