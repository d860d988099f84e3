/*
 * Collects the current trade password and then a new one on the same PasswordView, and passes both
 * to ChangeTradePwNextActivity for confirmation. type tracks the phase: it is false while the old
 * password is entered and true after the first button tap. onCreate registers the activity with
 * app.setBa_one so the next screen can finish it once the change succeeds.
 */
package com.sytalix.finance.mine.account;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.view.PasswordView;
import com.sytalix.finance.view.TitleView;

/**
 * 修改交易密码
 * 
 */
public class ChangeTradePwActivity extends BaseActivity implements
		OnClickListener {
	PasswordView pw_ly;
	TextView pw_txt;
	Button bn;
	boolean type = false;
	String oldPw,newPw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_change_tradepw);
		findView();
		app.setBa_one(this);
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("修改交易密码");

		pw_ly = (PasswordView) findViewById(R.id.pw_ly);
		pw_txt = (TextView) findViewById(R.id.pw_txt);
		bn = (Button) findViewById(R.id.bn);

		// Each completed entry is stored as oldPw or newPw according to type. Only then does the
		// button get its active background and this click listener.
		pw_ly.setDoing(new PasswordView.CallBack() {

			@Override
			public void doing(String password) {
				if (type) {
					newPw=password;
				}else {
					oldPw = password;
				}
				bn.setBackgroundResource(R.drawable.button_bk);
				bn.setOnClickListener(ChangeTradePwActivity.this);
			}
		});
		pw_ly.setListener(bn, this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == bn.getId()) {
			if (type) {
				Bundle bundle=new Bundle();
				bundle.putString("pw", oldPw);
				bundle.putString("newPw", newPw);
				setIntent(ChangeTradePwNextActivity.class, bundle);
			} else {
				// First tap: switch to the new-password phase, change the prompt and clear the
				// pad, so the next entry is stored in newPw.
				type = true;
				pw_txt.setText("请输入新的密码");
				pw_ly.cleanData();
			}
		}
	}

}
