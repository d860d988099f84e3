/*
 * Pages through the user's withdrawal bills from the queryBills endpoint and shows them in a
 * pull-to-refresh list, with summary totals above it. The starting date range comes from the
 * inherited result bundle, and the filter dialog can change both the range and the bill status.
 * Every load goes through sendHttp, and its reply reaches onSuccess, which appends rows to data,
 * moves the offset on by 10 and posts message 1. doSomethings then fills the totals, stops the
 * refresh spinner and notifies the adapter. A pull-to-refresh or a filter change resets page to 0
 * and clears data before it requests again.
 */
package com.sytalix.finance.mine.bill;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.WithdrawAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.AccountListBean;
import com.sytalix.finance.bean.DialogStyleBean;
import com.sytalix.finance.mine.account.tools.AccountTools;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class WithdrawBillOneActivity extends BaseActivity implements
		HttpTool.HttpResult {
	SwipeRefreshLayout swipeRefreshLayout;
	TextView tx, shz, tx_select, tx_select_title;
	/**
	 * Index of the last visible row, updated on every scroll so the idle check can tell whether
	 * the end of the list is on screen.
	 */
	int lastItem;
	ListView listView;
	List<AccountListBean> data;
	WithdrawAdapter adapter;
	/**
	 * Offset sent as "begin", not a page number: it grows by 10 per successful reply, so the
	 * second load asks for begin=10, rows=10.
	 */
	int page = 0;
	/**
	 * billModel value sent with each request; the dialog switches it among 200, 201 and 202, and
	 * 201 is the starting filter, matching the preselected dialog option and the initial summary
	 * title.
	 */
	String status = "201";
	LinearLayout ly_select, ly_no_select;
	List<DialogStyleBean> dlg_data;
	String tx_ing_str = "", tx_success_str = "", tx_fail_str = "";
	String start_date, end_date;
	String shz_str;
	String tx_str;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_withdraw_bill);
		findView();
		start_date = result.getString("start");
		end_date = result.getString("end");
		tx_select_title.setText("提现成功(元)");
		// Initial load: offset 0, ten rows, the passed-in dates and status 201.
		sendHttp(page, 10, start_date, end_date, status);

	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		listView = (ListView) findViewById(R.id.listView);
		titleView.setTitle(R.string.activity_withdraw);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
		swipeRefreshLayout
				.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
		tx = (TextView) findViewById(R.id.tx);
		shz = (TextView) findViewById(R.id.shz);
		tx_select = (TextView) findViewById(R.id.tx_select);
		tx_select_title = (TextView) findViewById(R.id.tx_select_title);

		ly_select = (LinearLayout) findViewById(R.id.ly_select);
		ly_no_select = (LinearLayout) findViewById(R.id.ly_no_select);
		// Must run before the title button can open the dialog, because the dialog reads dlg_data.
		initDlgData();
		titleView.setRight(R.string.activity_active_select,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogTool.SelectDialog(WithdrawBillOneActivity.this,
								true, true, dlg_data,
								new DialogTool.DialogCompleteWithDate() {
									@Override
									public void sucess(String start,
											String end, int flag) {
										ly_no_select.setVisibility(View.GONE);
										ly_select.setVisibility(View.VISIBLE);
										start_date = start;
										end_date = end;
										// flag picks the filter; each branch clears the shown rows
										// and resets the offset, so the new filter starts at
										// begin=0 instead of appending to the old results.
										switch (flag) {
										case 0:
											tx_select_title.setText("全部(元)");
											page = 0;
											data.clear();
											adapter.notifyDataSetChanged();
											status = "200";
											sendHttp(page, 10, start_date,
													end_date, status);
											break;
										case 1:
											tx_select_title.setText("提现成功(元)");
											if (data != null) {
												data.clear();
												adapter.notifyDataSetChanged();
											}
											status = "201";
											page = 0;
											sendHttp(page, 10, start_date,
													end_date, status);
											break;
										case 2:
											tx_select_title.setText("提现失败(元)");
											if (data != null) {
												data.clear();
												adapter.notifyDataSetChanged();
											}
											start_date = start;
											end_date = end;
											status = "202";
											page = 0;
											sendHttp(page, 10, start_date,
													end_date, status);
											break;
										}
									}
								});
					}
				});
		// The dialog listener above touches data and adapter only on a click, which comes after
		// findView has returned, so creating them here is early enough.
		data = new ArrayList<AccountListBean>();
		adapter = new WithdrawAdapter(this, data, 1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Passes the tapped bill's id, type and processed typeInfo to the detail screen,
				// with type_bill fixed at "0".
				Bundle bundle = new Bundle();
				bundle.putString("id",
						data.get(position).getId() + "");
				bundle.putString("type", data.get(position).getType());
				bundle.putString("type_bill", "0");
				bundle.putString("typeInfo",
						AccountTools.getString(data.get(position).getTypeInfo()));
				setIntent(AccountDetialActivity.class, bundle);
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}

			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads the next batch only once scrolling stops with the last adapter row
				// visible; e.g. with 10 rows loaded and rows 5–9 shown, lastItem is 9 =
				// getCount()-1, so begin=10 is requested.
				if (lastItem == adapter.getCount() - 1
						&& scrollState == SCROLL_STATE_IDLE) {
					sendHttp(page, 10, start_date, end_date, status);
				}
			}
		});
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh restarts from offset 0 and drops the old rows; the spinner is
				// turned off in doSomethings when the reply lands.
				page = 0;
				data.clear();
				adapter.notifyDataSetChanged();
				sendHttp(page, 10, start_date, end_date, status);
			}
		});
		ly_no_select.setVisibility(View.GONE);
		ly_select.setVisibility(View.VISIBLE);
	}

	private void initDlgData() {
		dlg_data = new ArrayList<DialogStyleBean>();
		String[] title = { "全部", "提现成功", "提现失败" };
		boolean[] style = { false, true, false, };
		// Builds the three dialog options in order, with only the second marked selected.
		for (int i = 0; i < style.length; i++) {
			DialogStyleBean dialogStyleBean = new DialogStyleBean();
			dialogStyleBean.setSelect(style[i]);
			dialogStyleBean.setTitle(title[i]);
			dlg_data.add(dialogStyleBean);
		}
	}

	private void sendHttp(int begin, int rows, String startDate, String endDate,
			String status) {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		fb.add("begin", begin + "");
		fb.add("rows", rows + "");
		// Empty or null dates are left out of the form entirely instead of being sent blank.
		if (!TextUtils.isEmpty(startDate)) {
			fb.add("startDate", startDate);
		}
		if (!TextUtils.isEmpty(endDate)) {
			fb.add("endDate", endDate);
		}
		fb.add("billModel", status);
		// Request flag 0; onSuccess treats every reply the same whatever its flag.
		HttpTool.sendHttp(this, 0, "加载中", G.address
				+ G.queryBills, fb, this);
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void onSuccess(int flag, String s) {
		// The offset advances before parsing, so the next scroll load asks for the following ten
		// rows.
		page += 10;
		tx_ing_str = GsonTool.getValue(GsonTool.getValue(s, "incidental"),
				"withdraw");
		tx_success_str = GsonTool.getValue(
				GsonTool.getValue(s, "incidental"), "withdraw");
		tx_fail_str = GsonTool.getValue(GsonTool.getValue(s, "incidental"),
				"withdraw");
		tx_str = GsonTool.getValue(GsonTool.getValue(s, "incidental"),
				"recharge");
		shz_str = GsonTool.getValue(GsonTool.getValue(s, "incidental"),
				"recharge");
		JSONArray array = GsonTool.getArray(s, "rows");
		for (int i = 0; i < array.length(); i++) {
			AccountListBean accountListBean = new AccountListBean();
			accountListBean.setId(GsonTool.getValue(array, i, "id"));

			// Amount is the row's sign text placed before its money text, e.g. "+" and "50.00"
			// become "+50.00".
			accountListBean
					.setRechargeMoney(GsonTool.getValue(array, i, "sign")
							+ GsonTool.getValue(array, i, "money"));

			// payWay and type both take the row's "type" field.
			accountListBean.setPayWay(GsonTool.getValue(array, i, "type"));
			accountListBean.setTypeInfo(GsonTool
					.getValue(array, i, "typeInfo"));
			accountListBean.setType(GsonTool.getValue(array, i, "type"));
			accountListBean.setRechargeTime(GsonTool.getValue(array, i,
					"operateTime"));
			data.add(accountListBean);
		}
		// Rows are added to data here, but the adapter is told only in doSomethings, on message 1.
		handler.sendEmptyMessage(1);

	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		// Only message 1 is handled here; other codes go only to the base class.
		if (msg.what == 1) {
			shz.setText(tx_str);
			tx.setText(shz_str);
			tx_select.setText(tx_success_str);
			swipeRefreshLayout.setRefreshing(false);
			adapter.notifyDataSetChanged();
		}
	}
}
