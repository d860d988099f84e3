/*
 * Shows the details of one bill entry as a five-row name/content list and a money label. initData
 * first fills the rows from the inherited `result` values, so the list has content before any
 * response arrives. sendHttp then posts the token, the entry id and its type to the fund-detail
 * address. onSuccess passes the raw JSON through `handler` as message 1, and doSomethings
 * overwrites rows 0–4 and the money label from it.
 */
package com.sytalix.finance.mine.bill;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountDetialActivity extends BaseActivity implements
		HttpTool.HttpResult {
	TextView money;
	ListView listView;
	List<Map<String, String>> data;
	SimpleAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_account_detial);

		// findView must run before sendHttp, because doSomethings writes into the `data` list and
		// `adapter` that findView creates.
		findView();
		sendHttp();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_account_detial);
		listView= (ListView) findViewById(R.id.listView);
		money = (TextView) findViewById(R.id.money);

		data = new ArrayList<>();
		initData();
		adapter = new SimpleAdapter(this, data, R.layout.finance_item_list,
				new String[] { "name", "content" }, new int[] { R.id.name,
				R.id.content });
		listView.setAdapter(adapter);
	}

	private void initData() {
		// The loop runs over str.length, but str_content has five entries and doSomethings writes
		// to rows 0–4, so R.array.account_list must hold exactly five items.
		String str[] = getResources().getStringArray(R.array.account_list);
		String str_content[] = { result.getString("title"), result.getString("order"), result.getString("status"), result.getString("time"),
                result.getString("bz") };
		Map<String, String> map;
		for (int i = 0; i < str.length; i++) {
			map = new HashMap<String, String>();
			map.put("name", str[i]);
			map.put("content", str_content[i]);
			data.add(map);
		}
	}

	private void sendHttp() {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		// The "type" field is filled from the "type_bill" value; both list screens pass "0" for
		// it.
		fb.add("id", result.getString("id"));
		fb.add("type", result.getString("type_bill"));
		HttpTool.sendHttp(this, 0, "获取中", G.address
				+ G.fundDetail, fb,this);
	}

	@Override
	public void onFailure() {
		
	}

	@Override
	public void onSuccess(int flag, String result) {
		Message msg=new Message();
		msg.what=1;
		msg.obj=result;
		handler.sendMessage(msg);
	}
	
	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what==1) {
			// money shows the response's "operateMoney" formatted through BaseTool.getSaveTwo.
			money.setText(BaseTool.getSaveTwo(GsonTool.getValue(msg.obj.toString(), "operateMoney")));

			// Row 0 keeps the "typeInfo" value the caller passed instead of taking it from the
			// response.
			data.get(0).put("content",this.result.getString("typeInfo"));
			data.get(1).put("content", GsonTool.getValue(msg.obj.toString(), "orderNo"));
			data.get(2).put("content", GsonTool.getValue(msg.obj.toString(), "status"));
			data.get(3).put("content", GsonTool.getValue(msg.obj.toString(), "operateTime"));

			// Row 4 shows the caller's pledgeName when it is non-empty; with null or "" it falls
			// back to the response's "remard" field.
			if (!TextUtils.isEmpty(AccountDetialActivity.this.result.getString("pledgeName"))) {
				data.get(4).put("content",AccountDetialActivity.this.result.getString("pledgeName"));
			} else {
				data.get(4).put("content", GsonTool.getValue(msg.obj.toString(), "remard"));
			}

			adapter.notifyDataSetChanged();
		}
	}
}
