/*
 * Shows the outcome of a transfer out or a top-up from the values flag, money and time read from
 * result. A flag of 1 switches the title and text to the top-up wording; any other value shows the
 * transferred amount. Tapping complete finishes this screen, opens MainActivity with curent set to
 * "4", and finishes whichever of app.getBa() and app.getBa_one() is set.
 */
package com.sytalix.finance.mine.active;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.activity.MainActivity;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.view.TitleView;

/**
 * 转出，转入成功
 */
public class ActiveFinaceOutSuccessActivity extends BaseActivity implements View.OnClickListener {
	TextView txt_title, money, time;
	ImageView im_bn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_active_out_success);
		findView();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_out_result);
		txt_title = (TextView) findViewById(R.id.txt_title);
		im_bn = (ImageView) findViewById(R.id.im_bn);
		money = (TextView) findViewById(R.id.money);
		time = (TextView) findViewById(R.id.time);
		titleView.setRight(R.string.app_complete, this);
		im_bn.setOnClickListener(this);
		// A missing flag reads as 0, so only an explicit 1 selects the top-up text.
		if (result.getInt("flag", 0) == 1) {
			titleView.setTitle(R.string.activity_regarch_result);
			txt_title.setText("充值成功");
			// money is parsed and shown with two decimals, so "1234.5" appears as "1234.50"; a
			// missing or non-numeric value makes Double.parseDouble throw here.
			money.setText("账户充值成功：" + String.format("%.2f", Double.parseDouble(result.getString("money"))) + "元");
		} else {
			money.setText("转出金额：" + String.format("%.2f", Double.parseDouble(result.getString("money"))) + "元");
		}
		// The estimated arrival line is only filled when time is non-empty.
		if (!TextUtils.isEmpty(result.getString("time"))) {
			time.setText("预估到账：" + result.getString("time") + "（节假日顺延）");
		}
		titleView.setBackClick(new TitleView.Doing() {
			@Override
			public void doing() {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == titleView.getRightId()) {      //完成
			finish();  //结束自身
			// The two checks are independent: for each registered activity that is set,
			// MainActivity is opened with curent "4" and that activity is finished.
			if (app.getBa() != null) {
				Bundle bundle = new Bundle();
				bundle.putString("curent", "4");
				setIntent(MainActivity.class, bundle);
				app.getBa().finish();
			}
			if (app.getBa_one() != null) {
				Bundle bundle = new Bundle();
				bundle.putString("curent", "4");
				setIntent(MainActivity.class, bundle);
				app.getBa_one().finish();
			}
		}
		if (id == im_bn.getId()) {
			// Sets the shared G.MAIN_FLAG to 2 before closing this screen.
			G.MAIN_FLAG = 2;
			finish();
		}
	}

}
