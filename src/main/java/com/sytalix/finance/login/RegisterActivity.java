/*
 * Registration screen: the user enters a name, phone, verification code and password, requests the
 * code, and then submits. The submit button gets its listener only when all four fields are
 * non-empty. A successful register response becomes handler message 0, and doSomethings then shows
 * a message, closes this screen and opens LoginActivity. The radio button picks account type 1
 * when checked and 2 otherwise.
 */
package com.sytalix.finance.login;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.activity.LoginActivity;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.PhoneTools;
import com.sytalix.finance.tools.VerifyCodeTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements HttpTool.HttpResult,
		View.OnClickListener {

	TextView code_txt;
	EditText ed_phone, ed_code, ed_pw, ed_name;
	Button bn;
	CheckBox pw_show;
	RadioButton rb_bn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_register);
		findView();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_register);
		ed_phone = (EditText) findViewById(R.id.ed_phone);
		ed_code = (EditText) findViewById(R.id.ed_code);
		ed_pw = (EditText) findViewById(R.id.ed_pw);
		ed_name = (EditText) findViewById(R.id.ed_name);
		code_txt = (TextView) findViewById(R.id.code_txt);
		bn = (Button) findViewById(R.id.bn);
		rb_bn = (RadioButton) findViewById(R.id.rb_bn);
		rb_bn.setChecked(true);
		pw_show = (CheckBox) findViewById(R.id.pw_show);

		// Checked shows the password as plain text; unchecked masks it again.
		pw_show.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					ed_pw.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
				} else {
					ed_pw.setTransformationMethod(PasswordTransformationMethod
							.getInstance());

				}
			}
		});

		code_txt.setOnClickListener(this);
		PhoneTools.setEd(ed_phone);
		// Each watcher checks all four fields, so a change in any of them updates the button
		// state.
		isValidate(ed_name);
		isValidate(ed_phone);
		isValidate(ed_code);
		isValidate(ed_pw);
	}

	private void isValidate(EditText ed) {
		ed.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(ed_phone.getText().toString().toString())
						|| TextUtils.isEmpty(ed_name.getText().toString()
								.toString())
						|| TextUtils.isEmpty(ed_code.getText().toString()
								.toString())
						|| TextUtils.isEmpty(ed_pw.getText().toString()
								.toString())) {
					// Clearing the listener keeps an incomplete form from being sent; the password
					// visibility checkbox plays no part in this check.
					bn.setOnClickListener(null);
					bn.setBackgroundResource(R.drawable.un_button_bk);
				} else {
					bn.setOnClickListener(RegisterActivity.this);
					bn.setBackgroundResource(R.drawable.button_bk);
				}
			}
		});
	}

	private void sendHttp() {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		fb.add("phone", BaseTool.filterStr(ed_phone.getText().toString().trim()));
		// The same value is sent as password and repeatPassword, since the form has only one
		// password field.
		fb.add("password", ed_pw.getText().toString().trim());
		fb.add("repeatPassword", ed_pw.getText().toString().trim());
		fb.add("verifyCode", ed_code.getText().toString().trim());
		fb.add("loginName", ed_name.getText().toString().trim());
		if (rb_bn.isChecked()) {
			fb.add("type", "1");
		} else {
			fb.add("type", "2");
		}
		// Flag 0 marks the register request so onSuccess can tell it apart from the code request,
		// which uses flag 1 and whose response is ignored.
		HttpTool.sendHttp(this, 0, "注册中", G.address
				+ G.register, fb, this);
	}

	private void sendCodeHttp() {
		// Phone is checked before name, and only the message for the first empty field is shown;
		// both values go to the server with the code request.
		if (TextUtils.isEmpty(ed_phone.getText().toString().trim())) {
			BaseTool.toMSG(this, "请输入手机号");
		} else if (TextUtils.isEmpty(ed_name.getText().toString().trim())) {
			BaseTool.toMSG(this, "请输入用户名");
		} else {
			FormEncodingBuilder fb = new FormEncodingBuilder();
			fb.add("token", app.getToken());
			fb.add("target",
					BaseTool.filterStr(ed_phone.getText().toString().trim()));
			fb.add("type", "register_by_mobile_number");
			fb.add("loginName", ed_name.getText().toString().trim());
			VerifyCodeTool.initCode(code_txt, handler);
			HttpTool.sendHttp(this, 1, G.address
					+ G.sendVerification, fb, this);
		}
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void onSuccess(int flag, String response) {
		// Success is forwarded as message 0 through the handler, so the message and the screen
		// change happen in doSomethings.
		if (flag == 0) {
			Message msg = new Message();
			msg.what = 0;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 100) {
			// Message 100 goes back to VerifyCodeTool with the same code_txt and handler that were
			// given to initCode.
			VerifyCodeTool.resultCode(code_txt, handler, this);

		}
		if (msg.what == 0) {
			BaseTool.toMSG(this, "注册成功");
			// finish comes before LoginActivity is started, so this screen is not left on the back
			// stack behind login.
			finish();
			setIntent(LoginActivity.class, null);
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (bn.getId() == id) {
			sendHttp();
		} else if (code_txt.getId() == id) {
			sendCodeHttp();
		}
	}

}
