/*
 * Compound row with a title, an EditText and an optional divider, inflated from loanmoney_edit.
 * XML attributes supply the title, the initial text, the hint and the divider visibility, all set
 * once. Callers read or change the input through getEditText.
 */
package com.dralevo.finance_loan_lib.businessview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;

public class LoanMoneyCommonEditItemView extends RelativeLayout {

    private View mView;
    private TextView tv_title;
    private EditText editText;
    private View view_line;
    private Context mContext;

    public LoanMoneyCommonEditItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mView = View.inflate(mContext, R.layout.loanmoney_edit,null);
        tv_title = mView.findViewById(R.id.tv_title);
        editText = mView.findViewById(R.id.edit_content);
        view_line = mView.findViewById(R.id.view_line);
        this.addView(mView);

        TypedArray tags = mContext.obtainStyledAttributes(attrs, R.styleable.LoanMoneyCommonEditItemView);
        String title = tags.getString(R.styleable.LoanMoneyCommonEditItemView_title1);
        String value1 = tags.getString(R.styleable.LoanMoneyCommonEditItemView_value1);
        String hint = tags.getString(R.styleable.LoanMoneyCommonEditItemView_hint);
        // The divider is shown unless the attribute sets it to false.
        boolean needLine = tags.getBoolean(R.styleable.LoanMoneyCommonEditItemView_needLine1,true);
        tv_title.setText(title);
        // An absent value1 gives null, and TextView.setText treats null as empty, so the field
        // starts blank and the hint shows.
        editText.setText(value1);
        editText.setHint(hint);
        view_line.setVisibility(needLine?VISIBLE:GONE);
        tags.recycle();
    }

    public View getView_line() {
        return view_line;
    }

    public TextView getTv_title() {
        return tv_title;
    }

    public EditText getEditText() {
        return editText;
    }
}
