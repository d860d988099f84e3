/*
 * Shows the user's credit subsidy: a remaining-amount figure, an animated progress bar for
 * remaining over total, and a per-company breakdown list. The request is sent once from onCreate.
 * onSuccess reads the two totals into fields and builds the rows, then passes the rows to the
 * inherited handler as message 0. doSomethings reads those fields, fills the text and the bar, and
 * appends the rows. Tapping the xy_txt view opens a dialog that gives the loan phone number.
 */
package com.sytalix.finance.loan;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.SupplyMoneyAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.ProgressView;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 额度补帖详情展示
 *
 */
public class SupplyMoneyActivity extends BaseActivity implements HttpTool.HttpResult {

	ListView listView;
	List<Map<String, String>> data;
	SupplyMoneyAdapter adapter;
	TextView p_rato;
	ProgressView progressView;
	TextView xy_txt;

	/**
	 * Written in onSuccess and read later in doSomethings, which fills the text and progress bar.
	 */
	String totalRemainMoney;
	String totalMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_supply_money);
		findView();
		sendHttp();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_supply_money);
		progressView = (ProgressView) findViewById(R.id.progressView);
		p_rato = (TextView) findViewById(R.id.p_rato);
		xy_txt = (TextView) findViewById(R.id.xy_txt);
		p_rato = (TextView) findViewById(R.id.p_rato);
		listView = (ListView) findViewById(R.id.listView);
		data = new ArrayList<>();
		adapter = new SupplyMoneyAdapter(this, data);
		listView.setAdapter(adapter);

		xy_txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The phone number is read from app when the tap happens, not when the screen is
				// built.
				DialogTool.KnowMoneyDialog(SupplyMoneyActivity.this, "有任何问题,拨打" + app.getUser_loan_phone() + ";");
			}
		});

	}

	private void sendHttp() {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		HttpTool.sendHttp(this, 0, G.address + G.getUserCreditAll, fb, this);
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void onSuccess(int flag, String s) {
		totalRemainMoney = GsonTool.getValue(s, "totalRemainMoney");
        totalMoney = GsonTool.getValue(s, "totalMoney");
		JSONArray array = GsonTool.getArray(s, "list");
		final List<Map<String, String>> rows = new ArrayList<>();
		// Server keys are renamed for the adapter: companyName to name, freezonMoney to
		// freezon_money, usedMoney to use_money, remanMoney to remain_money.
		for (int i = 0; i < array.length(); i++) {
			Map<String, String> map = new HashMap<>();
			map.put("name", GsonTool.getValue(array, i, "companyName"));
			map.put("money", GsonTool.getValue(array, i, "money"));
			map.put("freezon_money", GsonTool.getValue(array, i, "freezonMoney"));
			map.put("use_money", GsonTool.getValue(array, i, "usedMoney"));
			map.put("remain_money", GsonTool.getValue(array, i, "remanMoney"));
			rows.add(map);
		}
		// Rows are built off the views and handed over as the message object, so the shared data
		// list changes only in doSomethings.
		handler.obtainMessage(0, rows).sendToTarget();
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 0) {
			p_rato.setText(totalRemainMoney);
            // Remaining share as a percent: 250 remaining of 1000 total gives 0.25 × 100 = 25.
            float process_num =((BaseTool.isNumtoFloat(BaseTool.getNum(totalRemainMoney)) /
                    BaseTool.isNumtoFloat(BaseTool.getNum(totalMoney))) * 100f);
			// ObjectAnimator drives property "l" on the progress view through a setter named setL,
			// going from 0 to the percent over 1000 ms.
			ObjectAnimator.ofFloat(findViewById(R.id.progressView), "l", 0, process_num).setDuration(1000).start();
			// Appends rather than replaces; the request is only sent from onCreate.
			data.addAll((List<Map<String, String>>) msg.obj);
			adapter.notifyDataSetChanged();
		}
	}
}
