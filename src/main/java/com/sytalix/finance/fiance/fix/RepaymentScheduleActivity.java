/*
 * Shows a loan's repayment plan. onCreate binds six summary labels and the list, then requests
 * repayPlan with the token and loan id. onSuccess hands the raw reply to handler as message 1.
 * doSomethings reads the summary values and the "node" array from that reply.
 */
package com.sytalix.finance.fiance.fix;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalix.finance.R;
import com.sytalix.finance.adapter.PaymentScheduleAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.PaymentScheduleBean;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

public class RepaymentScheduleActivity extends BaseActivity implements
		HttpTool.HttpResult {

	/**
	 * Schedule rows shown by the adapter, filled only from the "node" array.
	 */
	List<PaymentScheduleBean> data;
	PaymentScheduleAdapter adapter;
	ListView listView;

	TextView yhbj;
	TextView yihbj;
	TextView yhlx;
	TextView yihlx;
	TextView yhqs;
	TextView yihqs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_repament_schedule);
		findView();
		sendHttp();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_payment_schedule);
		listView = (ListView) findViewById(R.id.listView);

		yhbj = (TextView) findViewById(R.id.yhbj);
		yihbj = (TextView) findViewById(R.id.yihbj);
		yhqs = (TextView) findViewById(R.id.yhqs);
		yhlx = (TextView) findViewById(R.id.yhlx);
		yihlx = (TextView) findViewById(R.id.yihlx);
		yihqs = (TextView) findViewById(R.id.yihqs);

		data = new ArrayList<PaymentScheduleBean>();
		adapter = new PaymentScheduleAdapter(this, data);
		listView.setAdapter(adapter);

	}

	private void sendHttp() {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		fb.add("loanId", result.getString("id"));
		HttpTool.sendHttp(this, 0, "加载中", G.address
				+ G.repayPlan, fb, this);
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onSuccess(int flag, String response) {
		// The raw JSON string travels as msg.obj, and all parsing happens in doSomethings.
		Message msg = new Message();
		msg.what = 1;
		msg.obj = response;
		handler.sendMessage(msg);
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			String json = (String) msg.obj;

			// Each label wraps a top-level value with its unit; a corpus of "1000" shows
			// 应还本金：1000元.
			yhbj.setText("应还本金：" + GsonTool.getValue(json, "corpus") + "元");
			yihbj.setText("已还本金：" + GsonTool.getValue(json, "backedCorpus")
					+ "元");
			yhqs.setText("应还期数：" + GsonTool.getValue(json, "period") + "期");
			yhlx.setText("应还利息：" + GsonTool.getValue(json, "interest") + "元");
			yihlx.setText("已还利息：" + GsonTool.getValue(json, "backedInterest")
					+ "元");
			yihqs.setText("已还期数：" + GsonTool.getValue(json, "backedPeriod")
					+ "期");

			// TypeToken keeps the List<PaymentScheduleBean> element type, which Gson cannot
			// recover from the plain List class.
			Gson gson = new Gson();
			List<PaymentScheduleBean> ll = gson.fromJson(
					GsonTool.getValue(json, "node"),
					new TypeToken<List<PaymentScheduleBean>>() {
					}.getType());
			// The list is only touched when Gson produced one. Rows are appended to earlier data
			// rather than replacing it.
			if (ll != null) {
				data.addAll(ll);
				adapter.notifyDataSetChanged();
			}
		}
	}
}
