/*
 * Entry screen for the trade password: through setIntent, ry_forget opens ForgetTradePwActivity
 * and ry_change opens ChangeTradePwActivity. The set_txt label depends on whether isPayPwd is "1".
 * The screen registers itself with app.setBa, and ForgetTradePwActivity replaces that registration
 * when it is opened.
 */
package com.sytalix.finance.mine.account;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.view.TitleView;

/**交易密码*/
public class TradePasswordActivity extends BaseActivity implements View.OnClickListener{
	RelativeLayout ry_forget;//忘记密码
	RelativeLayout ry_change;//修改密码
	TextView set_txt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_trade_password);
		findView();
		app.setBa(this);
	}
	
	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_trade_password);
		ry_forget = (RelativeLayout)findViewById(R.id.ry_forget);
		ry_change = (RelativeLayout)findViewById(R.id.ry_change);
		set_txt = (TextView)findViewById(R.id.set_txt);
		if(app.getUserBean().getIsPayPwd().equals("1")){
			set_txt.setText("重置交易密码");
		}else{
			set_txt.setText("设置交易密码");
		}
		ry_forget.setOnClickListener(this);
		ry_change.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// These are two separate ifs rather than an else-if, so one tap runs at most one branch
		// only as long as the two rows have different ids.
		if(v.getId()== ry_forget.getId()){
			setIntent(ForgetTradePwActivity.class, null);
		}
		if(v.getId()== ry_change.getId()){
			setIntent(ChangeTradePwActivity.class, null);
		}
	}
}
