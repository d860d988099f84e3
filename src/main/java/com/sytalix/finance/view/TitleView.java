/*
 * Title bar that inflates its layout into itself and wires the left area as a back button. With no
 * Doing callback set, it finishes the hosting Activity; otherwise it runs the callback instead.
 * Setters change the title and the right-hand text or icon together with the listener on the right
 * area.
 */
package com.sytalix.finance.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;

public class TitleView extends LinearLayout {
    LinearLayout left_ly;
    TextView title, goBn;
    ImageView right_img;
    View view;
    LinearLayout right_ly;
    Doing doing;

    public interface Doing {
        void doing();
    }

    public TitleView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        view = LayoutInflater.from(context).inflate(
                R.layout.finance_ui_title, this);
        findView(view);
        left_ly.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cast to Activity requires the bar to be built from an Activity context;
                // setBackClick replaces this default.
                if (doing == null) {
                    ((Activity) context).finish();
                } else {
                    doing.doing();
                }

            }
        });
    }

    private void findView(View view) {
        left_ly = (LinearLayout) view.findViewById(R.id.left_ly);
        title = (TextView) view.findViewById(R.id.title);
        goBn = (TextView) view.findViewById(R.id.goBn);
        right_img = (ImageView) view.findViewById(R.id.right_img);
        right_ly = (LinearLayout) view.findViewById(R.id.right_ly);
    }

    public void setTitle(int i) {
        title.setText(i);
    }

    public void setTitle(String i) {
        title.setText(i);
    }

    /**
     * setRight and setImRight both attach their listener to right_ly, so the listener from the
     * later call is the one kept.
     */
    public void setRight(int t, OnClickListener l) {
        goBn.setText(t);
        right_ly.setOnClickListener(l);
    }

    public void setImRight(int im, OnClickListener l) {
        right_img.setImageResource(im);
        right_ly.setOnClickListener(l);
    }

    public int getRightId() {
        return R.id.right_ly;
    }

    public void setBackClick(Doing d) {
        doing = d;
    }

}
