/*
 * Shows the details of one pending repayment plan. onCreate sets up the title bar and a progress
 * dialog, then asks the server for the plan named by the "planid" intent extra. The server reply
 * arrives in doRequestSucessedStr, which reads it into string fields and posts a message code to
 * the handler. The handler then fills the views, shows an error, or sends the user back to login.
 * The fields are written before the message is sent, so the handler reads values that are already
 * complete.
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
import android.widget.TextView;

import com.sytalix.finance.tools.LogUtil;
import com.sytalix.supplierapp.LoginActivity;
import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.common.CommonActivity;
import com.sytalix.supplierapp.common.UserStatic;
import com.sytalix.supplierapp.connect.ActivityListener;
import com.sytalix.supplierapp.connect.CallBackPARAMDetail;
import com.sytalix.supplierapp.tools.MyTools;
import com.sytalix.supplierapp.util.JsonParseUtil;
import com.sytalix.supplierapp.util.httputil.inter.CommonServers;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyloanWaitpayActivity extends CommonActivity implements View.OnClickListener, ActivityListener,AdapterView.OnItemClickListener {

	private LinearLayout linearLayout_left,linearLayout_right;
	private TextView mytitle_name,righttitle_name,myloan_loanmoney,myloan_startday,myloan_endday,
	myloan_capital,myloan_interest,myloan_payday,myloan_payway,myloan_text8,myloan_text22,myloan_customer;
	private ProgressDialog progressDialog;
	//http接收值
	private String plan_repay_money,loan_use,rate_money,money,plan_repay_date,loan_date_limit,repay_way,user_name;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myloanwaitpay);
		// The title bar views are looked up inside the included layout_myloan_title, so their ids
		// only need to be unique within that include.
		linearLayout_left=(LinearLayout)findViewById(R.id.layout_myloan_title).findViewById(R.id.linearLayout_left);
		linearLayout_right=(LinearLayout)findViewById(R.id.layout_myloan_title).findViewById(R.id.linearLayout_right);
		mytitle_name=(TextView)findViewById(R.id.layout_myloan_title).findViewById(R.id.mytitle_name);
		righttitle_name=(TextView)findViewById(R.id.layout_myloan_title).findViewById(R.id.righttitle_name);
		mytitle_name.setText("待还款详情");
		// The right button is hidden yet still gets the listener; onClick only reacts to the left
		// one.
		linearLayout_right.setVisibility(View.GONE);
		linearLayout_left.setOnClickListener(this);
		linearLayout_right.setOnClickListener(this);
		//等待dialog
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("正在获取贷款数据...");
		progressDialog.setIndeterminate(true);// 设置此进度对话框是否应显示进度。如果为 true，则不确定地显示进度
		progressDialog.setCancelable(true);
		//初始化布局
		initView();
		//隐藏还是显示下面客户名称
		if(MyloanActivity.L_FLAG==0){
			myloan_customer.setVisibility(View.GONE);
			myloan_text22.setVisibility(View.GONE);
		}
		//http连接
		getPaymentData();
	}
	/**
	 * Builds a "findMyloan" action from the user id and the plan id passed in, shows the dialog,
	 * and sends the request. The reply comes back through doRequestFailed or doRequestSucessedStr.
	 */
	private void getPaymentData(){
		CallBackPARAMDetail param =CallBackPARAMDetail.createCommonAction("findMyloan");
		param.addPar("userid", UserStatic.user_id);
		param.addPar("planid", getIntent().getStringExtra("planid"));
		progressDialog.show();
		request(CommonServers.getLoanPlan(this), param, this);
	}


	
	private void initView(){
		myloan_loanmoney=(TextView)findViewById(R.id.myloan_loanmoney);
		myloan_startday=(TextView)findViewById(R.id.myloan_startday);
		myloan_endday=(TextView)findViewById(R.id.myloan_endday);
		myloan_capital=(TextView)findViewById(R.id.myloan_capital);
		myloan_interest=(TextView)findViewById(R.id.myloan_interest);
		myloan_payday=(TextView)findViewById(R.id.myloan_payday);
		myloan_payway=(TextView)findViewById(R.id.myloan_payway);
		myloan_text8=(TextView)findViewById(R.id.myloan_text8);
		myloan_text22=(TextView)findViewById(R.id.myloan_text22);
		myloan_customer=(TextView)findViewById(R.id.myloan_customer);
		
		
		// The customer name comes straight from the "name" extra, not from the server reply.
		myloan_customer.setText(getIntent().getStringExtra("name"));
	}

	
	

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (linearLayout_left.getId() == id) {
			finish();
		} 
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/**
	 * A failure only closes the dialog; the user sees no message and the views keep their layout
	 * text.
	 */
	@Override
	public void doRequestFailed(int errorCode) {
		progressDialog.dismiss();
	}

	@Override
	public void doRequestSucessed(String actiontype, List<Object> values) {

	}
	@Override
	public void doRequestSucessedStr(String actiontype, String values) {
		LogUtil.d(values);
		progressDialog.dismiss();
    	// LOGIN_STATE is checked before any other key, so an expired or duplicate session never
    	// reaches the parsing below.
    	if(JsonParseUtil.getJsontoString(values,"LOGIN_STATE").equals("OTHER_LOGIN")){//登陆状态验证
			handler.sendEmptyMessage(88);
		}else if(JsonParseUtil.getJsontoString(values,"LOGIN_STATE").equals("NOT_LOGIN")){
			handler.sendEmptyMessage(99);
		}else{
		// getString throws if any of these keys is missing. The exception is printed, message 2
		// tells the user, and message 1 is never sent, so all views stay as the layout left them.
		try {
			JSONObject json;
			json= new JSONObject(values);
			plan_repay_money=json.getString("plan_repay_money");
			loan_use=json.getString("loan_use");
			rate_money=json.getString("rate_money");
			money=json.getString("money");
			plan_repay_date=json.getString("plan_repay_date");
			loan_date_limit=json.getString("loan_date_limit");
			repay_way=json.getString("repay_way");
			user_name=json.getString("user_name");
			// All eight fields are assigned before this message is posted, so the handler never
			// sees a half-filled set.
			handler.sendEmptyMessage(1);
		} catch (JSONException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(2);
		}
		}
		
	}
	/**
	 * Created with the no-argument constructor during activity construction, this handler runs on
	 * the main thread, so the view updates below happen on the UI thread.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==1){
				// The server's plan_repay_money goes into the loan-money view and money into the
				// capital view; the view names do not match the keys one to one.
				myloan_loanmoney.setText(plan_repay_money);
				myloan_text8.setText(loan_use);
				myloan_capital.setText(money);
				myloan_interest.setText(rate_money);
				myloan_payday.setText(plan_repay_date);
				myloan_endday.setText(loan_date_limit);
				// The start-date view is hidden rather than filled, since the reply carries no
				// start date to put in it.
				myloan_startday.setVisibility(View.GONE);
				myloan_payway.setText(repay_way);
			}
			// Code 2 comes only from the JSON exception path and shows a toast, leaving the views
			// unchanged.
			if(msg.what==2){
				MyTools.toMSG(MyloanWaitpayActivity.this, "获取贷款数据失败");
			}
			// Codes 88 and 99 end the same way. Both show a message, open the login screen
			// and finish every activity in the app's list.
			if(msg.what==88){
				MyTools.toMSG(MyloanWaitpayActivity.this, "账号在别处登录");
				Intent intentt=new Intent(MyloanWaitpayActivity.this, LoginActivity.class);
		    	startActivity(intentt);
		    		for (int i = 0; i < getApp().getActivityList().size(); i++) {
		   			 Activity a = getApp().getActivityList().get(i);
		   			 a.finish();
		   			} 
		    }
		    if(msg.what==99){
		    	MyTools.toMSG(MyloanWaitpayActivity.this, "账号未登录");
				Intent ii=new Intent(MyloanWaitpayActivity.this, LoginActivity.class);
		    	startActivity(ii);
		    		for (int i = 0; i < getApp().getActivityList().size(); i++) {
		   			 Activity a = getApp().getActivityList().get(i);
		   			 a.finish();
		   			} 
		    }
		}
	};
	
}
