/*
 * Collects a new password twice and sends it to the reset-password endpoint together with the
 * token and the phone, code and type values read from `result`. A shared text watcher keeps the
 * confirm button's click listener attached only while both fields hold text, so `sendHttp` can
 * only be reached from a filled-in form. A successful response is posted to `handler` as message
 * 1, and `doSomethings` then shows a toast and closes both this screen and the activity stored
 * through `app.setBa`.
 */
package com.sytalix.finance.login;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.HttpTool.HttpResult;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

public class SetPasswordActivity extends BaseActivity implements OnClickListener, HttpResult {
	EditText ed_pw,ed_again_pw;
	ImageView im_delete,im_show;
	Button bn_ok;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_set_password);
		findView();
	}
	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_set_pw);
		ed_pw = (EditText) findViewById(R.id.ed_pw);
		ed_again_pw = (EditText) findViewById(R.id.ed_again_pw);
		im_delete = (ImageView) findViewById(R.id.im_delete);
		im_show = (ImageView) findViewById(R.id.im_show);
		bn_ok = (Button) findViewById(R.id.bn_ok);
		
		im_delete.setOnClickListener(this);
		im_show.setOnClickListener(this);
		
		// The same watcher goes on both fields and checks both fields each time, so editing either
		// one re-evaluates the button.
		this.isValidate(ed_pw);
		this.isValidate(ed_again_pw);
	}
	@Override
	public void onClick(View v) {
		int id= v.getId();
		if(id == im_delete.getId()){
			ed_pw.setText("");
		}
		if(id == im_show.getId()){
			// This click clears only the second field, `ed_again_pw`.
			ed_again_pw.setText("");
		}
		// Reached only while the watcher has attached this activity as the button's listener.
		if(id == bn_ok.getId()){
			sendHttp();
		}
	}
	private void sendHttp() {
		// The two fields are compared after trimming, so "abc " and "abc" count as equal; on a
		// mismatch a toast is shown and no request is sent.
		if(!ed_pw.getText().toString().trim().equals(ed_again_pw.getText().toString().trim())){
			BaseTool.toMSG(this, "两次密码输入不一致");
		}else{
			FormEncodingBuilder fb = new FormEncodingBuilder();
			fb.add("token", app.getToken());
			fb.add("phone", result.getString("phone"));
			fb.add("verifyCode", result.getString("code"));
			fb.add("type", result.getString("type"));
			fb.add("newPassword", ed_pw.getText().toString().trim());
			// Flag 1 is passed, but `onSuccess` ignores the flag.
			HttpTool.sendHttp(this, 1, G.address+G.resetPassword, fb, this);
		}
	}
	@Override
	public void onFailure() {
		
	}
	@Override
	public void onSuccess(int flag, String s) {
		// The response body is not read; any successful response is treated as a completed reset.
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
	}
	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			BaseTool.toMSG(this, "重置密码成功");
			finish();
			// Also closes whatever activity was last registered with `app.setBa`, such as
			// `ClassRoomActivity`.
			app.getBa().finish();
		}
	}
	
	// Enables the confirm button only while both password fields are filled in
	private void isValidate(EditText ed) {
		ed.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The emptiness test uses untrimmed text, so a field holding only spaces counts as
				// filled.
				if (TextUtils.isEmpty(ed_pw.getText().toString().toString()) || 
						TextUtils.isEmpty(ed_again_pw.getText().toString().toString())) {
					// Removing the listener, rather than disabling the button, makes taps do
					// nothing; the background swap is the only visual cue.
					bn_ok.setOnClickListener(null);	
					bn_ok.setBackgroundResource(R.drawable.un_button_bk);
				}else{
					bn_ok.setOnClickListener(SetPasswordActivity.this);
					bn_ok.setBackgroundResource(R.drawable.button_bk);
				}
			}
		});
	}

}
