/*
 * Shows uninvoiced amounts for the current supplier: a count, a money total and a list of bill
 * rows. onCreate sets up the title bar, progress dialog and list adapter, then getContractData
 * clears the three lists and sends the findMyloan request. The string success callback first
 * checks login state, sending messages 88 or 99 that return to login. Otherwise, on a success
 * flag, it stores the totals, fills the filter lists and the rows, and posts message 1 so the
 * handler updates the views. The filter button opens a dialog fed by the filter lists and passes
 * the user's choices to NeverAccountSelectActivity.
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

// 未开发票金额
public class NeverAccountActivity extends CommonActivity implements
		View.OnClickListener, ActivityListener {

	private LinearLayout linearLayout_left;
	private LinearLayout linearLayout_right;
	private TextView mytitle_name;
	private TextView righttitle_name;
	private TextView sum_one_content;
	private TextView sum_two_content;
	private ListView list;

	private String text_sum;
	private String text_money;

	/**
	 * Filter choices from sel_corp_list and sel_goods_list, each map holding "id" and "name". Both
	 * stay empty until a successful response arrives.
	 */
	private List<Map<String, String>> l_crop;
	private List<Map<String, String>> l_com;

	/**
	 * Bill rows shown by the list. The adapter is built over this same list object, so it is
	 * cleared and refilled in place and notifyDataSetChanged is enough to redraw.
	 */
	private List<Map<String, String>> data;

	private int which = 0;

	private ImageView title_rightimageView;
	private NeverAccountAdapter adapter;

	private ProgressDialog progressDialog;// 进度圈

	private Dialog dlg;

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
		mytitle_name.setText("未开发票金额");
		righttitle_name.setText("筛选");
		title_rightimageView = (ImageView) findViewById(R.id.title_rightimageView);

		title_rightimageView.setVisibility(View.VISIBLE);
		linearLayout_right.setVisibility(View.VISIBLE);

		linearLayout_left.setOnClickListener(this);
		linearLayout_right.setOnClickListener(this);

		// 进度圈
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("正在获取贷款数据...");
		progressDialog.setIndeterminate(true);
		// Cancelable, so the user can dismiss it with back while the request is still running.
		progressDialog.setCancelable(true);

		initListView();
		getContractData();
	}

	private void initListView() {
		sum_one_content = (TextView) findViewById(R.id.sum_one_content);
		sum_two_content = (TextView) findViewById(R.id.sum_two_content);

		list = (ListView) findViewById(R.id.list);

		l_crop = new ArrayList<Map<String, String>>();
		l_com = new ArrayList<Map<String, String>>();

		data = new ArrayList<Map<String, String>>();

		adapter = new NeverAccountAdapter(this, data);
		list.setAdapter(adapter);
	}

	// 获取贷款
	private void getContractData() {
		// Clearing first keeps a repeated request from appending duplicate filter options or rows
		// to the previous ones.
		which = 1;
		l_crop.clear();
		l_com.clear();
		data.clear();

		CallBackPARAMDetail param = CallBackPARAMDetail
				.createCommonAction("findMyloan");
		param.addPar("userid", UserStatic.user_id);
		param.addPar("supply_id", SupplyStatic.supply_id);
		param.addPar("corp_id", SupplyStatic.corp_id);
		// Shown before the request and dismissed first thing in doRequestSucessedStr or doRequestFailed.
		progressDialog.show();
		request(CommonServers.getqueryNoInvoiceMoney_o(this), param, this);
	}

	/**
	 * Runs on the main thread. Message 1 shows the stored totals and refreshes the rows, while 88
	 * and 99 show a notice, open LoginActivity and finish each activity in the app's activity
	 * list.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				sum_one_content.setText(text_sum);
				sum_two_content.setText(text_money);

				adapter.notifyDataSetChanged();
			}
			if (msg.what == 88) {
				MyTools.toMSG(NeverAccountActivity.this, "账号在别处登录");
				Intent intent = new Intent(NeverAccountActivity.this,
						LoginActivity.class);
				startActivity(intent);
				for (int i = 0; i < getApp().getActivityList().size(); i++) {
					getApp().getActivityList().get(i).finish();
				}
			}
			if (msg.what == 99) {
				MyTools.toMSG(NeverAccountActivity.this, "账号未登录");
				Intent ii = new Intent(NeverAccountActivity.this,
						LoginActivity.class);
				startActivity(ii);
				for (int i = 0; i < getApp().getActivityList().size(); i++) {
					getApp().getActivityList().get(i).finish();
				}
			}
		}
	};

	@Override
	public void doRequestSucessedStr(String actiontype, String values) {
		progressDialog.dismiss();
		LogUtil.d(values);
		// Login state is checked before flag. OTHER_LOGIN and NOT_LOGIN both show a message
		// and return to login.
		if (JsonParseUtil.getJsontoString(values, "LOGIN_STATE").equals(
				"OTHER_LOGIN")) {
			handler.sendEmptyMessage(88);
		} else if (JsonParseUtil.getJsontoString(values, "LOGIN_STATE").equals(
				"NOT_LOGIN")) {
			handler.sendEmptyMessage(99);
		} else if (MyTools.getString(values, "flag").equals("success")) {

			// Reached only when login state is neither OTHER_LOGIN nor NOT_LOGIN. Any flag other
			// than success leaves the screen unchanged apart from the dismissed dialog.
			text_sum = MyTools.getString(values, "total_nums");
			// total_money is read through MyTools.getFloat but kept as a String for direct
			// display.
			text_money = MyTools.getFloat(values, "total_money");
			// sel_corp_list
			JSONArray array = MyTools.getJSONArray(values,
					"sel_corp_list");
			for (int i = 0; i < array.length(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("id", MyTools.getString(array, "sel_corp_id", i));
				map.put("name",
						MyTools.getString(array, "sel_corp_name", i));
				l_crop.add(map);
			}
			// sel_goods_list
			JSONArray array_com = MyTools.getJSONArray(values,
					"sel_goods_list");
			for (int i = 0; i < array_com.length(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("id", MyTools.getString(array_com,
						"sel_goods_code", i));
				map.put("name", MyTools.getString(array_com,
						"sel_goods_name", i));
				l_com.add(map);
			}
			// bill_detail_list
			JSONArray array_one = MyTools.getJSONArray(values,
					"bill_detail_list");
			for (int i = 0; i < array_one.length(); i++) {

				Map<String, String> map = new HashMap<String, String>();

				map.put("price", MyTools.getString(array_one, "price",
						i));
				map.put("nums",
						MyTools.getString(array_one, "nums", i));
				map.put("money",
						MyTools.getString(array_one, "money", i));
				map.put("goods_name",
						MyTools.getString(array_one, "goods_name", i));
				map.put("bill_no",
						MyTools.getString(array_one, "bill_no", i));
				// The row's date is stored under deal_date although the server field is deal_mon.
				map.put("deal_date",
						MyTools.getString(array_one, "deal_mon", i));
				data.add(map);
			}
			// Only this success branch posts message 1, so the totals and rows are never redrawn
			// after a failed or logged-out response.
			handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void doRequestFailed(int errorCode) {
		// On failure the lists stay as cleared by getContractData, so the rows and filter options
		// remain empty.
		progressDialog.dismiss();
		toastMsg("获取数据失败");
	}

	@Override
	public void doRequestSucessed(String actiontype, List<Object> values) {
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == linearLayout_left.getId()) {
			this.finish();
		}
		if (i == linearLayout_right.getId()) {
			// The dialog receives the goods list then the corp list. If it is opened before a
			// successful response, both are empty.
			MyDialog.ChooseDialogWithName_one(NeverAccountActivity.this, l_com,
					l_crop, new MyDialog.DiaComplete() {

						@Override
						public void sucess(String start, String end,
								String comname, String company) {
							Intent intent = new Intent(
									NeverAccountActivity.this,
									NeverAccountSelectActivity.class);
							// The chosen date range, goods name and company are passed as extras
							// start, end, comname and company.
							intent.putExtra("start", start);
							intent.putExtra("end", end);
							intent.putExtra("comname", comname);
							intent.putExtra("company", company);
							startActivity(intent);
						}
					}, 0, 0);
		}
	}

}
