/*
 * Collects a trade PIN twice through PasswordView's callback. Once both entries match, it sends
 * the PIN to setPayPwd for a first-time password, or to resetPayPwd with the verification code
 * when isPayPwd is "1". Before sending, the PIN is joined with the login name and passed through
 * MessageUtil.getMessageCode. Success posts what 1 to handler. doSomethings then closes the
 * activity held by app.getBa(), marks isPayPwd as "1" on the user bean and finishes this screen.
 */
package com.sytalix.finance.mine.account;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.MessageUtil;
import com.sytalix.finance.view.PasswordView;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

/**设置金额密码*/
public class SettingTradePwActivity extends BaseActivity implements View.OnClickListener,HttpTool.HttpResult{
	PasswordView pw_ly;
	TextView title_txt;
	/**
	 * True until the first full entry arrives. After that it is never set back, so every later
	 * entry is compared against first_pw; a confirmation that does not match is cleared so it
	 * can be typed again.
	 */
	boolean again_flag = true;//重复输入的标签
	/**
	 * Holds the first entry between the two callbacks and stays empty until then.
	 */
	String first_pw="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_setting_tradepw);
		findView();
	}
	
	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		title_txt = (TextView)findViewById(R.id.title_txt);
		if(app.getUserBean().getIsPayPwd().equals("1")){
			titleView.setTitle("重置交易密码");
		}else{
			titleView.setTitle("设置交易密码");
		}
		pw_ly = (PasswordView)findViewById(R.id.pw_ly);
		pw_ly.setDoing(new PasswordView.CallBack() {
			@Override
			public void doing(String pw) {
				if(again_flag){
					first_pw = pw;
					again_flag = false;
					pw_ly.cleanData();
					title_txt.setText("请再次输入交易密码");
				}else{
					// Example: entries 123456 then 654321 show the mismatch toast and clear the
					// view, while first_pw stays 123456 for the next try.
					if(!first_pw.equals(pw)){
						BaseTool.toMSG(SettingTradePwActivity.this, "两次输入不一致");
						pw_ly.cleanData();
					}else{
						//形成http
						sendHttp(pw);
					}
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		v.getId();
	}
	
	private void sendHttp(String pw) {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		if(app.getUserBean().getIsPayPwd().equals("1")){
			// Reads the code ForgetTradePwActivity stored under "code"; the first-time path sends
			// no code.
			fb.add("verifyCode", result.getString("code"));
			fb.add("newPayPwd", MessageUtil.getMessageCode(pw+app.getUserBean().getLoginName()));
			HttpTool.sendHttp(this, 1, "加载中", G.address+G.resetPayPwd, fb, this);
		}else{
			fb.add("payPwd", MessageUtil.getMessageCode(pw+app.getUserBean().getLoginName()));
			HttpTool.sendHttp(this, 1, "加载中", G.address+G.setPayPwd, fb, this);
		}
	}
	@Override
	public void onFailure() {
		
	}
	@Override
	public void onSuccess(int flag, String message) {
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
	}
	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if(msg.what==1){
			BaseTool.toMSG(this, "设置成功");
			app.getBa().finish();
			// Screens that read this flag when they are created, such as TradePasswordActivity,
			// then show the reset wording and take the reset path.
			app.getUserBean().setIsPayPwd("1");
			finish();
		}
	}
}
