/*
 * A list-row view for goods entries: it inflates item_lv_mygoods_activity and puts it inside this
 * RelativeLayout. It exposes setters for the icon, text, amount, arrow, inner row and divider. All
 * three constructors call initView, so the child references are set before any setter can run.
 */
package com.sytalix.supplierapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.supplierapp.R;

public class GoodsItemView extends RelativeLayout {

    public ImageView imgIcon;
    public TextView tvContent;
    public TextView tvMoney;
    public ImageView imgArrowRight;
    private LinearLayout lyAll;
    private View divide;

    public GoodsItemView(Context context) {
        // Passing null attrs makes this the same as the two-argument constructor with no XML
        // attributes.
        super(context, null);
        initView(context);
    }

    public GoodsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GoodsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with a null root drops the layout_* attributes of the layout's root. When it
        // is added below, it gets RelativeLayout's default wrap-content params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_lv_mygoods_activity, null);

        imgIcon = (ImageView) view.findViewById(R.id.img_icon);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        imgArrowRight = (ImageView) view.findViewById(R.id.img_arrow_right);
        tvMoney = (TextView) view.findViewById(R.id.tv_money);
        lyAll = (LinearLayout) view.findViewById(R.id.ly_all);
        divide = view.findViewById(R.id.v_bottom);

        this.addView(view);

    }

    public void setContent(String str){
        tvContent.setText(str);
    }

    public void setMoney(String str){
        tvMoney.setText(str);
    }

    /**
     * state is a View visibility constant such as View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setArrowRight(int state){
        imgArrowRight.setVisibility(state);
    }

    public void setIcon(int res){
        imgIcon.setImageResource(res);
    }

    public void setItemVisible(int state){
        // Changes only the inner ly_all container, so this outer RelativeLayout keeps its place in
        // the parent even when the row is hidden.
        lyAll.setVisibility(state);
    }

    public void setDivideVisible(int state){
        divide.setVisibility(state);
    }

}
