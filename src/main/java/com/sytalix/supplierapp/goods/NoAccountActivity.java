/*
 * Screen that lists bill details for one goods code and shows their total count and amount.
 * onCreate sets up the title bar with a visible filter button, creates the adapter over the shared
 * data list and sends one request keyed by the intent's id extra. doRequestSucessedStr stores
 * totals, filter choices and rows, then posts to handler, which updates the totals and refreshes
 * the list or handles the login cases. The filter button opens a dialog over the gathered company
 * and goods lists and passes the chosen values to NoAccountSelectActivity.
 */
package com.sytalix.supplierapp.goods;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.tools.LogUtil;
import com.sytalix.supplierapp.LoginActivity;
import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.common.CommonActivity;
import com.sytalix.supplierapp.common.SupplyStatic;
import com.sytalix.supplierapp.common.UserStatic;
import com.sytalix.supplierapp.connect.ActivityListener;
import com.sytalix.supplierapp.connect.CallBackPARAMDetail;
import com.sytalix.supplierapp.tools.MyTools;
import com.sytalix.supplierapp.util.JsonParseUtil;
import com.sytalix.supplierapp.util.httputil.inter.CommonServers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 票到未入账
 */
public class NoAccountActivity extends CommonActivity implements
		View.OnClickListener,ActivityListener {
	private ProgressDialog progressDialog;
	// 头部
	private LinearLayout linearLayout_left;// 返回
	private LinearLayout linearLayout_right;
	private TextView mytitle_name;
	private TextView righttitle_name;
	private ImageView title_rightimageView;

	private NoAccountAdapter adapter;
	private ListView list;
	/**
	 * Entries are id and name maps from sel_corp_list, passed to the filter dialog as the company
	 * choices.
	 */
	private List<Map<String, String>> l_crop;// 公司下拉列表
	/**
	 * Entries come from sel_goods_list, and the list stays empty when the reply carries no such
	 * list.
	 */
	private List<Map<String, String>> l_com;// 商品下拉列表

	// 合计
	private TextView sum_one_content;
	/**
	 * sum_one_content shows the total count and sum_two_content the total amount. Only handler
	 * code 1 writes to them.
	 */
	private TextView sum_two_content;

	// 数据
	private String text_money;
	/**
	 * Both are set from total_nums and total_money in a successful reply, kept as the strings
	 * MyTools.getString returns.
	 */
	private String text_sum;
	private int which = 0;
	/**
	 * The adapter holds this same instance, so the list is only cleared and refilled, never
	 * reassigned.
	 */
	private List<Map<String, String>> data;

	private Dialog dlg;

	/**
	 * Replies only store values and post here; views change only on the thread that created the
	 * activity. The codes are 1 = refresh, 2 = request failed, 88 = logged in elsewhere and
	 * 99 = not logged in. Both
	 * login codes go to LoginActivity and finish every activity in the application's list.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == 1) {// 刷新数据
				sum_one_content.setText(text_sum);
				sum_two_content.setText(text_money);
				adapter.notifyDataSetChanged();
			}
			if (msg.what == 2) {
				MyTools.toMSG(NoAccountActivity.this, "获取数据失败");
			}
			if (msg.what == 88) {
				MyTools.toMSG(NoAccountActivity.this, "账号在别处登录");
				Intent intent = new Intent(NoAccountActivity.this,
						LoginActivity.class);
				startActivity(intent);
				for (int i = 0; i < getApp().getActivityList().size(); i++) {
					getApp().getActivityList().get(i).finish();
				}
			}
			if (msg.what == 99) {
				MyTools.toMSG(NoAccountActivity.this, "账号未登录");
				Intent ii = new Intent(NoAccountActivity.this,
						LoginActivity.class);
				startActivity(ii);
				for (int i = 0; i < getApp().getActivityList().size(); i++) {
					getApp().getActivityList().get(i).finish();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_no_account);
		linearLayout_left = (LinearLayout) findViewById(R.id.layout_myloan_title)
				.findViewById(R.id.linearLayout_left);
		linearLayout_right = (LinearLayout) findViewById(R.id.layout_myloan_title)
				.findViewById(R.id.linearLayout_right);
		mytitle_name = (TextView) findViewById(R.id.layout_myloan_title)
				.findViewById(R.id.mytitle_name);
		righttitle_name = (TextView) findViewById(R.id.layout_myloan_title)
				.findViewById(R.id.righttitle_name);
		// 头部文字
		mytitle_name.setText("票到未入账");
		righttitle_name.setText("筛选");
		// Makes the right-hand filter control and its image visible, so onClick can open the
		// filter dialog.
		title_rightimageView = (ImageView) findViewById(R.id.title_rightimageView);
		title_rightimageView.setVisibility(View.VISIBLE);
		linearLayout_right.setVisibility(View.VISIBLE);
		linearLayout_left.setOnClickListener(this);
		linearLayout_right.setOnClickListener(this);

		// Shown while the request runs and dismissed on either outcome. The user can also cancel
		// it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("正在获取贷款数据...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);

		initListView();
		// Must follow initListView, because getContractData clears the lists created there.
		getContractData();
	}

	/**
	 * listview
	 */
	private void initListView() {
		sum_one_content = (TextView) findViewById(R.id.sum_one_content);
		sum_two_content = (TextView) findViewById(R.id.sum_two_content);
		list = (ListView) findViewById(R.id.list);

		l_crop = new ArrayList<Map<String, String>>();
		l_com = new ArrayList<Map<String, String>>();
		data = new ArrayList<Map<String, String>>();

		adapter = new NoAccountAdapter(NoAccountActivity.this, data);
		list.setAdapter(adapter);
	}

	// 网络连接
	private void getContractData() {
		which = 1;
		l_crop.clear();
		l_com.clear();
		// Emptying the lists first means each successful reply replaces the previous rows and
		// choices instead of adding to them.
		data.clear();
		CallBackPARAMDetail cr = CallBackPARAMDetail
				.createCommonAction("findMyloan");
		cr.addPar("userid", UserStatic.user_id);
		cr.addPar("supply_id", SupplyStatic.supply_id);
		cr.addPar("corp_id", SupplyStatic.corp_id);
		// Only the id extra from the launching intent narrows the query, sent as sel_goods_code.
		// getStringExtra gives null when that extra is absent.
		cr.addPar("sel_goods_code", getIntent().getStringExtra("id"));
		cr.addPar("bill_type", "0");
		cr.addPar("usertype", UserStatic.usertype);
		progressDialog.show();
		request(CommonServers.getqueryBillDetail(this), cr, this);
	}

	/**
	 * Closes the dialog and tells the user that the data could not be fetched.
	 */
	@Override
	public void doRequestFailed(int errorCode) {
		progressDialog.dismiss();
		handler.sendEmptyMessage(2);
	}

	@Override
	public void doRequestSucessed(String actiontype, List<Object> values) {

	}

	@Override
	public void doRequestSucessedStr(String actiontype, String values) {

		progressDialog.dismiss();
		LogUtil.d(values);
		// Login state is checked before flag. An OTHER_LOGIN or NOT_LOGIN reply posts 88 or 99,
		// and nothing else is read. Any other reply whose flag is not success posts nothing, so
		// the totals keep their previous text.
		if (JsonParseUtil.getJsontoString(values, "LOGIN_STATE").equals(
				"OTHER_LOGIN")) {
			handler.sendEmptyMessage(88);
		} else if (JsonParseUtil.getJsontoString(values, "LOGIN_STATE").equals(
				"NOT_LOGIN")) {
			handler.sendEmptyMessage(99);
		} else if (MyTools.getString(values, "flag").equals("success")) {
			text_sum = MyTools.getString(values, "total_nums");
			text_money = MyTools.getString(values, "total_money");
			JSONArray array = MyTools.getJSONArray(values, "sel_corp_list");
			for (int i = 0; i < array.length(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("id", MyTools.getString(array, "sel_corp_id", i));
				map.put("name", MyTools.getString(array, "sel_corp_name", i));
				l_crop.add(map);
			}

			JSONArray array_com = MyTools.getJSONArray(values, "sel_goods_list");
			// With no sel_goods_list, the null test in the loop condition ends the loop at once.
			for (int i = 0; array_com != null && i < array_com.length(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("id", MyTools.getString(array_com, "sel_goods_code", i));
				map.put("name",
						MyTools.getString(array_com, "sel_goods_name", i));
				l_com.add(map);
			}
			
			JSONArray array_one = MyTools.getJSONArray(values, "bill_detail_list");
			for (int i = 0; i < array_one.length(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("price", MyTools.getString(array_one, "price", i));
				map.put("nums", MyTools.getString(array_one, "nums", i));
				map.put("money", MyTools.getString(array_one, "money", i));
				map.put("goods_name", MyTools.getString(array_one, "goods_name", i));
				map.put("bill_no", MyTools.getString(array_one, "bill_no", i));
				// Each row map uses the keys NoAccountAdapter reads, and deal_date here comes from
				// the reply field of the same name.
				map.put("deal_date",	MyTools.getString(array_one, "deal_date", i));
				data.add(map);
			}
			// Posted once after every list is filled, so the totals and the rows appear together.
			handler.sendEmptyMessage(1);

		}
	}

	@Override
	public void onClick(View v) {

		int i = v.getId();
		if (linearLayout_left.getId() == i) {
			finish();
		}
		if (linearLayout_right.getId() == i) {

			// The dialog receives the goods list first and the company list second. The chosen
			// start, end, comname and company become extras for NoAccountSelectActivity.
			MyDialog.ChooseDialogWithName(NoAccountActivity.this, l_com,
					l_crop, new MyDialog.DiaComplete() {

						@Override
						public void sucess(String start, String end,
								String comname, String company) {
							Intent intent = new Intent(
									NoAccountActivity.this,
									NoAccountSelectActivity.class);
							intent.putExtra("start", start);
							intent.putExtra("end", end);
							intent.putExtra("comname", comname);
							intent.putExtra("company", company);
							startActivity(intent);
						}
					}, 0, 1);
		}
	}

}
