/*
 * Summarises the user's assets as tappable rows whose amounts come from result, each opening a
 * related bill, credit, loan or repayment screen. onCreate sets the layout, then findView wires
 * the listeners and fills the text, then initData copies the fixed total into bundle. The loan
 * records row is gated by needBindingPhone. While it is true, a tap runs the login and
 * phone-binding flow in showBindingPhoneDialog instead of opening records, and that flow clears
 * the flag once the bind dialog calls back.
 */
package com.sytalix.finance.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.HSSNApplication;
import com.sytalix.finance.dialog.BindPhoneDialogFragment;
import com.sytalix.finance.event.RefreshMoneyEvent;
import com.sytalix.finance.loan.RepaymentBillActivity;
import com.sytalix.finance.mine.bill.ApplyLoanBillActivity;
import com.sytalix.finance.mine.bill.FianceBillOneActivity;
import com.sytalix.finance.view.TitleView;
import com.dralevo.finance_loan_lib.impl.SingleSelectCallback;
import com.dralevo.finance_loan_lib.ui.loan.FLLoanRecordsActivity;
import com.dralevo.finance_loan_lib.ui.loan.FLMyLoanCreditActivity;
import com.dralevo.finance_loan_lib.utils.BusinessManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的资产
 * 
 */
public class MyAssetsActivity extends BaseActivity implements OnClickListener {
	private RelativeLayout account_balance_rl, finance_rl, wallet_record_rl, credit_xy_rl, loan_record_rl, payment_history_rl;
	private TextView account_balance_tv, finance_tv, wallet_record_tv, credit_xy_tv, loan_record_tv;

	private Bundle bundle;
	/**
	 * Set to true when the finance login reports result 2 (password only), and set back to false
	 * by the bind dialog's callback. It is public, so other code can read or set it.
	 */
	public boolean needBindingPhone = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.finance_activity_my_assets);
		this.findView();
		this.initData();
	}

	private void findView() {
		TitleView titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_finance_my_assets);

		account_balance_rl = (RelativeLayout) findViewById(R.id.account_balance_rl);
		account_balance_rl.setOnClickListener(this);
		finance_rl = (RelativeLayout) findViewById(R.id.finance_rl);
		finance_rl.setOnClickListener(this);
		wallet_record_rl = (RelativeLayout) findViewById(R.id.wallet_record_rl);
		wallet_record_rl.setOnClickListener(this);
		credit_xy_rl = (RelativeLayout) findViewById(R.id.credit_xy_rl);
		credit_xy_rl.setOnClickListener(this);
		loan_record_rl = (RelativeLayout) findViewById(R.id.loan_record_rl);
		loan_record_rl.setOnClickListener(this);
		payment_history_rl = (RelativeLayout) findViewById(R.id.payment_history_rl);
		payment_history_rl.setOnClickListener(this);

		account_balance_tv = (TextView) findViewById(R.id.account_balance_tv);
		finance_tv = (TextView) findViewById(R.id.finance_tv);
		wallet_record_tv = (TextView) findViewById(R.id.wallet_record_tv);
		credit_xy_tv = (TextView) findViewById(R.id.credit_xy_tv);
		loan_record_tv = (TextView) findViewById(R.id.loan_record_tv);

		// The balance is shown as given, while the other four amounts get a 元 suffix.
		account_balance_tv.setText(result.getString("balance"));
		finance_tv.setText(result.getString("totalFixMoney") + "元");
		wallet_record_tv.setText(result.getString("totalProductMoney") + "元");
		credit_xy_tv.setText(result.getString("creditMoney") + "元");
		loan_record_tv.setText(result.getString("restLoanMoney") + "元");
	}

	private void initData() {
		String totalFixMoney = result.getString("totalFixMoney");
		bundle = new Bundle();
		bundle.putString("totalFixMoney", totalFixMoney);
	}

	//绑定手机号码
	public void showBindingPhoneDialog () {
		// Calls financeLoginIn with mode "1", the logged-in user's login name and false, then
		// branches on the value handed to the callback. A value of 2 marks the phone as needing
		// binding and shows the bind dialog. A value of 1 posts a RefreshMoneyEvent on the default
		// EventBus. Any other value does nothing.
		String channelUserName = HSSNApplication.getInstance(this).getUserBean().getLoginName();
		BusinessManager.getInstance().financeLoginIn(this, "1", channelUserName, new SingleSelectCallback() {
			@Override
			public void select(int select) {
				//1:密码和手机号，2：密码
				if (select == 2) {
					needBindingPhone = true;

					// The callback set here clears needBindingPhone whenever the dialog calls
					// select, whatever value it passes.
					BindPhoneDialogFragment.getInstance(channelUserName).setSingleSelectCallback(new SingleSelectCallback() {
						@Override
						public void select(int select) {
							needBindingPhone = false;
						}
					});
					// The dialog is shown on the activity's fragment manager under the fixed tag
					// bindPhoneDialogFragment.
					BindPhoneDialogFragment.getInstance(channelUserName).show(getFragmentManager(), "bindPhoneDialogFragment");
				} else if (select == 1) {
					EventBus.getDefault().post(new RefreshMoneyEvent());
				}
			}
		}, false);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == account_balance_rl.getId()) {
		}
		// The finance and wallet rows both pass start and end as empty strings. The wallet row
		// also adds myAssets set to "1" for the loan bill screen.
		if (id == finance_rl.getId()) {
			Bundle bundle1 = new Bundle();
			bundle1.putString("start", "");
			bundle1.putString("end", "");
			setIntent(FianceBillOneActivity.class, bundle1);
		}
		if (id == wallet_record_rl.getId()) {
			Bundle bundle1 = new Bundle();
			bundle1.putString("start", "");
			bundle1.putString("end", "");
			bundle1.putString("myAssets", "1");
			setIntent(ApplyLoanBillActivity.class, bundle1);
		}
		if (id == credit_xy_rl.getId()) {
			setIntent(FLMyLoanCreditActivity.class, null);
		}
		if (id == loan_record_rl.getId()) {
			if (needBindingPhone) {
				showBindingPhoneDialog();
			} else {
				// Records are opened with startActivityForResult under request code 1, with the
				// extra selectLoanRecords set to true.
				Intent intent = new Intent(this, FLLoanRecordsActivity.class);
				intent.putExtra("selectLoanRecords", true);
				startActivityForResult(intent, 1);
			}
		}
		if (id == payment_history_rl.getId()) {
			setIntent(RepaymentBillActivity.class, null);
		}
	}
}
