/*
 * Hosts a verification code input in an activity that returns its outcome to the caller through
 * setResult. Every exit path ends in dataFinish: the close button, a back press and a completed
 * code. dataFinish always returns result code 10 with the code under the "vertificationCode"
 * extra, or with an empty string when the user closed the screen.
 */
package com.zenraren.uilibrary.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dralevo.uilibrary.R;

/**
 * 验证码输入框的容器
 */
public class VertificationCodeActivity extends Activity{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_vertifycode);
        // Touches outside the window do not close it, so the user has to tap close, press back or
        // finish the code.
        setFinishOnTouchOutside(false);
        LinearLayout lay_close=findViewById(R.id.lay_close);
        VerificationCodeView verificationCodeInput=findViewById(R.id.verificationCodeInput);

        //宽度全屏
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Sets the window width to the display width so the content spans the full screen.
        p.width = d.getWidth(); //宽度设置为屏幕
        getWindow().setAttributes(p); //设置生效

        lay_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataFinish("");

            }
        });
        verificationCodeInput.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(String content) {
                dataFinish(content);
            }
        });
    }
    private void dataFinish(String content){
        Intent intent= new Intent();
        setIntent(intent);
        intent.putExtra("vertificationCode", content);
        setResult(10, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        dataFinish("");
    }
}
