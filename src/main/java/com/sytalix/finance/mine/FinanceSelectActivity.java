/*
 * Lets the user choose between two finance screens, and shows the fixed total from result with a 元
 * suffix on the fixed option. Both option layouts share onClick, which opens the chosen screen and
 * then finishes this one, so going back does not return here.
 */
package com.sytalix.finance.mine;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.mine.active.ActiveFianceActivity;
import com.sytalix.finance.mine.fix.FixFianceActivity;
import com.sytalix.finance.view.TitleView;

public class FinanceSelectActivity extends BaseActivity implements OnClickListener {
	RelativeLayout bnActive,bnFix;
	TextView activeTxt,fixTxt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_finance_select);
		findView();
	}
	private void findView() {
		titleView=(TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_finance_select);
		
		bnActive=(RelativeLayout) findViewById(R.id.bnActive);
		bnFix=(RelativeLayout) findViewById(R.id.bnFix);
		activeTxt=(TextView) findViewById(R.id.activeTxt);
		fixTxt=(TextView) findViewById(R.id.fixTxt);
		
		fixTxt.setText(result.getString("totalFixMoney")+"元");
		
		bnFix.setOnClickListener(this);
		bnActive.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		int id=v.getId();
		if (id==bnActive.getId()) {
			setIntent(ActiveFianceActivity.class, null);
		}
		if (id==bnFix.getId()) {
			setIntent(FixFianceActivity.class, null);
		}
		// finish runs on every click that reaches this handler, and only the two option layouts
		// are registered with it.
		finish();
	}
	
}
