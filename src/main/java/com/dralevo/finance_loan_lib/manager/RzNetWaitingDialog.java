/*
 * A modal loading dialog that shows the rz_dialog_netwaiting layout and cannot be closed by a
 * touch outside it. It starts the rz_dialog_progress animation on its image whenever its window
 * gains focus, and setTipStr replaces the tip text.
 */
package com.dralevo.finance_loan_lib.manager;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;

public class RzNetWaitingDialog extends Dialog {


    private Activity activity;
    private ImageView ivProgress;
    protected TextView tipTv;

    public RzNetWaitingDialog(Activity activity) {
        super(activity, R.style.rz_net_dialog);
        this.activity = activity;
        initView();
    }

    public void setTipStr(String tipStr) {
        // Null or empty text is ignored, so the layout's own tip stays.
        if (!TextUtils.isEmpty(tipStr) && tipTv != null) {
            tipTv.setText(tipStr);
        }
    }

    public Activity getActivity() {
        return activity;
    }

    private void initView() {
        setContentView(R.layout.rz_dialog_netwaiting);
        setCanceledOnTouchOutside(false);

        ivProgress = (ImageView) findViewById(R.id.id_iv_progress);
        tipTv = (TextView) findViewById(R.id.id_tv_tip);

    }

    /**
     * Takes a caller-chosen theme; the one-argument constructor uses rz_net_dialog.
     */
    public RzNetWaitingDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        initView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Runs on every focus gain, so the spinner restarts whenever the window regains focus, for
        // example after a window on top of it closes.
        if (hasFocus) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.rz_dialog_progress);
            ivProgress.startAnimation(animation);
        }

    }
}
