/*
 * Confirms the new trade password by asking for it again, then sends the old and new passwords to
 * the changePayPwd endpoint. The old password and the first new entry arrive in result as pw and
 * newPw. A successful reply is posted to the handler. doSomethings then closes this screen
 * together with the two earlier screens registered in app, and marks the user as having a trade
 * password.
 */
package com.sytalix.finance.mine.account;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.MessageUtil;
import com.sytalix.finance.view.PasswordView;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

public class ChangeTradePwNextActivity extends BaseActivity implements
		OnClickListener, HttpTool.HttpResult {
	PasswordView pw_ly;
	Button bn;
	String newPw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_change_tradepw_next);
		findView();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("修改交易密码");

		pw_ly = (PasswordView) findViewById(R.id.pw_ly);
		bn = (Button) findViewById(R.id.bn);
		bn.setText("确定");

		pw_ly.setDoing(new PasswordView.CallBack() {

			@Override
			public void doing(String password) {
				newPw = password;
				bn.setBackgroundResource(R.drawable.button_bk);
				bn.setOnClickListener(ChangeTradePwNextActivity.this);
			}
		});
		pw_ly.setListener(bn, this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == bn.getId()) {
			// The second entry must exactly equal newPw from the previous screen. Otherwise a
			// 两次输入不一致 toast is shown and nothing is sent.
			if (newPw.equals(result.getString("newPw"))) {
				sendHttp();
			} else {
				BaseTool.toMSG(ChangeTradePwNextActivity.this, "两次输入不一致");
			}

		}
	}

	private void sendHttp() {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		// Each password is concatenated with the user's login name and passed through
		// MessageUtil.getMessageCode, and that result is what goes into the form. The request is
		// sent with flag 1.
		fb.add("oldPayPwd",
				MessageUtil.getMessageCode(result.getString("pw")
						+ app.getUserBean().getLoginName()));
		fb.add("newPayPwd",
				MessageUtil.getMessageCode(newPw
						+ app.getUserBean().getLoginName()));
		HttpTool.sendHttp(this, 1,
				G.address + G.changePayPwd, fb, this);
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void onSuccess(int flag, String response) {
		// onSuccess ignores flag and response and always queues message 1, handing the UI work to
		// doSomethings through handler.
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			// app.getBa and app.getBa_one return the AccountActivity and ChangeTradePwActivity
			// that registered themselves in their onCreate. Both are finished along with this one,
			// so the whole change flow closes at once.
			app.getBa().finish();
			app.getBa_one().finish();
			finish();
			//修改成功后设置已经设置过交易密码
			app.getUserBean().setIsPayPwd("1");
			BaseTool.toMSG(this, "修改成功");
		}
	}
}
