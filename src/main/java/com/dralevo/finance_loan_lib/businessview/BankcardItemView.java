/*
 * Compound row that keeps its title and content text in fields. reflushUI pushes both into their
 * text views and hides each view whose value is empty. The constructor reads the attributes in
 * init, then calls reflushUI; setTitle and setContent update a field and refresh the same way. The
 * image is set only once, from attributes, and is reachable later through getIv_img.
 */
package com.dralevo.finance_loan_lib.businessview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.share.com.utils.StringUtils;

import com.dralevo.finance_loan_lib.R;

public class BankcardItemView extends RelativeLayout {

    private View mView;
    private TextView tv_title;
    private TextView tv_content;
    private ImageView iv_img;
    private Context mContext;

    /**
     * These fields are the source of the displayed texts, and reflushUI must run after either one
     * changes, as both setters do.
     */
    private String title, content;

    public BankcardItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs);
        // Must come after init, which finds the text views and reads the attribute values that
        // reflushUI uses. Calling it first would dereference null views.
        reflushUI();
    }

    private void init(AttributeSet attrs) {
        mView = View.inflate(mContext, R.layout.flbankcard_view, null);
        tv_title = mView.findViewById(R.id.tv_title);
        tv_content = mView.findViewById(R.id.tv_content);
        iv_img = mView.findViewById(R.id.iv_img);

        addView(mView);


        TypedArray tags = mContext.obtainStyledAttributes(attrs, R.styleable.BankcardItemView);
        title = tags.getString(R.styleable.BankcardItemView_titleBankcard);
        content = tags.getString(R.styleable.BankcardItemView_contentBankcard);
        int imgId = tags.getResourceId(R.styleable.BankcardItemView_imgBankcard, 0);
        // A missing image attribute gives 0, which leaves the ImageView with no drawable.
        iv_img.setImageResource(imgId);

        tags.recycle();
    }

    private void reflushUI() {
        tv_title.setText(title);
        // Uses GONE rather than INVISIBLE, so an absent title takes up no space in the layout.
        // Content is handled the same way below.
        tv_title.setVisibility(StringUtils.isNotEmptyString(title) ? VISIBLE : GONE);
        tv_content.setText(content);
        tv_content.setVisibility(StringUtils.isNotEmptyString(content) ? VISIBLE : GONE);
    }
    public void setTitle(String t) {
        title = t;
        reflushUI();
    }
    public void setContent(String t) {
        content = t;
        reflushUI();
    }

    public ImageView getIv_img() {
        return iv_img;
    }
}
