/*
 * Collects a supplier's registration details, checks them locally in a fixed order and posts them
 * as a "registerfunc" request; tapping the agreement text instead fetches the registration
 * protocol and shows it in a dialog. Replies for both requests arrive in doRequestSucessedStr,
 * which dismisses the progress dialog and turns each reply into a message code for the handler, so
 * all toasts, dialogs and screen changes run from handleMessage. The string fields are shared
 * state: sendregister fills the form values, and a successful protocol reply fills ptorcontent
 * before code 2 makes showAlertDialog read it.
 */
package com.sytalix.supplierapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytalix.supplierapp.bean.LoginInfo;
import com.sytalix.supplierapp.bean.Registptor;
import com.sytalix.supplierapp.common.CommonActivity;
import com.sytalix.supplierapp.connect.ActivityListener;
import com.sytalix.supplierapp.connect.CallBackPARAMDetail;
import com.sytalix.supplierapp.tools.MyTools;
import com.sytalix.supplierapp.util.JsonParseUtil;
import com.sytalix.supplierapp.util.httputil.inter.CommonServers;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registration screen. One set of callbacks handles both the register and the protocol requests,
 * so the action type each reply comes back with decides how it is parsed.
 */
public class RegisterActivity extends CommonActivity implements
        View.OnClickListener, ActivityListener {

    /**
     * Used only by showAlertDialog to inflate the protocol layout.
     */
    private LayoutInflater layoutInflater;
    // 中间标题输入框
    private TextView textView;
    // 左面标题输入框
    private TextView title_lefttext;
    // 左面
    private LinearLayout linearLayout_left;
    // 用户注册协议
    private TextView allread, intent_login;


    /**
     * Shown before each request and dismissed first thing in both callbacks; cancelable, so the
     * user can close it while a request is pending.
     */
    private ProgressDialog progressDialog;

    // 注册界面用户名输入框
    private EditText register_edit_userName;
    // 注册界面手机号输入框
    private EditText register_mobile;
    // 注册界面密码输入框
    private EditText register_password;
    // 注册界面重复输入密码输入框
    private EditText register_repassword;
    // 注册界面注册
    private Button register_button;

    // 注册
    private String username = null, mobile = null, password = null,
            repassword = null, supplyname = null,
            ptorname = null, ptorcontent = null;

    /**
     * Reassigned each time a protocol dialog is built.
     */
    private TextView protocol_text;
    private View view;
    /**
     * Created once in onCreate and reused for every protocol dialog; alertDialog keeps the dialog
     * most recently shown so the button inside it can close it.
     */
    private AlertDialog.Builder builder;
    AlertDialog alertDialog;
    // 是否同意checkbox
    private CheckBox agreeCheckBox;
    // 供应商姓名
    private EditText register_supplyname;

    /**
     * Header views are found inside the shared layout_common_headtitle include; click handling
     * depends on every view compared in onClick having been found here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        layoutInflater = LayoutInflater.from(this);
        builder = new AlertDialog.Builder(this);
        textView = (TextView) findViewById(R.id.layout_common_headtitle)
                .findViewById(R.id.title_name);
        title_lefttext = (TextView) findViewById(R.id.layout_common_headtitle)
                .findViewById(R.id.title_lefttext);
        linearLayout_left = (LinearLayout) findViewById(R.id.layout_common_headtitle)
                .findViewById(R.id.linearLayout_left);


        allread = (TextView) findViewById(R.id.allread);
        agreeCheckBox = (CheckBox) findViewById(R.id.rem_pwd_cb);
        // Must run before any click, because both request methods show progressDialog and onClick
        // compares against register_button.
        initViews();
        allread.setOnClickListener(this);
        linearLayout_left.setOnClickListener(this);
        /* 设置标题栏 */
        textView.setText("注册中心");
        linearLayout_left.setVisibility(View.VISIBLE);
        title_lefttext.setText("返回");
        intent_login = (TextView) findViewById(R.id.intent_login);
        // Paint.setFlags replaces the existing paint flags with only the underline flag, so the
        // link text is drawn underlined.
        intent_login.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        intent_login.setOnClickListener(this);


    }

    private void initViews() {
        register_edit_userName = (EditText) findViewById(R.id.register_edit_userName);
        register_supplyname = (EditText) findViewById(R.id.register_supplyname);
        register_mobile = (EditText) findViewById(R.id.register_mobile);
        register_password = (EditText) findViewById(R.id.register_password);
        register_repassword = (EditText) findViewById(R.id.register_repassword);
        register_button = (Button) findViewById(R.id.register_button);
        register_button.setOnClickListener(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(null);
        progressDialog.setMessage("正在加载...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
    }

    /**
     * Reads and trims the five inputs, then stops at the first rule that fails with a toast; only
     * when all pass and the agree box is ticked is a request sent. For example "ab" fails the
     * username rule, and "12345" fails the 11-character mobile rule.
     */
    private void sendregister() {
        password = register_password.getText() == null ? null : register_password.getText().toString()
                .trim();
        repassword = register_repassword.getText() == null ? null : register_repassword.getText().toString()
                .trim();
        username = register_edit_userName.getText() == null ? null : register_edit_userName
                .getText().toString().trim();
        supplyname = register_supplyname.getText() == null ? null : register_supplyname.getText()
                .toString().trim();
        mobile = register_mobile.getText() != null ? register_mobile.getText()
                .toString().trim() : null;

        if (username == null || username.equals("")) {
            Toast.makeText(this, "请输入用户名!", Toast.LENGTH_SHORT).show();
        } else if (!isUsernameNO(username)) {
            Toast.makeText(this, "用户名格式不正确，请输入最短3个字符最长不超过16个字符且不含特殊字符的用户名!",
                    Toast.LENGTH_SHORT).show();
        } else if (mobile == null || mobile.equals("")) {
            Toast.makeText(this, "请输入手机号!", Toast.LENGTH_SHORT).show();
        } else if (!(mobile.length() == 11)) {
            // Only the length is checked, so any 11 characters pass this step.
            Toast.makeText(this, "手机号码必须为11位!", Toast.LENGTH_SHORT).show();
        } else if (password == null || password.equals("")) {
            Toast.makeText(this, "请输入密码!", Toast.LENGTH_SHORT).show();
        } else if (password.length() < 6) {
            // Length is counted after trimming, so surrounding spaces do not count toward the 6.
            Toast.makeText(this, "请输入不少于6位的密码!", Toast.LENGTH_SHORT).show();
        } else if (repassword == null || repassword.equals("")) {
            Toast.makeText(this, "请输入确认密码!", Toast.LENGTH_SHORT).show();
        } else if (!repassword.equals(password)) {
            Toast.makeText(this, "两次密码输入不同，请再次输入!", Toast.LENGTH_SHORT)
                    .show();
            // Both password fields are cleared so the user retypes the pair.
            register_repassword.setText("");
            register_password.setText("");
        } else if (supplyname == null || supplyname.equals("")) {
            // The supplier name is checked after the passwords, so a password mismatch is reported
            // first.
            Toast.makeText(this, "请输入供应商名!", Toast.LENGTH_SHORT).show();
        } else {
            // The box can be ticked by the I_read button in the protocol dialog.
            if (!agreeCheckBox.isChecked()) {
                Toast.makeText(this, "请先阅读用户注册手册!", Toast.LENGTH_SHORT)

                        .show();
            } else {
                // The action name is what doRequestSucessedStr compares against to parse the reply
                // as LoginInfo.
                CallBackPARAMDetail param = CallBackPARAMDetail
                        .createCommonAction("registerfunc");
                param.addPar("USERNAME", username);
                param.addPar("PASSWORD", password);
                param.addPar("PHONE", mobile);
                // The supplier name is sent under the KEYWORD key.
                param.addPar("KEYWORD", supplyname);
                progressDialog.show();
                request(CommonServers.getRegusterUrl(this), param, this);
            }

        }
    }

    @Override
    public void doRequestFailed(int errorCode) {
        // Sends code 4 with the failure text the handler shows.
        progressDialog.dismiss();
        handler.sendMessage(handler.obtainMessage(4, "网络请求失败"));

    }

    /**
     * Allows 3 to 16 characters, each a CJK ideograph in U+4E00–U+9FA5, an ASCII letter or a
     * digit; "张三12" passes with 4 characters, while "ab_1" fails on the underscore.
     */
    public boolean isUsernameNO(String username) {
        Pattern p = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z0-9]{3,16}$");
        Matcher m = p.matcher(username);
        return m.matches();
    }

    /**
     * Replies on this screen are handled through doRequestSucessedStr; this variant takes no
     * action.
     */
    @Override
    public void doRequestSucessed(String actiontype, List<Object> values) {

    }

    /**
     * The LOGIN_STATE field is checked before the action type, so an OTHER_LOGIN or NOT_LOGIN
     * reply sends code 88 or 99 for either request. Otherwise the action type picks the parse.
     * When parsing gives null, no message is sent and the user only sees the progress dialog
     * close.
     */
    @Override
    public void doRequestSucessedStr(String actiontype, String result) {
        // Dismissed before branching so every reply path clears it.
        progressDialog.dismiss();
        if (JsonParseUtil.getJsontoString(result, "LOGIN_STATE")
                .equals("OTHER_LOGIN")) {
            handler.sendEmptyMessage(88);
        } else if (JsonParseUtil.getJsontoString(result, "LOGIN_STATE")
                .equals("NOT_LOGIN")) {
            handler.sendEmptyMessage(99);
        } else {
            // One Message serves whichever branch sends it.
            Message message = Message.obtain();
            // The reply's action type tells a register reply from a protocol reply, even when
            // both requests are in flight.
            if ("registerfunc".equals(actiontype)) {
                if (result != null) {
                    LoginInfo loginInfo = JsonParseUtil.getObject(result,
                            LoginInfo.class);
                    if (loginInfo != null) {
                        // "success" sends code 1; any other msg text is passed as obj for code 4
                        // to show as a toast.
                        if (loginInfo.getMsg().equals("success")) {
                            message.what = 1;
                            handler.sendMessage(message);
                        } else {
                            message.what = 4;
                            message.obj = loginInfo.getMsg();
                            handler.sendMessage(message);
                        }
                    }
                }
            } else {
                // Any action type other than "registerfunc" is parsed as a protocol reply.
                if (result != null) {
                    Registptor registptor = JsonParseUtil.getObject(result,
                            Registptor.class);
                    if (registptor == null) {
                        return;
                    }
                    if (registptor.getMsg().equals("success")) {
                        // Stored in fields because the handler runs later; code 2 makes
                        // showAlertDialog read ptorcontent.
                        ptorname = registptor.getProtocol().getCname();
                        ptorcontent = registptor.getProtocol().getContent();
                        message.what = 2;
                        handler.sendMessage(message);

                    } else {
                        message.what = 4;
                        message.obj = registptor.getMsg();
                        handler.sendMessage(message);
                    }
                }
            }
        }
    }

    /**
     * Created without a Looper, so it binds to the thread that builds the activity, and all UI
     * work for replies runs there. Codes: 1 registered, 2 show protocol, 4 toast the string in
     * obj, 88 and 99 session state.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT)
                            .show();
                    startActivity(new Intent(RegisterActivity.this,
                            LoginActivity.class));
                    // Finishing this screen keeps back navigation from returning to the filled-in
                    // form.
                    RegisterActivity.this.finish();
                    break;

                case 2:
                    showAlertDialog();
                    break;

                case 4:
                    String errmsg = (String) msg.obj;
                    Toast.makeText(RegisterActivity.this, errmsg,
                            Toast.LENGTH_SHORT).show();
                    break;
                case 88:
                    MyTools.toMSG(RegisterActivity.this, "账号在别处登录");
                    Intent intent = new Intent(RegisterActivity.this,
                            LoginActivity.class);
                    startActivity(intent);
                    // The list size is read again on each pass of the loop.
                    for (int i = 0; i < getApp().getActivityList().size(); i++) {
                        getApp().getActivityList().get(i).finish();
                    }
                    break;
                case 99:
                    MyTools.toMSG(RegisterActivity.this, "账号未登录");
                    Intent ii = new Intent(RegisterActivity.this,
                            LoginActivity.class);
                    startActivity(ii);
                    for (int i = 0; i < getApp().getActivityList().size(); i++) {
                        getApp().getActivityList().get(i).finish();
                    }
                    break;
            }
        }
    };

    /**
     * The "getProtocol" action differs from "registerfunc", so its reply goes to the protocol
     * branch of doRequestSucessedStr.
     */
    private void sendgetProtocol() {
        CallBackPARAMDetail param = CallBackPARAMDetail.createCommonAction("getProtocol");
        param.addPar("PROTOCOL_ID", "regidter_protocol");
        progressDialog.show();
        request(CommonServers.getProtocol(this), param, this);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // Both the header back area and the login link open LoginActivity without finishing this
        // screen.
        if (vid == linearLayout_left.getId() || vid == intent_login.getId()) {
            startActivity(new Intent(this, LoginActivity.class));
        }
        if (vid == allread.getId()) {
            sendgetProtocol();
        }
        if (vid == register_button.getId()) {
            sendregister();
        }
    }

    /**
     * Inflates a fresh view on each call, and builder.show() both creates and shows the dialog, so
     * each protocol reply opens a new dialog.
     */
    private void showAlertDialog() {
        view = layoutInflater.inflate(R.layout.layout_protocol, null);
        builder.setView(view);
        alertDialog = builder.show();
        Button I_read = (Button) view.findViewById(R.id.I_read);
        TextView protocol_title = (TextView) view.findViewById(R.id.protocol_title);
        protocol_text = (TextView) view.findViewById(R.id.protocol_text);
        protocol_text.setText(ptorcontent);
        I_read.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (alertDialog != null || alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                // Ticking the box here satisfies the agreement check in sendregister.
                agreeCheckBox.setChecked(true);
                alertDialog.dismiss();
            }
        });
    }

}
