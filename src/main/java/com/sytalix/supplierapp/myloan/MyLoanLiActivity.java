/*
 * Loads a user's loan data into two tabs, the repayment plan and the paged loan records, and
 * fetches each tab's data from the server the first time that tab is shown. onCreate picks the
 * starting tab from the intent's "flag" extra, builds both lists and sends the first request.
 * Responses arrive in doRequestSucessedStr, which parses the JSON into staging lists (the _a
 * lists) and posts a message to handler. The handler copies new rows into the adapter-backed
 * lists, refreshes the adapters and stops the XListView spinners. Pull-down and load-more change
 * page and re-request records, and a failed request steps page back.
 */
package com.sytalix.supplierapp.myloan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.sytalix.finance.tools.LogUtil;
import com.sytalix.supplierapp.LoginActivity;
import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.adapter.MyloanfistAdapter;
import com.sytalix.supplierapp.common.CommonActivity;
import com.sytalix.supplierapp.common.UserStatic;
import com.sytalix.supplierapp.connect.ActivityListener;
import com.sytalix.supplierapp.connect.CallBackPARAMDetail;
import com.sytalix.supplierapp.tools.MyTools;
import com.sytalix.supplierapp.util.JsonParseUtil;
import com.sytalix.supplierapp.util.httputil.inter.CommonServers;
import com.sytalix.supplierapp.xlistview.XListView;
import com.sytalix.supplierapp.xlistview.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows two tabs of loan data: the repayment plan in a plain ListView and the paged loan records
 * in an XListView. Both requests share one response callback, which routes on the action type.
 */
public class MyLoanLiActivity extends CommonActivity implements OnClickListener, ActivityListener, OnItemClickListener, IXListViewListener{
	private LinearLayout linearLayout_left;
	private LinearLayout linearLayout_right;
	private TextView mytitle_name;
	private TextView righttitle_name;
	private MyloanfistAdapter adapter;

	private ListView listview_myloan;
	private XListView listview_loanrecords;
	private ListView listview_loanlastpay;
	private RelativeLayout myloan_lastpay;
	private RelativeLayout myloan_records;
	private TextView textView_lastpay;
	private TextView textView_records;
	/**
	 * Copied from the last records response; onLoad compares it with "1" to decide whether
	 * setXLBottom is called.
	 */
	private String is_last_page;

	/**
	 * Total reported by the findMyloan response, shown in rencent_total_num once message 1 is
	 * handled.
	 */
	private String need_repay_30day;

	/** "1" 为还款计划请求, "2" 为贷款记录请求 */
	private String which;

	/**
	 * "0" means that tab's data has not been requested yet and "1" means it has, so switching tabs
	 * in onClick fetches each tab at most once; onCreate marks the tab it loads first.
	 */
	private String net_flag_record = "0";
	private String net_flag_lastpay = "0";
	
	private TextView rencent_total_num;
	
	/**
	 * Records page currently requested; each page asks for page_size 10 rows.
	 */
	private int page = 1;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myloanli);

		linearLayout_left = (LinearLayout) findViewById(R.id.layout_myloan_title).findViewById(R.id.linearLayout_left);
		linearLayout_right = (LinearLayout) findViewById(R.id.layout_myloan_title).findViewById(R.id.linearLayout_right);
		mytitle_name = (TextView) findViewById(R.id.layout_myloan_title).findViewById(R.id.mytitle_name);
		righttitle_name = (TextView) findViewById(R.id.layout_myloan_title).findViewById(R.id.righttitle_name);
		mytitle_name.setText("我的贷款");
		linearLayout_right.setVisibility(View.GONE);
		linearLayout_left.setOnClickListener(this);
		linearLayout_right.setOnClickListener(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("正在获取贷款数据..."); // 设置提示消息
		progressDialog.setIndeterminate(true); // 标识不知道任务的完成进程
		progressDialog.setCancelable(true); // 设置进度可以被取消
		which = "1";
		// which is "1" at this point, so initselectview highlights the repayment tab when flag is
		// "1" and otherwise shows and highlights the records tab.
		initselectview(getIntent().getStringExtra("flag"));
		if(getIntent().getStringExtra("flag").equals("1")){
			getPaymentData();
			rencent_total_num.setVisibility(View.VISIBLE);
			net_flag_lastpay = "1";
		}else {
			getRecordData(page, true);
			rencent_total_num.setVisibility(View.GONE);
			net_flag_record = "1";
		}	
	}

	MyLoanRecordAdapter record_adapter;
	private SimpleAdapter rencent_adapter;
	
	/**
	 * Creates the four row lists before the adapters, because each adapter is bound to its list
	 * object and later adds and clears must reach that same instance.
	 */
	private void initselectview(String flag) {
		rencent_total_num = (TextView) findViewById(R.id.rencent_total_num);
		rencent_list_a = new ArrayList<Map<String, String>>();
		rencent_list = new ArrayList<Map<String, String>>();
		
		record_list_a = new ArrayList<Map<String, String>>();
		record_list = new ArrayList<Map<String, String>>();


		// Each map's "name", "data" and "money" values fill loan_name, loan_day and loan_money in
		// every repayment row; "plan_id" is kept in the map only for the click handler.
		rencent_adapter = new SimpleAdapter(this, rencent_list,
				R.layout.loan_rencent_payment_item,	new String[] { "name", "data", "money" }, new int[] { R.id.loan_name,
						R.id.loan_day, R.id.loan_money });
		record_adapter = new MyLoanRecordAdapter(this, record_list);

		listview_loanrecords = (XListView) findViewById(R.id.listview_loanrecords);
		listview_loanlastpay = (ListView) findViewById(R.id.listview_loanlastpay);

		listview_loanlastpay.setAdapter(rencent_adapter);
		listview_loanrecords.setAdapter(record_adapter);

		// Enables the load-more footer and routes pull-down and load-more to onRefresh and
		// onLoadMore below.
		listview_loanrecords.setPullLoadEnable(true);
		listview_loanrecords.setXListViewListener(this);
		
		myloan_records = (RelativeLayout)findViewById(R.id.myloan_records);
		myloan_lastpay = (RelativeLayout)findViewById(R.id.myloan_lastpay);
		textView_lastpay = (TextView)findViewById(R.id.textView_lastpay);
		textView_records = (TextView)findViewById(R.id.textView_records);
		
		
		myloan_records.setOnClickListener(this);
		myloan_lastpay.setOnClickListener(this);
		if(flag.equals("1")){
			if(which.equals("1")){
				myloan_records.setBackgroundResource(R.drawable.dk_tab);
				myloan_lastpay.setBackgroundResource(R.drawable.dktab_active);
				
				textView_lastpay.setTextColor(Color.parseColor("#FFFFFF"));
				textView_records.setTextColor(Color.parseColor("#333333"));
			}else {
				myloan_records.setBackgroundResource(R.drawable.dktab_active);
				myloan_lastpay.setBackgroundResource(R.drawable.dk_tab);
				
				textView_lastpay.setTextColor(Color.parseColor("#333333"));
				textView_records.setTextColor(Color.parseColor("#FFFFFF"));
			}
		}else {
			listview_loanrecords.setVisibility(View.VISIBLE);
			listview_loanlastpay.setVisibility(View.GONE);
			if(which.equals("1")){
				myloan_lastpay.setBackgroundResource(R.drawable.dk_tab);
				myloan_records.setBackgroundResource(R.drawable.dktab_active);
				
				textView_records.setTextColor(Color.parseColor("#FFFFFF"));
				textView_lastpay.setTextColor(Color.parseColor("#333333"));
			}else {
				myloan_lastpay.setBackgroundResource(R.drawable.dktab_active);
				myloan_records.setBackgroundResource(R.drawable.dk_tab);
				
				textView_records.setTextColor(Color.parseColor("#333333"));
				textView_lastpay.setTextColor(Color.parseColor("#FFFFFF"));
			}
			
		}
		
		listview_loanlastpay.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MyLoanLiActivity.this, MyloanWaitpayActivity.class);
				intent.putExtra("flag", "1");
				// The repayment list has no header row, so position indexes rencent_list directly;
				// the plan id is passed to MyloanWaitpayActivity together with flag "1".
				intent.putExtra("planid", rencent_list.get(position).get("plan_id"));
				startActivity(intent);
			}		
		});
		listview_loanrecords.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MyLoanLiActivity.this, MyLoanLidetailActivity.class);
				// XListView 的第一项是下拉刷新头部
				intent.putExtra("loanid", record_list.get(position-1).get("loanid"));
				startActivity(intent);
			}		
		});
	
	}

	List<Map<String,String>> rencent_list_a;
	List<Map<String,String>> record_list_a;
	
	List<Map<String,String>> rencent_list;
	List<Map<String,String>> record_list;


	/**
	 * Sets which to "1" so a NET_ERROR does not touch page, then sends findMyloan with user_type
	 * "0" when UserStatic.is_supply is "Y" and "1" otherwise.
	 */
	private void getPaymentData() {
		which = "1";
		CallBackPARAMDetail param = CallBackPARAMDetail.createCommonAction("findMyloan");
		param.addPar("userid", UserStatic.user_id);
		if(UserStatic.is_supply.equals("Y")){
			param.addPar("user_type", "0");
		}else{
			param.addPar("user_type", "1");
		}
		progressDialog.show();
		request(CommonServers.getFutureRepay(MyLoanLiActivity.this), param, this);
	}

	/**
	 * Sets which to "2" before sending, which lets the NET_ERROR handler roll back page for record
	 * requests only; onRefresh and onLoadMore pass false because the XListView shows its own
	 * progress.
	 */
	private void getRecordData(int page, boolean showProgressDialog) {
		which = "2";
		CallBackPARAMDetail param = CallBackPARAMDetail.createCommonAction("findMyloanRecord");
		param.addPar("userid", UserStatic.user_id);
		if(UserStatic.is_supply.equals("Y")){
			param.addPar("user_type", "0");
		}else{
			param.addPar("user_type", "1");
		}
		// page_num is the page argument, not the field, though every caller passes the field.
		param.addPar("page_num", String.valueOf(page));
		param.addPar("page_size", "10");
		if(showProgressDialog) {
			progressDialog.show();
		}
		request(CommonServers.getLoanRecord(MyLoanLiActivity.this), param, this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

		
	@Override
	public void doRequestFailed(int errorCode) {
		// Sends NET_ERROR, so the dialog is dismissed and the list spinners stop even though no
		// response came.
		handler.sendEmptyMessage(NET_ERROR);
	}

	@Override
	public void doRequestSucessed(String actiontype, List<Object> values) {

	}
	@Override
	public void doRequestSucessedStr(String ps_actiontype, String values) {
		LogUtil.d(values);	
		// Dismissed on every response, including the login-state ones handled next.
		progressDialog.dismiss();
		
		// A LOGIN_STATE of OTHER_LOGIN or NOT_LOGIN is checked before any parsing and sends the
		// user back to login through messages 88 and 99.
		if (JsonParseUtil.getJsontoString(values,"LOGIN_STATE").equals("OTHER_LOGIN")) {
			handler.sendEmptyMessage(88);
		} else if (JsonParseUtil.getJsontoString(values, "LOGIN_STATE").equals("NOT_LOGIN")) {
			handler.sendEmptyMessage(99);
		}else{
			
			// The response is parsed by its own action type (findMyloan for the repayment plan,
			// findMyloanRecord for the records), whichever request was sent last.
			if ("findMyloan".equals(ps_actiontype)) {
				try {
					JSONObject json = new JSONObject(values);
					// Read before the flag check, so a response without need_repay_30day throws
					// JSONException and no rows are added.
					need_repay_30day = json.getString("need_repay_30day");
					if ("success".equals(json.getString("flag"))) {
						JSONArray array = new JSONArray(json.getString("repay_plan_list"));
						for (int i = 0; i < array.length(); i++) {
							Map<String, String> map = new HashMap<String, String>();
							map.put("name", "还款日");
							map.put("data", new JSONObject(array.getString(i)).getString("date"));
							map.put("money", new JSONObject(array.getString(i)).getString("money"));
							map.put("plan_id", new JSONObject(array.getString(i)).getString("plan_id"));
							// Rows go to the staging list only; the handler copies them into
							// rencent_list so the adapter's list changes on the handler's thread.
							rencent_list_a.add(map);
						}
						handler.sendEmptyMessage(1);
					}
				} catch (JSONException e) {			
					e.printStackTrace();
				}
			}
			if ("findMyloanRecord".equals(ps_actiontype)) {
				try {
					JSONObject json = new JSONObject(values);
					is_last_page = json.getString("is_last_page");
					if ("success".equals(json.getString("flag"))) {
						JSONArray array = new JSONArray(json.getString("loan_list"));
						for (int i = 0; i < array.length(); i++) {
							Map<String, String> map = new HashMap<String, String>();
							map.put("name", new JSONObject(array.getString(i)).getString("name"));
							// progress holds the text form of status from MyTools.getStutas, while
							// the raw status is kept separately.
							map.put("progress", MyTools.getStutas(new JSONObject(array.getString(i)).getString("status")));
							map.put("money",new JSONObject(array.getString(i)).getString("money"));
							map.put("data", new JSONObject(array.getString(i)).getString("date"));
							map.put("loanid", new JSONObject(array.getString(i)).getString("loanid"));
							map.put("status", new JSONObject(array.getString(i)).getString("status"));
							record_list_a.add(map);
						}
						handler.sendEmptyMessage(2);
					}
				} catch (JSONException e) {			
					e.printStackTrace();
					// A parse failure is handled like a network failure, so the refresh or
					// load-more spinner stops and a load-more page is rolled back.
					handler.sendEmptyMessage(NET_ERROR);
				}
			}
		}

	}
	private String getStutas(String status) {
		return	"0".equals(status)?"待供应商审核":
			"1".equals(status)?"NC审核中":
			"2".equals(status)?"使用中":
			"3".equals(status)?"已还请":
			"4".equals(status)?"NC审核不通过":
			"5".equals(status)?"供应商审核不通过":"";
	}
	
	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if(linearLayout_left.getId() ==vId){
			finish();
		}
		if(myloan_records.getId() == vId){
			rencent_total_num.setVisibility(View.GONE);
			listview_loanrecords.setVisibility(View.VISIBLE);
			listview_loanlastpay.setVisibility(View.GONE);
			myloan_records.setBackgroundResource(R.drawable.dktab_active);
			myloan_lastpay.setBackgroundResource(R.drawable.dk_tab);
			textView_lastpay.setTextColor(Color.parseColor("#333333"));
			textView_records.setTextColor(Color.parseColor("#FFFFFF"));
			
			// Only the first switch to the records tab fetches page 1; later switches just toggle
			// visibility.
			if("0".equals(net_flag_record)){
				getRecordData(page, true);
				net_flag_record = "1";
			}
		}
		if(myloan_lastpay.getId() == vId){
			rencent_total_num.setVisibility(View.VISIBLE);
			listview_loanrecords.setVisibility(View.GONE);
			listview_loanlastpay.setVisibility(View.VISIBLE);
			myloan_records.setBackgroundResource(R.drawable.dk_tab);
			myloan_lastpay.setBackgroundResource(R.drawable.dktab_active);
			textView_records.setTextColor(Color.parseColor("#333333"));
			textView_lastpay.setTextColor(Color.parseColor("#FFFFFF"));
			if("0".equals(net_flag_lastpay)){
				getPaymentData();
				net_flag_lastpay = "1";
			}
		}
	}

	private final int NET_ERROR = 100;
	/**
	 * Created on the thread running the activity's field initialisers, so every case below updates
	 * views on that thread whichever thread sent the message.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
					// rencent_list_a only grows through the single repayment fetch, so every
					// staged row is copied once.
					for(int s=0;s < rencent_list_a.size();s++){					
						rencent_list.add(rencent_list_a.get(s));
					}
					rencent_adapter.notifyDataSetChanged();
					rencent_total_num.setText("近30天共需还款总额"+need_repay_30day+"元");
				break;
			case 2:
				onLoad();
				int a = 0;
				// record_list_a keeps every loaded page, so copying starts at record_list's size
				// to add only the new rows; with 10 rows shown and a second page staged,
				// record_list_a has 20 and indices 10 to 19 are copied.
				if(record_list.size() !=0){
					a = record_list.size();
				}
				
				for(int s=a;s < record_list_a.size();s++){					
					record_list.add(record_list_a.get(s));	
				}
				record_adapter.notifyDataSetChanged();
				break;
			case 88:
				MyTools.toMSG(MyLoanLiActivity.this, "账号在别处登录");
				Intent intentt = new Intent(MyLoanLiActivity.this,
						LoginActivity.class);
				startActivity(intentt);
				// Finishes every activity in the app's list, including this one, after starting
				// LoginActivity, so only the login screen remains.
				for (int i = 0; i < getApp().getActivityList().size(); i++) {
					getApp().getActivityList().get(i).finish();
				}
				
				break;
			case 99:
				MyTools.toMSG(MyLoanLiActivity.this, "账号未登录");
				Intent ii = new Intent(MyLoanLiActivity.this,
						LoginActivity.class);
				startActivity(ii);
				for (int i = 0; i < getApp().getActivityList().size(); i++) {
					getApp().getActivityList().get(i).finish();
				}
				break;
			case NET_ERROR:
				progressDialog.dismiss();
				// Undoes onLoadMore's increment after a failed records request; if page 3 fails,
				// page returns to 2 and the next load-more asks for page 3 again.
				if ("2".equals(which) && page > 1) {
					page--;
				}
				onLoad();			
				break;
			default:
				break;
			}
		}
	};
	
	
	@Override
	public void onRefresh() {
		// Pull-down clears the loaded records and reloads page 1 through message 2.
		page = 1;
		// Both lists are cleared so record_list's size drops to 0 and message 2 copies the fresh
		// page 1 from index 0.
		record_list_a.clear();
		record_list.clear();
		record_adapter.notifyDataSetChanged();
		getRecordData(page, false);
	}
	
	@Override
	public void onLoadMore() {
		// Advanced before the request; a failure steps it back through NET_ERROR.
		page++;
		getRecordData(page, false);
	}
	
	/**
	 * Called after records arrive and after any error, so both the pull-down and load-more
	 * indicators stop whichever one started the request.
	 */
	private void onLoad() {
		listview_loanrecords.stopRefresh();
		listview_loanrecords.stopLoadMore();
		listview_loanrecords.setRefreshTime("刚刚");
		if("1".equals(is_last_page)) {
			listview_loanrecords.setXLBottom();
		}
	}
}
