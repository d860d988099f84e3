/*
 * Screen that fetches one filtered list of bills with totals from the server and shows it.
 * onCreate builds the views and the list adapter over the shared data list, then getContractData
 * clears the lists and sends one request built from the launching intent's extras. The reply lands
 * in doRequestSucessedStr, which stores totals, filter choices and rows in fields and posts a code
 * to handler. handleMessage then writes the texts and refreshes the adapter, or sends the user to
 * login. The filter lists gathered from the reply feed the dialog opened by onClick.
 */
package com.sytalix.supplierapp.goods;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
 * 未入账选择
 */
public class NeverAccountSelectActivity extends CommonActivity implements
		View.OnClickListener,ActivityListener {
	private ProgressDialog progressDialog;
	// 头部
	private LinearLayout linearLayout_left;// 返回
	private LinearLayout linearLayout_right;
	private TextView mytitle_name;
	private TextView righttitle_name;

	private NeverAccountAdapter adapter;
	private ListView list;
	/**
	 * Filled from sel_corp_list as maps with id and name, and passed to the filter dialog as the
	 * company choices.
	 */
	private List<Map<String, String>> l_crop;// 公司下拉列表
	/**
	 * Filled from sel_goods_list the same way, and left empty when the reply has no goods list.
	 */
	private List<Map<String, String>> l_com;// 商品下拉列表
	private LinearLayout ly_select;
	private LinearLayout ly_no_select;

	// 选择后
	private TextView text_com;
	private TextView text_date;
	private TextView sum_one_content;
	private TextView sum_two_content;
	private TextView goods_sum;
	private TextView goods_total;

	// 数据
	private String text_money;
	/**
	 * text_sum, text_money, text_com_txt and text_date_txt are set by a successful reply and only
	 * shown when handler receives code 1.
	 */
	private String text_sum;
	private String text_com_txt;
	private String text_date_txt;
	private int which = 0;
	/**
	 * The adapter reads this same list instance, so it is cleared and refilled in place and never
	 * replaced.
	 */
	private List<Map<String, String>> data;

	private Dialog dlg;

	/**
	 * Created on the activity's thread, so handleMessage runs there. The codes are 1 to show the
	 * stored reply, 88 for a login elsewhere and 99 for no login.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == 1) {// 刷新数据
				text_com.setText("公司：" + text_com_txt);
				text_date.setText("日期：" + text_date_txt);
				goods_sum.setText(text_sum);
				goods_total.setText(text_money);
				adapter.notifyDataSetChanged();
			}
			if (msg.what == 88) {
				MyTools.toMSG(NeverAccountSelectActivity.this, "账号在别处登录");
				Intent intent = new Intent(NeverAccountSelectActivity.this,
						LoginActivity.class);
				startActivity(intent);
				// After LoginActivity is opened, each activity in the application's list is
				// finished.
				for (int i = 0; i < getApp().getActivityList().size(); i++) {
					getApp().getActivityList().get(i).finish();
				}
			}
			if (msg.what == 99) {
				MyTools.toMSG(NeverAccountSelectActivity.this, "账号未登录");
				Intent ii = new Intent(NeverAccountSelectActivity.this,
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
		mytitle_name.setText("筛选结果");
		righttitle_name.setText("筛选");

		ly_select =(LinearLayout)findViewById(R.id.ly_select);
		ly_no_select =(LinearLayout)findViewById(R.id.ly_no_select);
		
		text_com =(TextView) findViewById(R.id.text_com);
		text_date =(TextView) findViewById(R.id.text_date);
		goods_sum =(TextView) findViewById(R.id.goods_sum);
		goods_total =(TextView) findViewById(R.id.goods_total);
		
		// Shows the ly_select block and hides both ly_no_select and the right-hand filter control
		// in the title bar.
		ly_select.setVisibility(View.VISIBLE);
		ly_no_select.setVisibility(View.GONE);
		linearLayout_right.setVisibility(View.GONE);
		linearLayout_left.setOnClickListener(this);
		linearLayout_right.setOnClickListener(this);

		// The dialog is shown for the request and dismissed in both reply callbacks. Because it is
		// cancelable, the user can close it while the request is still running.
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("正在获取贷款数据...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);

		initListView();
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

		adapter = new NeverAccountAdapter(NeverAccountSelectActivity.this, data);
		list.setAdapter(adapter);
	}

	// 网络连接
	private void getContractData() {
		which = 1;
		l_crop.clear();
		l_com.clear();
		// The three lists are emptied before the request, so a reply fills empty lists instead of
		// adding to old entries.
		data.clear();
		CallBackPARAMDetail cr = CallBackPARAMDetail
				.createCommonAction("findMyloan");
		cr.addPar("userid", UserStatic.user_id);
		cr.addPar("supply_id", SupplyStatic.supply_id);
		cr.addPar("corp_id", SupplyStatic.corp_id);
		// The extras start, comname and company are sent as deal_mon, goods_code and sel_corp_id,
		// and the end extra is not read. getStringExtra gives null for any extra that is absent.
		cr.addPar("deal_mon", getIntent().getStringExtra("start"));
		cr.addPar("goods_code", getIntent().getStringExtra("comname"));
		cr.addPar("sel_corp_id", getIntent().getStringExtra("company"));
		cr.addPar("bill_type", "0");
		progressDialog.show();
		request(CommonServers.getqueryNoInvoiceMoney_o(this), cr, this);
	}

	/**
	 * Closes the dialog and says that the data could not be fetched.
	 */
	@Override
	public void doRequestFailed(int errorCode) {
		progressDialog.dismiss();
		toastMsg("获取数据失败");
	}

	@Override
	public void doRequestSucessed(String actiontype, List<Object> values) {

	}

	@Override
	public void doRequestSucessedStr(String actiontype, String values) {

		// Login state is checked before flag. A reply marked OTHER_LOGIN or NOT_LOGIN posts 88 or
		// 99, and none of its data is read. A reply whose flag is not success posts nothing, so
		// the screen keeps its current text.
		progressDialog.dismiss();
		LogUtil.d(values);
		if (JsonParseUtil.getJsontoString(values, "LOGIN_STATE").equals(
				"OTHER_LOGIN")) {
			handler.sendEmptyMessage(88);
		} else if (JsonParseUtil.getJsontoString(values, "LOGIN_STATE").equals(
				"NOT_LOGIN")) {
			handler.sendEmptyMessage(99);
		} else if (MyTools.getString(values, "flag").equals("success")) {
			text_sum = MyTools.getString(values, "total_nums");
			text_money = MyTools.getFloat(values, "total_money");
			text_com_txt = MyTools.getString(values, "sel_corp_name");
			text_date_txt = MyTools.getString(values, "deal_mon");
			JSONArray array = MyTools.getJSONArray(values, "sel_corp_list");
			for (int i = 0; i < array.length(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("id", MyTools.getString(array, "sel_corp_id", i));
				map.put("name", MyTools.getString(array, "sel_corp_name", i));
				l_crop.add(map);
			}

			JSONArray array_com = MyTools.getJSONArray(values, "sel_goods_list");
			// The null test sits in the loop condition, so a reply without sel_goods_list just
			// leaves l_com empty.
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
				// The row's date comes from the deal_mon field but is stored under deal_date,
				// which is the key the adapter reads.
				map.put("deal_date",	MyTools.getString(array_one, "deal_mon", i));
				data.add(map);
			}
			// This is posted only after all three lists are filled, so the adapter is refreshed
			// once with complete data.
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

			// The dialog's choices are the goods and company lists gathered from the last reply.
			// Its result opens TicketedSelectActivity with start, end, comname and company as
			// extras.
			MyDialog.ChooseDialogWithName(NeverAccountSelectActivity.this,
					l_com, l_crop, new MyDialog.DiaComplete() {

						@Override
						public void sucess(String start, String end,
								String comname, String company) {
							Intent intent = new Intent(
									NeverAccountSelectActivity.this,
									TicketedSelectActivity.class);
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
