/*
 * Placeholder that shows an image and a message for one of five empty states. The image and text
 * arrays are indexed by the ViewStatus ordinal, so the enum order and both array orders must
 * match. refleshUI applies the current type; init calls it first, and setType calls it on every
 * change.
 */
package com.dralevo.finance_loan_lib.businessview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;

public class CommonEmptyView extends RelativeLayout {
    private View mView;
    private ImageView imageView;
    private TextView textView;
    public enum ViewStatus{
        empty_bankcard,
        empty_loanhistory,
        empty_message,
        empty_network,
        empty_nocredit
    }
    /**
     * The default state used by the one- and two-argument constructors.
     */
    private ViewStatus type = ViewStatus.empty_bankcard;


    // Indexed by ViewStatus ordinal
    private int[] image = {
        R.drawable.empty_bankcard,
        R.drawable.empty_loanhistory,
        R.drawable.empty_message,
        R.drawable.empty_network,
        R.drawable.empty_nocredit
    };

    /**
     * Follows the same order as image and ViewStatus. A new enum constant needs an entry in both
     * arrays, or refleshUI throws ArrayIndexOutOfBoundsException.
     */
    private String[] text = {
        "您当前暂无绑定银行卡",
        "您当前无借还记录",
        "暂无消息",
        "网络未连接或链接超时",
        "您当前暂无额度"
    };


    public CommonEmptyView(Context context) {
        super(context);
        init(context);

    }

    private void init(Context context) {
        mView = View.inflate(context, R.layout.view_common_empty_layout, null);
        imageView = mView.findViewById(R.id.imageView);
        textView = mView.findViewById(R.id.textView);
        addView(mView);
        refleshUI();
    }

    private void refleshUI() {
        imageView.setImageResource(image[type.ordinal()]);
        textView.setText(text[type.ordinal()]);
    }

    /**
     * The attributes are passed only to the superclass, and no custom attributes are read.
     */
    public CommonEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public CommonEmptyView(Context context, ViewStatus type) {
        super(context);
        // Assigned before init, so the first refleshUI already shows the requested state.
        this.type = type;
        init(context);
    }

    public void setType(ViewStatus type) {
        // A null type makes refleshUI throw NullPointerException when it calls ordinal().
        this.type = type;
        refleshUI();
    }
}
