/*
 * Lists recharge records from the queryRechanges endpoint 10 at a time, with a status filter and
 * date range that the title-bar dialog can change. The shared fields start_date, end_date, status
 * and page build every request in sendHttp. The first load, scroll-to-bottom, pull-to-refresh and
 * the dialog callback all send requests through sendHttp. A filter change or refresh clears the
 * list and resets page to 0 before it asks again. onSuccess appends rows and stores the total,
 * then doSomethings shows them through message 1.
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
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * @describe: 充值
 * 
 */
public class RechargeBillActivity extends BaseActivity implements HttpTool.HttpResult {

	WithdrawAdapter adapter;
	ListView listView;
	List<AccountListBean> data;
	TextView money;
	TextView txt_income;//充值收益（或利息）
	int page = 0;
	String start_date;
	String end_date;
	/**
	 * Starts at "1" to match the option preselected in initDlgData and the label set in onCreate.
	 * It is null when all records are wanted, and sendHttp then leaves out the parameter.
	 */
	String status = "1";
	String money_str;//钱数
	SwipeRefreshLayout swipeRefreshLayout;
	//滚动时的底部标志
	int lastItem;
	/**
	 * Options for the filter dialog. Their order matches the index values handled in the dialog
	 * callback.
	 */
	List<DialogStyleBean> dlg_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_recharge_bill);
		findView();
		start_date = result.getString("start");
		end_date = result.getString("end");
		// This must come after findView, which assigns txt_income.
		txt_income.setText("充值成功(元)");
		sendHttp(page, 10, start_date, end_date, status);
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		listView = (ListView) findViewById(R.id.listView);
		titleView.setTitle(R.string.activity_recharge);
		money = (TextView) findViewById(R.id.money);
		txt_income = (TextView) findViewById(R.id.txt_income);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
		swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);

		//右侧select设置
		initDlgData();
		
		data = new ArrayList<AccountListBean>();
		adapter = new WithdrawAdapter(this, data, 0);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putString("id", data.get(position).getId() + "");
				bundle.putString("type", data.get(position).getType());
				// This screen passes type_bill "1", while the bill screens pass "0".
				bundle.putString("type_bill", "1");
				setIntent(AccountDetialActivity.class, bundle);
			}
		});
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Index of the last visible row, used by onScrollStateChanged to spot the bottom
				// of the list.
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads more only when scrolling stops with the last row in view. With 20 rows
				// that means lastItem 19.
				if (lastItem == adapter.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					sendHttp(page, 10, start_date, end_date, status);
				}
			}
		});
		
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				 // This resets paging but keeps the current status and dates, so a refresh reloads
				 // the same filter.
				 page = 0;
				 data.clear();
				 adapter.notifyDataSetChanged();
				 sendHttp(page, 10, start_date, end_date, status);
			 }
		});
		//右侧select
		titleView.setRight(R.string.activity_active_select,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The picked dates and option index come back through sucess. The dates
						// are stored on the activity so later paging and refreshes use them.
						DialogTool.SelectDialog(RechargeBillActivity.this, true, true, dlg_data,
								new DialogTool.DialogCompleteWithDate() {

									@Override
									public void sucess(String start_date, String end_date, int index) {
										// The outer fields are qualified because the callback's
										// parameters use the same names.
										RechargeBillActivity.this.start_date = start_date;
										RechargeBillActivity.this.end_date =  end_date;
										
										// Index -1 is handled like "all": no status filter, a
										// cleared list and page 0. It returns early, skipping the
										// shared reset below.
										if(index == -1){
											txt_income.setText("全部(元)");
											page = 0;
											data.clear();
											adapter.notifyDataSetChanged();
											status = null;
											sendHttp(page, 10, RechargeBillActivity.this.start_date, RechargeBillActivity.this.end_date, status);
											return;
										}else{
											// Mapping: 0 gives no status, 1 gives status "1", and
											// any other index gives status "0".
											if (index == 0) {// 全部
												txt_income.setText("全部(元)");
												status = null;
											} else if (index == 1) {// 充值成功
												txt_income.setText("充值成功(元)");
												status = "1";
											} else {// 充值失败
												txt_income.setText("充值失败(元)");
												status = "0";
											}
										}
										// The list is cleared and the offset reset before the
										// request, so the new filter's rows do not follow the old
										// ones.
										data.clear();
										adapter.notifyDataSetChanged();
										page = 0;
										 sendHttp(page, 10, RechargeBillActivity.this.start_date, RechargeBillActivity.this.end_date, status);
									}
								
								});
					}
				});
		
	}
	
	
	private void initDlgData() {
		dlg_data = new ArrayList<DialogStyleBean>();
		// Titles line up by position with select_flag. Only the second, which matches status "1",
		// starts selected.
		String[] str_right = {
				"全部",
				"充值成功",
				"充值失败"
				};
		
		boolean[] select_flag = {
				false,true,false
				};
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
		if (!TextUtils.isEmpty(start_date)) {
			fb.add("startDate", start_date);
		}
		if (!TextUtils.isEmpty(end_date)) {
			fb.add("endDate", end_date);
		}
		// The status parameter goes out only when set. A null status asks for all records.
		if(!TextUtils.isEmpty(status)){
			fb.add("status", status);
		}
		// Unlike the bill screens, this one calls queryRechanges and sends status instead of
		// billModel.
		HttpTool.sendHttp(this, 0, "加载中", G.address + G.queryRechanges, fb, this);
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onSuccess(int flag, String msg) {
		page += 10;
		// Here "incidental" itself is the total. The other bill screens read a field nested inside
		// it.
		money_str = GsonTool.getValue(msg, "incidental");
		JSONArray ja_list = GsonTool.getArray(msg, "rows");
		for (int i = 0; i < ja_list.length(); i++) {
			AccountListBean re_bean = new AccountListBean();
			re_bean.setId(GsonTool.getValue(ja_list, i, "id"));
			// The amount shown joins sign and rechargeMoney, for example "+" and "100" give
			// "+100".
			re_bean.setRechargeMoney(GsonTool.getValue(ja_list, i, "sign") + GsonTool.getValue(ja_list, i, "rechargeMoney"));
			re_bean.setPayWay(GsonTool.getValue(ja_list, i, "payWay"));
			re_bean.setRechargeTime(GsonTool.getValue(ja_list, i, "rechargeTime"));
			re_bean.setRemark(GsonTool.getValue(ja_list, i, "remark"));
			re_bean.setOrderNo(GsonTool.getValue(ja_list, i, "serialNum"));
			// The record's status is stored as its type and passed on as "type" when the row is
			// opened.
			re_bean.setType(GsonTool.getValue(ja_list, i, "status"));
			data.add(re_bean);
		}
		// Message 1 passes the text, spinner and adapter updates to doSomethings.
		handler.sendEmptyMessage(1);
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			// An absent incidental value would show whatever GsonTool.getValue returns for it.
			money.setText(money_str);
			swipeRefreshLayout.setRefreshing(false);
			adapter.notifyDataSetChanged();
		}
	}
}
