/*
 * Full-width code-entry screen that returns the entered verification code to its caller.
 * Completing the input returns the code. Closing or pressing back returns an empty string. Both
 * return through result code 10 with the extra "vertificationCode".
 */
package com.dralevo.finance_loan_lib.ui.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zenraren.uilibrary.view.VerificationCodeView;
import com.dralevo.finance_loan_lib.R;

public class VertificationCodeActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_vertifycode);
        // Touches outside the window do not finish it, so every exit goes through dataFinish.
        setFinishOnTouchOutside(false);
        LinearLayout lay_close = (LinearLayout)findViewById(R.id.lay_close);
        VerificationCodeView verificationCodeInput = (VerificationCodeView) findViewById(R.id.verificationCodeInput);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Widens the window to the display's width.
        params.width = display.getWidth();
        getWindow().setAttributes(params);
        lay_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        Intent intent = new Intent();
        setIntent(intent);
        intent.putExtra("vertificationCode",content);
        // Uses the custom result code 10 instead of RESULT_OK, so callers must check for 10 and
        // treat an empty code as cancelled.
        setResult(10,intent);
        finish();
    }


    @Override
    public void onBackPressed() {
        // Back also returns result 10 with an empty code, not the default cancelled result.
        dataFinish("");
    }
}
