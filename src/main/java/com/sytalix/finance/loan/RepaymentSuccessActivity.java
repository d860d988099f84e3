/*
 * Shows the amount just repaid and the current time. On creation it posts a sticky refresh event,
 * so a list that subscribes later still receives it. The title's right action opens the repayment
 * records for this loan, and the button just closes the screen; both paths finish this activity.
 */
package com.sytalix.finance.loan;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.event.PaySuccessRefleshEvent;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.view.TitleView;

import org.greenrobot.eventbus.EventBus;

/**
 * 还款成功界面。RepaymentPartActivity / RepaymentCorpusPartActivity 提交成功后打开,
 * extras: id(借款 id,即 userLoanId),money(本次还款金额)。
 */
public class RepaymentSuccessActivity extends BaseActivity implements View.OnClickListener {
	TextView money, time;
	Button bn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_repayment_success);
		findView();
		// 还款账单列表(RepaymentBillFragment)订阅的是粘性事件,回到列表时从第一页重新加载
		EventBus.getDefault().postSticky(new PaySuccessRefleshEvent(true));
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_repayment_success);
		titleView.setRight(R.string.activity_repayment_record, this);
		money = (TextView) findViewById(R.id.money);
		time = (TextView) findViewById(R.id.time);
		bn = (Button) findViewById(R.id.bn);
		money.setText(BaseTool.getSaveTwo(BaseTool.getNum(result.getString("money"))) + "元");
		// The time is taken when the screen is built, not from any server response.
		time.setText(BaseTool.getTimeDetial());
		bn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == titleView.getRightId()) {
			// 还款记录按借款 id 过滤
			Bundle bundle = new Bundle();
			bundle.putString("userLoanId", result.getString("id"));
			setIntent(RepaymentRecordActivity.class, bundle);
			// Finishing here keeps this screen off the back stack once the records are opened.
			finish();
		}
		if (id == bn.getId()) {
			finish();
		}
	}
}
