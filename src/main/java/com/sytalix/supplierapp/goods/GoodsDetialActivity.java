/*
 * Shows one month of supply records for the goods code passed in the "id" extra, with running
 * totals above the list. getContractData clears the shared lists, shows a progress dialog and
 * sends a "findMyloan" request. The string reply arrives in doRequestSucessedStr, which stores the
 * totals in fields and fills three lists: the detail rows in data, plus companies and goods that
 * feed the filter dialog. It then posts message 1 to handler, which writes the totals and
 * refreshes the adapters. A failed request posts 2, and a reply that reports a login problem posts
 * 88 or 99. Picking a new month repeats the whole cycle.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class GoodsDetialActivity extends CommonActivity implements View.OnClickListener  ,ActivityListener{
	
	 private LinearLayout linearLayout_left;
	 private LinearLayout linearLayout_right;
	
	 private TextView mytitle_name;//主title
	 private TextView righttitle_name;//右侧title
	 private ImageView title_rightimageView;
	 private ListView list;
	
	 private TextView text_month;
	 private TextView text_year;
	
	/**
	 * The dialog is cancelable, so the user can dismiss it while a request is still running; the
	 * callbacks dismiss it again in every path except an empty success override.
	 */
	private ProgressDialog progressDialog;
	private RelativeLayout select_mon;
	 
	 /**
	  * Written by the reply callback and read by the list adapter, the item-click dialog and the
	  * handler.
	  */
	 private List<Map<String,String>> data;
	 private List<Map<String,String>> l_crop;//公司
	 private List<Map<String,String>> l_com; //商品
	 
	 private GoodsDetialAdapter adapter;
	 private SimpleAdapter company_adapter;
	 
	 /**
	  * Holds the detail dialog returned for the last tapped row.
	  */
	 private Dialog dlg;
	 
	 private TextView text_two,sum_content,sum_dk,sum_kk,sum_kp,sum_tz;
	 
	 
	 
	/**
	 * These totals are stored as raw strings from the reply and are only shown once handler
	 * receives message 1.
	 */
	private String total_nums;
	private String total_money;
	private String total_kou_dun;
	private String total_kou_kuan;
	private String kp_money;
	private String hand_money;
	 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_detial);
		
		linearLayout_left = (LinearLayout) findViewById(R.id.layout_myloan_title).findViewById(R.id.linearLayout_left);
		linearLayout_right = (LinearLayout) findViewById(R.id.layout_myloan_title).findViewById(R.id.linearLayout_right);
		mytitle_name = (TextView) findViewById(R.id.layout_myloan_title).findViewById(R.id.mytitle_name);
		righttitle_name=(TextView) findViewById(R.id.layout_myloan_title).findViewById(R.id.righttitle_name);
		mytitle_name.setText("供货明细");
		righttitle_name.setText("筛选");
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
		
		
		initListView();
		// Calendar.MONTH is zero-based, so one is added before addToZero formats it. The request
		// key is therefore year, dash, then the padded month, the same form the month picker
		// passes in later.
		getContractData(MyDialog.c.get(Calendar.YEAR)+"-"+MyTools.addToZero(MyDialog.c.get(Calendar.MONTH)+1));
	}

	private void initListView() {
		
		select_mon=(RelativeLayout) findViewById(R.id.select_mon);
		select_mon.setOnClickListener(this);
		
		l_crop =new ArrayList<Map<String,String>>();
		l_com=new ArrayList<Map<String,String>>();
		
		// Bound to l_crop, so this adapter shows whatever companies the last successful reply
		// listed.
		company_adapter=new SimpleAdapter(this, l_crop, R.layout.loan_company_item, new String[]{"name"},  new int[]{R.id.tv});
		
		text_year=(TextView) findViewById(R.id.text_year);
		text_month=(TextView) findViewById(R.id.text_month);
		// The header starts on the same month that onCreate requests, both taken from the shared
		// MyDialog.c calendar.
		text_month.setText(MyTools.addToZero(MyDialog.c.get(Calendar.MONTH)+1));
		text_year.setText(MyDialog.c.get(Calendar.YEAR)+"年");
		
		
		text_two=(TextView) findViewById(R.id.text_two);
		sum_content=(TextView) findViewById(R.id.sum_content);
		sum_dk=(TextView) findViewById(R.id.sum_dk);
		sum_kk=(TextView) findViewById(R.id.sum_kk);
		sum_kp=(TextView) findViewById(R.id.sum_kp);
		sum_tz=(TextView) findViewById(R.id.sum_tz);
		
		list=(ListView) findViewById(R.id.list);
		data=new ArrayList<Map<String,String>>();
		adapter=new GoodsDetialAdapter(this, data);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The whole list and the tapped position are passed, so the dialog reads the row
				// map from data itself.
				dlg=MyDialog.goodsDetial(GoodsDetialActivity.this, data, position);
			}
		});
	}
	
	private void getContractData(String dealMonth) {
		// Clearing and notifying before the request makes the old month's rows vanish at once. The
		// filter lists are also empty until the new reply arrives, so a request that fails leaves
		// nothing to filter by.
		data.clear();
		l_crop.clear();
		l_com.clear();
		adapter.notifyDataSetChanged();
		CallBackPARAMDetail param = CallBackPARAMDetail.createCommonAction("findMyloan");
		param.addPar("userid", UserStatic.user_id);
		param.addPar("supply_id", SupplyStatic.supply_id);
		param.addPar("corp_id", SupplyStatic.corp_id);
		param.addPar("deal_mon", dealMonth);
		
		// Narrows the query to the goods code this screen was opened for.
		param.addPar("sel_goods_code", getIntent().getStringExtra("id"));
		progressDialog.show();
		request(CommonServers.getquerySupplyDetail(this), param, GoodsDetialActivity.this); 
	}

	@Override
	public void doRequestSucessed(String actiontype, List<Object> values) {
		
	}
	@Override
	public void doRequestSucessedStr(String actiontype, String values)
	{
		// Dismissed first, so the dialog closes whatever the reply contains.
		progressDialog.dismiss();
		LogUtil.d(values);
		
		// The login state is checked before the flag, so a session problem takes priority over any
		// data in the same reply.
		if(JsonParseUtil.getJsontoString(values, "LOGIN_STATE").equals("OTHER_LOGIN"))
	  	{
			handler.sendEmptyMessage(88);	//在别处登录
	  	}
	  	else if(JsonParseUtil.getJsontoString(values, "LOGIN_STATE").equals("NOT_LOGIN"))
	  	{
	  		handler.sendEmptyMessage(99);	//未登录
	  	}
	  	else if(MyTools.getString(values, "flag").equals("success"))
	  	{
	  		total_nums=MyTools.getString(values, "total_nums");
	  		total_money=MyTools.getString(values, "total_money");
	  		total_kou_dun=MyTools.getString(values, "total_kou_dun");
	  		total_kou_kuan=MyTools.getString(values, "total_kou_kuan");
	  		kp_money=MyTools.getString(values, "kp_money");
	  		hand_money=MyTools.getString(values, "hand_money");
	  		// The company and goods lists only supply choices for the filter dialog opened from
	  		// the right title area.
	  		JSONArray array=MyTools.getJSONArray(values, "sel_corp_list");
	  		for (int i = 0; i < array.length(); i++) {
	  			Map<String, String> map=new HashMap<String, String>();
	  			map.put("id", MyTools.getString(array, "sel_corp_id", i));
	  			map.put("name", MyTools.getString(array, "sel_corp_name", i));
	  			l_crop.add(map);
			}
	  		
	  		
	  		JSONArray array_com=MyTools.getJSONArray(values, "sel_goods_list");
	  		for (int i = 0; i < array_com.length(); i++) {
				Map<String, String> map=new HashMap<String, String>();
				map.put("id", MyTools.getString(array_com, "sel_goods_code", i));
				map.put("name", MyTools.getString(array_com, "sel_goods_name", i));
				l_com.add(map);
			}
	  		
	  		JSONArray array_one=MyTools.getJSONArray(values, "supply_detail_list");
	  		// Each detail element becomes one row map. The keys kept here are the ones the row
	  		// adapter and the detail dialog can read.
	  		for (int i = 0; i < array_one.length(); i++) {
	  			Map<String, String> map = new HashMap<String, String>();
	  			map.put("deal_date", MyTools.getString(array_one, "deal_date", i)); 
	  			map.put("goods_name", MyTools.getString(array_one, "goods_name", i)); 
	  			map.put("nums", MyTools.getString(array_one, "nums", i)); 
	  			map.put("money", MyTools.getString(array_one, "money", i)); 
	  			map.put("price", MyTools.getString(array_one, "price", i)); 
	  			map.put("corp_name", MyTools.getString(array_one, "corp_name", i)); 
	  			map.put("orepoint_name", MyTools.getString(array_one, "orepoint_name", i)); 
	  			map.put("supply_nums", MyTools.getString(array_one, "supply_nums", i)); 
	  			map.put("kou_dun", MyTools.getString(array_one, "kou_dun", i)); 
	  			map.put("kou_kuan", MyTools.getString(array_one, "kou_kuan", i));
	  			data.add(map);
			}
	  		// All lists are filled before this message is posted, so the handler only has to
	  		// refresh views.
	  		handler.sendEmptyMessage(1);
	  	}
		
	}

	@Override
	public void doRequestFailed(int code)
	{
		progressDialog.dismiss();
		handler.sendEmptyMessage(2);
	}
	
	@Override
	public void onClick(View v) 
    {
		int id=v.getId();
		// These checks are separate ifs, not an else chain, so each clicked view id is tested
		// against every branch.
		if(linearLayout_left.getId()==id)
		{
			finish();
		}
		
		if (righttitle_name.getId()==id) {
		}
		if (select_mon.getId()==id) {
			// After the user picks a month, the header is updated and the month is refetched in
			// the same year-dash-month form used at startup.
			MyDialog.CurrentDataDialog(this, new MyDialog.CurrentDateComplete() {
				@Override
				public void sucess(String year, String month) {
					text_year.setText(year+"年");
					text_month.setText(month);
					getContractData(year+"-"+month);
				}
			});
		}
		if (linearLayout_right.getId()==id) {
			// The filter dialog gets the goods and company lists from the last successful reply.
			// The chosen range and names open a separate result screen instead of changing this
			// list.
			MyDialog.ChooseDialogWithName(this, l_com, l_crop, new MyDialog.DiaComplete() {
					@Override
					public void sucess(String start, String end, String comname, String company) {
						Intent intent=new Intent(GoodsDetialActivity.this, GoodsDetialSelectActivity.class);
						intent.putExtra("start", start);
						intent.putExtra("end", end);
						intent.putExtra("comname", comname);
						intent.putExtra("company", company);
						startActivity(intent);
					}
			}, 0,0);
		}
	}
	  /**
	   * What 1, 2, 88 and 99 mean: 1 shows the totals and refreshes the lists; 2 reports a failed
	   * request; 88 and 99 send the user back to login.
	   */
	  Handler handler = new Handler()
	  {
	  	@Override
	  	public void handleMessage(Message msg)
	  	{
	  		super.handleMessage(msg);
	  		// Message 1 copies the stored totals into the summary views and refreshes both
	  		// adapters, so the list redraws with the rows added by the reply.
	  		if(msg.what==1)
	  		{
	  			text_two.setText("累计数量："+total_nums);
	  			sum_content.setText(total_money);
		  		sum_dk.setText("累计扣吨："+total_kou_dun);
		  		sum_kk.setText("累计扣款："+total_kou_kuan);
		  		sum_kp.setText("调整金额："+hand_money);
		  		sum_tz.setText("开票金额："+kp_money);
		  		
		  		company_adapter.notifyDataSetChanged();
		  		adapter.notifyDataSetChanged();
	  		}
	  		if(msg.what==2)
	  		{
	  			MyTools.toMSG(GoodsDetialActivity.this, "获取数据失败，请检查网络后重新选择月份");
	  		}
	  		if(msg.what==88)
	  		{
	  			MyTools.toMSG(GoodsDetialActivity.this, "账号在别处登录");
	  			Intent intent = new Intent(GoodsDetialActivity.this,LoginActivity.class);
	  			GoodsDetialActivity.this.startActivity(intent);
  				// Every activity the application tracks is finished after the login screen is
  				// started, so the user can't go back into screens from the ended session.
  				for(int i=0;i<getApp().getActivityList().size();i++)
	  			{
	  				getApp().getActivityList().get(i).finish();
	  			}
	  		}
	  		if(msg.what==99)
		  	{
		  		MyTools.toMSG(GoodsDetialActivity.this, "账号未登录");
		  		Intent ii = new Intent(GoodsDetialActivity.this,LoginActivity.class);
		  		GoodsDetialActivity.this.startActivity(ii);
	  			// This is the same teardown as for 88, preceded by a not-logged-in message.
	  			for(int i=0;i<getApp().getActivityList().size();i++)
	  			{
	  				getApp().getActivityList().get(i).finish();
	  			}
		  	}
	  	}
	  };
}
