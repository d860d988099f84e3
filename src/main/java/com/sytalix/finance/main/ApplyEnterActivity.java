/*
 * Displays a fixed screen: it inflates its layout and sets the title bar text, with no input
 * handling or network calls.
 */
package com.sytalix.finance.main;

import android.os.Bundle;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.view.TitleView;

/**
 * 申请入驻
 */
public class ApplyEnterActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_apply_enter);
		findView();
	}
	
	private void findView(){
		// `titleView` is inherited from `BaseActivity`, not declared here.
		titleView=(TitleView) findViewById(R.id.titleView);	
		titleView.setTitle(R.string.activity_apply_enter);
	}
}
