/*
 * Compound row that inflates flbankcard_detail_view into this RelativeLayout. It fills the title,
 * content hint and image once from XML attributes during construction. Later changes go through
 * the child views the getters return.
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

import com.dralevo.finance_loan_lib.R;

public class BankcardDetailItemView extends RelativeLayout {

    private View mView;
    private TextView tv_title;
    private TextView tv_content;
    private ImageView iv_img;
    private Context mContext;

    /**
     * The only constructor takes an AttributeSet, and init reads the custom attributes from it.
     */
    public BankcardDetailItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mView = View.inflate(mContext, R.layout.flbankcard_detail_view, null);
        tv_title = mView.findViewById(R.id.tv_title);
        tv_content = mView.findViewById(R.id.tv_content);
        iv_img = mView.findViewById(R.id.iv_img);

        addView(mView);

        TypedArray tags = mContext.obtainStyledAttributes(attrs, R.styleable.BankcardDetailItemView);
        String tempTitle = tags.getString(R.styleable.BankcardDetailItemView_titleDetail);
        String tempContent = tags.getString(R.styleable.BankcardDetailItemView_contentDetail);
        tv_title.setText(tempTitle);
        // The content attribute becomes the hint, not the text, so it shows only while tv_content
        // holds no text.
        tv_content.setHint(tempContent);
        // A missing image attribute yields 0, and setImageResource(0) leaves the ImageView with no
        // drawable.
        int imgId = tags.getResourceId(R.styleable.BankcardDetailItemView_imgDetail, 0);
        iv_img.setImageResource(imgId);

        // The TypedArray is recycled after every read, and it must not be used after this point.
        tags.recycle();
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
