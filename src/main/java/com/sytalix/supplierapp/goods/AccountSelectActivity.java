/*
 * Shows a filtered book balance using the same layout as AccountActivity. It reads the start, end
 * and company extras put by that screen's filter dialog and sends them, with the user, supply and
 * corp ids, as one "findMyloan" request. doRequestSucessedStr parses the reply into totals, a
 * date-range label and row maps. The handler then writes the labels and refreshes the adapters on
 * the main thread. A reply reporting the session as logged in elsewhere or not logged in goes to
 * the login screen instead.
 */
package com.sytalix.supplierapp.goods;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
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

public class AccountSelectActivity extends CommonActivity implements
		View.OnClickListener, ActivityListener
{

	private TextView righttitle_name;
	private TextView mytitle_name;
	private LinearLayout linearLayout_left;
	private LinearLayout linearLayout_right;
	private List<Map<String, String>> data;
	private AccountAdapter adapter;
	private ListView list;
	private ProgressDialog progressDialog;
	private List<Map<String, String>> l_crop;
	private SimpleAdapter company_adapter;
	private String total_invoice_money;
	private String total_receive_money;
	private TextView text_one;
	private TextView text_two;

	private LinearLayout ly_select;
	private TextView text_com;
	private TextView text_date;
	/**
	 * Range label built from the reply's begin_date and end_date, not from the extras that were
	 * sent.
	 */
	private String date_text;
	private String com_text;

	/**
	 * The separate ifs act like a switch, since msg.what holds one value: 1 means data is ready,
	 * and 88 and 99 are the two session cases.
	 */
	Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (msg.what == 1)
			{
				text_one.setText(total_invoice_money + "元");
				text_two.setText(total_receive_money + "元");
				text_date.setText("日期：" + date_text);
				// The company label comes from the "name" extra, because the reply carries no
				// company name for it.
				text_com.setText("公司：" + getIntent().getStringExtra("name"));
				adapter.notifyDataSetChanged();
				company_adapter.notifyDataSetChanged();
			}
			if (msg.what == 88)
			{
				MyTools.toMSG(AccountSelectActivity.this, "账号在别处登录");
				Intent intent = new Intent(AccountSelectActivity.this,
						LoginActivity.class);
				startActivity(intent);
				for (int p = 0; p < getApp().getActivityList().size(); p++)
				{
					getApp().getActivityList().get(p).finish();
				}

			}
			if (msg.what == 99)
			{
				MyTools.toMSG(AccountSelectActivity.this, "账号未登录");

				Intent willLog = new Intent(AccountSelectActivity.this,
						LoginActivity.class);
				startActivity(willLog);
				for (int i = 0; i < getApp().getActivityList().size(); i++)
				{
					getApp().getActivityList().get(i).finish();
				}

			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);

		linearLayout_left = (LinearLayout) findViewById(
				R.id.layout_myloan_title).findViewById(R.id.linearLayout_left);
		linearLayout_right = (LinearLayout) findViewById(
				R.id.layout_myloan_title).findViewById(
				R.id.linearLayout_right);
		mytitle_name = (TextView) findViewById(R.id.layout_myloan_title)
				.findViewById(R.id.mytitle_name);

		righttitle_name = (TextView) findViewById(R.id.layout_myloan_title)
				.findViewById(R.id.righttitle_name);
		text_two = (TextView) findViewById(R.id.text_two_text);
		text_one = (TextView) findViewById(R.id.text_one_text);
		mytitle_name.setText("筛选结果");
		righttitle_name.setText("筛选");
		righttitle_name.setOnClickListener(this);
		// The right title area is hidden here, and onClick acts only on the back area.
		linearLayout_right.setVisibility(View.GONE);
		linearLayout_left.setOnClickListener(this);
		linearLayout_right.setOnClickListener(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("正在获取贷款数据...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		ly_select = (LinearLayout) findViewById(R.id.ly_select);
		text_com = (TextView) findViewById(R.id.text_com);
		text_date = (TextView) findViewById(R.id.text_date);
		// ly_select holds the date and company labels that the handler fills once data arrives.
		ly_select.setVisibility(View.VISIBLE);
		initListView();
		getContractData();
	}

	private void initListView()
	{
		l_crop = new ArrayList<Map<String, String>>();
		company_adapter = new SimpleAdapter(this, l_crop, R.layout.loan_company_item,
				new String[] { "name" }, new int[] { R.id.tv });
		list = (ListView) findViewById(R.id.list);
		data = new ArrayList<>();
		adapter = new AccountAdapter(this, data);
		list.setAdapter(adapter);
		// Tapping a row opens CurrentActivity with that row's deal_date as "year", the same target
		// as the adapter's first area.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id)
			{
				Intent intent = new Intent(AccountSelectActivity.this,
						CurrentActivity.class);
				intent.putExtra("year", data.get(position).get("deal_date"));
				startActivity(intent);
			}
		});

	}

	private void getContractData()
	{

		CallBackPARAMDetail param = CallBackPARAMDetail
				.createCommonAction("findMyloan");

		param.addPar("userid", UserStatic.user_id);
		param.addPar("supply_id", SupplyStatic.supply_id);
		param.addPar("corp_id", SupplyStatic.corp_id);
		// getStringExtra returns null for an absent key, and that value is passed to addPar as is.
		param.addPar("begin_date", getIntent().getStringExtra("start"));
		param.addPar("end_date", getIntent().getStringExtra("end"));
		param.addPar("sel_corp_id", getIntent().getStringExtra("company"));
		progressDialog.show();
		request(CommonServers.getqueryBookMoney(this), param, this);

	}

	@Override
	public void doRequestFailed(int errorCode)
	{
		// On failure the dialog closes and a toast says so; labels keep their layout text.
		progressDialog.dismiss();
		toastMsg("获取数据失败");
	}

	@Override
	public void doRequestSucessed(String actiontype, List<Object> values)
	{

	}

	@Override
	public void doRequestSucessedStr(String actiontype, String values)
	{
		progressDialog.dismiss();
		if (JsonParseUtil.getJsontoString(values, "LOGIN_STATE").equals(
				"OTHER_LOGIN"))
		{
			handler.sendEmptyMessage(88);
		}
		else if (JsonParseUtil.getJsontoString(values, "LOGIN_STATE").equals(
				"NOT_LOGIN"))
		{
			handler.sendEmptyMessage(99);
		}
		else
		{
			LogUtil.d(values);
			if (MyTools.getString(values, "flag").equals("success"))
			{
				// Example: begin_date "A" and end_date "B" give date_text "A至B", which the handler
				// shows after the date prefix.
				date_text = MyTools.getString(values, "begin_date") + "至"
						+ MyTools.getString(values, "end_date");
				total_invoice_money = MyTools.getString(values,
						"total_invoice_money");
				total_receive_money = MyTools.getString(values,
						"total_receive_money");

				JSONArray compangArray = MyTools.getJSONArray(values,
						"sel_corp_list");
				// Appended to the list created in initListView, one map per sel_corp_list entry.
				for (int i = 0; i < compangArray.length(); i++)
				{
					Map<String, String> map = new HashMap<>();
					map.put("id", MyTools.getString(compangArray, "sel_corp_id",
							i));
					map.put("name", MyTools.getString(compangArray,
							"sel_corp_name", i));
					l_crop.add(map);
				}

				// Rows use the same keys as in AccountActivity, so AccountAdapter can show them
				// unchanged.
				JSONArray array = MyTools.getJSONArray(values, "book_balance_list");
				for (int i = 0; i < array.length(); i++)
				{
					Map<String, String> map = new HashMap<>();
					map.put("final_money",
							MyTools.getString(array, "final_money", i));
					map.put("receive_money",
							MyTools.getString(array, "receive_money", i));
					map.put("deal_date_str",
							MyTools.getString(array, "deal_date_str", i));
					map.put("invoice_money",
							MyTools.getString(array, "invoice_money", i));
					map.put("deal_date",
							MyTools.getString(array, "deal_date", i));
					data.add(map);
				}
				// Views are touched only in the handler, after this message.
				handler.sendEmptyMessage(1);
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		// Only the back area is handled; it finishes this screen.
		if (linearLayout_left.getId() == id)
		{
			finish();
		}

	}

}
