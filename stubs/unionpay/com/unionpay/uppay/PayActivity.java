/*
 * Stand-in for the UnionPay plugin's payment screen (com.unionpay.uppay.PayActivity). It is a
 * payment service, so this stand-in never pays: it answers unpaid. The result extra "pay_result"
 * is "fail" (no order number, or the pay button, since no payment can be made here) or "cancel"
 * (cancel button or back), never "success".
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PayActivity extends Activity {

    public static final String PAY_RESULT = "pay_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tn = getIntent().getStringExtra("paydata");
        if (TextUtils.isEmpty(tn)) {
            answer("fail");
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView info = new TextView(this);
        info.setText("银联支付\n订单号：" + tn + "\n此环境无法完成支付");
        layout.addView(info);
        Button pay = new Button(this);
        pay.setText("支付");
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer("fail");
            }
        });
        layout.addView(pay);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer("cancel");
            }
        });
        layout.addView(cancel);
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        answer("cancel");
    }

    private void answer(String payResult) {
        Intent data = new Intent();
        data.putExtra(PAY_RESULT, payResult);
        setResult(RESULT_OK, data);
        finish();
    }
}
