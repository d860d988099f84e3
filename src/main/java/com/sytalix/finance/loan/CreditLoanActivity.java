/*
 * Shows the credit-loan screen and animates its ProgressView. ObjectAnimator drives the view's "l"
 * property from 0 to 60 over 1000 ms, calling the matching setter on each frame.
 */
package com.sytalix.finance.loan;

import android.animation.ObjectAnimator;
import android.os.Bundle;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.view.ProgressView;
import com.sytalix.finance.view.TitleView;

public class CreditLoanActivity extends BaseActivity {
	ProgressView progressView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_credit_loan);
		findView();
		// The property name "l" is resolved by reflection, so ProgressView must keep a matching
		// setter for the animation to work.
		ObjectAnimator.ofInt(progressView, "l", 0, 60).setDuration(1000).start();
	}
	private void findView(){
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_credit_loan);
		progressView=(ProgressView) findViewById(R.id.progressView);
		
		
	}

}
