/*
 * Changes the login password from an old password, a new one and a repeat, and the confirm button
 * is clickable only while all three trimmed fields are non-empty. On click the two new values are
 * compared after trimming. A mismatch shows a toast, and a match posts token, oldPassword and
 * newPassword to the changePassword endpoint. Success is relayed as a handler message with what 1.
 * Handling it closes this screen and the activity held by app.getBa(), then hands LoginActivity to
 * setIntent. Each check box switches one new-password field between plain and masked display.
 */
package com.sytalix.finance.mine.account;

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

import com.sytalix.finance.R;
import com.sytalix.finance.activity.LoginActivity;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

/**密码设置*/
public class LoginPasswordActivity extends BaseActivity implements View.OnClickListener,HttpTool.HttpResult{
	EditText old_pw;
	EditText new_pw;
	EditText again_new_pw;
	CheckBox new_cb;
	CheckBox again_cb;
	Button bn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_login_password);
		findView();
	}
	
	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_login_password);
		old_pw = (EditText)findViewById(R.id.old_pw);
		new_pw = (EditText)findViewById(R.id.new_pw);
		again_new_pw = (EditText)findViewById(R.id.again_new_pw);
		new_cb = (CheckBox)findViewById(R.id.new_cb);
		again_cb = (CheckBox)findViewById(R.id.again_cb);
		bn = (Button)findViewById(R.id.bn);
		// Checked shows the new password as plain text through HideReturnsTransformationMethod,
		// and unchecked masks it again. old_pw has no such toggle.
		new_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					new_pw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}else{
					new_pw.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
			}
		});
		again_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					again_new_pw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}else{
					again_new_pw.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
			}
		});
		// The same watcher goes on all three fields because any edit must recheck all of them. It
		// reads the fields directly, not the Editable it is given.
		isValidate(old_pw);
		isValidate(new_pw);
		isValidate(again_new_pw);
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
				// This checks the trimmed text, the same value that is sent, so a field holding
				// only spaces keeps the button disabled.
				if(TextUtils.isEmpty(old_pw.getText().toString().trim())
						||TextUtils.isEmpty(new_pw.getText().toString().trim())
						||TextUtils.isEmpty(again_new_pw.getText().toString().trim())){
					bn.setOnClickListener(null);
					bn.setBackgroundResource(R.drawable.un_button_bk);
				}else{
					bn.setOnClickListener(LoginPasswordActivity.this);
					bn.setBackgroundResource(R.drawable.button_bk);
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == bn.getId()){
			// Trimmed values are compared, the same values sendHttp sends, so "abc " and "abc"
			// count as equal and both are sent as "abc".
			if(!new_pw.getText().toString().trim().equals(again_new_pw.getText().toString().trim())){
				BaseTool.toMSG(this, "两次密码输入不一致");
			}else{
				sendHttp();
			}
		}
	}
	
	private void sendHttp() {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		fb.add("oldPassword", old_pw.getText().toString().trim());
		fb.add("newPassword", new_pw.getText().toString().trim());
		HttpTool.sendHttp(this, 0, "提交中", G.address+G.changePassword, fb, this);
	}

	@Override
	public void onFailure() {
		
	}

	@Override
	public void onSuccess(int flag, String message) {
		// onSuccess does no UI work itself; it posts what 1 so the toast, the finishing and the
		// navigation all run in doSomethings through handler.
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
	}
	
	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if(msg.what==1){
			BaseTool.toMSG(this, "修改成功");
			// This class never calls setBa, so getBa returns whichever screen registered last,
			// such as TradePasswordActivity or ForgetTradePwActivity.
			finish();
			app.getBa().finish();
			setIntent(LoginActivity.class, null);
		}
	}
	
}
