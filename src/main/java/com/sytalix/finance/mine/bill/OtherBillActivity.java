/*
 * Lists bill entries that the server filters with billModel "500" under the title 还款, page by
 * page. It also shows a money total read from the response. The activity reads an optional date
 * range, loads 10 rows at a time through sendHttp, and adds each page to a shared list. It loads
 * the next page when the list stops scrolling at its last row, and starts over on pull-to-refresh.
 * onSuccess parses the reply and sends message 1, and doSomethings then writes the total and
 * redraws the adapter.
 */
package com.sytalix.finance.mine.bill;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.WithdrawAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.AccountListBean;
import com.sytalix.finance.mine.account.tools.AccountTools;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * @describe: 还款
 * 
 */
public class OtherBillActivity extends BaseActivity implements HttpTool.HttpResult {

	WithdrawAdapter adapter;
	ListView listView;
	List<AccountListBean> data;
	/**
	 * Offset sent as "begin". It is 0 at start and after a refresh, and grows by 10 after each
	 * successful response.
	 */
	int page = 0;
	String start_date;
	String end_date;
	/**
	 * Sent as billModel on every request. The value never changes in this screen.
	 */
	String status = "500";
	/**
	 * Starts empty so the total text is blank until a response sets it.
	 */
	String tx_success_str = "";
	//滚动时的底部标志
	int lastItem;
	SwipeRefreshLayout swipeRefreshLayout;
	private TextView money;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_other_bill);
		findView();
		// The dates are read after findView but before the first request, which is the only one
		// sent at startup.
		start_date = result.getString("start");
		end_date = result.getString("end");
		sendHttp(page, 10, start_date, end_date, status);
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		listView = (ListView) findViewById(R.id.listView);
		money = (TextView) findViewById(R.id.money);
		titleView.setTitle("还款");
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
		swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
		data = new ArrayList<AccountListBean>();
		// The adapter keeps the data list, so later changes to the list show after
		// notifyDataSetChanged.
		adapter = new WithdrawAdapter(this, data, 0);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putString("id", data.get(position).getId() + "");
				bundle.putString("type", data.get(position).getType());
				// type_bill "0" is the same value the income screen passes to the detail screen.
				bundle.putString("type_bill", "0");
				bundle.putString("typeInfo", AccountTools.getString(data.get(position).getTypeInfo()));
				setIntent(AccountDetialActivity.class, bundle);
			}
		});
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Index of the last visible row. For example, first 0 and 10 visible give 9.
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 判断是否滚动到底部、并且是停止状态
				if (lastItem == adapter.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// 加载更多功能的代码
					sendHttp(page, 10, start_date, end_date, status);
				}
			}
		});
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Offset, list and adapter are reset before the request, so the reply fills an
				// empty list starting at begin 0.
				page = 0;
				data.clear();
				adapter.notifyDataSetChanged();
				sendHttp(page, 10, start_date, end_date, status);
			}
		});
	}

	/** 发送http消息
	 * 
	 * @param page
	 * @param rows
	 * @param start_date
	 * @param end_date
	 */
	private void sendHttp(int page, int rows, String start_date, String end_date, String status) {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		fb.add("begin", page + "");
		fb.add("rows", rows + "");
		// A date is sent only when non-empty. Null or "" means no bound on that side.
		if (!TextUtils.isEmpty(start_date)) {
			fb.add("startDate", start_date);
		}
		if (!TextUtils.isEmpty(end_date)) {
			fb.add("endDate", end_date);
		}
		fb.add("billModel", status);
		HttpTool.sendHttp(this, 0, "加载中", G.address + G.queryBills, fb, this);
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void onSuccess(int flag, String msg) {
		// The total is read from "money" inside the "incidental" value, not from the top level.
		String data_string = GsonTool.getValue(msg, "incidental");
		tx_success_str = GsonTool.getValue(data_string, "money");
		// The offset is advanced by 10 before parsing, whether or not 10 rows came back.
		page += 10;
		JSONArray ja_list = GsonTool.getArray(msg, "rows");
		for (int i = 0; i < ja_list.length(); i++) {
			AccountListBean re_bean = new AccountListBean();
			re_bean.setId(GsonTool.getValue(ja_list, i, "id"));
			re_bean.setRechargeMoney(GsonTool.getValue(ja_list, i, "sign") + GsonTool.getValue(ja_list, i, "money"));
			// Pay way holds the raw type value here. The income screen passes type through
			// AccountTools.getString first.
			re_bean.setPayWay(GsonTool.getValue(ja_list, i, "type"));
			re_bean.setRechargeTime(GsonTool.getValue(ja_list, i, "operateTime"));
			re_bean.setTypeInfo(GsonTool.getValue(ja_list, i, "typeInfo"));
			data.add(re_bean);
		}
		// Message 1 passes the view updates to doSomethings.
		handler.sendEmptyMessage(1);
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			money.setText(tx_success_str);
			swipeRefreshLayout.setRefreshing(false);
			adapter.notifyDataSetChanged();
		}
	}
}
