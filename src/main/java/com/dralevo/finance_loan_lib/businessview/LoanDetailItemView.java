/*
 * Compound row that shows a title and content from XML attributes. The content colour is chosen
 * once, from a clickable flag. setContent later replaces only the content text.
 */
package com.dralevo.finance_loan_lib.businessview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;

public class LoanDetailItemView extends RelativeLayout {

    private View mView;
    private TextView tv_title;
    private TextView tv_content;
    private Context mContext;

    public LoanDetailItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mView = View.inflate(mContext, R.layout.loan_detail_item_view,null);
        tv_title = mView.findViewById(R.id.tv_title);
        tv_content = mView.findViewById(R.id.tv_content);

        this.addView(mView);


        TypedArray tags = mContext.obtainStyledAttributes(attrs, R.styleable.LoanDetailItemView);
        String tempTitle = tags.getString(R.styleable.LoanDetailItemView_titleLoanDetailItem);
        String tempContent = tags.getString(R.styleable.LoanDetailItemView_contentLoanDetailItem);
        tv_title.setText(tempTitle);
        tv_content.setText(tempContent);

        // Clickable items are shown in blue
        boolean clickable = tags.getBoolean(R.styleable.LoanDetailItemView_clickableLoanDetailItem,false);
        // The flag chooses only the colour: blue_108 when true, otherwise gray_666. Nothing shown
        // here makes the view respond to clicks.
        tv_content.setTextColor(mContext.getResources().getColor(clickable? R.color.blue_108: R.color.gray_666));

        // Recycled after the last attribute read.
        tags.recycle();
    }

    public TextView getTv_title() {
        return tv_title;
    }

    public void setContent(String content) {
        tv_content.setText(content);
    }
}
