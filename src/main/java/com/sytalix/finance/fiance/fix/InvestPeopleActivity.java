/*
 * Lists the investors of one loan, ten rows per request. page holds the offset sent as "begin":
 * each successful reply advances it by 10, scrolling to the last row requests the next batch, and
 * pull-to-refresh resets it to 0 and empties the list. onSuccess parses the rows and the two
 * totals and posts message 1. doSomethings then appends the rows and shows the totals.
 */
package com.sytalix.finance.fiance.fix;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.InvestPeopleAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 投标人列表
 */
public class InvestPeopleActivity extends BaseActivity implements HttpTool.HttpResult {
	ListView listView;
	List<Map<String, String>> data;
	InvestPeopleAdapter adapter;
	/**
	 * Offset of the next request, kept in step with the "rows" size of 10.
	 */
	int page = 0;
	/**
	 * Index of the last visible row, rewritten on every scroll callback.
	 */
	int lastItem;
	SwipeRefreshLayout swipeRefreshLayout;
	TextView tv_total;
	TextView total_money;
	/**
	 * Totals parsed in onSuccess and shown in doSomethings.
	 */
	String total,total_money_txt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_invest_people);
		findView();
		sendHttp(page, true);

	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_invest_people);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
		swipeRefreshLayout
				.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
		listView = (ListView) findViewById(R.id.listView);
		tv_total = (TextView) findViewById(R.id.total);
		total_money = (TextView)findViewById(R.id.total_money);
		data = new ArrayList<Map<String, String>>();
		adapter = new InvestPeopleAdapter(this, data);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// With rows 0 to 9 on screen this is 9.
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// A fetch fires when scrolling stops with the final row visible. On an empty list
				// both sides are -1, so an idle scroll also fetches.
				if (lastItem == adapter.getCount() - 1
						&& scrollState == SCROLL_STATE_IDLE) {
					// The overload without a loading text is used here, so paging shows no 加载中
					// prompt.
					sendHttp(page, false);
				}
			}
		});

		swipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// The list is emptied and redrawn at once, before the first page arrives
						// again.
						page = 0;
						data.clear();
						adapter.notifyDataSetChanged();
						sendHttp(page, true);
					}
				});
	}

	/**
	 * 请求投资人列表
	 * 
	 */
	private void sendHttp(int bt, boolean bln) {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		fb.add("loanId", result.getString("id"));
		fb.add("rows", "10");

		// begin carries the offset: 0, then 10, then 20, and so on.
		fb.add("begin", bt + "");

		if (bln) {
			HttpTool.sendHttp(this, 0, "加载中", G.address
					+ G.investList, fb, this);
		} else {
			HttpTool.sendHttp(this, 0, G.address
					+ G.investList, fb, this);
		}

	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onSuccess(int flag, String response) {
		// The offset moves by 10 on every reply, however many rows came back.
		page += 10;
		total = GsonTool.getValue(GsonTool.getValue(response, "incidental"), "totalInvestMan");
		total_money_txt = GsonTool.getValue(GsonTool.getValue(response, "incidental"), "totalInvestMoney");
		JSONArray array = GsonTool.getArray(response, "rows");
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (int i = 0; i < array.length(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			// Each row becomes a map: name from "remark", money from "status" and time from
			// "operateTime".
			map.put("name", GsonTool.getValue(array, i, "remark"));
			map.put("money", GsonTool.getValue(array, i, "status"));
			map.put("time", GsonTool.getValue(array, i, "operateTime"));
			rows.add(map);
		}
		handler.obtainMessage(1, rows).sendToTarget();
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			// Rows are appended, so pages accumulate until a refresh clears data.
			data.addAll((List<Map<String, String>>) msg.obj);
			tv_total.setText(total);
			total_money.setText(total_money_txt);
			adapter.notifyDataSetChanged();
			swipeRefreshLayout.setRefreshing(false);
		}
	}
}
