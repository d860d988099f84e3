/*
 * Shows a paged list of account bills together with income and expense totals. sendHttp posts a
 * row offset, a fixed page size of 10 and an optional date range. onSuccess forwards the raw JSON
 * through `handler`, and doSomethings advances the offset, sets the totals and appends the beans.
 * `page`, chooseStart and chooseEnd are shared by the initial load, by the load of the next page
 * when scrolling stops at the bottom, by pull-to-refresh and by the date-range filter. Every other
 * filter choice opens a separate bill screen with the chosen range.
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
import com.sytalix.finance.adapter.AccountListAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.AccountListBean;
import com.sytalix.finance.bean.DialogStyleBean;
import com.sytalix.finance.mine.account.tools.AccountTools;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AccountListActivity extends BaseActivity implements
		HttpTool.HttpResult {
	ListView listView;
	List<AccountListBean> data;
	AccountListAdapter adapter;

	/**
	 * Row offset sent as "begin", not a page index; each handled response adds 10, so after two
	 * loads it is 20.
	 */
	int page = 0;

	int lastItem;//最后一个可见item的位置

	SwipeRefreshLayout swipeRefreshLayout;

	List<DialogStyleBean> dlg_data;

	private String chooseStart;//用于二次请求
	private String chooseEnd;//用于二次请求的

	TextView sr;//收入
	TextView zc;//支出
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_account_list);

		findView();
		// First load has no range: with null dates, sendHttp omits startDate and endDate.
		sendHttp(page, null, null);
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		listView=(ListView) findViewById(R.id.listView);
		titleView.setTitle(R.string.activity_account_list);

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
		swipeRefreshLayout.setProgressBackgroundColorSchemeResource(
				R.color.app_swipe_bk);

		sr = (TextView) findViewById(R.id.sr);//收入
		zc = (TextView) findViewById(R.id.zc);//支出
		initDlgData();
		titleView.setRight(R.string.activity_active_select,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DialogTool.SelectDialog(AccountListActivity.this, true,
								true, dlg_data, new DialogTool.DialogCompleteWithDate() {
									@Override
									public void sucess(String start, String end, int flag) {
										// flag -1 means only a date range was chosen; 0 to 5 line
										// up with the six titles in dlg_data.
										switch (flag){
											case -1:// 直接选择时间区间
												// Clearing and resetting the offset before the
												// request makes the filtered rows replace the old
												// ones. Storing the range keeps later scroll and
												// refresh loads on the same range.
												page = 0;
												data.clear();
												adapter.notifyDataSetChanged();
												chooseStart=start;
												chooseEnd=end;
												sendHttp(page, start, end);
												break;
											case 0:
												BaseTool.toMSG(AccountListActivity.this, "目前开发中，敬请期待");
												break;
											case 1:// 提现
												Bundle bundle = new Bundle();
												bundle.putString("start", start);
												bundle.putString("end", end);
												setIntent(WithdrawBillOneActivity.class, bundle);
												break;
											case 2:// 收益
												Bundle bundle2 = new Bundle();
												bundle2.putString("start", start);
												bundle2.putString("end", end);
												setIntent(IncomeBillOneActivity.class, bundle2);
												break;
											case 3:// 理财
												Bundle bundle3 = new Bundle();
												bundle3.putString("start", start);
												bundle3.putString("end", end);
												setIntent(FianceBillOneActivity.class, bundle3);
												break;
											case 4:

												Bundle bundle4 = new Bundle();
												bundle4.putString("start", start);
												bundle4.putString("end", end);
												// "800" reaches ApplyLoanBillActivity as its "state"
												// value, which it sends as billModel.
												bundle4.putString("state", "800");
												setIntent(ApplyLoanBillActivity.class, bundle4);
												break;
											case 5:// 别的消费
												Bundle bundle7 = new Bundle();
												bundle7.putString("start", start);
												bundle7.putString("end", end);
												setIntent(OtherBillActivity.class, bundle7);
												break;
										}

									}
								});
					}
				});

		data = new ArrayList<>();
		adapter = new AccountListAdapter(this,data);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// "type_bill" "0" is what AccountDetialActivity sends as its request type.
				// typeInfo is built from payWay, which doSomethings filled from the row's
				// "typeInfo" field.
				bundle.putString("id", ""+data.get(position).getId());
				bundle.putString("type", data.get(position).getType());
				bundle.putString("type_bill", "0");//标记进来的
				bundle.putString("typeInfo", AccountTools.getString(data.get(position).getPayWay()));
				bundle.putString("pledgeName", data.get(position).getPledgeName());
				setIntent(AccountDetialActivity.class, bundle);
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int
					visibleItemCount, int totalItemCount) {
				// Index of the last visible row, e.g. first 5 with 6 visible gives 10.
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int
					scrollState) {
				// Loads the next page only once scrolling stops with the last adapter row visible.
				// Example: 20 rows loaded, lastItem 19, so it requests begin=20.
				if (lastItem == adapter.getCount() - 1 && scrollState ==
						SCROLL_STATE_IDLE) {
					sendHttp(page, chooseStart, chooseEnd);
				}
			}
		});

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh restarts at offset 0 but keeps the chosen date range.
				page = 0;
				data.clear();
				adapter.notifyDataSetChanged();
				sendHttp(page, chooseStart, chooseEnd);
			}
		});
	}

	private void initDlgData() {
		dlg_data = new ArrayList<>();
		String str[] = {"充值", "提现", "收益", "延收", "货款", "还款"};
		// No title starts selected.
		boolean str_position[] = {false, false, false, false, false, false};
		for (int i = 0; i < str.length; i++) {
			DialogStyleBean dialogStyleBean = new DialogStyleBean();
			dialogStyleBean.setSelect(str_position[i]);
			dialogStyleBean.setTitle(str[i]);
			dlg_data.add(dialogStyleBean);
		}
	}

	private void sendHttp(int p, String start, String end) {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		// "rows" stays at 10 to match the `page += 10` step in doSomethings.
		fb.add("begin", "" + p);
		fb.add("rows", "10");
		// Null or empty dates are left out of the form rather than sent blank.
		if (!TextUtils.isEmpty(start)) {
			fb.add("startDate", start);
		}
		if (!TextUtils.isEmpty(end)) {
			fb.add("endDate", end);

		}

		// Flag 0 is not checked on return; every success takes the same path.
		HttpTool.sendHttp(this, 0, "获取中", G.address
				+ G.queryBills, fb,this);

	}

	@Override
	public void onFailure() {

	}

	@Override
	public void onSuccess(int flag, String result) {
		Message msg = new Message();
		msg.what=1;
		msg.obj=result;
		handler.sendMessage(msg);
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what==1) {
			// The offset moves by 10 whatever number of rows came back.
			page += 10;
			String incidental;
			String result=msg.obj.toString();
			// The "incidental" object is read once, kept in `incidental`, and supplies both
			// inMoney and outMoney.
			sr.setText(GsonTool.getValue(incidental=GsonTool.getValue (result,"incidental"),"inMoney"));
			zc.setText(GsonTool.getValue(incidental,"outMoney"));
			JSONArray jsonArray = GsonTool.getArray (result, "rows");
			for (int i = 0; i < jsonArray.length(); i++) {
				AccountListBean bean = new AccountListBean();
				bean.setId(GsonTool.getValue (jsonArray, i, "id"));//操作流水ID
				bean.setRechargeTime(GsonTool.getValue (jsonArray, i, "operateTime"));
				// payWay stores typeInfo; the item click forwards it as "typeInfo".
				bean.setPayWay(GsonTool.getValue (jsonArray, i, "typeInfo"));//当做操作类型
				// The sign is prefixed to the amount text, e.g. "-" and "50.00" give "-50.00".
				bean.setRechargeMoney(GsonTool.getValue (jsonArray, i, "sign") + GsonTool.getValue (jsonArray, i, "money"));//金额
				bean.setType(GsonTool.getValue (jsonArray, i, "type"));//操作类型
				bean.setOrderNo(GsonTool.getValue (jsonArray, i, "orderNum"));//订单号
				bean.setRemark(GsonTool.getValue (jsonArray, i, "remark"));//备注
				bean.setPledgeName(GsonTool.getValue (jsonArray, i, "pledgeName"));//项目名称
				data.add(bean);
			}
			// Stops the pull-to-refresh spinner after every response, not only after a refresh.
			swipeRefreshLayout.setRefreshing(false);
			adapter.notifyDataSetChanged();
		}
	}
}
