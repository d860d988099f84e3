/*
 * Runs the first step of password recovery. The user enters a phone number and taps tv_code;
 * sendHttp posts it to the SMS-check service. A successful reply stores the returned code and
 * starts a 120-second resend countdown on the handler. Tapping get_bn compares the typed code,
 * which the SMS receiver can fill in, with the stored one and opens SurePWActivity with the phone
 * number. The activity registers itself in App so that SurePWActivity can close it later.
 */
package com.sytalix.password;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.share.com.utils.AndroidPermission;
import app.share.com.utils.ToastUtil;

import com.sytalix.broadcast.SMSBroadcastReceiver;
import com.sytalix.finance.tools.LogUtil;
import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.common.App;
import com.sytalix.supplierapp.common.CommonActivity;
import com.sytalix.supplierapp.connect.ActivityListener;
import com.sytalix.supplierapp.connect.CallBackPARAMDetail;
import com.sytalix.supplierapp.tools.MyTools;
import com.sytalix.supplierapp.util.httputil.inter.CommonServers;

import java.util.List;

/**
 * 找回密码
 *
 */
public class GetPWActivity extends CommonActivity implements View.OnClickListener,
        ActivityListener {
    LinearLayout ly;
    private LinearLayout linearLayout_left;
    private LinearLayout linearLayout_right;
    EditText ed_code, ed_phone;
    Button get_bn;
    TextView tv_code;
    private ProgressDialog progressDialog;
    private TextView mytitle_name, righttitle_name;
    /**
     * Seconds left in the resend countdown; it counts down from 120 and is reset to 120 after
     * reaching 0.
     */
    private int num = 120;
    /**
     * Taken from the reply's "key" field and null until a request succeeds, so until then any
     * typed code is rejected as wrong.
     */
    String code;
    /**
     * Handler message codes, kept distinct from the countdown tick code 1.
     */
    int Error = 100, OK = 101;
    private String phone_txt;
    private SMSBroadcastReceiver mSMSBroadcastReceiver;
    private static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";
    App app_2;
    View self_im0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getpw);
        findView();
        intiTitle();
        app_2 = (App) getApplication();
        app_2.setActivity(this);
        //注册广播接收短信.
        mSMSBroadcastReceiver = new SMSBroadcastReceiver();
        IntentFilter intentFilter1 = new IntentFilter(ACTION);
        // A missing SMS permission only produces a toast; the receiver is registered either way.
        if (!AndroidPermission.accessReadSMSPermission(this)) {
            ToastUtil.show(this, "请允许权限");
        }
        // Maximum priority asks to receive the SMS broadcast ahead of lower-priority receivers.
        intentFilter1.setPriority(Integer.MAX_VALUE);
        registerReceiver(mSMSBroadcastReceiver, intentFilter1);

        // Puts whatever string the receiver passes on straight into the code field.
        mSMSBroadcastReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
            @Override
            public void onReceived(String message) {
                ed_code.setText(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate, so the receiver lives exactly as long as the
        // activity.
        unregisterReceiver(mSMSBroadcastReceiver);
    }


    private void findView() {
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        ed_code = (EditText) findViewById(R.id.ed_code);
        tv_code = (TextView) findViewById(R.id.tv_code);
        get_bn = (Button) findViewById(R.id.get_bn);
        ly = (LinearLayout) findViewById(R.id.ly);
        ed_phone.setVisibility(View.VISIBLE);
        self_im0 = findViewById(R.id.self_im0);
        self_im0.setVisibility(View.VISIBLE);
        get_bn.setOnClickListener(this);
        tv_code.setOnClickListener(this);
    }

    private void intiTitle() {
        linearLayout_left = (LinearLayout) findViewById(
                R.id.layout_myloan_title).findViewById(R.id.linearLayout_left);
        linearLayout_right = (LinearLayout) findViewById(
                R.id.layout_myloan_title).findViewById(R.id.linearLayout_right);
        mytitle_name = (TextView) findViewById(R.id.layout_myloan_title)
                .findViewById(R.id.mytitle_name);
        righttitle_name = (TextView) findViewById(R.id.layout_myloan_title)
                .findViewById(R.id.righttitle_name);
        righttitle_name.setOnClickListener(this);
        mytitle_name.setText("短信验证码");
        righttitle_name.setText("");

        linearLayout_left.setOnClickListener(this);
        linearLayout_right.setOnClickListener(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(null);
        progressDialog.setMessage("正在获取数据...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
    }

    @Override
    public void onClick(View arg0) {
        int id = arg0.getId();
        if (id == linearLayout_left.getId()) {
            finish();
        }

        // Confirm step: the trimmed input must equal the stored code before the phone number is
        // passed on in the "phone" extra.
        if (id == get_bn.getId()) {
            if (TextUtils.isEmpty(ed_code.getText().toString().trim())) {
                MyTools.toMSG(this, "请输入验证码");
            } else if (!ed_code.getText().toString().trim().equals(code)) {
                MyTools.toMSG(this, "验证码错误");
            } else {
                Intent intent = new Intent(this, SurePWActivity.class);
                intent.putExtra("phone", phone_txt);
                startActivity(intent);
            }

        }
        if (id == tv_code.getId()) {
            if (TextUtils.isEmpty(ed_phone.getText().toString().trim())) {
                MyTools.toMSG(this, "请输入手机号");
            } else {
                // phone_txt is captured at request time, so the next screen gets the number the
                // code was requested for even if the field changes later.
                phone_txt = ed_phone.getText().toString().trim();
                sendHttp();
            }
        }
    }

    private void setIntent(Class<? extends Activity> ac) {
        Intent intent = new Intent(this, ac);
        startActivity(intent);
    }

    private void sendHttp() {

        CallBackPARAMDetail p = CallBackPARAMDetail
                .createCommonAction("findMyloan");
        p.addPar("phone", ed_phone.getText().toString().trim());
        progressDialog.show();
        // The reply returns through doRequestSucessedStr or doRequestFailed, and both dismiss the
        // dialog.
        request(CommonServers.getCheckBySMS(GetPWActivity.this), p, this);

    }

    @Override
    public void doRequestFailed(int errorCode) {
        progressDialog.dismiss();

    }

    @Override
    public void doRequestSucessed(String actiontype, List<Object> values) {

    }

    @Override
    public void doRequestSucessedStr(String actiontype, String result) {
        progressDialog.dismiss();
        // A "fail" flag posts Error for a toast; any other flag starts the countdown and stores
        // the code.
        if (MyTools.getString(result, "flag").equals("fail")) {
            handler.sendEmptyMessage(Error);
        } else {
            handler.sendEmptyMessage(OK);
            code = MyTools.getString(result, "key");
        }

    }

    private Handler handler = new Handler() {
        // Message 1 is a self-rescheduling one-second tick. While num > 0, each tick removes the
        // click listener, shows num + "s" and decrements. After OK, the first tick shows 120s and
        // the 121st restores the listener and the prompt text.
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 1) {
                if (num > 0) {
                    tv_code.setOnClickListener(null);
                    handler.sendEmptyMessageDelayed(1, 1000);
                    tv_code.setText(num + "s");
                    num--;
                } else {
                    num = 120;
                    tv_code.setOnClickListener(GetPWActivity.this);
                    tv_code.setText("点击获取");
                }

            } else if (msg.what == Error) {
                MyTools.toMSG(GetPWActivity.this, "获取短信验证码失败");
            } else if (msg.what == OK) {
                // Starts the countdown one second later; until then the text shows the full wait.
                handler.sendEmptyMessageDelayed(1, 1000);
                tv_code.setText("120重新获取");
            }

        }
    };

}
