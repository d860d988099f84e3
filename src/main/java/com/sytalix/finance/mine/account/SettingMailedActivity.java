/*
 * Static screen that only inflates finance_activity_setting_mailed and sets its title from
 * R.string.activity_setting_mail, with no listeners or requests.
 */
package com.sytalix.finance.mine.account;

import android.os.Bundle;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.view.TitleView;

/**联系邮箱*/
public class SettingMailedActivity extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_setting_mailed);
		findView();
	}
	
	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_setting_mail);
	}
}
