/*
 * Shows a dialog where the user types a texted verification code, with a resend button that is
 * locked during a 60-second countdown. The host sets a ResultsCallback and calls
 * startCountdownTime after each send. The timer updates leftTime, and reflushUI redraws the title,
 * phone hint, resend label and commit button from that state plus the typed text. Committing a
 * non-empty code dismisses the dialog and reports (true, code); tapping resend while idle reports
 * (false, "") so the host can send again. Dismissal stops the timer and clears the input.
 */
package com.dralevo.finance_loan_lib.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.share.com.utils.StringUtils;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.utils.ToastUtil;

/**
 * 短信验证码输入弹窗（解绑、签约银行卡）
 * 确定：callback(true, 验证码) 并关闭；倒计时结束后点“重新获取”：callback(false, "")，由调用方重新发送
 */
@SuppressLint("ValidFragment")
public class VertificationCodeDialogFragment extends DialogFragment {
    /**
     * Countdown length in milliseconds; startCountdownTime divides it by 1000 to seed leftTime
     * with 60.
     */
    private static final long COUNTDOWN_TIME = 60 * 1000L;

    /**
     * Protected so a subclass's getPhoneHint can format it; phone and title default to empty and
     * the two-argument constructor passes its input through getNotNullStr.
     */
    protected String phone = "";
    protected String title = "";
    /**
     * May stay null; both click handlers check it and read it at click time, so a callback set
     * after show still takes effect.
     */
    private ResultsCallback callback;

    /**
     * These stay null until onCreateDialog inflates the layout; reflushUI tests tv_getcode to skip
     * drawing before that.
     */
    private TextView tv_title, tv_phone, tv_getcode, tv_commit;
    private EditText et_code;
    private ImageView iv_close;

    /**
     * At most one live timer: startCountdownTime cancels the previous one and onDismiss cancels
     * the current one.
     */
    private CountDownTimer timer;
    /**
     * -1 为未倒计时，否则为剩余秒数
     */
    private int leftTime = -1;

    public VertificationCodeDialogFragment() {
    }

    public VertificationCodeDialogFragment(String phone, String title) {
        this.phone = StringUtils.getNotNullStr(phone);
        this.title = StringUtils.getNotNullStr(title);
    }

    public void setCallback(ResultsCallback callback) {
        this.callback = callback;
    }

    /**
     * 验证码已发送，开始 60 秒倒计时（弹窗还未显示时也可调用）
     */
    public void startCountdownTime() {
        // Cancel first so that repeated sends never leave two timers writing leftTime.
        if (timer != null) {
            timer.cancel();
        }
        leftTime = (int) (COUNTDOWN_TIME / 1000);
        // Ticks once a second. onTick rounds up, so 58,300 ms left gives ceil(58.3) = 59 and shows
        // "59s".
        timer = new CountDownTimer(COUNTDOWN_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                leftTime = (int) Math.ceil(millisUntilFinished / 1000.0);
                reflushUI();
            }

            @Override
            public void onFinish() {
                // Going back to -1 unlocks resend and restores its label and color.
                leftTime = -1;
                reflushUI();
            }
        };
        timer.start();
        // Draw now instead of waiting for the first tick; if the view isn't built yet, reflushUI
        // returns early and onCreateDialog draws the saved leftTime later.
        reflushUI();
    }

    /**
     * 提示文字：验证码发送到的手机
     */
    protected String getPhoneHint() {
        // Subclasses override this to change the destination text; reflushUI calls it on every
        // redraw.
        return "验证码已发送至手机" + StringUtils.getPhoneFormatString(phone);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate so the style is set before onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, R.style.no_full_dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        // Touches outside the dialog don't cancel it; the close icon and commit dismiss it
        // explicitly.
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_vertification_code, null);
        dialog.setContentView(view);
        // Views must be looked up before initEvent attaches listeners and before reflushUI draws,
        // so this order matters.
        initView(view);
        initEvent();
        // Picks up a countdown started before the dialog was shown.
        reflushUI();
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart. A transparent background lets the layout draw its
        // own shape, and full width with wrap height, centered, sizes it.
        Window win = getDialog().getWindow();
        win.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);
    }

    private void initView(View view) {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        et_code = (EditText) view.findViewById(R.id.et_code);
        tv_getcode = (TextView) view.findViewById(R.id.tv_getcode);
        tv_commit = (TextView) view.findViewById(R.id.tv_commit);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
    }

    private void initEvent() {
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-checks the trimmed text, so the commit button turns blue once it is
                // non-empty.
                reflushUI();
            }
        });
        tv_getcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //倒计时中不能重新获取
                if (leftTime == -1 && callback != null) {
                    callback.callback(false, "");
                }
            }
        });
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so that input made only of spaces counts as empty.
                String code = et_code.getText().toString().trim();
                if (StringUtils.isEmptyString(code)) {
                    ToastUtil.show(getActivity(), "请输入验证码");
                    return;
                }
                // The code is already in a local, so clearing the field during dismissal can't
                // change what is reported.
                dismiss();
                if (callback != null) {
                    callback.callback(true, code);
                }
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void reflushUI() {
        // Timer ticks and startCountdownTime may call this before the views exist.
        if (tv_getcode == null) {
            return;
        }
        tv_title.setText(title);
        tv_phone.setText(getPhoneHint());
        // Idle shows the resend label; otherwise the seconds, e.g. leftTime 42 shows "42s".
        tv_getcode.setText(leftTime == -1 ? "重新获取" : leftTime + "s");
        tv_getcode.setTextColor(getResources().getColor(leftTime == -1 ? R.color.blue_108 : R.color.gray_999));
        // Only the button's look depends on this; the click handler checks for an empty code again
        // on its own.
        boolean hasCode = et_code.getText().toString().trim().length() > 0;
        tv_commit.setBackgroundResource(hasCode ? R.drawable.button_blue108 : R.drawable.button_grayccc);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stopping the timer and resetting leftTime means a reused instance shows resend unlocked
        // until the host calls startCountdownTime again.
        if (timer != null) {
            timer.cancel();
        }
        leftTime = -1;
        if (et_code != null) {
            // Cleared so a later show doesn't prefill an old code.
            et_code.setText("");
        }
    }
}
