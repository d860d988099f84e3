/*
 * Shows the result of real-name verification. It reads the "name" and "card" strings from result,
 * the keys RealNameActivity bundles.
 */
package com.sytalix.finance.mine.realname;

import android.os.Bundle;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.view.TitleView;

/**
 * 实名认证成功界面
 */
public class RealNameSuccessActivity extends BaseActivity  {
	TextView name,card;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_real_name_success);
		findView();
	}
	
	/**
	 * 初始化
	 */
	private void findView(){
		titleView = (TitleView)findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_real_name);
		name = (TextView)findViewById(R.id.name);
		card = (TextView)findViewById(R.id.card);
		// The screen shows getLastStr(name, 1) and getLastStr(card, 4) rather than the full
		// values.
		name.setText(BaseTool.getLastStr(result.getString("name"), 1));
		card.setText(BaseTool.getLastStr(result.getString("card"), 4));
	}
}
