/*
 * Completes a financing authorization in two chained server calls. First, the typed password logs
 * in as type 1, using the phone from the "use" extra. Once that login succeeds, the same typed
 * password is sent as the old password in a change-password request, and the new password comes
 * from the "pw" extra. Each HTTP success is forwarded to the handler with a what code equal to its
 * request flag, and doSomethings uses it to advance the flow. The logged-in user is stored in app,
 * then MainActivity is started with the address, username and jsessionid extras passed through.
 */
package com.sytalix.finance.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.UserBean;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.MessageUtil;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

/**
 * 理财授权
 * 
 */
public class AuthorizationActivity extends BaseActivity implements
		View.OnClickListener, HttpTool.HttpResult {
	EditText ed_pw;
	Button bn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_authorization);
		findView();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_licai_login);

		ed_pw = (EditText) findViewById(R.id.ed_pw);
		bn = (Button) findViewById(R.id.bn_sure);
		bn.setOnClickListener(this);
	}

	private void sendLoginHttp(String pw) {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		fb.add("phone", getIntent().getStringExtra("use"));
		// The password is not sent as typed: it is getMessageCode of the password followed by the
		// phone, so "abc" with "use" extra "u1" gives getMessageCode("abcu1").
		fb.add("password",
				MessageUtil
						.getMessageCode(pw + getIntent().getStringExtra("use")));
		fb.add("type", "1");
		HttpTool.sendHttp(this, 1, "登录中", G.address
				+ G.login, fb, this);
	}

	private void sendPwHttp() {
		if (TextUtils.isEmpty(ed_pw.getText().toString().trim())) {
			BaseTool.toMSG(this, "请输入专属密码");
		} else {
			FormEncodingBuilder fb = new FormEncodingBuilder();
			fb.add("token", app.getToken());
			fb.add("oldPassword", MessageUtil.getMessageCode(ed_pw.getText()
					.toString().trim() + getIntent().getStringExtra("use")));
			// The new password is built the same way, from the "pw" extra followed by the same
			// "use" phone, so old and new values are produced alike.
			fb.add("newPassword",
					MessageUtil.getMessageCode(getIntent().getStringExtra("pw")
							+ getIntent().getStringExtra("use")));
			HttpTool.sendHttp(this, 2, "提交中", G.address
					+ G.changePassword, fb, this);
		}
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void onSuccess(int flag, String t) {
		if (flag == 1) {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = t;
			handler.sendMessage(msg);
		}
		if (flag == 2) {
			handler.sendEmptyMessage(2);
		}

	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			UserBean userBean = GsonTool.getBean((String) msg.obj,
					UserBean.class);
			// The bean's token replaces the app token before sendPwHttp runs, so the
			// change-password request carries the token returned by this login rather than the
			// earlier one.
			userBean.setUsername(getIntent().getStringExtra("use"));
			app.setUserBean(userBean);
			app.setToken(userBean.getToken());
			app.setIS_LOGIN(true);
			sendPwHttp();
		}

		if (msg.what == 2) {
			Bundle bundle = new Bundle();
			bundle.putString("address", getIntent().getStringExtra("address"));
			bundle.putString("username",
					getIntent().getStringExtra("username"));
			bundle.putString("jsessionid",
					getIntent().getStringExtra("jsessionid"));
			setIntent(MainActivity.class, bundle);
			finish();
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == bn.getId()) {
			// A missing app token is reported as a network error and closes the screen; only when
			// a token exists does the click start the login step.
			if (TextUtils.isEmpty(app.getToken())) {
				BaseTool.toMSG(this, "网络异常,请重试");
				finish();
			} else
				sendLoginHttp(ed_pw.getText().toString().trim());
		}
	}
}
