/*
 * Shows the current supplier's linked customer loans in three tabbed lists: pending approval,
 * repayments not yet due, and loan records. getData(flag) stores the flag in NET_FLAG, shows the
 * progress dialog and sends one of three requests. doRequestSucessedStr then picks a parser by
 * NET_FLAG, fills a staging list (list_a, list_c or list_b) and posts a message. The handler
 * copies that staging list into the list an adapter displays. Because NET_FLAG is a single field,
 * each reply is parsed as the kind of the most recent request. Login-state replies open the login
 * screen and finish every activity that getApp() tracks.
 */
package com.sytalix.supplierapp.myloan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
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
import com.sytalix.supplierapp.adapter.MyloanLastpayAdapter;
import com.sytalix.supplierapp.adapter.MyloanRecordsAdapter;
import com.sytalix.supplierapp.adapter.MyloanWaitAdapter;
import com.sytalix.supplierapp.adapter.MyloanfistAdapter;
import com.sytalix.supplierapp.bean.MyloanLastpayitem;
import com.sytalix.supplierapp.bean.MyloanRecordsitem;
import com.sytalix.supplierapp.bean.Myloanfistitem;
import com.sytalix.supplierapp.bean.Myloanwaititem;
import com.sytalix.supplierapp.common.CommonActivity;
import com.sytalix.supplierapp.common.SupplyStatic;
import com.sytalix.supplierapp.common.UserStatic;
import com.sytalix.supplierapp.connect.ActivityListener;
import com.sytalix.supplierapp.connect.CallBackPARAMDetail;
import com.sytalix.supplierapp.tools.MyTools;
import com.sytalix.supplierapp.util.JsonParseUtil;
import com.sytalix.supplierapp.util.httputil.inter.CommonServers;
import com.sytalix.supplierapp.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的关联的客户贷款
 * @Package=com.sytalix.supplierapp.myloan
 */
public class CustomerloanActivity extends CommonActivity implements View.OnClickListener,ActivityListener,AdapterView.OnItemClickListener,XListView.IXListViewListener{

	private LinearLayout linearLayout_left;
	private LinearLayout linearLayout_right;
	private TextView mytitle_name;// 中间标题
	private TextView righttitle_name;// 右边标题
	/**
	 * initTitle sets this to "1" and initselectview reads it with equals, so initTitle must run
	 * first or the read throws a NullPointerException.
	 */
	private String which;
	
	private XListView listview_loanrecords;//放款记录
	private ListView  listview_loanlastpay;//未到期待回款
	private XListView  listview_loatwait;//待审核
	private RelativeLayout myloan_wait;//待审核
	private RelativeLayout myloan_records;//放款记录
	private RelativeLayout myloan_lastpay;//未到期待回款

	private MyloanfistAdapter adapter;
	private MyloanWaitAdapter wait_adapter;
	private MyloanRecordsAdapter record_adapter;
	private MyloanLastpayAdapter last_adapter;
	private TextView textView_wait;
	private TextView textView_lastpay;
	private TextView textView_records;
	private List<Myloanfistitem> list = new ArrayList<>();
	/**
	 * Adapter-backed lists: the handler appends into these, and the adapters draw them.
	 */
	List<Myloanwaititem> list_wait;
	List<MyloanRecordsitem> list_record;
	List<MyloanLastpayitem> list_last;
	/**
	 * Staging lists that the parsers fill from a reply; the handler copies all of each into its
	 * displayed list, so both must be cleared together before a fresh load.
	 */
	List<Myloanwaititem> list_a;
	List<MyloanRecordsitem> list_b;
	List<MyloanLastpayitem> list_c;
	/**
	 * Stays true until the repayment reply has been parsed once; while true, clicking that tab
	 * sends the request again.
	 */
	boolean NET_LAST = true;
	/**
	 * Same rule as NET_LAST, for the loan-records tab.
	 */
	boolean NET_RECORD = true;
	/**
	 * 0 makes onStart reload the pending list. It is set to 0 when a pending item is opened and to
	 * 1 when an item from another tab is opened, so only returning from a pending item's detail
	 * reloads.
	 */
	private int LIST_FLAG = 0 ;//判断列表是否从该页面返回
	/**
	 * Set by onClick to 1, 2 or 3 for the shown tab, and passed unchanged to getData by onRefresh
	 * and onLoadMore.
	 */
	private int PULL_FLAG = 1 ;//判断更新页面刷新啥列表 1待审核 3放款记录
	
	/**
	 * Flag of the latest getData call; doRequestSucessedStr reads it to choose how to parse the
	 * reply.
	 */
	private int NET_FLAG;//判断那个网络请求
	
	/**
	 * Created in initTitle, shown by getData, and cancelled by both reply callbacks.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customerloan);
		// initTitle runs before initselectview because it creates progressDialog and sets which,
		// and both are needed later.
		initTitle();
		initselectview();
	}
	@Override
	protected void onStart() {
		super.onStart();
		if (LIST_FLAG == 0) {
			list_wait.clear();
			list_a.clear();
			wait_adapter.notifyDataSetChanged();
			getData(1);
		}
		
	}
	
	private void initselectview() {
		
		listview_loanrecords = (XListView)findViewById(R.id.listview_loanrecords);
		listview_loanrecords.setPullLoadEnable(true);
		listview_loanrecords.setXListViewListener(this);
		listview_loanlastpay = (ListView)findViewById(R.id.listview_loanlastpay);
		listview_loatwait = (XListView)findViewById(R.id.listview_loatwait);
		listview_loatwait.setPullLoadEnable(true);
		listview_loatwait.setXListViewListener(this);
				
		// Each adapter holds its displayed list, so the handler only mutates the list and calls
		// notifyDataSetChanged.
		list_wait = new ArrayList<>();
		list_a = new ArrayList<>();	
		wait_adapter = new MyloanWaitAdapter(CustomerloanActivity.this, list_wait);
		listview_loatwait.setAdapter(wait_adapter);
		
		
		list_last = new ArrayList<>();	
		list_c = new ArrayList<>();	
		last_adapter = new MyloanLastpayAdapter(this, list_last);
		listview_loanlastpay.setAdapter(last_adapter);
		
		list_record = new ArrayList<>();	
		list_b = new ArrayList<>();	
		record_adapter = new MyloanRecordsAdapter(this, list_record);
		listview_loanrecords.setAdapter(record_adapter);
		
		
		
	//tab选择
		
		myloan_wait = (RelativeLayout)findViewById(R.id.myloan_wait);
		myloan_records = (RelativeLayout)findViewById(R.id.myloan_records);
		myloan_lastpay = (RelativeLayout)findViewById(R.id.myloan_lastpay);
		textView_wait = (TextView)findViewById(R.id.textView_wait);
		textView_lastpay = (TextView)findViewById(R.id.textView_lastpay);
		textView_records = (TextView)findViewById(R.id.textView_records);
		myloan_records.setOnClickListener(this);
		myloan_lastpay.setOnClickListener(this);
		myloan_wait.setOnClickListener(this);
		// initTitle sets which to "1", so the pending tab starts highlighted and the else branch
		// is not reached from the code here.
		if (which.equals("1")) {
			myloan_records.setBackgroundResource(R.drawable.supply_tab_active);
			myloan_lastpay.setBackgroundResource(R.drawable.supply_tab_active);
			myloan_wait.setBackgroundResource(R.drawable.wdzl_tab_active);
			textView_wait.setTextColor(Color.parseColor("#FFFFFF"));
			textView_lastpay.setTextColor(Color.parseColor("#333333"));
			textView_records.setTextColor(Color.parseColor("#333333"));
		}else {
			myloan_records.setBackgroundResource(R.drawable.supply_tab_active);
			myloan_wait.setBackgroundResource(R.drawable.supply_tab_active);
			myloan_lastpay.setBackgroundResource(R.drawable.wdzl_tab_active);
			textView_wait.setTextColor(Color.parseColor("#333333"));
			textView_lastpay.setTextColor(Color.parseColor("#FFFFFF"));
			textView_records.setTextColor(Color.parseColor("#333333"));
			
		}
		listview_loatwait.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Returning from this detail makes onStart reload the pending list.
				LIST_FLAG = 0;
				Intent intent = new Intent(CustomerloanActivity.this,CustomerloandeailActivity.class);
				intent.putExtra("flag", "1");
				// Subtracting one matches the pull-to-refresh list's header row at position 0, so
				// position 1 is list_wait.get(0).
				intent.putExtra("id", list_wait.get(position-1).getLoan_id());
				intent.putExtra("name", list_wait.get(position-1).getLoan_custmer());
				startActivity(intent);
				
			}
			
		});
		listview_loanlastpay.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The repayment list is a plain ListView, so position indexes list_last directly,
				// and LIST_FLAG 1 keeps onStart from reloading.
				LIST_FLAG = 1;
				Intent intent = new Intent(CustomerloanActivity.this,MyloanWaitpayActivity.class);
				intent.putExtra("flag", "2");
				// The item's loan_id holds the plan_id from the repayment reply, so it is sent as
				// "planid".
				intent.putExtra("planid", list_last.get(position).getLoan_id());
				intent.putExtra("name", list_last.get(position).getLoan_custmer());
				startActivity(intent);
				
			}
			
		});
		listview_loanrecords.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LIST_FLAG = 1;
				Intent intent = new Intent(CustomerloanActivity.this,MyLoanLidetailActivity.class); 
				intent.putExtra("flag", "3");
				// The same header offset as the pending list applies.
				intent.putExtra("loanid", list_record.get(position-1).getLoan_id());
				intent.putExtra("name", list_record.get(position-1).getLoan_custmer());
				startActivity(intent);
				
			}
			
		});
		
	}
	//网络请求
	private void getData(int flag){
		NET_FLAG = flag;
		CallBackPARAMDetail param = CallBackPARAMDetail.createCommonAction("findMyloan");
		if (flag == 2) {
			param.addPar("userId", UserStatic.user_id);
			param.addPar("supply_id", SupplyStatic.supply_id);
		}else {
			param.addPar("supplyId", SupplyStatic.supply_id);
			LogUtil.d("我得知"+SupplyStatic.supply_id);
		}
		progressDialog.show();
		switch (flag) {
		case 1:
			request(CommonServers.getToApproval(CustomerloanActivity.this), param, this);
			break;
		case 2:
			request(CommonServers.getFutureRepayList(CustomerloanActivity.this), param, this);
			break;
		case 3:
			request(CommonServers.getShipRecord(CustomerloanActivity.this), param, this);
			break;
		}
		
	}
	
	/**
	 * Each list registers its own anonymous listener in initselectview; this method does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	
	/**
	 * The handler is created with the activity, so every list and view update from the reply
	 * callbacks runs on that thread.
	 */
	Handler handler = new Handler(){
		

		@Override
		public void handleMessage(Message msg) {
		      super.handleMessage(msg);
		      switch (msg.what) {
			// The whole of list_a is appended, not only its new part, which is why callers clear
			// list_a together with list_wait before each request.
			case 1:
				for (int i = 0; i < list_a.size(); i++) {
					list_wait.add(list_a.get(i));
				}
				listview_loatwait.setVisibility(View.VISIBLE);
				wait_adapter.notifyDataSetChanged();
				onLoad_wait();
				break;
			case 2:
				// Once the repayment data has loaded, later tab clicks keep the list and send no
				// new request. No pull indicator is stopped here, because this list is a plain
				// ListView.
				NET_LAST = false;
				for (int i = 0; i < list_c.size(); i++) {
					list_last.add(list_c.get(i));
				}
				last_adapter.notifyDataSetChanged();
				
				break;
			case 3:
				// Stops refetching on tab clicks, as NET_LAST does, then ends the records list's
				// refresh and load-more indicators.
				NET_RECORD = false;
				for (int i = 0; i < list_b.size(); i++) {
					list_record.add(list_b.get(i));
				}
				record_adapter.notifyDataSetChanged();
				onLoad();
				break;
			case 100:
				// A failed request or an unreadable reply stops both pull indicators.
				onLoad_wait();
				onLoad();
				break;
			// Not logged in: after the toast the login screen starts, and every tracked activity,
			// this one included, is finished.
			case 99:
				MyTools.toMSG(CustomerloanActivity.this, "账号未登录");
				Intent ii = new Intent(CustomerloanActivity.this, LoginActivity.class);
				startActivity(ii);
				for (int i = 0; i < getApp().getActivityList().size(); i++) {
					getApp().getActivityList().get(i).finish();
				}
				break;
			// Logged in elsewhere: this takes the same path as 99, with a different message.
			case 88:
				MyTools.toMSG(CustomerloanActivity.this, "账号在别处登录");
				Intent intent = new Intent(CustomerloanActivity.this, LoginActivity.class);
				startActivity(intent);
				for (int i = 0; i < getApp().getActivityList().size(); i++) {
					getApp().getActivityList().get(i).finish();
				}
				break;
			default:
				break;
			}
		      
		}
	};
	

	@Override
	public void doRequestFailed(int errorCode) {
		progressDialog.cancel();
		handler.sendEmptyMessage(100);
	}

	/**
	 * Replies are handled as strings in doRequestSucessedStr.
	 */
	@Override
	public void doRequestSucessed(String actiontype, List<Object> values) {
		
	}

	@Override
	public void doRequestSucessedStr(String actiontype, String values) {
		// The login state is checked first; "OTHER_LOGIN" goes to 88 and "NOT_LOGIN" to 99, and
		// only other replies are parsed as data.
		progressDialog.cancel();
		LogUtil.d(values);
		if (JsonParseUtil.getJsontoString(values, "LOGIN_STATE").equals("OTHER_LOGIN")) {
			handler.sendEmptyMessage(88);
		}else if (JsonParseUtil.getJsontoString(values, "LOGIN_STATE").equals("NOT_LOGIN")){
			handler.sendEmptyMessage(99);
		}else{
			switch (NET_FLAG) {
			case 1:
				try {
					// The pending reply is a top-level array of objects with type, name, loanDay,
					// loanNum, state and id. A missing key or a non-array reply throws
					// JSONException and posts 100, so message 1 is never sent.
					JSONArray  array = new JSONArray(values);
					for (int i = 0; i <array.length(); i++) {
						Myloanwaititem item = new Myloanwaititem();
						item.setLoan_company(array.getJSONObject(i).getString("type"));
						item.setLoan_custmer(array.getJSONObject(i).getString("name"));
						item.setLoan_date(array.getJSONObject(i).getString("loanDay"));
						item.setLoan_money(array.getJSONObject(i).getString("loanNum"));
						item.setLoan_state(array.getJSONObject(i).getString("state"));
						item.setLoan_id(array.getJSONObject(i).getString("id"));
						list_a.add(item);
					}
					handler.sendEmptyMessage(1);
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(100);
				}
				
				break;
			case 2:
				try {
					// The repayment reply is an object. Only when flag is "success" is
					// repay_plan_list read as an array of objects with name, date, money and
					// plan_id. Any other flag, or a JSONException, posts no message, so NET_LAST
					// stays true and the next tab click retries.
					JSONObject json = new JSONObject(values);
					if ("success".equals(json.getString("flag"))) {
						JSONArray  array = new JSONArray(json.getString("repay_plan_list"));
						for (int i = 0; i <array.length(); i++) {
							MyloanLastpayitem item = new MyloanLastpayitem();
							item.setLoan_custmer(array.getJSONObject(i).getString("name"));
							item.setLoan_date(array.getJSONObject(i).getString("date"));
							item.setLoan_money(array.getJSONObject(i).getString("money"));
							item.setLoan_id(array.getJSONObject(i).getString("plan_id"));
							list_c.add(item);
						}
						handler.sendEmptyMessage(2);
					}
				
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
				break;
			case 3:
				try {
					// The records reply has the same shape and error handling as the pending
					// reply, but fills list_b and posts 3.
					JSONArray  array = new JSONArray(values);
					for (int i = 0; i <array.length(); i++) {
						MyloanRecordsitem item = new MyloanRecordsitem();
						item.setLoan_company(array.getJSONObject(i).getString("type"));
						item.setLoan_custmer(array.getJSONObject(i).getString("name"));
						item.setLoan_date(array.getJSONObject(i).getString("loanDay"));
						item.setLoan_money(array.getJSONObject(i).getString("loanNum"));
						item.setLoan_state(array.getJSONObject(i).getString("state"));
						item.setLoan_id(array.getJSONObject(i).getString("id"));
						list_b.add(item);
					}
					handler.sendEmptyMessage(3);
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(100);
				}
				
				break;
			}
		}
		
	}
	
	private void initTitle(){
		// The title views are looked up inside the included title layout, because the ids are
		// searched under layout_myloan_title.
		linearLayout_left = (LinearLayout)findViewById(R.id.layout_myloan_title).findViewById(R.id.linearLayout_left);
		linearLayout_right = (LinearLayout)findViewById(R.id.layout_myloan_title).findViewById(R.id.linearLayout_right);
		mytitle_name = (TextView)findViewById(R.id.layout_myloan_title).findViewById(R.id.mytitle_name);
		righttitle_name = (TextView)findViewById(R.id.layout_myloan_title).findViewById(R.id.righttitle_name);
		mytitle_name.setText("我的关联客户贷款");
		// The right title area is hidden, so its click listener cannot fire.
		linearLayout_right.setVisibility(View.GONE);
		linearLayout_left.setOnClickListener(this);
		linearLayout_right.setOnClickListener(this);
		progressDialog = new ProgressDialog(this); // 进度条，获取数据时弹出提示
        progressDialog.setTitle(null);
        progressDialog.setMessage("正在获取贷款数据...");
        progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		which = "1";
		
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
			if (linearLayout_left.getId() == id) {
				finish();
			}
			if (myloan_records.getId() == id) {
				PULL_FLAG = 3;
				listview_loanrecords.setVisibility(View.VISIBLE);
				listview_loanlastpay.setVisibility(View.GONE);
				listview_loatwait.setVisibility(View.GONE);
				myloan_records.setBackgroundResource(R.drawable.wdzl_tab_active);
				myloan_wait.setBackgroundResource(R.drawable.supply_tab_active);
				myloan_lastpay.setBackgroundResource(R.drawable.supply_tab_active);
				textView_wait.setTextColor(Color.parseColor("#333333"));
				textView_lastpay.setTextColor(Color.parseColor("#333333"));
				textView_records.setTextColor(Color.parseColor("#FFFFFF"));
				if (NET_RECORD) {
					getData(3);
				}
				
			}
			if (myloan_lastpay.getId() == id) {
				PULL_FLAG = 2;
				listview_loanrecords.setVisibility(View.GONE);
				listview_loanlastpay.setVisibility(View.VISIBLE);
				listview_loatwait.setVisibility(View.GONE);
				myloan_lastpay.setBackgroundResource(R.drawable.wdzl_tab_active);
				myloan_records.setBackgroundResource(R.drawable.supply_tab_active);
				myloan_wait.setBackgroundResource(R.drawable.supply_tab_active);
				textView_wait.setTextColor(Color.parseColor("#333333"));
				textView_records.setTextColor(Color.parseColor("#333333"));
				textView_lastpay.setTextColor(Color.parseColor("#FFFFFF"));
				if (NET_LAST) {
					getData(2);
				}
				
			}
			if (myloan_wait.getId() == id) {
				PULL_FLAG = 1;
				listview_loanrecords.setVisibility(View.GONE);
				listview_loanlastpay.setVisibility(View.GONE);
				listview_loatwait.setVisibility(View.VISIBLE);
				myloan_wait.setBackgroundResource(R.drawable.wdzl_tab_active);
				myloan_records.setBackgroundResource(R.drawable.supply_tab_active);
				myloan_lastpay.setBackgroundResource(R.drawable.supply_tab_active);
				textView_lastpay.setTextColor(Color.parseColor("#333333"));
				textView_records.setTextColor(Color.parseColor("#333333"));
				textView_wait.setTextColor(Color.parseColor("#FFFFFF"));
				
			}
		}
	@Override
	public void onRefresh() {
		// Both the displayed and staging lists are cleared so the handler's full copy does not
		// duplicate items. With PULL_FLAG 2 nothing is cleared.
		if (PULL_FLAG == 1) {
			list_wait.clear();
			list_a.clear();
			wait_adapter.notifyDataSetChanged();
		}
		if (PULL_FLAG == 3) {
			list_record.clear();
			list_b.clear();
			record_adapter.notifyDataSetChanged();
		}
		getData(PULL_FLAG);
	}
	@Override
	public void onLoadMore() {
		if (PULL_FLAG == 1) {
			list_wait.clear();
			list_a.clear();
			wait_adapter.notifyDataSetChanged();
		}
		if (PULL_FLAG == 3) {
			list_record.clear();
			list_b.clear();
			record_adapter.notifyDataSetChanged();
		}
		getData(PULL_FLAG);
	}

	/**
	 * 更新listview
	 */
	private void onLoad_wait() {
		// Reached from handler case 1 and, after a failed request or an unreadable reply, case
		// 100.
		listview_loatwait.stopRefresh();
		listview_loatwait.stopLoadMore();
		// Labels the last refresh as just now rather than as a clock time.
		listview_loatwait.setRefreshTime("刚刚");
	}

	/**
	 * Counterpart of onLoad_wait for the records list, called from handler cases 3 and 100.
	 */
	private void onLoad() {
		listview_loanrecords.stopRefresh();
		listview_loanrecords.stopLoadMore();
		listview_loanrecords.setRefreshTime("刚刚");
	}
}
