/*
 * Screen that sends a verification code to the signed-in user's phone and forwards the typed code
 * to SettingTradePwActivity under the key "code". Whether isPayPwd is "1" picks both the title and
 * code_type, and code_type is sent as the "type" of the code request. The confirm button gets a
 * click listener only while the code field is non-empty. Tapping code_txt starts VerifyCodeTool
 * with the shared handler and posts the request, and handler messages with what 100 are passed
 * back to VerifyCodeTool. The screen registers itself through app.setBa, so SettingTradePwActivity
 * can close it once the password is saved.
 */
package com.sytalix.finance.mine.account;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.VerifyCodeTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

/**重置交易密码*/
public class ForgetTradePwActivity extends BaseActivity implements View.OnClickListener,HttpTool.HttpResult{
	TextView phone_txt;
	TextView code_txt;
	EditText ed_code;
	Button bn;
	String code_type;//重置类型
	String code_msg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_forget_trade);
		findView();
		// Registered after findView, because SettingTradePwActivity.doSomethings calls
		// app.getBa().finish(), which closes this screen once the new password is saved.
		app.setBa(this);
	}
	
	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		if(app.getUserBean().getIsPayPwd().equals("1")){
			titleView.setTitle("重置交易密码");
			code_type = "find_cash_password_by_mobile";
		}else{
			titleView.setTitle("设置交易密码");
			code_type = "set_cash_password_by_mobile";
		}
		bn = (Button)findViewById(R.id.bn);
		phone_txt = (TextView)findViewById(R.id.phone_txt);
		code_txt = (TextView)findViewById(R.id.code_txt);
		ed_code = (EditText)findViewById(R.id.ed_code);
		isValidate(ed_code);
		// The phone is shown as BaseTool.getBeforeStr(phone, 3) followed directly by
		// BaseTool.getLastStr(phone, 4).
		phone_txt.setText(BaseTool.getBeforeStr(app.getUserBean().getPhone(), 3)+BaseTool.getLastStr(app.getUserBean().getPhone(), 4));
		code_txt.setOnClickListener(this);
	}
	private void isValidate(EditText editText) {
		editText.addTextChangedListener(new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Before the first edit the button has no listener at all, so it does nothing. An
				// empty field removes the listener again rather than only changing the background.
				if(TextUtils.isEmpty(ed_code.getText().toString().toString())
						||TextUtils.isEmpty(ed_code.getText().toString().toString())
						||TextUtils.isEmpty(ed_code.getText().toString().toString())){
					bn.setOnClickListener(null);
					bn.setBackgroundResource(R.drawable.un_button_bk);
				}else{
					bn.setOnClickListener(ForgetTradePwActivity.this);
					bn.setBackgroundResource(R.drawable.button_bk);
				}
			}
		});
	}
	
	private void sendCodeHttp() {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		fb.add("target", app.getUserBean().getPhone());
		fb.add("type",code_type);
		// VerifyCodeTool is started before the request goes out and does not depend on the
		// request's outcome. It receives the same handler that doSomethings listens on.
		VerifyCodeTool.initCode(code_txt, handler);
		HttpTool.sendHttp(this, 1, G.address+G.sendVerification, fb, this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId()== bn.getId()){
			if(app.getUserBean().getIsPayPwd().equals("1")){
				Bundle bundle = new Bundle();
				// The code is trimmed here. SettingTradePwActivity reads it back under this same
				// key when it resets an existing password.
				bundle.putString("code", ed_code.getText().toString().trim());
				setIntent(SettingTradePwActivity.class, bundle);
			}else{
				Bundle bundle = new Bundle();
				bundle.putString("code", ed_code.getText().toString().trim());
				setIntent(SettingTradePwActivity.class, bundle);
			}
		}
		if(v.getId()==code_txt.getId()){
			sendCodeHttp();
		}
	}
	@Override
	public void onFailure() {
		
	}
	@Override
	public void onSuccess(int flag, String message) {
		
	}
	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		// A message with what 100 goes to VerifyCodeTool.resultCode with the same code_txt and
		// handler that initCode received.
		if(msg.what == 100){
			VerifyCodeTool.resultCode(code_txt, handler,this);
		}
	}
}
