/*
 * Shows the result of a filtered receipt query. On creation it reads the start date, end date,
 * type code and company from the launching Intent and sends one "findMyloan" request with this
 * activity as the listener. doRequestSucessedStr parses the JSON reply into the shared data list
 * and two option lists, then posts message 1 to the Handler. The Handler fills the summary text
 * views and refreshes CurrentAdapter on the thread that created it. Replies reporting another
 * login or no login post 88 or 99 instead; these open the login screen and finish every tracked
 * activity.
 */
package com.sytalix.supplierapp.goods;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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

public class CurrentSelectActivity extends CommonActivity implements View.OnClickListener,ActivityListener{

	private LinearLayout linearLayout_left, linearLayout_right,no_select_ly;
	private TextView mytitle_name, righttitle_name, text_year, text_month, sum_content,select_com,select_date,select_sum;
	private RelativeLayout select_mon;
	private LinearLayout select_ly;
	private ListView list;
	private CurrentAdapter adapter;
	private ProgressDialog progressDialog;
	/**
	 * Set to 1 when a request starts; nothing else in this class reads it.
	 */
	private int which = 0;
	/**
	 * Each entry holds a "deal_date" string and a "day_receive_list" JSONArray from one element of
	 * receive_detail_list. CurrentAdapter is built over this list, so the adapter only sees new
	 * entries after notifyDataSetChanged runs.
	 */
	private List<Map<String, Object>> data;
	/**
	 * Rows keyed sel_baltype_code/sel_baltype_name and sel_corp_id/sel_corp_name, filled from the
	 * same reply as data.
	 */
	private List<Map<String, String>> sel_baltype_list, sel_corp_list;
	/**
	 * Despite the names, text_year_txt holds the begin date, text_month_txt the end date and
	 * sum_content_txt the company name.
	 */
	private String text_year_txt, text_month_txt, sum_content_txt,date_year,total_money;
	private Dialog dlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_current);
		linearLayout_left = (LinearLayout) findViewById(R.id.layout_myloan_title).findViewById(R.id.linearLayout_left);
		linearLayout_right = (LinearLayout) findViewById(R.id.layout_myloan_title).findViewById(R.id.linearLayout_right);
		mytitle_name = (TextView) findViewById(R.id.layout_myloan_title).findViewById(R.id.mytitle_name);
		righttitle_name = (TextView) findViewById(R.id.layout_myloan_title).findViewById(R.id.righttitle_name);
		mytitle_name.setText("筛选结果");
		righttitle_name.setText("筛选");
		// The right title button is hidden, so only the left (back) button can reach onClick from
		// the title bar.
		linearLayout_right.setVisibility(View.GONE);
		linearLayout_left.setOnClickListener(this);
		linearLayout_right.setOnClickListener(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("正在获取贷款数据...");
		progressDialog.setIndeterminate(true);
		// Cancelable, so the user can dismiss the spinner with back while the request keeps
		// running.
		progressDialog.setCancelable(true);
		// initListView must run first because getContractData clears data, and the reply appends
		// to the lists and refreshes the adapter.
		initListView();
		getContractData();
	}
	
	private void initListView() {
		select_ly = (LinearLayout) findViewById(R.id.select_ly);
		select_ly.setVisibility(View.VISIBLE);
		no_select_ly = (LinearLayout) findViewById(R.id.no_select_ly);
		no_select_ly.setVisibility(View.GONE);
		select_mon = (RelativeLayout) findViewById(R.id.select_mon);
		select_mon.setOnClickListener(this);
		text_year = (TextView) findViewById(R.id.text_year);
		text_month = (TextView) findViewById(R.id.text_month);
		sum_content = (TextView) findViewById(R.id.sum_content);
		select_com = (TextView) findViewById(R.id.select_com);
		select_date = (TextView) findViewById(R.id.select_date);
		select_sum = (TextView) findViewById(R.id.select_sum);
		list = (ListView) findViewById(R.id.list);
		data = new ArrayList<Map<String, Object>>();
		sel_baltype_list = new ArrayList<Map<String, String>>();
		sel_corp_list = new ArrayList<Map<String, String>>();
		adapter = new CurrentAdapter(this, data); 
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			}
		});
	}

	/**
	 * 获取我的贷款数据
	 */
	private void getContractData() {
		// Empties the list before the reply appends to it, so rows are never doubled.
		data.clear();
				which = 1;

		CallBackPARAMDetail entity = CallBackPARAMDetail
				.createCommonAction("findMyloan");
		
		entity.addPar("userid", UserStatic.user_id);
		entity.addPar("supply_id", SupplyStatic.supply_id);
		entity.addPar("corp_id", SupplyStatic.corp_id);
		entity.addPar("deal_mon", "");
		// getStringExtra returns null when the caller did not supply an extra, and that null is
		// passed on as the parameter value.
		entity.addPar("begin_date", getIntent().getStringExtra("start"));
		entity.addPar("end_date", getIntent().getStringExtra("end"));
		entity.addPar("sel_baltype_code", getIntent().getStringExtra("comname"));
		entity.addPar("sel_corp_id", getIntent().getStringExtra("company"));
		entity.addPar("usertype", UserStatic.usertype);
		progressDialog.show();
		request(CommonServers.getqueryReceiveDetail(CurrentSelectActivity.this),entity, this);
	}


	@Override
	public void doRequestFailed(int tag) {
		progressDialog.dismiss();
		// Called on the request thread, so the toast is shown on the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MyTools.toMSG(CurrentSelectActivity.this, "获取数据失败");
			}
		});
	}


	@Override
	public void doRequestSucessed(String action_type, List<Object> messageList) {
	}
	
	/**
	 * The Handler is created with the activity and so is bound to the main thread's Looper.
	 * Message 1 means the data is parsed, 88 means the account logged in elsewhere, and 99 means
	 * not logged in.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				setView();
				adapter.notifyDataSetChanged();
			}
			// 账号在别处登录
			if (msg.what == 88) {
				MyTools.toMSG(CurrentSelectActivity.this, "账号在别处登录");
				Intent intent = new Intent(CurrentSelectActivity.this,
						LoginActivity.class);
				// The login screen is started before the loop finishes every activity in the app's
				// list, this one included, so a screen remains open.
				startActivity(intent);
				for (int i = 0; i < getApp().getActivityList().size(); i++) {
					getApp().getActivityList().get(i).finish();
				}
			}
			// 账号未登录
			if (msg.what == 99) {
				MyTools.toMSG(CurrentSelectActivity.this, "账号未登录");
				Intent intent = new Intent(CurrentSelectActivity.this,
						LoginActivity.class);
				startActivity(intent);
				for (int i = 0; i < getApp().getActivityList().size(); i++) {
					getApp().getActivityList().get(i).finish();
				}
			}
		}
	};
	@Override
	public void doRequestSucessedStr(String action_type, String json) {
		progressDialog.dismiss();
		LogUtil.d(json);

		// The login state is checked before the flag. A reply with neither a login state nor flag
		// "success" only dismisses the dialog and shows no message.
		if (JsonParseUtil.getJsontoString(json, "LOGIN_STATE").equals(
				"OTHER_LOGIN")) {
			handler.sendEmptyMessage(88);
		} else if (JsonParseUtil.getJsontoString(json, "LOGIN_STATE").equals(
				"NOT_LOGIN")) {
			handler.sendEmptyMessage(99);
		} else if (MyTools.getString(json, "flag").equals("success")) {
			// 贷款时段
			text_year_txt = MyTools.getString(json, "begin_date");
			text_month_txt = MyTools.getString(json, "end_date");
			// 公司名称
			sum_content_txt = MyTools.getString(json, "sel_corp_name");
			//收款总额
			total_money = MyTools.getString(json, "total_money");
			// 获取数据列表
			JSONArray Array;
			Array = MyTools.getJSONArray(json, "receive_detail_list");
			// Each array element becomes one list row. For example, a reply with two dates in
			// receive_detail_list adds two maps to data.
			for (int i = 0; i < Array.length(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("deal_date", MyTools.getString(Array, "deal_date", i));
				map.put("day_receive_list", MyTools.getJSONArray(Array, "day_receive_list", i));
				data.add(map);
			}
			JSONArray Array_one = MyTools
					.getJSONArray(json, "sel_baltype_list");
			for (int i = 0; i < Array_one.length(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("sel_baltype_code", MyTools.getString(Array_one, "sel_baltype_code", i));
				map.put("sel_baltype_name", MyTools.getString(Array_one, "sel_baltype_name", i));
				sel_baltype_list.add(map);
			}
			JSONArray Array_two = MyTools.getJSONArray(json, "sel_corp_list");
			for (int i = 0; i < Array_two.length(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("sel_corp_id", MyTools.getString(Array_two, "sel_corp_id", i));
				map.put("sel_corp_name", MyTools.getString(Array_two, "sel_corp_name", i));
				sel_corp_list.add(map);
			}
			// Setting the text views and notifying the adapter are left to the Handler rather than
			// done here in the callback.
			handler.sendEmptyMessage(1);			
		}	
	}

	@Override
	public void onClick(View v) {
		int _id = v.getId();
		// Branches compare view ids. Only the left button finishes the activity; the right
		// button's branch is empty.
		if (linearLayout_left.getId() == _id) {
			finish();
		}
		if (linearLayout_right.getId() == _id) {

		}

	}
	private void setView(){
		// With total_money "1200.00", begin "2020-01-01" and end "2020-01-31", this shows
		// "累计收款：1200.00元" and "日期：2020-01-01至2020-01-31".
		select_sum.setText("累计收款：" + total_money+ "元");
		select_com.setText("公司：" + sum_content_txt);
		select_date.setText("日期：" + text_year_txt + "至" + text_month_txt);
	}

}
