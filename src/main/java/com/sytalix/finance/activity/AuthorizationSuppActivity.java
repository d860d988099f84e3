/*
 * Grants a supplementary app access and then logs in with it, in two chained requests. The click
 * sends the "use", "pw" and "custcode" extras to the grant endpoint as flag 0, and that request's
 * success triggers a type 2 login whose phone is the custcode. HTTP successes are re-posted to the
 * handler with what equal to the flag, and doSomethings runs the next step for each. After login,
 * the parsed user is stored in app and marked logged in. MainActivity is then opened with no
 * extras, and this screen finishes.
 */
package com.sytalix.finance.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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

public class AuthorizationSuppActivity extends BaseActivity implements
		View.OnClickListener, HttpTool.HttpResult {
	Button bn;
	TextView call;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_authorizationsupp);
		findView();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_supp_login);

		bn = (Button) findViewById(R.id.bn_sure);
		call = (TextView) findViewById(R.id.call);
		bn.setOnClickListener(this);
		// The help text is replaced only when app has a loan phone; otherwise the layout's own
		// text stays.
		if (!TextUtils.isEmpty(app.getUser_loan_phone()))
			call.setText("无法登录，请拨打" + app.getUser_loan_phone());
	}

	private void sendAuthorHttp() {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("username", getIntent().getStringExtra("use"));
		// Unlike the login below, the grant request carries the password exactly as given in the
		// extra and sends no token.
		fb.add("password", getIntent().getStringExtra("pw"));
		fb.add("custcode", getIntent().getStringExtra("custcode"));
		HttpTool.sendHttp(this, 0, "授权中", G.address
				+ G.grantSuppApp, fb, this);
	}

	private void sendLoginHttp() {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		fb.add("phone", getIntent().getStringExtra("custcode"));
		// The login password is getMessageCode of the "pw" extra followed by the custcode, e.g. pw
		// "abc" and custcode "c9" give getMessageCode("abcc9").
		fb.add("password",
				MessageUtil.getMessageCode(getIntent()
						.getStringExtra("pw")
						+ getIntent().getStringExtra("custcode")));
		fb.add("type", "2");
		HttpTool.sendHttp(this, 1, "登录中", G.address
				+ G.login, fb, this);
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void onSuccess(int flag, String t) {
		if (flag == 0) {
			handler.sendEmptyMessage(0);
		}
		if (flag == 1) {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = t;
			handler.sendMessage(msg);
		}

	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 0) {
			sendLoginHttp();
		}

		if (msg.what == 1) {
			UserBean userBean = GsonTool.getBean((String) msg.obj,
					UserBean.class);
			// The stored username is the "use" extra, even though the login itself was made with
			// the custcode as phone.
			userBean.setUsername(getIntent().getStringExtra("use"));
			app.setUserBean(userBean);
			app.setToken(userBean.getToken());
			app.setIS_LOGIN(true);
			setIntent(MainActivity.class, null);
			finish();
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == bn.getId()) {
			// Without an app token the click ends the screen with a network error notice;
			// otherwise it starts the grant step.
			if (TextUtils.isEmpty(app.getToken())) {
				BaseTool.toMSG(this, "网络异常,请重试");
				finish();
			} else
				sendAuthorHttp();
		}
	}
}
