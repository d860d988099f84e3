/*
 * Collects a real name and ID card number, submits them, and on success opens the success screen.
 * Two watchers enable the button only when both fields have text. The button click builds a form,
 * and HttpTool reports back through onSuccess with flag 0. That posts message 0 to the handler,
 * and doSomethings navigates, marks the user verified and closes. Users already verified see
 * read-only fields and no button.
 */
package com.sytalix.finance.mine.realname;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

/**
 * 实名认证界面
 */
public class RealNameActivity extends BaseActivity implements View.OnClickListener,HttpTool.HttpResult {
	EditText ed_name,ed_card;
	Button bn;
	ImageView delete;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_real_name);
		findView();
	}
	
	/**
	 * 初始化
	 */
	private void findView(){
		titleView = (TitleView)findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_real_name);
		ed_name = (EditText)findViewById(R.id.ed_name);
		ed_card = (EditText)findViewById(R.id.ed_card);
		delete = (ImageView)findViewById(R.id.delete);
		bn = (Button)findViewById(R.id.bn);
		// Watchers are attached before the verified branch calls setText, so they also fire for
		// that text, but the button is hidden there anyway.
		isValidate(ed_name);
		isValidate(ed_card);
		
		// getIsCard() must not be null, since equals is called on it directly.
		if(app.getUserBean().getIsCard().equals("1")){//已认证
			ed_name.setText(app.getUserBean().getName());
			// The card field joins the results of getBeforeStr(idCard, 3) and getLastStr(idCard,
			// 4), not the full number.
			ed_card.setText(BaseTool.getBeforeStr(app.getUserBean().getIdCard(),3)+BaseTool.getLastStr(app.getUserBean().getIdCard(),4));
			ed_name.setFocusable(false);
			ed_name.setFocusableInTouchMode(false);
			ed_card.setFocusable(false);
			ed_card.setFocusableInTouchMode(false);
			bn.setVisibility(View.GONE);
		}
	}
	
	/*
	 * 动态改变界面样式
	 */
	private void isValidate(EditText ed){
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
				// The button gets no listener until both fields are non-empty. Clearing either
				// field sets the listener back to null, so taps do nothing and the disabled
				// background shows.
				if(!TextUtils.isEmpty(ed_name.getText().toString().toString())&&!TextUtils.isEmpty(ed_card.getText().toString().toString())){
					bn.setOnClickListener(RealNameActivity.this);
					bn.setBackgroundResource(R.drawable.button_bk);
				}else{
					bn.setOnClickListener(null);
					bn.setBackgroundResource(R.drawable.un_button_bk);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==bn.getId()){
			sendHttp();
		}
	}
	
	/*
	 * 发送网络请求
	 */
	private void sendHttp(){
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		fb.add("realName",ed_name.getText().toString().trim());
		fb.add("idCard",ed_card.getText().toString().trim());
		// Flag 0 tags this request and is the value onSuccess checks.
		HttpTool.sendHttp(RealNameActivity.this, 0,  G.address+ G.authentication, fb, this);
	}

	@Override
	public void onFailure() {
		
	}

	@Override
	public void onSuccess(int flag, String s) {
		// Success work is passed to doSomethings as message 0 rather than done here.
		if(flag==0){
			handler.sendEmptyMessage(0);
		}
	}
	
	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if(msg.what==0){
			// The fields are read before finish(). Setting isCard to "1" makes this screen open
			// read-only next time.
			Bundle bundle = new Bundle();
			bundle.putString("name", ed_name.getText().toString().trim());
			bundle.putString("card", ed_card.getText().toString().trim());
			setIntent(RealNameSuccessActivity.class,bundle);
			app.getUserBean().setIsCard("1");
			finish();
			
		}
	}
}
