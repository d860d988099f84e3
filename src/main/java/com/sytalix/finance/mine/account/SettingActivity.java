/*
 * Security settings screen with two entry points: checking cb_guester hands SetGuestActivity to
 * setIntent, and tapping ry_set_pw hands GuesterActivity to setIntent. Unchecking the box does
 * nothing, and nothing here sets or reads its checked state.
 */
package com.sytalix.finance.mine.account;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.guester.GuesterActivity;
import com.sytalix.finance.guester.SetGuestActivity;
import com.sytalix.finance.view.TitleView;

/**安全设置*/
public class SettingActivity extends BaseActivity implements View.OnClickListener{
	RelativeLayout ry_set_pw;
	CheckBox cb_guester;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_setting);
		findView();
	}
	
	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		cb_guester = (CheckBox)findViewById(R.id.cb_guester);
		ry_set_pw = (RelativeLayout)findViewById(R.id.ry_set_pw);
		titleView.setTitle(R.string.activity_setting);
		cb_guester.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					setIntent(SetGuestActivity.class, null);
				}
			}
		});
		ry_set_pw.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Compared against the constant R.id.ry_set_pw rather than the field's id, since ry_set_pw
		// is the only view given this listener.
		if(id == R.id.ry_set_pw){
			setIntent(GuesterActivity.class, null);
		}
	}
	
}
