/*
 * Shows a number and a caption, both read from XML attributes into two text views during
 * construction. No methods are exposed, so the texts are fixed after inflation.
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

public class ShareTotalAmountView extends RelativeLayout {

    private View mView;
    private TextView tv_number;
    private TextView tv_text;
    private Context mContext;

    public ShareTotalAmountView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mView = View.inflate(mContext, R.layout.share_total_amount_layout, null);
        tv_number = mView.findViewById(R.id.tv_number);
        tv_text = mView.findViewById(R.id.tv_text);

        this.addView(mView);


        TypedArray tags = mContext.obtainStyledAttributes(attrs, R.styleable.ShareTotalAmountView);
        // Despite their names, tempTitle holds the number attribute and tempContent holds the text
        // attribute.
        String tempTitle = tags.getString(R.styleable.ShareTotalAmountView_number);
        String tempContent = tags.getString(R.styleable.ShareTotalAmountView_text);
        tv_number.setText(tempTitle);
        tv_text.setText(tempContent);

        // Recycled after both attribute reads.
        tags.recycle();
    }
}
