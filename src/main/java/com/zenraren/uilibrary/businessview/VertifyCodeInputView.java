/*
 * Verification-code row: an input box plus a request label whose text and colour follow a
 * countdown. timeLeft is -1 when idle and holds the seconds remaining while the TimerManager
 * countdown runs. refleshUI turns timeLeft, hasSentVertifyCode and hasInputCorrectPhone into the
 * label. canClick, read by callers through isCanClick, is recomputed when the watched phone text
 * changes and when a countdown starts or ends.
 */
package com.zenraren.uilibrary.businessview;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.share.com.impl.CountDownTimerCallback;
import app.share.com.utils.TimerManager;

import com.zenraren.uilibrary.view.MyTextChangeListener;
import com.dralevo.uilibrary.R;

public class VertifyCodeInputView extends RelativeLayout {

    private Context context;
    private AttributeSet attrs;
    private View view;

    private TextView tv_vertifycode;//获取验证码
    private EditText et_input;//输入验证码
    /**
     * -1 means no countdown is running; any other value is the number of seconds shown on the
     * label.
     */
    private int timeLeft = -1;//剩余时间
    private boolean hasSentVertifyCode;//是否已发送验证码
    private boolean hasInputCorrectPhone;
    private boolean canClick;//可点击

    public VertifyCodeInputView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;

        init();
        refleshUI();
    }

    private void init(){
        view = View.inflate(context,R.layout.ui_vertifycode_input_view,null);
        addView(view);
        tv_vertifycode = (TextView)view.findViewById(R.id.tv_vertifycode);
        et_input = (EditText)view.findViewById(R.id.et_input);
    }

    private void refleshUI(){
        // When idle the label reads 获取验证码 before the first send and 重新获取 afterwards; during a
        // countdown it shows e.g. 45s.
        tv_vertifycode.setText(timeLeft==-1?(hasSentVertifyCode?"重新获取":"获取验证码"):timeLeft+"s");
        // The label is grey only when idle without a valid phone; it stays blue for the whole
        // countdown.
        tv_vertifycode.setTextColor(getResources().getColor(timeLeft == -1 && !hasInputCorrectPhone?R.color.gray_999:R.color.blue_108));
    }

    //获取输入框
    public EditText getEt_input() {
        return et_input;
    }

    //获取输入的验证码
    public String getVertifyCode(){
        return et_input.getText().toString();
    }

    //对关联的手机号输入框进行监听
    public void attachChangeListener(final EditText editText){
        if(editText != null){
            editText.addTextChangedListener(new MyTextChangeListener(){
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    // Validity is a length check alone: exactly 11 characters, with no check on
                    // what they are.
                    hasInputCorrectPhone = editText.getText().toString().length() == 11;
                    // canClick is set here when the watched phone text changes, and also when the
                    // countdown starts and finishes.
                    canClick = hasInputCorrectPhone && timeLeft == -1;
                    refleshUI();
                }
            });
        }
    }

    public TextView getTv_vertifycode() {
        return tv_vertifycode;
    }

    public boolean isCanClick() {
        return canClick;
    }

    public void setHasInputCorrectPhone(boolean hasInputCorrectPhone) {
        this.hasInputCorrectPhone = hasInputCorrectPhone;
        // Updates the colour only. canClick keeps the value last set by the phone listener or the
        // countdown.
        refleshUI();
    }

    public void startCountdownTime() {
        hasSentVertifyCode = true;
        canClick = false;

        // Each tick stores the seconds left and redraws the label; finish returns to idle and
        // allows clicking again if the phone is still valid.
        TimerManager.getInstance().Timer(new CountDownTimerCallback() {
            @Override
            public void onTick(int secondsLeft) {
                timeLeft = secondsLeft;
                refleshUI();
            }

            @Override
            public void finish() {
                timeLeft = -1;
                canClick = hasInputCorrectPhone;
                refleshUI();
            }
        });
    }

}
