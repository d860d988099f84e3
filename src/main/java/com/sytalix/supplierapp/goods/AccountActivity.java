/*
 * Shows a supplier's book balance. On creation it sends one "findMyloan" request to the book-money
 * server with the user, supply and corp ids. From the JSON reply it fills two totals, a per-date
 * balance list and a company list. The request callbacks only parse and store values; every widget
 * update goes through the handler, so views change on the thread that built the activity. The
 * company list feeds the filter dialog, whose choice opens AccountSelectActivity with a date range
 * and company.
 */
package com.sytalix.supplierapp.goods;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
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

public class AccountActivity extends CommonActivity implements View.OnClickListener,ActivityListener
{

	private TextView righttitle_name;
	private TextView mytitle_name;
	private LinearLayout linearLayout_left;
	private LinearLayout linearLayout_right;
	private ImageView title_rightimageView;
	/**
	 * Rows for the balance list. AccountAdapter holds this same list object, so rows appear once
	 * maps are appended here and notifyDataSetChanged is called.
	 */
	private List<Map<String, String>> data;
	private AccountAdapter adapter;
	private ListView list;
	private ProgressDialog progressDialog;
	/**
	 * Company choices, each a map with "id" and "name". company_adapter shows "name", and the
	 * filter dialog receives both this list and that adapter.
	 */
	private List<Map<String, String>> l_crop;
	private SimpleAdapter company_adapter;
	private String total_invoice_money;
	private String total_receive_money;
	private TextView text_one;
	private TextView text_two;
	
	
	/**
	 * Handler created with the activity, so it runs on the main thread. Message 1 means the totals
	 * and lists are filled; 88 and 99 mean the server reported the session as logged in elsewhere
	 * or not logged in.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what)
			{
			case 1:
				// Totals are kept as strings from the reply and shown with the currency suffix;
				// before a successful reply they are null.
				text_one.setText(total_invoice_money + "元");
				text_two.setText(total_receive_money + "元");
				adapter.notifyDataSetChanged();
				company_adapter.notifyDataSetChanged();
				break;
			case 88:
				MyTools.toMSG(AccountActivity.this, "账号在别处登录");
				Intent intent = new Intent(AccountActivity.this,LoginActivity.class);
				startActivity(intent);
				// Both session cases open the login screen and then finish every activity in the
				// app's list, so the data screens are closed behind it.
				for (int p = 0; p < getApp().getActivityList().size(); p++)
				{
					getApp().getActivityList().get(p).finish();
				}
				
				break;
			case 99:
				MyTools.toMSG(AccountActivity.this, "账号未登录");
					
					
				Intent willLog = new Intent(AccountActivity.this,LoginActivity.class);
				startActivity(willLog);
				for (int i = 0; i < getApp().getActivityList().size(); i++)
				{
					getApp().getActivityList().get(i).finish();
				}
				
				break;

			default:
				break;
			}
		}
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
		
		linearLayout_left = (LinearLayout) findViewById(R.id.layout_myloan_title).findViewById(R.id.linearLayout_left);
		linearLayout_right = (LinearLayout) findViewById(R.id.layout_myloan_title).findViewById(R.id.linearLayout_right);
		mytitle_name = (TextView) findViewById(R.id.layout_myloan_title).findViewById(R.id.mytitle_name);
		
		righttitle_name = (TextView) findViewById(R.id.layout_myloan_title)
				.findViewById(R.id.righttitle_name);
		text_two = (TextView)findViewById(R.id.text_two_text);
		text_one = (TextView)findViewById(R.id.text_one_text);
		mytitle_name.setText("账面余额");
		righttitle_name.setText("筛选");
		righttitle_name.setOnClickListener(this);
		title_rightimageView = (ImageView) findViewById(R.id.title_rightimageView);
		title_rightimageView.setVisibility(View.VISIBLE);
		linearLayout_right.setVisibility(View.VISIBLE);
		linearLayout_left.setOnClickListener(this);
		linearLayout_right.setOnClickListener(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("正在获取贷款数据...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
	
		// initListView must run before getContractData, because the reply handler appends to data
		// and l_crop and notifies both adapters, so all of these must already exist.
		initListView();
		getContractData();
	}

	private void initListView()
	{
		l_crop = new ArrayList<Map<String,String>>();
		company_adapter = new SimpleAdapter(this, l_crop, R.layout.loan_company_item,
				new String[] { "name" }, new int[] { R.id.tv });

		
		list = (ListView) findViewById(R.id.list);
		data = new ArrayList<>();
		adapter = new AccountAdapter(this, data);
		list.setAdapter(adapter);
	
		
	}
	/**
	 * Sends the unfiltered query. AccountSelectActivity sends the same action with begin_date,
	 * end_date and sel_corp_id added.
	 */
	private void getContractData()
	{

		CallBackPARAMDetail param = CallBackPARAMDetail
				.createCommonAction("findMyloan");

		param.addPar("userid", UserStatic.user_id);
		param.addPar("supply_id", SupplyStatic.supply_id);
		param.addPar("corp_id",SupplyStatic.corp_id );
		
		progressDialog.show();
		request(CommonServers.getqueryBookMoney(this), param, this);

	}
	/**
	 * On failure the dialog closes and a toast says so; lists and totals keep what they had.
	 */
	@Override
	public void doRequestFailed(int errorCode) 
	{
		progressDialog.dismiss();
		toastMsg("获取数据失败");
	}
	@Override
	public void doRequestSucessed(String actiontype, List<Object> values) {
		
		
	}
	@Override
	public void doRequestSucessedStr(String actiontype, String values) 
	{
		progressDialog.dismiss();
		// LOGIN_STATE is checked before "flag", so a displaced or missing session sends the user
		// to the login screen instead of parsing data.
		if (JsonParseUtil.getJsontoString(values,"LOGIN_STATE").equals("OTHER_LOGIN"))
		{
			handler.sendEmptyMessage(88);
		}
		else if (JsonParseUtil.getJsontoString(values, "LOGIN_STATE").equals("NOT_LOGIN"))
		{
			handler.sendEmptyMessage(99);
		}
		else
		{
		LogUtil.d(values);
		// Only a reply whose flag is "success" fills anything. Any other reply just closes the
		// dialog and leaves the screen as it was.
		if (MyTools.getString(values, "flag").equals("success"))
		{
			total_invoice_money = MyTools.getString(values, "total_invoice_money");
			total_receive_money = MyTools.getString(values, "total_receive_money");
			
			
			JSONArray compangArray = MyTools.getJSONArray(values, "sel_corp_list");
			// Entries are appended, not replaced: with two entries in sel_corp_list, l_crop grows
			// by two maps.
			for (int i = 0; i < compangArray.length(); i++)
			{
				Map<String, String> map = new HashMap<>();
				map.put("id", MyTools.getString(compangArray, "sel_corp_id", i));
				map.put("name", MyTools.getString(compangArray, "sel_corp_name",i));
				l_crop.add(map);
			}
			
			
			
			// Each book_balance_list entry becomes one row map with its three money fields and
			// both date forms. AccountAdapter shows deal_date, not deal_date_str.
			JSONArray array = MyTools.getJSONArray(values, "book_balance_list");
			for (int i = 0; i <array.length(); i++)
			{
				Map<String, String> map = new HashMap<>();
				map.put("final_money", MyTools.getString(array, "final_money", i));
				map.put("receive_money", MyTools.getString(array, "receive_money", i));
				map.put("deal_date_str", MyTools.getString(array, "deal_date_str", i));
				map.put("invoice_money", MyTools.getString(array, "invoice_money", i));
				map.put("deal_date", MyTools.getString(array, "deal_date", i));
				data.add(map);
			}
			// Views are updated only in the handler after this message, not directly in the
			// callback.
			handler.sendEmptyMessage(1);
		}
		}
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(linearLayout_left.getId() == id)
		{
			finish();
		}
		if (righttitle_name.getId() == id)
		{
			// The dialog gets l_crop and company_adapter to offer companies. Its callback's four
			// values become the extras "start", "end", "name" and "company". AccountSelectActivity
			// sends start, end and company to the server and shows name as the company label.
			MyDialog.ChooseDialog(this, company_adapter, l_crop, new MyDialog.DiaComplete()
			{
				@Override
				public void sucess(String s1 , String s2 , String name ,String company)
				{
					Intent intent = new Intent(AccountActivity.this,AccountSelectActivity.class);
					intent.putExtra("start", s1);
					intent.putExtra("end", s2);
					intent.putExtra("company", company);
					intent.putExtra("name", name);
					startActivity(intent);
					
				}
			}, 0);
		}
	}

}
