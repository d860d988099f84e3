/*
 * Inflates the setting-message layout and sets the title bar to a fixed string; this screen
 * attaches no listeners and makes no network calls.
 */
package com.sytalix.finance.mine.self;

import android.os.Bundle;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.view.TitleView;

public class SettingMsgActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_setting_msg);
		findView();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("昵称");
	}
}
