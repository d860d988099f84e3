/*
 * Activates a bank card once the user confirms an SMS code. findView fills the card face from the
 * inherited result, which supplies the name, number, phone, type and id. Tapping the code label
 * starts a countdown and requests an SMS (flag 1). Tapping the button sends the code for checking
 * (flag 3), and a passed check posts message 3, which sends the activation request (flag 0). Its
 * success posts message 0, which shows a toast and closes the screen, so activation is only ever
 * sent after a successful check.
 */
package com.sytalix.finance.mine.bank;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.VerifyCodeTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

/**
 * 激活银行卡
 */
public class BankCardActiveActivity extends BaseActivity implements View.OnClickListener , HttpTool.HttpResult {

	RelativeLayout ry_bk;
	TextView txt_num,bank_name,code_txt,bank_num;
	ImageView im_bank;
	Button bn;
	EditText ed_code;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_bank_card_active);
		findView();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_bank_active);
		
		ry_bk = (RelativeLayout) findViewById(R.id.ry_bk);
		bank_num = (TextView) findViewById(R.id.bank_num);
		bank_name = (TextView) findViewById(R.id.bank_name);
		txt_num = (TextView) findViewById(R.id.txt_num);
		im_bank = (ImageView) findViewById(R.id.im_bank);
		ed_code = (EditText) findViewById(R.id.ed_code);
		code_txt = (TextView) findViewById(R.id.code_txt);
		bn = (Button) findViewById(R.id.bn);
		
		bank_name.setText(result.getString("name"));
		// Shows a fixed mask followed by what BaseTool.getLastStr returns for the card number with
		// length 4.
		bank_num.setText("**** **** **** "+ BaseTool.getLastStr(result.getString("num"), 4));
		txt_num.setText(result.getString("phone"));
		// Types "0" and "1" each get their own background and logo; any other value, including
		// null, falls back to the third style.
		if("0".equals(result.getString("type"))){
			ry_bk.setBackgroundResource(R.drawable.bank_bk_two);
			im_bank.setImageResource(R.mipmap.bank_logo_2_icon);
		}else if("1".equals(result.getString("type"))){
			ry_bk.setBackgroundResource(R.drawable.bank_bk_one);
			im_bank.setImageResource(R.mipmap.bank_logo_1_icon);
		}else{
			ry_bk.setBackgroundResource(R.drawable.bank_bk_three);
			im_bank.setImageResource(R.mipmap.bank_logo_3_icon);
		}
		
		// No click listener is set on the button here; it becomes tappable only once the watcher
		// sees text in the code field.
		isValidate(ed_code);
		code_txt.setOnClickListener(this);
	}
	/**
	 * 按钮可用的验证input是否为空
	 * 
	 * @param editText
	 */
	private void isValidate(EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {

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
				// This check does not trim, so a code of only spaces enables the button; onClick
				// then trims it and shows a prompt instead of sending.
				if (TextUtils.isEmpty(ed_code.getText().toString()
						.toString())) {
					// Tapping is blocked by removing the listener; the background change only
					// shows the state.
					bn.setOnClickListener(null);
					bn.setBackgroundResource(R.drawable.un_button_bk);
				} else {
					bn.setOnClickListener(BankCardActiveActivity.this);
					bn.setBackgroundResource(R.drawable.button_bk);
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		int id= v.getId();
		if(id== bn.getId()){
			if (TextUtils.isEmpty(ed_code.getText().toString().trim())) {
				BaseTool.toMSG(this, "请先输入短信验证码");
			} else {
				sendVeryCodeHttp();
			}	
		}
		if(code_txt.getId()== id){
			sendCodeHttp();
		}
	}

	private void sendHttp() {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		fb.add("id", result.getString("id"));
		HttpTool.sendHttp(this, 0, G.address	+ G.activate, fb, this);
	}

	/**
	 * 获取验证码
	 */
	private void sendCodeHttp() {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		fb.add("target", result.getString("phone"));
		fb.add("type", "activate_bank_card");
		// The countdown starts before the request is sent, and the handler's message 100 is passed
		// back to VerifyCodeTool.resultCode.
		VerifyCodeTool.initCode(code_txt, handler);
		// onSuccess does nothing for flag 1, so only the countdown reacts to this request.
		HttpTool.sendHttp(this, 1, G.address
				+ G.sendVerification, fb, this);
	}

	/**
	 * 判断验证码是否有效
	 */
	private void sendVeryCodeHttp() {
		if (TextUtils.isEmpty(ed_code.getText().toString().trim())) {
			BaseTool.toMSG(this, "请重新获取短信验证码");
		} else {
			FormEncodingBuilder fb = new FormEncodingBuilder();
			fb.add("token", app.getToken());
			fb.add("target", result.getString("phone"));
			fb.add("type", "activate_bank_card");
			// Sends the same target and type as sendCodeHttp, along with the trimmed code.
			fb.add("verifyCode", ed_code.getText().toString().trim());
			HttpTool.sendHttp(this, 3, G.address
					+ G.checkVerification, fb, this);
		}
	}
	@Override
	public void onFailure() {
		
	}

	@Override
	public void onSuccess(int flag, String response) {
		// Flags 0 and 3 become handler messages with the same number; flag 1 is dropped.
		if(flag == 0){
			handler.sendEmptyMessage(0);
		}
		if(flag == 3){
			handler.sendEmptyMessage(3);
		}
	}
	
	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if(msg.what == 100){
			VerifyCodeTool.resultCode(code_txt, handler ,this);
		}
		if(msg.what == 0 ){
			BaseTool.toMSG(this, "激活成功");
			finish();
		}
		// A passed check starts activation, and the screen closes only when that request succeeds
		// as message 0.
		if(msg.what == 3)
			sendHttp();
	}
}
