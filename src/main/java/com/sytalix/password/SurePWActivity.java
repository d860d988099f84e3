/*
 * Runs the second step of password recovery. It checks that the new password was typed the same
 * twice and encrypts it with AESUtil. It then sends it, together with the phone number from the
 * previous screen, through CommonServers.getupdatePasswordByPhone. On success it closes itself and
 * the activity held by App, which GetPWActivity stores there, so both recovery screens close;
 * otherwise it toasts the reply's message.
 */
package com.sytalix.password;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.tools.LogUtil;
import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.common.App;
import com.sytalix.supplierapp.common.CommonActivity;
import com.sytalix.supplierapp.connect.ActivityListener;
import com.sytalix.supplierapp.connect.CallBackPARAMDetail;
import com.sytalix.supplierapp.tools.AESUtil;
import com.sytalix.supplierapp.tools.MyTools;
import com.sytalix.supplierapp.util.httputil.inter.CommonServers;

import java.util.List;

/**
 * 确认新密码
 *
 */
public class SurePWActivity extends CommonActivity implements View.OnClickListener,
        ActivityListener {
    private LinearLayout linearLayout_left;
    private LinearLayout linearLayout_right;
    EditText new_pw, new_pw_again;
    Button sure_bn;
    private ProgressDialog progressDialog;
    private TextView mytitle_name, righttitle_name;
    App app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surepw);
        findView();
        intiTitle();
        app = (App) getApplication();
    }

    private void findView() {
        new_pw = (EditText) findViewById(R.id.new_pw);
        new_pw_again = (EditText) findViewById(R.id.new_pw_again);
        sure_bn = (Button) findViewById(R.id.sure_bn);
        sure_bn.setOnClickListener(this);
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
        mytitle_name.setText("修改密码");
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

        // Checks stop at the first failure: empty first field, empty second field, then a
        // mismatch. Trimmed text is compared, so "abc " and "abc" match.
        if (id == sure_bn.getId()) {
            if (TextUtils.isEmpty(new_pw.getText().toString().trim())) {
                MyTools.toMSG(this, "请输入密码");
            } else if (TextUtils.isEmpty(new_pw_again.getText().toString()
                    .trim())) {
                MyTools.toMSG(this, "请重新输入密码");
            } else if (!new_pw.getText().toString().trim()
                    .equals(new_pw_again.getText().toString().trim())) {
                MyTools.toMSG(this, "输入密码不一致");
            } else {
                try {
                    sendHttp();
                } catch (Exception e) {
                    e.printStackTrace();
                    MyTools.toMSG(this, "密码加密错误");
                }
            }

        }

    }

    private void sendHttp() throws Exception {

        CallBackPARAMDetail p = CallBackPARAMDetail
                .createCommonAction("findMyloan");
        // Reads the "phone" extra that GetPWActivity sets when starting this screen.
        p.addPar("phone", getIntent().getStringExtra("phone"));
        p.addPar("PASSWORD", AESUtil.getInstance().encrypt(
                new_pw.getText().toString().trim()));
        progressDialog.show();
        request(CommonServers.getupdatePasswordByPhone(SurePWActivity.this), p,
                this);

    }

    @Override
    public void doRequestFailed(int errorCode) {
        progressDialog.dismiss();

    }

    @Override
    public void doRequestSucessed(String actiontype, List<Object> values) {

    }

    /**
     * Failure text for the toast; the handler reads it when message 1 is handled, not when it is
     * posted.
     */
    String msr_str = "";
    private Handler h = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // app.getActivity() returns whatever setActivity stored; in this flow
                // GetPWActivity stored itself in onCreate.
                finish();
                app.getActivity().finish();
            }
            if (msg.what == 1) {
                MyTools.toMSG(SurePWActivity.this, msr_str);
            }
        }

    };

    @Override
    public void doRequestSucessedStr(String actiontype, String result) {
        progressDialog.dismiss();
        LogUtil.d(result);
        // Only an exact "success" flag counts; any other value leads to the message toast.
        if (MyTools.getString(result, "flag").equals("success")) {
            h.sendEmptyMessage(0);
        } else {
            h.sendEmptyMessage(1);
            msr_str = MyTools.getString(result, "msg");
        }
    }

}
