/*
 * Password recovery screen that collects a phone number and a verification code and passes them,
 * with an account type, to SetPasswordActivity. When the radio button is checked, the type is 1
 * and the name row is hidden; unchecked, the type is 2, the name row shows, and a name is required
 * before a code can be requested. The next button only gets its listener once both phone and code
 * are non-empty, and the code itself is not checked on this screen.
 */
package com.sytalix.finance.login;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.PhoneTools;
import com.sytalix.finance.tools.VerifyCodeTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

/**
 * 找回密码
 */
public class BackPasswordActivity extends BaseActivity implements
		View.OnClickListener, HttpTool.HttpResult {

	Button bn_next;
	EditText ed_phone, ed_code;
	ImageView im_show;
	TextView code_txt;
	RadioButton rb_bn;
	LinearLayout ly_name;
	EditText ed_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_back_password);
		findView();
		app.setBa(this);
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_back_pw);
		bn_next = (Button) findViewById(R.id.bn_next);
		ed_phone = (EditText) findViewById(R.id.ed_phone);
		ed_code = (EditText) findViewById(R.id.ed_code);
		ed_name = (EditText) findViewById(R.id.ed_name);
		ly_name = (LinearLayout) findViewById(R.id.ly_name);
		im_show = (ImageView) findViewById(R.id.im_show);
		code_txt = (TextView) findViewById(R.id.code_txt);
		rb_bn = (RadioButton) findViewById(R.id.rb_bn);
		// Starting checked keeps the name row hidden and type 1 selected until the user switches.
		rb_bn.setChecked(true);

		code_txt.setOnClickListener(this);
		im_show.setOnClickListener(this);
		// Both watchers run the same check on both fields, so editing either one re-evaluates the
		// button.
		isValidate(ed_phone);
		isValidate(ed_code);
		PhoneTools.setEd(ed_phone);
		rb_bn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!isChecked) {
					ly_name.setVisibility(View.VISIBLE);
				} else {
					ly_name.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.bn_next) {
			Bundle bundle = new Bundle();
			bundle.putString("phone",
					BaseTool.filterStr(ed_phone.getText().toString().trim()));
			bundle.putString("code", ed_code.getText().toString().trim());
			if (rb_bn.isChecked()) {
				bundle.putString("type", "1");
			} else {
				bundle.putString("type", "2");
			}
			setIntent(SetPasswordActivity.class, bundle);
		} else if (id == R.id.code_txt) {
			// A name is only required for type 2; for type 1 the request still sends loginName,
			// possibly empty.
			if (!rb_bn.isChecked()
					&& TextUtils.isEmpty(ed_name.getText().toString().trim())) {
				BaseTool.toMSG(this, "请输入用户名");
			} else {
				sendCodeHttp();
			}
		} else if (id == R.id.im_show) {
			ed_phone.setText("");
		}
	}

	private void sendCodeHttp() {
		if (TextUtils.isEmpty(ed_phone.getText().toString().trim())) {
			BaseTool.toMSG(this, "请输入手机号");
		} else {
			FormEncodingBuilder fb = new FormEncodingBuilder();
			fb.add("token", app.getToken());
			fb.add("target",
					BaseTool.filterStr(ed_phone.getText().toString().trim()));
			fb.add("type", "find_login_password_by_mobile");
			fb.add("loginName", ed_name.getText().toString().trim());
			// initCode runs before the request is sent and is given code_txt and this activity's
			// handler.
			VerifyCodeTool.initCode(code_txt, handler);
			HttpTool.sendHttp(this, 1, G.address
					+ G.sendVerification, fb, this);
		}
	}

	@Override
	public void onFailure() {

	}

	/**
	 * The code request's response body is not used; the flow goes on only through the next button.
	 */
	@Override
	public void onSuccess(int flag, String response) {

	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		// Message 100 is handed back to VerifyCodeTool with the same code_txt and handler that
		// were given to initCode.
		if (msg.what == 100) {
			VerifyCodeTool.resultCode(code_txt, handler, this);
		}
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
						|| TextUtils.isEmpty(ed_code.getText().toString()
								.toString())) {
					// Removing the listener, not just the background change, is what stops an
					// incomplete form from reaching the next screen; the name field is not part of
					// this check.
					bn_next.setOnClickListener(null);
					bn_next.setBackgroundResource(R.drawable.un_button_bk);
				} else {
					bn_next.setOnClickListener(BackPasswordActivity.this);
					bn_next.setBackgroundResource(R.drawable.button_bk);
				}
			}
		});
	}

}
