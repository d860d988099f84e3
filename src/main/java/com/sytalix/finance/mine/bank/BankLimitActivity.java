/*
 * Fetches the bank limit list with the user's token and fills a ListView with one row per bank.
 * onSuccess turns the JSON array into name/content row maps and posts them through handler as
 * message 0. doSomethings then swaps them into the adapter's backing list and refreshes it.
 */
package com.sytalix.finance.mine.bank;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 银行卡限额说明
 * Opened from the "yinlian" row of the card picker (查看银行卡限额说明). Loads the UnionPay limits of
 * each bank from G.ylLimitList and shows one row per bank with its single and daily limit.
 */
public class BankLimitActivity extends BaseActivity implements HttpTool.HttpResult {
	ListView listView;
	List<Map<String, String>> data;
	SimpleAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_bank_limit);
		findView();
		sendHttp();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_bank_limit);
		listView = (ListView) findViewById(R.id.listView);
		// data is the same list object the SimpleAdapter reads, so later updates must change it in
		// place rather than replace it.
		data = new ArrayList<>();
		adapter = new SimpleAdapter(this, data, R.layout.finance_item_bank_limit,
				new String[] { "name", "content" }, new int[] { R.id.name, R.id.content });
		listView.setAdapter(adapter);
	}

	private void sendHttp() {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		HttpTool.sendHttp(this, 0, "加载中", G.address + G.ylLimitList, fb, this);
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void onSuccess(int flag, String s) {
		// Same row keys as the card list of the recharge screen: bankName, penLimit, dayLimit.
		JSONArray array;
		// A reply that is not a JSON array is logged and treated as empty, which ends by clearing
		// the list instead of failing.
		try {
			array = new JSONArray(s);
		} catch (JSONException e) {
			e.printStackTrace();
			array = new JSONArray();
		}
		List<Map<String, String>> rows = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", GsonTool.getValue(array, i, "bankName"));
			// For example, penLimit 5000 and dayLimit 20000 give 单笔限额：5000元,单日限额：20000元. A missing
			// field leaves an empty number between the labels.
			map.put("content", "单笔限额：" + GsonTool.getValue(array, i, "penLimit") + "元,单日限额："
					+ GsonTool.getValue(array, i, "dayLimit") + "元");
			rows.add(map);
		}
		// The rows are built in full first and handed over in one message, so the adapter's list
		// changes only inside doSomethings.
		Message msg = new Message();
		msg.what = 0;
		msg.obj = rows;
		handler.sendMessage(msg);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 0) {
			data.clear();
			data.addAll((List<Map<String, String>>) msg.obj);
			adapter.notifyDataSetChanged();
		}
	}
}
