/*
 * Lets the user type a contact mail, pre-filled from the logged-in user bean. The mail is checked
 * and stored on that in-memory bean before the screen moves on to SettingMailedActivity.
 */
package com.sytalix.finance.mine.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.view.TitleView;

/**
 * 设置邮箱
 * The contact mail is entered here and kept on the user; the app has no request for it, so the
 * screen then shows the set mail (SettingMailedActivity).
 */
public class SettingMailActivity extends BaseActivity implements OnClickListener {
	EditText ed_mail;
	Button bn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_setting_mail);
		findView();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_setting_mail);
		ed_mail = (EditText) findViewById(R.id.ed_mail);
		bn = (Button) findViewById(R.id.bn);
		if (app.getUserBean() != null && !TextUtils.isEmpty(app.getUserBean().getEmail())) {
			ed_mail.setText(app.getUserBean().getEmail());
		}
		bn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == bn.getId()) {
			// The checks run in order: empty input, then the platform mail pattern, then whether a
			// user is logged in. Each failure shows one toast and leaves the screen open, and trim
			// keeps surrounding spaces out of both the check and the stored value.
			String mail = ed_mail.getText().toString().trim();
			if (TextUtils.isEmpty(mail)) {
				BaseTool.toMSG(this, "请输入邮箱");
			} else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
				BaseTool.toMSG(this, "邮箱格式不正确");
			} else if (app.getUserBean() == null) {
				BaseTool.toMSG(this, "请先登录");
			} else {
				// Only the bean changes here, with its mail flag set to "1". Finishing after the
				// next screen is opened keeps back from returning to this form.
				app.getUserBean().setEmail(mail);
				app.getUserBean().setIsEmail("1");
				setIntent(SettingMailedActivity.class, null);
				finish();
			}
		}
	}
}
