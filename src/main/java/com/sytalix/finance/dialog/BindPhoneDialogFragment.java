/*
 * Shows a centered dialog where the user enters a phone number and a verification code to bind
 * that phone. A static getInstance hands out one shared fragment and stores the channel user name
 * in a static field, which the commit click sends along. onCreateDialog inflates the layout, then
 * initView looks up the views and initEvent wires the listeners, so the views exist before any
 * listener touches them. The get-code button requests a code through BusinessManager and, on a
 * result of 1, starts a 60-second countdown that blocks further requests. The commit button binds
 * the phone, reports 1 to the registered callback and dismisses the dialog.
 */
package com.sytalix.finance.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.impl.MyTextWatcher;
import com.dralevo.finance_loan_lib.bean.BindPhoneInputBean;
import com.dralevo.finance_loan_lib.impl.SingleSelectCallback;
import com.dralevo.finance_loan_lib.utils.BusinessManager;
import com.dralevo.finance_loan_lib.utils.ToastUtil;

public class BindPhoneDialogFragment extends DialogFragment {
    private TextView tv_commit;
    private TextView tv_getcode;
    private EditText et_code;
    private EditText et_phone;
    private LinearLayout lay_code_error;
    private Dialog dialog;
    public static BindPhoneDialogFragment bindPhoneDialogFragment;
//实例化单例模式
    public static BindPhoneDialogFragment getInstance(String _channelUserName){
        // Reuses the existing fragment while one is alive; onDestroy clears it, so the first call
        // after destruction builds a fresh one.
        if(bindPhoneDialogFragment==null){
            bindPhoneDialogFragment = new BindPhoneDialogFragment();
        }
        // The name is stored statically on every call, even when an existing fragment is returned,
        // so commit sends the value from the latest caller.
        channelUserName = _channelUserName;
        return bindPhoneDialogFragment;
    }
private ImageView iv_close;
    /**
     * 绑定手机号吗回调
     */
    private SingleSelectCallback singleSelectCallback;
    private static String channelUserName="";
    /**
     * 绑定手机号码回调
     * @param singleSelectCallback
     */
    public void setSingleSelectCallback(SingleSelectCallback singleSelectCallback){
        this.singleSelectCallback = singleSelectCallback;
    }
    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after the dialog window exists, so these params override the window
        // defaults: the transparent background lets the layout's own shape show, and the width
        // spans the screen while the height fits the content.
        Window win = getDialog().getWindow();
        win.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm); //获取dpi

        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity());
        // Tapping outside does not close the dialog; the close icon and a successful bind dismiss
        // it here.
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_bind_phone, null);

        // requestWindowFeature has to come before setContentView, because Android throws if a
        // feature is requested after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // initView must run before initEvent, which dereferences the view fields that initView
        // fills.
        initView(view);
        initEvent();
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect when it is called before the dialog is created, hence in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.no_full_dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points at this instance, so an older
        // fragment being destroyed cannot wipe out a newer one.
        if (bindPhoneDialogFragment == this) {
            bindPhoneDialogFragment = null;
        }
    }

    /**
     * True only when both the phone and code fields are non-empty; the two text watchers keep it
     * current and the commit click checks it.
     */
    private boolean canCommit;
    private void initEvent() {
        et_code.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Both watchers recompute from both fields, so editing either one updates the
                // state; for example, a filled phone with an emptied code gives false and the
                // dotted background.
                canCommit = et_phone.getText().toString().equals("") || et_code.getText().toString().equals("") ? false : true;
                tv_commit.setBackgroundResource(canCommit ? R.drawable.recange_blue108 : R.drawable.recange_dot_bk);
            }
        });
        et_phone.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                canCommit = et_phone.getText().toString().equals("") || et_code.getText().toString().equals("") ? false : true;
                tv_commit.setBackgroundResource(canCommit ? R.drawable.recange_blue108 : R.drawable.recange_dot_bk);

            }
        });
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (canCommit) {
                    BindPhoneInputBean bean = new BindPhoneInputBean();
                    bean.setPhone(et_phone.getText().toString());
                    bean.setVerificationCode(et_code.getText().toString());
                    bean.setChannelUserName(channelUserName);
                    // The inner callback ignores its argument and treats any call as success: it
                    // shows the toast, reports 1 to the outer callback if one is set, then
                    // dismisses.
                    BusinessManager.getInstance().doBindPhoneNumber(getActivity(), bean, new SingleSelectCallback() {
                        @Override
                        public void select(int select) {
                            ToastUtil.show(getActivity(), "手机号码绑定成功");
                            if(singleSelectCallback!=null){
                                singleSelectCallback.select(1);
                            }
                            BindPhoneDialogFragment.this.dismiss();
                        }
                    });
                }
            }
        });
        tv_getcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // leftTime is -1 only when no countdown is running, so taps during the countdown
                // are ignored; the phone text is sent exactly as typed.
                if(leftTime ==-1) {
                    BusinessManager.getInstance().sendBindPhoneNumber(getActivity(),et_phone.getText().toString(), new SingleSelectCallback() {
                        @Override
                        public void select(int select) {
                            // Only a result of 1 starts the countdown; any other result leaves the
                            // button ready for another request.
                            if(select ==1){
                                startCutdown();
                            }
                        }
                    });
                }
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BindPhoneDialogFragment.this.dismiss();
            }
        });
    }
    /**
     * Seconds left in the code countdown, or -1 when none is running; it starts at -1 and only the
     * tick and finish handlers change it.
     */
    private long leftTime=-1;

    private void initView(View rootView) {
        tv_commit = (TextView) rootView.findViewById(R.id.tv_commit);
        tv_getcode = (TextView) rootView.findViewById(R.id.tv_getcode);
        et_code = (EditText) rootView.findViewById(R.id.et_code);
        et_phone = (EditText) rootView.findViewById(R.id.et_phone);
        lay_code_error = (LinearLayout) rootView.findViewById(R.id.lay_code_error);
        iv_close = (ImageView) rootView.findViewById(R.id.iv_close);

    }

    public void startCutdown() {
        // Counts 60 seconds in 1-second ticks, and each tick shows the whole seconds left; for
        // example, 59400 ms becomes 59 and the grey label "59S".
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks can arrive after the fragment is detached, and getResources needs an
                // activity, so the tick is skipped in that case.
                if (getActivity() == null) return;
                leftTime = millisUntilFinished / 1000;
                tv_getcode.setText(leftTime + "S");
                tv_getcode.setTextColor(getResources().getColor(R.color.gray_999));
            }

            @Override
            public void onFinish() {
                // The reset comes before the activity check, so code requests are allowed again
                // even if the fragment is detached when the timer ends.
                leftTime = -1;
                if (getActivity() == null) return;
                tv_getcode.setText("获取验证码");
                tv_getcode.setTextColor(getResources().getColor(R.color.blue_108));
            }

        }.start();
    }

}
