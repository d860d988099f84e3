/*
 * Shows a loan summary screen and, for users whose UserStatic.is_supply is not "Y", a paged list
 * of loan records below it. Each request method sets NET_FLAG and then calls request(). The
 * network layer answers through doRequestSucessedStr, which parses the JSON according to whatever
 * NET_FLAG holds at that moment and posts a message code to handler, where all view updates
 * happen. For non-supplier users the summary reply itself starts the record request from page 1,
 * so every onResume runs both requests one after the other. Login-state replies send the user to
 * LoginActivity and finish each activity in the app's activity list.
 */
package com.sytalix.supplierapp.myloan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytalix.finance.tools.LogUtil;
import com.sytalix.supplierapp.LoginActivity;
import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.adapter.MyloanfistAdapter;
import com.sytalix.supplierapp.bean.Myloanfistitem;
import com.sytalix.supplierapp.common.CommonActivity;
import com.sytalix.supplierapp.common.SupplyStatic;
import com.sytalix.supplierapp.common.UserStatic;
import com.sytalix.supplierapp.connect.ActivityListener;
import com.sytalix.supplierapp.connect.CallBackPARAMDetail;
import com.sytalix.supplierapp.textview.MyTextView;
import com.sytalix.supplierapp.tools.MyTools;
import com.sytalix.supplierapp.util.JsonParseUtil;
import com.sytalix.supplierapp.util.httputil.inter.CommonServers;
import com.sytalix.supplierapp.xlistview.XListView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 我的贷款*/

public class MyloanActivity extends CommonActivity implements View.OnClickListener,ActivityListener,AdapterView.OnItemClickListener,XListView.IXListViewListener{
	
	private LinearLayout linearLayout_left;
	private LinearLayout linearLayout_right;
	LinearLayout ly_em;
	private TextView mytitle_name,righttitle_name;
	private RelativeLayout  ral_myloan,ral_otherloan,myloan_body,layout_myloan_head2,
			layout_myloan_boot,ry_anim,myloan_body2;
	private XListView listview_myloan;
	private MyloanfistAdapter adapter;
	private ProgressDialog progressDialog;
	MyloanMoneybean money_bean;
	/**
	 * Notices from the summary reply, joined into one string for myloan_text9; it is emptied
	 * before each refill so repeated summaries do not pile up.
	 */
	private StringBuffer notice_list;
	/**
	 * Message codes for handler. FIND_CONTRACT_SUCCESS is also used as a NET_FLAG value, so
	 * doRequestSucessedStr switches on it next to 0 and 1.
	 */
	private static final int FIND_SUCCESS = 0;
	private static final int PREVIOUS_SUCCESS=1;
	private static final int FIND_MSG = 2;
	private static final int NET_ERROR = 100;
	private static final int FIND_CONTRACT_SUCCESS = 0x0b;
	private static final int LOGIN_INVALIDATE = 0x58;
    private static final int NULL_LOGIN = 0x63;
    
	private TextView myloan_loanmoney,myloan_papermoney,myloan_nopaymoney,myloan_loanlastmoney,
	myloan_loanokmoney,myloan_nopayaccount,myloan_yearloan,myloan_text1;
	private MyTextView myloan_text9;
	private ImageView  im_help;
	private String loanmoney,whichsend,papermoney,nopaymoney,loanlastmoney,listcont,
	loanokmoney,yearloan,is_last_page;
	private List<Myloanfistitem> list=new ArrayList<Myloanfistitem>();
	String protocol_name,protocol_content;
	/**
	 * The page number of the last record page requested. It is reset to 1 in onStart, onRefresh
	 * and after each summary.
	 */
	private int page = 1;
	private MyLoanRecordAdapter record_adapter;
	/**
	 * record_list_a holds every record parsed for the pages loaded so far. record_list is what
	 * record_adapter shows, and in PREVIOUS_SUCCESS it receives only the entries that lie past its
	 * own size.
	 */
	List<Map<String,String>> record_list,record_list_a;
	/**
	 * Set to 0 before MyLoanLiActivity is started and to 1 before CustomerloanActivity is started;
	 * nothing in this class reads it.
	 */
	public static int L_FLAG;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myloanmian);
		
		money_bean = new MyloanMoneybean();
		notice_list = new StringBuffer();
		linearLayout_left = (LinearLayout) findViewById(R.id.layout_myloan_title).findViewById(R.id.linearLayout_left);
		linearLayout_right = (LinearLayout) findViewById(R.id.layout_myloan_title).findViewById(R.id.linearLayout_right);
		mytitle_name = (TextView) findViewById(R.id.layout_myloan_title).findViewById(R.id.mytitle_name);
		righttitle_name = (TextView) findViewById(R.id.layout_myloan_title).findViewById(R.id.righttitle_name);
		righttitle_name.setOnClickListener(this);
		mytitle_name.setText("我的贷款");
		righttitle_name.setText("还款");
		linearLayout_left.setOnClickListener(this);
		linearLayout_right.setOnClickListener(this);
		// One dialog is shared by all three requests. It is dismissed at the start of
		// doRequestSucessedStr and in the NET_ERROR case.
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("正在获取贷款数据...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		
		initCustomlistview();
		initview();
		if(UserStatic.is_supply.equals("Y")){
			myloan_body2.setVisibility(View.VISIBLE);
			myloan_body.setVisibility(View.GONE);
		}else{
			myloan_body2.setVisibility(View.GONE);
			myloan_body.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if(!UserStatic.is_supply.equals("Y")&&FLAG){
			page = 1;
			record_list.clear();
			record_list_a.clear();
			getRecordData(page,true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, including the first start, so the summary is always
		// fetched again.
		initData();
	}

	private void initview() {
		layout_myloan_head2 = (RelativeLayout) findViewById(R.id.layout_myloan_head2);
		 ral_myloan = (RelativeLayout) findViewById(R.id.ral_myloan);
		 ral_otherloan = (RelativeLayout) findViewById(R.id.ral_otherloan);
		 ral_myloan.setOnClickListener(this);
		 ral_otherloan.setOnClickListener(this);
		 layout_myloan_boot = (RelativeLayout) findViewById(R.id.layout_myloan_boot);
		 layout_myloan_boot.setOnClickListener(this);
		 myloan_body = (RelativeLayout) findViewById(R.id.myloan_body);
		 myloan_body2 = (RelativeLayout) findViewById(R.id.myloan_body2);
		 ry_anim=(RelativeLayout) findViewById(R.id.ry_anim);
		 myloan_loanmoney = (TextView) findViewById(R.id.myloan_loanmoney);
		 myloan_papermoney = (TextView) findViewById(R.id.myloan_papermoney);
		 myloan_nopaymoney = (TextView) findViewById(R.id.myloan_nopaymoney);
		 myloan_loanlastmoney = (TextView) findViewById(R.id.myloan_loanlastmoney);
		 myloan_loanokmoney = (TextView) findViewById(R.id.myloan_loanokmoney);
		 myloan_yearloan = (TextView) findViewById(R.id.myloan_yearloan);
		 myloan_text9 = (MyTextView) findViewById(R.id.myloan_text9);
		 myloan_nopayaccount = (TextView) findViewById(R.id.myloan_nopayaccount);
		 myloan_text1 = (TextView) findViewById(R.id.myloan_text1);
		 im_help = (ImageView) findViewById(R.id.im_help);
		 im_help.setOnClickListener(this);
		 
		 // Users of type ENGINEER do not see layout_myloan_head2, which holds the links to the
		 // loan lists.
		 if(UserStatic.usertype.equals("ENGINEER")){
			 layout_myloan_head2.setVisibility(View.GONE);
		 }
	}
	
	/**
	 * NET_FLAG 0 makes the reply be parsed as the summary. The request goes to
	 * CommonServers.getcredit and carries the user, supplier, corp and user-type identifiers.
	 */
	private void initData() {
		NET_FLAG = 0;
		CallBackPARAMDetail param = CallBackPARAMDetail.createCommonAction("findMyloan");
		param.addPar("userid", UserStatic.user_id);
		param.addPar("supply_id", SupplyStatic.supply_id);
		param.addPar("corp_id", SupplyStatic.corp_id);
		param.addPar("usertype", UserStatic.usertype);
		if(UserStatic.is_supply.equals("Y")){
			param.addPar("user_type", "0");//0供应商,1经销商
		}else{
			param.addPar("user_type", "1");//0供应商,1经销商
		}
		progressDialog.show();
		request(CommonServers.getcredit(MyloanActivity.this), param, MyloanActivity.this);
	}
	
	
	/**
	 * Requests one page of 10 records from CommonServers.getLoanRecord. The flag argument controls
	 * only the progress dialog: onRefresh and onLoadMore pass false, while onStart and the summary
	 * handler pass true.
	 */
	private void getRecordData(int pageNum , boolean flag) {
		NET_FLAG = 1;
		CallBackPARAMDetail param = CallBackPARAMDetail.createCommonAction("findMyloan");
		param.addPar("userid", UserStatic.user_id);
		if(UserStatic.is_supply.equals("Y")){
			param.addPar("user_type", "0");//0供应商,1经销商
		}else{
			param.addPar("user_type", "1");//0供应商,1经销商
		}
		param.addPar("page_num", String.valueOf(pageNum));
		param.addPar("page_size", "10");
		if(flag){
			progressDialog.show();
		}
		request(CommonServers.getLoanRecord(MyloanActivity.this), param, MyloanActivity.this);
	}
	
	/**
	 * Binds record_adapter to record_list, enables pull-to-load-more and makes this activity the
	 * refresh and load-more listener. A tap opens MyLoanLidetailActivity with the record's loanid.
	 */
	private void initCustomlistview() {
		record_list_a = new ArrayList<Map<String,String>>();
		record_list = new ArrayList<Map<String,String>>();
		record_adapter = new MyLoanRecordAdapter(MyloanActivity.this,record_list);
		listview_myloan=(XListView) findViewById(R.id.listview_myloan);
		listview_myloan.setAdapter(record_adapter);
		listview_myloan.setPullLoadEnable(true);
		listview_myloan.setXListViewListener(this);
		listview_myloan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position is shifted by one because of the list header
				Intent intent = new Intent(MyloanActivity.this,MyLoanLidetailActivity.class);
				intent.putExtra("loanid", record_list.get(position-1).get("loanid"));
				startActivity(intent);
			}
		});
	}
	
	private void initlistview() {
		listview_myloan=(XListView) findViewById(R.id.listview_myloan);
		adapter=new MyloanfistAdapter(MyloanActivity.this,list);
		listview_myloan.setAdapter(adapter);
		listview_myloan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent();
				intent.setClass(MyloanActivity.this, CustomerloandeailActivity.class);
				intent.putExtra("whichintent", "0");
				intent.putExtra("pk_cubasdoc", SupplyStatic.supply_id);
				startActivity(intent);
			}
		});
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}
	
	/**
	 * 0 means the summary, 1 means a record page and FIND_CONTRACT_SUCCESS (0x0b) means the
	 * explanation text. Because one field serves every request, each reply is parsed as the kind
	 * of request that was sent last.
	 */
	private int NET_FLAG = 0;

	@Override
	public void doRequestFailed(int errorCode) {
		handler.sendEmptyMessage(NET_ERROR);
	}

	@Override
	public void doRequestSucessed(String actiontype, List<Object> values) {
	
	}
	
	/**
	 * LOGIN_STATE is checked before NET_FLAG is used. Either login message makes the method return
	 * without parsing anything else.
	 */
	@Override
	public void doRequestSucessedStr(String actiontype, String result) {
		LogUtil.d("我的贷款"+result);
		progressDialog.dismiss();
		JSONObject jsonObject;
		if(JsonParseUtil.getJsontoString(result, "LOGIN_STATE").equals("OTHER_LOGIN")){
			handler.sendEmptyMessage(LOGIN_INVALIDATE);
		    return;
		}else if(JsonParseUtil.getJsontoString(result, "LOGIN_STATE").equals("NOT_LOGIN")){
			handler.sendEmptyMessage(NULL_LOGIN);
		    return;
		}else{
		switch (NET_FLAG) {
		case 0:
			try {
				jsonObject = new JSONObject(result);
				// When flag is not "success", no message is posted and the screen keeps its old
				// figures. A missing key throws JSONException, which is printed here, and no
				// message is posted in that case either.
				if("success".equals(jsonObject.getString("flag"))){
					money_bean.setCredit_balance(jsonObject.getString("credit_balance"));
					money_bean.setBook_balance(jsonObject.getString("book_balance"));
					money_bean.setOutstanding_balance(jsonObject.getString("outstanding_balance"));
					money_bean.setLoan_balance(jsonObject.getString("loan_balance"));
					money_bean.setLoan_amount(jsonObject.getString("loan_amount"));
					money_bean.setNotice(jsonObject.getString("notice"));
					money_bean.setNo_inbook_money(jsonObject.getString("no_inbook_money"));
					JSONArray array = jsonObject.getJSONArray("notice_list");
					notice_list.setLength(0);
					for(int i=0;i<array.length();i++){
						// Each notice is followed by five spaces; for example, notices A and B
						// become "A     B     ".
						notice_list.append(array.getJSONObject(i).getString("notice")+"     ");
					}
					handler.sendEmptyMessage(FIND_SUCCESS);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		case 1:
			try {
				JSONObject json = new JSONObject(result);
				// is_last_page is stored before flag is checked. onLoad later compares it with "1"
				// to mark the end of the list.
				is_last_page = json.getString("is_last_page");
				if("success".equals(json.getString("flag"))){
					// Appends to record_list_a without clearing it, so it keeps growing until
					// onStart, onRefresh or a summary resets it.
					JSONArray array = new JSONArray(json.getString("loan_list"));
					for(int i=0 ; i < array.length() ; i++){
						Map<String, String> map = new HashMap<String, String>();
						// Each field parses the array element again. "progress" holds the status
						// text from MyTools.getStutas, "status" keeps the raw code and the key
						// "data" holds the record's date.
						map.put("name", new JSONObject(array.getString(i)).getString("name"));
						map.put("progress", MyTools.getStutas(new JSONObject(array.getString(i)).getString("status")));
						map.put("money", new JSONObject(array.getString(i)).getString("money"));
						map.put("data", new JSONObject(array.getString(i)).getString("date"));
						map.put("loanid", new JSONObject(array.getString(i)).getString("loanid"));
						map.put("status", new JSONObject(array.getString(i)).getString("status"));
						record_list_a.add(map);
					}
					handler.sendEmptyMessage(PREVIOUS_SUCCESS);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(NET_ERROR);
			}
			break;

		// Only protocol_content is filled from "result". showDialog hides the title view, so
		// protocol_name is not shown.
		case FIND_CONTRACT_SUCCESS:
			try {
				JSONObject j = new JSONObject(result);
				protocol_content = j.getString("result");
				handler.sendEmptyMessage(FIND_CONTRACT_SUCCESS);
			} catch (JSONException e) {
				e.printStackTrace();
				protocol_name = "";
				protocol_content = "";
			}
			break;
		
		default:
			break;
		}
		}
	}

	/**
	 * Handles every message code posted by the request callbacks, so all view changes are made
	 * through this handler.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FIND_SUCCESS:
				// For each of the six amounts, commas are stripped, values strictly between -100
				// and 100 show as "0", and larger values show in units of ten thousand with "万"
				// appended. For example, "1,234,567" becomes 1234567, and formateStr turns it into
				// "123.45万". The value "50" shows as "0".
				myloan_loanmoney.setText(formateStr(money_bean.getCredit_balance()));
				String moneyS;
				if(money_bean.getCredit_balance().contains(",")){
					moneyS=money_bean.getCredit_balance().replace(",", "");
				}else{
					moneyS=money_bean.getCredit_balance();
				}
				if(Float.valueOf(moneyS)<100&&Float.valueOf(moneyS)>-100){
					myloan_loanmoney.setText("0");
				}else{
					myloan_loanmoney.setText(formateStr(moneyS)+"万");
				}
				
				// The same rule as for the credit balance, applied to the book balance.
				if(money_bean.getBook_balance().contains(",")){
					moneyS=money_bean.getBook_balance().replace(",", "");
				}else{
					moneyS=money_bean.getBook_balance();
				}
				if(Float.valueOf(moneyS)<100&&Float.valueOf(moneyS)>-100){
					myloan_papermoney.setText("0");
				}else{
					myloan_papermoney.setText(formateStr(moneyS)+"万");
				}
				
				if(money_bean.getOutstanding_balance().contains(",")){
					moneyS=money_bean.getOutstanding_balance().replace(",", "");
				}else{
					moneyS=money_bean.getOutstanding_balance();
				}
				if(Float.valueOf(moneyS)<100&&Float.valueOf(moneyS)>-100){
					myloan_nopaymoney.setText("0");
				}else{
					myloan_nopaymoney.setText(formateStr(moneyS)+"万");
				}
				
				if(money_bean.getLoan_balance().contains(",")){
					moneyS=money_bean.getLoan_balance().replace(",", "");
				}else{
					moneyS=money_bean.getLoan_balance();
				}
				if(Float.valueOf(moneyS)<100&&Float.valueOf(moneyS)>-100){
					myloan_loanlastmoney.setText("0");
				}else{
					myloan_loanlastmoney.setText(formateStr(moneyS)+"万");
				}
				
				if(money_bean.getLoan_amount().contains(",")){
					moneyS=money_bean.getLoan_amount().replace(",", "");
				}else{
					moneyS=money_bean.getLoan_amount();
				}
				if(Float.valueOf(moneyS)<100&&Float.valueOf(moneyS)>-100){
					myloan_loanokmoney.setText("0");
				}else{
					myloan_loanokmoney.setText(formateStr(moneyS)+"万");
				}
				// The joined notices are shown as they are, trailing spaces included.
				myloan_text9.setText(notice_list);
				
				if(money_bean.getNo_inbook_money().contains(",")){
					moneyS=money_bean.getNo_inbook_money().replace(",", "");
				}else{
					moneyS=money_bean.getNo_inbook_money();
				}
				if(Float.valueOf(moneyS)<100&&Float.valueOf(moneyS)>-100){
					myloan_nopayaccount.setText("0");
				}else{
					myloan_nopayaccount.setText(formateStr(moneyS)+"万");
				}
				
				// For non-supplier users the record list is loaded only after the summary has
				// arrived. Each onResume therefore triggers both requests one after the other, and
				// the records are loaded again from page 1.
				if(!UserStatic.is_supply.equals("Y")){
					page = 1;
					record_list.clear();
					record_list_a.clear();
					record_adapter.notifyDataSetChanged();
					getRecordData(page,true);
				}
				break;
				
			// Copies only the records that record_adapter does not show yet. For example, with 10
			// shown and 20 parsed after page 2, indices 10 to 19 are added. After a reset both
			// lists are empty, so the copy starts at 0.
			case PREVIOUS_SUCCESS:
				onLoad();
				int start = 0;
				if (record_list.size()!=0) {
					start = record_list.size();
				}
				for (int i = start; i < record_list_a.size(); i++) {
					record_list.add(record_list_a.get(i));
				}
				record_adapter.notifyDataSetChanged();
				break;
			case FIND_CONTRACT_SUCCESS:
				showDialog(MyloanActivity.this, protocol_name, protocol_content);
				break;
			case FIND_MSG:
				Toast.makeText(MyloanActivity.this, (String)msg.obj, Toast.LENGTH_SHORT).show();
				break;
				
			case NET_ERROR:
				progressDialog.dismiss();
				// Undoes the increment from onLoadMore, so the next load-more asks for the same
				// page again. For example, if page 3 fails, page goes back to 2 and the next pull
				// requests page 3. A failure on page 1 leaves page at 1.
				if (NET_FLAG == 1 && page > 1) {
					page--;
				}
				onLoad();
				break;
				
			case LOGIN_INVALIDATE:
				// The login screen is started before the activities in the app's list are
				// finished.
				MyTools.toMSG(MyloanActivity.this, "账号在别处登录");
				Intent intentt=new Intent(MyloanActivity.this, LoginActivity.class);
				MyloanActivity.this.startActivity(intentt);
				for(int i = 0; i < getApp().getActivityList().size(); i++) {
					getApp().getActivityList().get(i).finish();
				}
				break;
				
		    // NOT_LOGIN is handled the same way as OTHER_LOGIN, with its own message.
		    case NULL_LOGIN:
		        MyTools.toMSG(MyloanActivity.this, "账号未登录");
		        Intent ii=new Intent(MyloanActivity.this, LoginActivity.class);
		        MyloanActivity.this.startActivity(ii);
		        for(int i = 0; i < getApp().getActivityList().size(); i++) {
		          getApp().getActivityList().get(i).finish();
		        }
		        break;
			}
		}
	};
	
	boolean FLAG = false;

	@Override
	public void onClick(View v) {
		// Each check is a separate if, compared by view id. ral_myloan and righttitle_name both
		// open MyLoanLiActivity but pass the flag "0" and "1" respectively.
		int id = v.getId();
		if(linearLayout_left.getId()==id) {
			finish();
		}
		if(im_help.getId()==id){
			getContractData();
		}
		if(ral_myloan.getId()==id){
			Intent intent = new Intent(MyloanActivity.this,MyLoanLiActivity.class);
			intent.putExtra("flag", "0");
			L_FLAG = 0;
			startActivity(intent);
		}
		if(righttitle_name.getId()==id){
			Intent intent = new Intent(MyloanActivity.this,MyLoanLiActivity.class);
			intent.putExtra("flag", "1");
			L_FLAG = 0;
			startActivity(intent);
		}
		if(ral_otherloan.getId()==id){
			L_FLAG = 1;
			startActivity(new Intent(MyloanActivity.this,CustomerloanActivity.class));
		}
		if(layout_myloan_boot.getId()==id){
			Intent intent = new Intent(MyloanActivity.this,MyapplyloanSureActivity.class);
			intent.putExtra("money", money_bean.getLoan_amount());
			startActivity(intent);
			// The raw loan_amount string is passed, not the formatted value. FLAG makes onStart
			// reload the records when this screen comes back into view.
			FLAG = true;
		}
	}
	private String getStutas(String status){
		return "0".equals(status) ? "待供应商审核" :
			"1".equals(status) ? "NC审核中" :
			"2".equals(status) ? "使用中" :
			"3".equals(status) ? "已还清" :
			"4".equals(status) ? "NC审核不通过" :
			"5".equals(status) ? "供应商审核不通过" :"";
			
	}

	@Override
	public void onRefresh() {
		page = 1;
		record_list.clear();
		record_list_a.clear();
		record_adapter.notifyDataSetChanged();
		getRecordData(page,false);
	}

	@Override
	public void onLoadMore() {
		// page is raised before the request is sent; the NET_ERROR case lowers it again if the
		// request fails.
		page++;
		getRecordData(page,false);
	}
	
	/**
	 * Stops both list indicators, sets the refresh-time label and closes the list's bottom only
	 * when the last reply set is_last_page to "1".
	 */
	private void onLoad() {
		listview_myloan.stopRefresh();
		listview_myloan.stopLoadMore();
		listview_myloan.setRefreshTime("刚刚");
		if("1".equals(is_last_page)){
			listview_myloan.setXLBottom();
		}
	}

	/** 获取字符串转化为以万为单位的金额*/
	private String formateStr(String moneyS) {
		if(moneyS.contains(",")){
			moneyS=moneyS.replace(",", "");
		}
		// The value is divided by 10000 as a float and formatted with at most two decimals,
		// rounding toward negative infinity. For example, "1234567" gives 123.4567, which becomes
		// "123.45", and -12345.6 gives -1.23456, which becomes "-1.24". Trailing zeros are
		// dropped, so "15000" becomes "1.5".
		float moneyF = Float.valueOf(moneyS) / 10000.00f;
		DecimalFormat df = new DecimalFormat();  
		df.setMaximumFractionDigits(2);
		df.setGroupingSize(0);  
		df.setRoundingMode(RoundingMode.FLOOR);
		moneyS = String.valueOf(df.format(moneyF));
		// Strips any comma from the formatted output, so only digits, a sign and the decimal point
		// are returned.
		if(moneyS.contains(",")){
			moneyS=moneyS.replace(",", "");
		}
		return moneyS;
	}
	
	private void getContractData() {
		// Setting NET_FLAG to FIND_CONTRACT_SUCCESS makes the reply be stored as explanation text.
		// The request asks CommonServers.findExplain for the entry named "tb".
		NET_FLAG = FIND_CONTRACT_SUCCESS;
		CallBackPARAMDetail param = CallBackPARAMDetail.createCommonAction("findMyloan");
		param.addPar("userid", UserStatic.user_id);
		if(UserStatic.is_supply.equals("Y")){
			param.addPar("user_type", "0");//0供应商,1经销商
		}else{
			param.addPar("user_type", "1");//0供应商,1经销商
		}
		param.addPar("name", "tb");
		progressDialog.show();
		request(CommonServers.findExplain(MyloanActivity.this), param, this);
	}
	
	private Dialog showDialog(Context context,String title,String content){
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		// The dialog is shown before its window content is replaced, because setting the content
		// on the window is what swaps in the protocol layout. The title argument is not used, the
		// content is rendered as HTML, and the I_read button cancels the dialog.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.layout_protocol_one);
		TextView protocol_title = (TextView) window.findViewById(R.id.protocol_title);
		protocol_title.setVisibility(View.GONE);
		TextView protocol_text = (TextView) window.findViewById(R.id.protocol_text);
		protocol_text.setText(Html.fromHtml(content));
		Button btnOk = (Button) window.findViewById(R.id.I_read);
		btnOk.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
		return dlg;
	}
}
