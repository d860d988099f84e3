/*
 * Lists bills of one billModel over a date range; the range and an optional state come from the
 * inherited `result` values. sendHttp posts a row offset, a page size, the dates and a billModel,
 * which is fixed to 800 when myAssets is "1" and otherwise is `status`. onSuccess parses the JSON
 * in the callback itself, filling `data` and money_str, then messages `handler`; doSomethings
 * applies them to the views. Response flag 0 appends a page and flag 3 replaces the whole list;
 * `page` tracks the next row offset for scrolling and refresh.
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
 * 账单列表界面，按 billModel 查询
 */
public class ApplyLoanBillActivity extends BaseActivity implements
		HttpTool.HttpResult {
	/**
	 * Header label, set in findView to a fixed string resource.
	 */
	TextView txt_income;

	ListView listView;

	WithdrawAdapter adapter;

	List<AccountListBean> data;

	int page = 0;

	/**
	 * Total from the response's incidental.money, written in onSuccess and shown in doSomethings.
	 */
	String money_str;

	int lastItem;//最后一个可见item的位置

	String start_date;
	String end_date;
	/**
	 * Default billModel when no "state" value is passed; AccountListActivity passes "800".
	 */
	String status="600";

	SwipeRefreshLayout swipeRefreshLayout;

	TextView money;

	List<DialogStyleBean> dlg_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_recharge_bill);

		findView();
		start_date = result.getString("start");
        end_date = result.getString("end");
		// Only null keeps the default; an empty "state" string would still replace "600".
		if(result.getString("state") != null){
			status = result.getString("state");
		}
		sendHttp(page, 10, start_date, end_date, status);
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		listView = (ListView) findViewById(R.id.listView);
		titleView.setTitle(R.string.activity_apply_loan_bill);

		money = (TextView) findViewById(R.id.money);
		txt_income = (TextView) findViewById(R.id.txt_income);

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
		swipeRefreshLayout.setProgressBackgroundColorSchemeResource(
				R.color.app_swipe_bk);

		txt_income.setText(R.string.activity_finance_apply_loan_bill);
		initDlgData();

		data = new ArrayList<>();
		adapter = new WithdrawAdapter(this,data,0);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putString("id", ""+data.get(position).getId());
				bundle.putString("type", data.get(position).getType());
				bundle.putString("type_bill", "0");//标记进来的
				// typeInfo here comes from the bean's typeInfo field, because payWay holds the raw
				// "type" on this screen.
				bundle.putString("typeInfo", AccountTools.getString(data.get(position).getTypeInfo()));
				bundle.putString("pledgeName", data.get(position).getPledgeName());
				setIntent(AccountDetialActivity.class, bundle);
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int
					visibleItemCount, int totalItemCount) {
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int
					scrollState) {
				if (lastItem == adapter.getCount() - 1 && scrollState ==
						SCROLL_STATE_IDLE) {
					// Next page with the same range and status; the request begins at the current
					// `page` offset.
					sendHttp(page, 10, start_date, end_date, status);
				}
			}
		});
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh starts again at offset 0 and keeps the range and status taken in
				// onCreate.
				page = 0;
				data.clear();
				adapter.notifyDataSetChanged();
				sendHttp(page, 10, start_date, end_date, status);
			}
		});

	}
	/**
	 * Fetches the first page with billModel fixed at 800 under flag 3; onSuccess replaces all rows
	 * with the result instead of appending.
	 */
	private void sendFilterHttp(String start,String end) {
		page = 0;
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		fb.add("billModel", "800");
		fb.add("begin", "" + page);
		fb.add("rows", "10");
		if (!TextUtils.isEmpty(start)) {
			fb.add("startDate", start);
		}
		if (!TextUtils.isEmpty(end)) {
			fb.add("endDate", end);
		}
		HttpTool.sendHttp(this, 3, "加载中", G.address
				+ G.queryBills, fb,this);
	}

	private void initDlgData() {
		dlg_data = new ArrayList<>();
		String str[] = {"充值成功"};
		// The single title starts selected.
		boolean str_position[] = {true};
		for (int i = 0; i < str.length; i++) {
			DialogStyleBean dialogStyleBean = new DialogStyleBean();
			dialogStyleBean.setSelect(str_position[i]);
			dialogStyleBean.setTitle(str[i]);
			dlg_data.add(dialogStyleBean);
		}
	}
	private void sendHttp(int begin, int rows, String startDate, String endDate, String status) {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		fb.add("begin", "" + begin);
		fb.add("rows", "" + rows);
		if (!TextUtils.isEmpty(startDate)) {
			fb.add("startDate", startDate);
		}
		if (!TextUtils.isEmpty(endDate)) {
			fb.add("endDate", endDate);
		}

        //myAssets 为 "1" 时固定查询 800，否则按传入的状态查询
        if("1".equals(result.getString("myAssets"))){
            fb.add("billModel", "800");
        }else {
            fb.add("billModel", status);
        }

		HttpTool.sendHttp(this, 0, "加载中", G.address
				+ G.queryBills, fb,this);
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void onSuccess(int flag, String result) {
		// Flag 0 comes from sendHttp: new rows are appended to those already listed.
		if(flag == 0){
			// Advances the offset before parsing, so the next scroll asks for the following 10
			// rows.
			page += 10;
			money_str = GsonTool.getValue (GsonTool.getValue(result,
					"incidental"), "money");
			JSONArray jsonArray = GsonTool.getArray (result,"rows");
			for (int i = 0; i < jsonArray.length(); i++) {
				AccountListBean bean = new AccountListBean();
				bean.setId(GsonTool.getValue (jsonArray, i, "id"));
				bean.setRechargeMoney(GsonTool.getValue (jsonArray, i, "sign") +
						GsonTool.getValue (jsonArray, i, "money"));
				// payWay and type both hold the row's "type" field.
				bean.setPayWay(GsonTool.getValue (jsonArray, i, "type"));
				bean.setType(GsonTool.getValue (jsonArray, i, "type"));
				bean.setRechargeTime(GsonTool.getValue (jsonArray, i, "operateTime"));
				bean.setTypeInfo(GsonTool.getValue (jsonArray, i, "typeInfo"));
				bean.setPledgeName(GsonTool.getValue (jsonArray, i, "pledgeName"));
				data.add(bean);
			}
			// Rows are added to `data` here, but the list is only told of the change in
			// doSomethings after message 1.
			handler.sendEmptyMessage(1);
		}
		// Flag 3 comes from sendFilterHttp, which set `page` to 0; after the += 10 below, the next
		// scroll asks for offset 10.
		if(flag == 3){
			data.clear();
			page += 10;
			money_str = GsonTool.getValue (GsonTool.getValue(result,
					"incidental"), "money");

			JSONArray jsonArray = GsonTool.getArray (result,"rows");
			for (int i = 0; i < jsonArray.length(); i++) {
				AccountListBean bean = new AccountListBean();
				bean.setId(GsonTool.getValue (jsonArray, i, "id"));
				bean.setRechargeMoney(GsonTool.getValue (jsonArray, i, "sign") +
						GsonTool.getValue (jsonArray, i, "money"));
				bean.setPayWay(GsonTool.getValue (jsonArray, i, "type"));
				// Beans built here get no type or pledgeName, so an item click passes null for
				// both.
				bean.setRechargeTime(GsonTool.getValue (jsonArray, i, "operateTime"));
				bean.setTypeInfo(GsonTool.getValue (jsonArray, i, "typeInfo"));
				data.add(bean);
			}
			handler.sendEmptyMessage(3);
		}
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if(msg.what == 1){
			// Messages 1 and 3 get the same update: the total, the spinner stopped and the list
			// refreshed.
			money.setText(money_str);
			swipeRefreshLayout.setRefreshing(false);
			adapter.notifyDataSetChanged();
		}
		if(msg.what == 3){
			money.setText(money_str);
			swipeRefreshLayout.setRefreshing(false);
			adapter.notifyDataSetChanged();
		}

	}
}
