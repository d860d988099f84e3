/*
 * Shows the repayment schedule of one loan, together with its total repay and interest amounts.
 * onCreate sets up the title bar, a progress dialog and a list bound to an adapter, then requests
 * the plan for the "loanid" intent extra. The reply is parsed in doRequestSucessedStr into a
 * staging list, and the main-thread handler copies that list into the adapter's list and refreshes
 * the screen. Replies reporting a lost or duplicate login route the user to the login screen
 * instead.
 */
package com.sytalix.supplierapp.myloan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.tools.LogUtil;
import com.sytalix.supplierapp.LoginActivity;
import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.adapter.MyloanPayplanAdapter;
import com.sytalix.supplierapp.bean.MyloanPayplanitem;
import com.sytalix.supplierapp.common.CommonActivity;
import com.sytalix.supplierapp.common.UserStatic;
import com.sytalix.supplierapp.connect.ActivityListener;
import com.sytalix.supplierapp.connect.CallBackPARAMDetail;
import com.sytalix.supplierapp.tools.MyTools;
import com.sytalix.supplierapp.util.JsonParseUtil;
import com.sytalix.supplierapp.util.httputil.inter.CommonServers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyloanpayplanActivity extends CommonActivity implements View.OnClickListener, ActivityListener,AdapterView.OnItemClickListener {

	private LinearLayout linearLayout_left,linearLayout_right;
	private TextView mytitle_name,righttitle_name,myloan_loanmoney,myloan_interest,tv_payplan;
	private ProgressDialog progressDialog;
	
	private ListView listview_payplan;
	private MyloanPayplanAdapter adapter;
	/**
	 * This is the adapter's own backing list, so rows appear only after items are added here and
	 * notifyDataSetChanged is called.
	 */
	List<MyloanPayplanitem> list;
	/**
	 * Staging list filled during parsing; the handler copies its items into list.
	 */
	List<MyloanPayplanitem> list_a;
	/**
	 * Start as empty strings so the totals are never null when the views read them.
	 */
	private String money="",interes="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myloanpayplan);
		linearLayout_left=(LinearLayout)findViewById(R.id.layout_myloan_title).findViewById(R.id.linearLayout_left);
		linearLayout_right=(LinearLayout)findViewById(R.id.layout_myloan_title).findViewById(R.id.linearLayout_right);
		mytitle_name=(TextView)findViewById(R.id.layout_myloan_title).findViewById(R.id.mytitle_name);
		righttitle_name=(TextView)findViewById(R.id.layout_myloan_title).findViewById(R.id.righttitle_name);
		tv_payplan=(TextView)findViewById(R.id.tv_payplan);
		// Only a status of "0" or "1" makes the note visible; for any other value it keeps the
		// visibility set in the layout.
		if(getIntent().getStringExtra("status").equals("0")||getIntent().getStringExtra("status").equals("1")){//是否后台审核同意或者撤回的贷款合同计划
			tv_payplan.setVisibility(View.VISIBLE);
		}
		
		mytitle_name.setText("还款计划");
		linearLayout_right.setVisibility(View.GONE);
		linearLayout_left.setOnClickListener(this);
		linearLayout_right.setOnClickListener(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("正在获取贷款数据...");
		progressDialog.setIndeterminate(true);// 设置此进度对话框是否应显示进度。如果为 true，则不确定地显示进度
		progressDialog.setCancelable(true);
		
		//初始化布局
		initView();
		//网络请求
		getRecordData();
	}

	
	private void initView(){
		myloan_loanmoney=(TextView)findViewById(R.id.myloan_loanmoney);
		myloan_interest=(TextView)findViewById(R.id.myloan_interest);
		//还款计划列表
		listview_payplan=(ListView)findViewById(R.id.listview_payplan);
		listview_payplan.setVisibility(View.VISIBLE);
		// Both lists are created before the adapter, which is handed list itself, so later
		// additions to list are what the adapter displays.
		list = new ArrayList<MyloanPayplanitem>();
		list_a = new ArrayList<MyloanPayplanitem>();
        adapter = new MyloanPayplanAdapter(this, list);
        listview_payplan.setAdapter(adapter); 
        
	}
	
	/**
	 * Sends a "findMyloan" action carrying the user id and the loan id from the intent, after
	 * showing the dialog; the reply comes back through doRequestFailed or doRequestSucessedStr.
	 */
	private void getRecordData(){
		
		CallBackPARAMDetail param =CallBackPARAMDetail.createCommonAction("findMyloan");
		param.addPar("userid", UserStatic.user_id);
		param.addPar("loanid", getIntent().getStringExtra("loanid"));
		progressDialog.show();
		request(CommonServers.getLoanPlanList(this), param, this);
		
	}
	


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void doRequestFailed(int errorCode) {
		progressDialog.dismiss();
	}

	@Override
	public void doRequestSucessed(String actiontype, List<Object> values) {

	}
	@Override
	public void doRequestSucessedStr(String actiontype, String values) {
		progressDialog.dismiss();
		LogUtil.d(values);
    	if(JsonParseUtil.getJsontoString(values,"LOGIN_STATE").equals("OTHER_LOGIN")){//登陆状态验证
			handler.sendEmptyMessage(88);
		}else if(JsonParseUtil.getJsontoString(values,"LOGIN_STATE").equals("NOT_LOGIN")){
			handler.sendEmptyMessage(99);
		}
    	else{
		try {
			JSONObject json;
			json= new JSONObject(values);
			// Only a "success" flag fills the data; any other flag sends no message, so the screen
			// stays empty without a notice.
			if("success".equals(json.getString("flag"))){
				money=json.getString("total_repay_money");
				interes=json.getString("total_rate_money");
				JSONArray array=json.getJSONArray("repay_plan_list");
				// Each plan entry must contain money, name, date and is_repay. If a key is
				// missing, the exception stops the loop: items already added stay in list_a, but
				// message 1 is never sent.
				for(int i=0;i<array.length();i++){
					MyloanPayplanitem item=new MyloanPayplanitem();
					item.setLoan_money(array.getJSONObject(i).getString("money"));
					item.setLoan_payway(array.getJSONObject(i).getString("name"));
					item.setLoan_plandate(array.getJSONObject(i).getString("date"));
					item.setLoan_state(array.getJSONObject(i).getString("is_repay"));
					list_a.add(item);
				}
				handler.sendEmptyMessage(1);
			}
		} catch (JSONException e) {
			// Parse errors are only printed; unlike the pending-repayment screen, no toast is
			// shown.
			e.printStackTrace();
		}
		}
		
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (linearLayout_left.getId() == id) {
			finish();
		} 
		
	}

	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==1){
				// Copies each staged item across; for example, three parsed entries grow list by
				// three before the refresh.
				for(int i=0;i<list_a.size();i++){
					list.add(list_a.get(i));
				}
				myloan_loanmoney.setText(money);
				myloan_interest.setText(interes);
				// Has to follow the copy, since the adapter re-reads list only when notified.
				adapter.notifyDataSetChanged();
			}
			// Codes 88 and 99 end the same way. Both show a message, open the login screen
			// and finish every activity in the app's list.
			if(msg.what==88){
				MyTools.toMSG(MyloanpayplanActivity.this, "账号在别处登录");
				Intent intentt=new Intent(MyloanpayplanActivity.this, LoginActivity.class);
		    	startActivity(intentt);
		    		for (int i = 0; i < getApp().getActivityList().size(); i++) {
		   			 Activity a = getApp().getActivityList().get(i);
		   			 a.finish();
		   			} 
		    }
		    if(msg.what==99){
		    	MyTools.toMSG(MyloanpayplanActivity.this, "账号未登录");
				Intent ii=new Intent(MyloanpayplanActivity.this, LoginActivity.class);
		    	startActivity(ii);
		    		for (int i = 0; i < getApp().getActivityList().size(); i++) {
		   			 Activity a = getApp().getActivityList().get(i);
		   			 a.finish();
		   			} 
		    }
		}
	};



}
