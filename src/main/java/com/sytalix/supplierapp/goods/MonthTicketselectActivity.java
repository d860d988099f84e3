/*
 * Shows a monthly supply and invoicing summary for the date range and company passed in the
 * launching Intent. onCreate binds the title bar and filter header, initView creates the backing
 * lists and adapters, and getContractData then sends one request built from the user, the supplier
 * and the Intent extras. The string reply arrives in doRequestSucessedStr, which fills the total
 * fields and both lists and then posts message 1 to the handler, which writes the totals to the
 * screen and refreshes the adapters. Login-state replies post 88 or 99 instead; these open the
 * login screen and finish the activities in the app's activity list.
 */
package com.sytalix.supplierapp.goods;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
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
 * 月度供货开票数据查询
 */
public class MonthTicketselectActivity extends CommonActivity implements
		View.OnClickListener, ActivityListener {
	/** 标题区域 */
	private LinearLayout linearLayout_left, linearLayout_right; // 分别为左边区域和右边区域
	private TextView mytitle_name, righttitle_name; // 头部标题文字和右边标题文字
	private ProgressDialog progressDialog; // 进度框

	/** 头部选择条件区域 */
	private LinearLayout ly_select; // 选择控件
	private TextView text_com; // 公司
	private TextView text_date; // 时间
	/** 数据区域 */
	private ListView list; // 数据区域
	/**
	 * Renders the rows held in data; the list is filled in place by the reply parser, so
	 * notifyDataSetChanged must follow each change.
	 */
	private MonthAdapter adapter;// 适配器内容
	private List<Map<String, String>> data;
	/**
	 * Maps the "name" key of each l_crop entry into the R.id.tv view of a loan_company_item row.
	 */
	private SimpleAdapter company_adapter;// 适配器内容
	private List<Map<String, String>> l_crop;
	private TextView text_one, text_two, text_three, text_four;
	/**
	 * Set while the reply is parsed, on the callback's thread, and read only by the handler's
	 * message 1 branch.
	 */
	private String date_text, total_nums, total_money, total_kp_nums,
			total_kp_money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_month_ticket);
		linearLayout_left = (LinearLayout) findViewById(
				R.id.layout_myloan_title).findViewById(R.id.linearLayout_left);
		linearLayout_right = (LinearLayout) findViewById(
				R.id.layout_myloan_title).findViewById(
				R.id.linearLayout_right);
		mytitle_name = (TextView) findViewById(R.id.layout_myloan_title)
				.findViewById(R.id.mytitle_name);
		righttitle_name = (TextView) findViewById(R.id.layout_myloan_title)
				.findViewById(R.id.righttitle_name);
		mytitle_name.setText("月度供货开票");
		righttitle_name.setText("筛选");
		// Hidden even though a listener is registered; onClick reacts only to the left area.
		linearLayout_right.setVisibility(View.GONE);
		linearLayout_left.setOnClickListener(this);
		linearLayout_right.setOnClickListener(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("正在获取数据...");
		progressDialog.setIndeterminate(true);
		// Cancelable so the user can close it; a string reply or a failure dismisses it.
		progressDialog.setCancelable(true);
		ly_select = (LinearLayout) findViewById(R.id.ly_select);
		text_com = (TextView) findViewById(R.id.text_com);
		text_date = (TextView) findViewById(R.id.text_date);
		
		ly_select.setVisibility(View.VISIBLE);
		// Must run before getContractData, because the reply parser appends to data and l_crop,
		// which are created here.
		initView();
		getContractData();
	}

	private void initView() {
		text_one = (TextView) findViewById(R.id.text_one);
		text_two = (TextView) findViewById(R.id.text_two);
		text_three = (TextView) findViewById(R.id.text_three);
		text_four = (TextView) findViewById(R.id.text_four);
		l_crop = new ArrayList<Map<String, String>>();
		company_adapter = new SimpleAdapter(this, l_crop,
				R.layout.loan_company_item, new String[] { "name" },
				new int[] { R.id.tv });
		list = (ListView) findViewById(R.id.list);
		data = new ArrayList<Map<String, String>>();
		adapter = new MonthAdapter(this, data);
		list.setAdapter(adapter);
	}

	/**
	 * 请求数据
	 */
	private void getContractData() {
		CallBackPARAMDetail param = CallBackPARAMDetail
				.createCommonAction("findMyloan");
		param.addPar("userid", UserStatic.user_id);
		param.addPar("supply_id", SupplyStatic.supply_id);
		param.addPar("corp_id", SupplyStatic.corp_id);
		// The begin date, end date and company id come from the caller's extras "start", "end" and
		// "company"; getStringExtra returns null for any extra that is absent.
		param.addPar("begin_date", getIntent().getStringExtra("start"));
		param.addPar("end_date", getIntent().getStringExtra("end"));
		param.addPar("sel_corp_id", getIntent().getStringExtra("company"));
		// Shown before the request is sent; the failure callback and the string reply callback
		// both dismiss it first.
		progressDialog.show();
		request(CommonServers.getquerySupplyMon(MonthTicketselectActivity.this),
				param, this);
	}

	@Override
	public void doRequestFailed(int errorCode) {
		// On failure the lists and totals are left as they were, and only a toast is shown.
		progressDialog.dismiss();
		toastMsg("获取数据失败");
	}

	/**
	 * Left empty; this screen takes its data only from the string reply.
	 */
	@Override
	public void doRequestSucessed(String actiontype, List<Object> values) {

	}

	/**
	 * 请求返回值
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void doRequestSucessedStr(String actiontype, String values) {
		progressDialog.dismiss();
		LogUtil.d(values);
		// LOGIN_STATE is checked before flag. OTHER_LOGIN posts 88 and NOT_LOGIN posts 99, while
		// any other reply whose flag is not "success" only dismisses the dialog.
		if (JsonParseUtil.getJsontoString(values, "LOGIN_STATE").equals(
				"OTHER_LOGIN")) {
			handler.sendEmptyMessage(88);
		} else if (JsonParseUtil.getJsontoString(values, "LOGIN_STATE").equals(
				"NOT_LOGIN")) {
			handler.sendEmptyMessage(99);
		} else if (MyTools.getString(values, "flag").equals("success")) {

			// For example, a begin_date of A and an end_date of B give the text "A至B".
			date_text = MyTools.getString(values, "begin_date")
					+ "至"
					+ MyTools.getString(values, "end_date");
			total_nums = MyTools.getString(values, "total_nums");
			total_money = MyTools.getString(values, "total_money");
			total_kp_nums = MyTools.getString(values, "total_kp_nums");
			total_kp_money = MyTools.getString(values, "total_kp_money");

			JSONArray array;
			array = MyTools.getJSONArray(values, "sel_corp_list");

			// Appends to l_crop without clearing it first, so a second successful reply would add
			// its companies after the first set.
			for (int i = 0; i < array.length(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("id", MyTools.getString(array, "sel_corp_id", i));
				map.put("name", MyTools.getString(array, "sel_corp_name", i));
				l_crop.add(map);
			}
			
			JSONArray array_one = MyTools.getJSONArray(values, "supply_money_list");
			// Each element of supply_money_list becomes one row map with six string keys, appended
			// to data.
			for (int i = 0; i < array_one.length(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("kp_money", MyTools.getString(array_one, "kp_money", i));
				map.put("kp_nums", MyTools.getString(array_one, "kp_nums", i));
				map.put("nums", MyTools.getString(array_one, "nums", i));
				map.put("money", MyTools.getString(array_one, "money", i));
				map.put("goods_name", MyTools.getString(array_one, "goods_name", i));
				map.put("deal_date", MyTools.getString(array_one, "deal_date", i));
				data.add(map);
			}
			
			// Screen updates are posted to the handler rather than made here.
			handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the left title area is handled, and it simply closes this screen.
		if (linearLayout_left.getId() == v.getId()) {
			finish();
		}
	}
	/**
	 * Created with the no-argument constructor while the activity is built, so its messages run on
	 * the thread that created the activity.
	 */
	Handler handler = new Handler() {

		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				text_one.setText("累计供货数量：" + total_nums);
				text_two.setText("累计供货金额：" + total_money + "元");
				text_three.setText("累计开票数：" + total_kp_nums);
				text_four.setText("累计开票金额：" + total_kp_money + "元");
				text_date.setText("日期：" +date_text);
				// The company label comes from the Intent's "name" extra, not from the reply.
				text_com.setText("公司："+getIntent().getStringExtra("name"));
				adapter.notifyDataSetChanged();
				// Refreshes the company adapter after l_crop has grown.
				company_adapter.notifyDataSetChanged();
			}
			if (msg.what == 88) {
				MyTools.toMSG(MonthTicketselectActivity.this, "账号在别处登录");
				Intent intent = new Intent(MonthTicketselectActivity.this,
						LoginActivity.class);
				startActivity(intent);
				// The login screen is started before the loop, so only the activities already in
				// the list are finished; the list size is read again on every pass.
				for (int i = 0; i < getApp().getActivityList().size(); i++) {
					Activity activity = getApp().getActivityList().get(i);
					activity.finish();
				}
			}
			// Same as the 88 branch except for its message: it shows the not-logged-in text, then
			// opens the login screen and finishes the listed activities.
			if (msg.what == 99) {
				MyTools.toMSG(MonthTicketselectActivity.this, "账号未登录");
				Intent intent = new Intent(MonthTicketselectActivity.this,
						LoginActivity.class);
				startActivity(intent);
				for (int i = 0; i < getApp().getActivityList().size(); i++) {
					Activity activity = getApp().getActivityList().get(i);
					activity.finish();
				}
			}
		}
	};
}
