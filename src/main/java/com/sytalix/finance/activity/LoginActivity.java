/*
 * Signs a user in as one of two identities chosen by two tabs, and can remember the entered
 * credentials. Each start fetches a device token when app has none and clears the logged-in flag.
 * The token request (flag 0) stores the returned "token" value in app, which the login request
 * (flag 1) then carries. A successful login is parsed into a UserBean that is stored in app with
 * its token and optionally saved to shared preferences with its identity type, and then the screen
 * closes. Register and forgot-password screens are opened from their links.
 */
package com.sytalix.finance.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.UserBean;
import com.sytalix.finance.login.BackPasswordActivity;
import com.sytalix.finance.login.RegisterActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.squareup.okhttp.FormEncodingBuilder;

/**
 * 登录
 * 
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
		HttpTool.HttpResult {

	EditText ed_user, ed_pw;
	Button bn_login, bn_register;
	TextView forget_pw;
	ImageView im_back;
	CheckBox pw_show, cb;
	LinearLayout sf_ly_yg, sf_ly_gy;
	TextView sf_txt_yg, sf_txt_gy;
	ImageView sf_dot_yg, sf_dot_gy;
	View sf_line_yg, sf_line_gy;
	/**
	 * Assigned in onCreate only after findView, so nothing in findView may write through it before
	 * the listeners fire.
	 */
	SharedPreferences.Editor editor;
	/**
	 * True selects the first tab (the _yg views) and sends login type 1; false selects the _gy tab
	 * and sends type 2.
	 */
	boolean sf_type = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_login);
		findView();
		editor = app.getSharedPreferences().edit();
	}

	/**
	 * Highlights the chosen tab: its text turns red (241,78,79) and its dot and underline show,
	 * while the other tab's text turns dark grey (51,51,51) and its dot and underline become
	 * invisible but keep their space.
	 */
	private void setsF(boolean b) {
		sf_type = b;
		if (b) {
			sf_txt_yg.setTextColor(Color.rgb(241, 78, 79));
			sf_txt_gy.setTextColor(Color.rgb(51, 51, 51));
			sf_dot_yg.setVisibility(View.VISIBLE);
			sf_dot_gy.setVisibility(View.INVISIBLE);
			sf_line_yg.setVisibility(View.VISIBLE);
			sf_line_gy.setVisibility(View.INVISIBLE);
		} else {
			sf_txt_gy.setTextColor(Color.rgb(241, 78, 79));
			sf_txt_yg.setTextColor(Color.rgb(51, 51, 51));
			sf_dot_gy.setVisibility(View.VISIBLE);
			sf_dot_yg.setVisibility(View.INVISIBLE);
			sf_line_gy.setVisibility(View.VISIBLE);
			sf_line_yg.setVisibility(View.INVISIBLE);
		}
	}

	private void findView() {
		bn_login = (Button) findViewById(R.id.bn_login);
		bn_register = (Button) findViewById(R.id.bn_register);

		forget_pw = (TextView) findViewById(R.id.forget_pw);
		pw_show = (CheckBox) findViewById(R.id.pw_show);
		cb = (CheckBox) findViewById(R.id.cb);

		sf_ly_yg = (LinearLayout) findViewById(R.id.sf_ly_yg);
		sf_ly_gy = (LinearLayout) findViewById(R.id.sf_ly_gy);
		sf_txt_yg = (TextView) findViewById(R.id.sf_txt_yg);
		sf_txt_gy = (TextView) findViewById(R.id.sf_txt_gy);
		sf_dot_yg = (ImageView) findViewById(R.id.sf_dot_yg);
		sf_dot_gy = (ImageView) findViewById(R.id.sf_dot_gy);
		sf_line_yg = findViewById(R.id.sf_line_yg);
		sf_line_gy = findViewById(R.id.sf_line_gy);

		ed_pw = (EditText) findViewById(R.id.ed_pw);
		ed_user = (EditText) findViewById(R.id.ed_user);
		im_back = (ImageView) findViewById(R.id.im_back);
		bn_login.setOnClickListener(this);
		bn_register.setOnClickListener(this);
		forget_pw.setOnClickListener(this);
		im_back.setOnClickListener(this);
		pw_show.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked)
					ed_pw.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				else
					ed_pw.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);

			}
		});

		// This restore must stay above the cb listener registration: setChecked(true) here then
		// writes nothing, which matters because editor is still null at this point.
		if (app.getSharedPreferences().getBoolean("IS_SAVE_USE", false)) {
			cb.setChecked(true);
			ed_user.setText(app.getSharedPreferences().getString("USE", ""));
			ed_pw.setText(app.getSharedPreferences().getString("PW", ""));
			// Any stored TYPE other than "2", including a missing one read as "", selects the
			// first tab.
			if (app.getSharedPreferences().getString("TYPE", "").equals("2"))
				setsF(false);
			else
				setsF(true);
		}

		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking only stages IS_SAVE_USE, which reaches storage with the next commit on
				// this editor, such as those after a successful login; unchecking commits at once.
				if (isChecked)
					editor.putBoolean("IS_SAVE_USE", true);
				else
					editor.putBoolean("IS_SAVE_USE", false).commit();

			}
		});
		sf_ly_yg.setOnClickListener(this);
		sf_ly_gy.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so returning to this screen re-requests a token only if app has
		// none, and always marks the user logged out until a new login succeeds.
		if (TextUtils.isEmpty(app.getToken()))
			sendTokenHttp();
		app.setIS_LOGIN(false);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == bn_login.getId()) {
			sendHttp();
		}
		if (id == bn_register.getId()) {
			setIntent(RegisterActivity.class, null);
		}
		if (id == forget_pw.getId()) {
			setIntent(BackPasswordActivity.class, null);
		}
		if (id == im_back.getId()) {
			finish();
		}
		if (id == sf_ly_yg.getId()) {
			setsF(true);
		}
		if (id == sf_ly_gy.getId()) {
			setsF(false);
		}
	}

	private void setIntent() {
		Intent intent = new Intent();
		intent.setClassName(this, result.getString("package"));
		intent.putExtras(result);
		startActivity(intent);
	}

	/**
	 * 获取令牌(登陆一定要先获取令牌)
	 */
	private void sendTokenHttp() {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", "YOUR_APP_TOKEN");
		fb.add("platform", "android");
		fb.add("version", G.PHONE_SYSTEM_VERSION);
		// The screen size is sent as width*height, e.g. width 1080 and height 1920 give
		// "1080*1920".
		fb.add("screen", (G.PHONE_W + "*" + G.PHONE_H));
		fb.add("mac", (G.PHONE_MAC));
		fb.add("imei", G.IMEI);
		fb.add("appver", BaseTool.getVersionName(LoginActivity.this));
		fb.add("userType", "20");
		HttpTool.sendHttp(this, 0, G.address
				+ G.getToken, fb, this);
	}

	private void sendHttp() {
		if (TextUtils.isEmpty(ed_user.getText().toString().trim())) {
			BaseTool.toMSG(this, "请输入用户名");
		} else if (TextUtils.isEmpty(ed_pw.getText().toString().trim())) {
			BaseTool.toMSG(this, "请输入密码");
		} else {
			FormEncodingBuilder fb = new FormEncodingBuilder();
			fb.add("token", app.getToken());
			// The phone goes through filterStr, while the password is only trimmed and sent as
			// typed, unlike the authorization screens; the type follows the selected tab.
			fb.add("phone", BaseTool.filterStr(ed_user.getText().toString().trim()));
			fb.add("password", ed_pw.getText().toString().trim());
			if (sf_type)
				fb.add("type", "1");
			else
				fb.add("type", "2");
			HttpTool.sendHttp(this, 1, "登录中", G.address
					+ G.login, fb, this);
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
		} else {
			// Any flag other than 1 comes from the token request, whose response's token field
			// becomes the app token.
			app.setToken(GsonTool.getValue(t, "token"));
		}

	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			UserBean userBean = GsonTool.getBean((String) msg.obj,
					UserBean.class);
			// The bean's username is the filtered input, but the remembered USE below is the
			// unfiltered trimmed text, so a restored login passes it through filterStr again.
			userBean.setUsername(BaseTool.filterStr(ed_user.getText().toString().trim()));
			app.setUserBean(userBean);
			app.setToken(userBean.getToken());
			app.setIS_LOGIN(true);
			if (cb.isChecked()) {
				editor.putString("USE", ed_user.getText().toString().trim())
						.commit();
				editor.putString("PW", ed_pw.getText().toString().trim())
						.commit();
				// TYPE is taken from the server's bean rather than from sf_type, and it decides
				// which tab is selected on the next restore.
				editor.putString("TYPE", userBean.getType()).commit();
			}
			finish();
		}

	}

	private void toIntent() {
		if (result == null) {
			setIntent(MainActivity.class, null);
		} else {
			Intent intent = new Intent();
			intent.setClassName(this, result.getString("package"));
			intent.putExtras(result);
			startActivity(intent);
		}
	}
}
