package com.sytalix.finance.mine.change;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.view.TitleView;

/**
 * 用户类型变更
 * Opened from the user-type dialog. Shows the account that is to change its type; the button goes
 * on to the confirmation screen (UseChangeSureActivity).
 */
public class UseChangeActivity extends BaseActivity implements OnClickListener {
	TextView account;
	Button bn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_use_change);
		findView();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_use_change);
		account = (TextView) findViewById(R.id.account);
		bn = (Button) findViewById(R.id.bn);
		if (app.getUserBean() != null) {
			account.setText(app.getUserBean().getLoginName());
		}
		bn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == bn.getId()) {
			setIntent(UseChangeSureActivity.class, null);
			finish();
		}
	}
}
