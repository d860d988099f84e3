/*
 * Shows the result screen after a loan application, with a hotline line built from
 * app.getUser_loan_phone(). The title's right action opens LoanRecordActivity and finishes this
 * screen, so Back does not return here.
 */
package com.sytalix.finance.loan;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.view.TitleView;

/**
 * 贷款申请结果界面
 *
 */
public class ApplyLoanResultActivity extends BaseActivity{
	TextView call;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_apply_loan_result);
		findView();
	}
	
	private void findView(){
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_apply_loan);
		titleView.setRight(R.string.activity_loan_record, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setIntent(LoanRecordActivity.class, null);
				// Finishing after opening the record list removes this screen from the back stack.
				finish();
			}
		});
		call=(TextView) findViewById(R.id.call);
		call.setText("有任何问题请拨打 "+app.getUser_loan_phone());
	}
}
