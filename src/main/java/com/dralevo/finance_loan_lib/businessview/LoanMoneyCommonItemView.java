/*
 * Compound row showing a title, a content value, an optional second content line, an optional
 * image and a divider. init sets these once from XML attributes, and the image is hidden when no
 * image attribute is given. setContent2Text later fills the second line and decides its
 * visibility. The getters expose the other child views for changes after construction.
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

public class LoanMoneyCommonItemView extends RelativeLayout {

    private View mView;
    private TextView tv_title;
    private TextView tv_content,tv_content2;
    private ImageView iv_img;
    private View view_line;
    private Context mContext;

    public LoanMoneyCommonItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mView = View.inflate(mContext, R.layout.loan_money_common_item_view,null);
        tv_title = mView.findViewById(R.id.tv_title);
        tv_content = mView.findViewById(R.id.tv_content);
        tv_content2 = mView.findViewById(R.id.tv_content2);
        iv_img = mView.findViewById(R.id.iv_img);
        view_line = mView.findViewById(R.id.view_line);

        this.addView(mView);

        TypedArray tags = mContext.obtainStyledAttributes(attrs, R.styleable.LoanMoneyCommonItemView);
        String title = tags.getString(R.styleable.LoanMoneyCommonItemView_title);
        String content = tags.getString(R.styleable.LoanMoneyCommonItemView_value);
        // Falls back to gray_999 when the contentColor attribute is absent.
        tv_content.setTextColor(tags.getColor(R.styleable.LoanMoneyCommonItemView_contentColor, getResources().getColor(R.color.gray_999)));

        // The image is only shown when one is set
        int resource = tags.getResourceId(R.styleable.LoanMoneyCommonItemView_img,0);
        // A resource id of 0 means the attribute was not given, and the view is then GONE so it
        // takes no space.
        if (0 != resource) {
            iv_img.setVisibility(VISIBLE);
            iv_img.setImageResource(resource);
        } else {
            iv_img.setVisibility(GONE);
        }

        // The divider is shown unless the attribute sets it to false.
        boolean needLine = tags.getBoolean(R.styleable.LoanMoneyCommonItemView_needLine,true);
        tv_title.setText(title);
        tv_content.setText(content);
        view_line.setVisibility(needLine?VISIBLE:GONE);
        tags.recycle();
    }

    public void setContent2Text(String content2) {
        // Concatenating with "" turns a null argument into the text "null", so whether the line
        // appears rests on the isEmptyString check below.
        tv_content2.setText(""+content2);
        // The second line keeps the layout's own visibility until this method is first called.
        tv_content2.setVisibility(StringUtils.isEmptyString(content2) ? GONE : VISIBLE);
    }

    public View getView_line() {
        return view_line;
    }

    public TextView getTv_title() {
        return tv_title;
    }

    public TextView getTv_content() {
        return tv_content;
    }

    public ImageView getIv_img() {
        return iv_img;
    }
}
