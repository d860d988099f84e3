/*
 * Shows a paged list of bill entries that the server filters with billModel "300", and shows a
 * total taken from the response above the list. onCreate reads the optional date range and
 * requests the first page. Scrolling to the bottom asks for the next page, and pull-to-refresh
 * starts again from offset 0. sendHttp and onSuccess share the page offset and the data list that
 * the adapter shows. onSuccess sends message 1 on the inherited handler, and doSomethings reacts
 * to it by updating the total, stopping the refresh spinner and redrawing the list.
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
import com.sytalix.finance.bean.DialogStyleBean;
import com.sytalix.finance.mine.account.tools.AccountTools;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * @describe： 到账总收益
 * 
 */
public class IncomeBillOneActivity extends BaseActivity implements HttpTool.HttpResult {

	WithdrawAdapter adapter;
	ListView listView;
	List<AccountListBean> data;
	TextView money;
	TextView txt_income;//到账收益（或利息）
	/**
	 * Row offset sent as "begin". It starts at 0, goes up by 10 after each successful response,
	 * and goes back to 0 on pull-to-refresh.
	 */
	int page = 0;
	String start_date;
	String end_date;
	/**
	 * Sent unchanged as billModel on every request from this screen.
	 */
	String status = "300";
	String money_str;//钱数
	SwipeRefreshLayout swipeRefreshLayout;
	//滚动时的底部标志
	int lastItem;
	/**
	 * Filled by initDlgData with a single preselected option.
	 */
	List<DialogStyleBean> dlg_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_recharge_bill);
		findView();
		// Read after findView and before the first request. A null or empty date leaves its filter
		// out of the request.
		start_date = result.getString("start");
		end_date = result.getString("end");
		// The first request asks for begin 0 and rows 10.
		sendHttp(page, 10, start_date, end_date, status);
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		listView = (ListView) findViewById(R.id.listView);
		titleView.setTitle(R.string.activity_income);
		money = (TextView) findViewById(R.id.money);
		txt_income = (TextView) findViewById(R.id.txt_income);
		// The layout is shared with the recharge screen, so the label is set here.
		txt_income.setText("到账总收益(元)");
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
		swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);

				initDlgData();
				
		
		data = new ArrayList<AccountListBean>();
		adapter = new WithdrawAdapter(this, data, 2);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putString("id", data.get(position).getId() + "");
				bundle.putString("type", data.get(position).getType());
				// This screen passes type_bill "0" to the detail screen, while the recharge screen
				// passes "1".
				bundle.putString("type_bill", "0");
				bundle.putString("typeInfo", AccountTools.getString(data.get(position).getTypeInfo()));
				setIntent(AccountDetialActivity.class, bundle);
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Index of the last visible row. For example, firstVisibleItem 5 with 6 rows
				// visible gives 10.
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads more only when scrolling has stopped with the last adapter row in view.
				// With 11 rows, lastItem 10 matches getCount() - 1. With an empty list, 0 visible
				// rows give -1, which also matches, so the next page is requested.
				if (lastItem == adapter.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					sendHttp(page, 10, start_date, end_date, status);
				}
			}
		});
		
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				 // The offset is reset and the list cleared before the request, because onSuccess
				 // appends rows and would otherwise add the first page after the old entries.
				 page = 0;
				 data.clear();
				 adapter.notifyDataSetChanged();
				 sendHttp(page, 10, start_date, end_date, status);
			 }
		});
		
	}
	
	
	private void initDlgData() {
		dlg_data = new ArrayList<DialogStyleBean>();
		String[] str_right = {
				"延期收款"
				};
		
		boolean[] select_flag = {
				true
				};
		// The loop runs to the length of select_flag, so str_right needs at least as many titles.
		for (int i = 0; i < select_flag.length; i++) {
			DialogStyleBean dlgStyle = new DialogStyleBean();
			dlgStyle.setSelect(select_flag[i]);
			dlgStyle.setTitle(str_right[i]);
			dlg_data.add(dlgStyle);
		}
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
		// Each date is added only when it is non-empty, so a missing date means the server gets no
		// bound on that side.
		if (!TextUtils.isEmpty(start_date)) {
			fb.add("startDate", start_date);
		}
		if (!TextUtils.isEmpty(end_date)) {
			fb.add("endDate", end_date);
		}
		fb.add("billModel", status);
		// Flag 0 and this activity as callback send the reply to onSuccess or onFailure below.
		HttpTool.sendHttp(this, 0, "加载中", G.address + G.queryBills, fb, this);
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onSuccess(int flag, String msg) {
		// The offset grows by 10 whatever the number of rows returned. After the first page, begin
		// becomes 10 and then 20.
		page += 10;
		// The total is nested: the value under "incidental" is parsed again for "income".
		String data_str = GsonTool.getValue(msg, "incidental");
		money_str = GsonTool.getValue(data_str, "income");
		JSONArray ja_list = GsonTool.getArray(msg, "rows");
		for (int i = 0; i < ja_list.length(); i++) {
			AccountListBean re_bean = new AccountListBean();
			re_bean.setId(GsonTool.getValue(ja_list, i, "id"));
			// The amount shown is the sign field written in front of the money field, for example
			// "+" and "12.50" become "+12.50".
			re_bean.setRechargeMoney(GsonTool.getValue(ja_list, i, "sign") + GsonTool.getValue(ja_list, i, "money"));
			re_bean.setPayWay(AccountTools.getString(GsonTool.getValue(ja_list, i, "type")));
			re_bean.setRechargeTime(GsonTool.getValue(ja_list, i, "operateTime"));
			re_bean.setType(GsonTool.getValue(ja_list, i, "type"));
			re_bean.setTypeInfo(GsonTool.getValue(ja_list, i, "typeInfo"));
			// New rows are added after the existing ones, which is how the pages build one list.
			data.add(re_bean);
		}
		// The views are not touched here. Message 1 passes that work to doSomethings.
		handler.sendEmptyMessage(1);
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			money.setText(money_str);
			// This stops the pull-to-refresh spinner once a response has been handled.
			swipeRefreshLayout.setRefreshing(false);
			adapter.notifyDataSetChanged();
		}
	}
}
