/*
 * Shows the details of one contract fetched from a server. onCreate reads the contract number from
 * the starting intent, builds the header and views, then sends a "findcontractone" request with
 * this activity as the listener. doRequestSucessedStr first checks the login state. It then parses
 * the reply into the String fields, the goods list `content` and the `data` rows, and posts
 * message 1. For a non-zero flag it posts message 2 with the server text instead. The Handler then
 * copies the fields into the TextViews, builds the goods gallery and refreshes the list, so the
 * parse must finish before message 1 is handled.
 */
package com.sytalix.supplierapp;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytalix.supplierapp.adapter.ContactDetialAdapter;
import com.sytalix.supplierapp.adapter.ContractdailsAdapter;
import com.sytalix.supplierapp.bean.ContractContent;
import com.sytalix.supplierapp.bean.MyContractDail;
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
import org.json.JSONException;
import org.json.JSONObject;

// 功能：我的合同详细信息列表页面 
// 描述：负责查询合同的详细信息
public class MyContractDailsActivity extends CommonActivity implements
		OnClickListener, ActivityListener, OnGestureListener,
		OnTouchListener, OnItemClickListener {
	private TextView textView; // 标题
	private LinearLayout linearLayout_left; // 标题栏左边按钮
	private TextView title_lefttext; // 标题栏中左边文字
	private ProgressDialog progressDialog;
	private String contractstatus;// 合同状态

	// listview数据部分
	private ListView listview;
	/**
	 * One row per goods entry, with key "name" taken from invname and key "amount" taken from
	 * oritaxprice. The same list is handed to c_adapter, so rows added here appear only after
	 * notifyDataSetChanged.
	 */
	private List<Map<String, String>> data; // 数据源

	private ContactDetialAdapter c_adapter; // adapter

	// 初始化控件部分
	private TextView contractdialog_contractnum, contractdialog_where,
			contractdialog_jia, contractdialog_yi, contractdialog_startdate,
			contractdialog_enddate, contractdialog_ballots, contractdialog_pay,
			contractdialog_state, contractdialog_account, contractdialog_suinum,
			contract_yiz, contract_jiaz,//业务执行人
			contract_jiacttel, contract_yicttel,//业务执行人电话
			contract_yis, contract_yistel ,
			contract_jias, contract_jiastel; // 联系人信息

	/**
	 * Written by doRequestSucessedStr from the reply's "back" object and read by the Handler for
	 * message 1, which fills the matching TextViews.
	 */
	private String contractnum, ct_code, ct_name, valdate, invallidate, ctflag,
			billing, paynum, taxnum, payment, custname, unitname, custctexecutor,
			unitctexecutor, unitcttel, custcttel, custbnexecutor, custbntel,
			unitbnexecutor, unitbntel;
	private String listcont;
	/**
	 * Made visible only when the user type is "FUEL"; for that type the goods ListView is hidden
	 * in its place.
	 */
	private RelativeLayout role_fuel;//加油商账户页面

	// 合同商品列表
	private Gallery gallery;

	/**
	 * Recreated on every call to intgrellyview, wrapping the current `content` list.
	 */
	private ContractdailsAdapter adapter;
	private TextView tev_postion;
	private TextView tev_count;
	/**
	 * Goods entries parsed from the reply's "content" array, in array order; it stays null until a
	 * successful reply arrives.
	 */
	private List<ContractContent> content;

	
	 /**
	  * Created as a field during construction, so its messages run on the looper of the thread
	  * that builds the activity. Codes: 1 fills the screen, 2 shows the server text, 88 and 99
	  * send the user back to login.
	  */
	 @SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Null or empty values are turned into "" before use. The fields passed to
				// setTextViewAlign need this, because that method calls length() on its argument.
				if (ct_code == null || ct_code.equals(""))
					ct_code = "";
				contractdialog_contractnum.setText(ct_code);
				if (ct_name == null || ct_name.equals(""))
					ct_name = "";
				contractdialog_where.setText(ct_name);
				if (valdate == null || valdate.equals(""))
					valdate = "";
				contractdialog_startdate.setText(valdate);
				if (invallidate == null || invallidate.equals(""))
					invallidate = "";
				contractdialog_enddate.setText(invallidate);
				if (ctflag == null || ctflag.equals(""))
					ctflag = "";
				contractdialog_state.setText(ctflag);
				if (billing == null || billing.equals(""))
					billing = "";
				contractdialog_ballots.setText(billing);
				if (paynum == null || paynum.equals(""))
					paynum = "";
				contractdialog_account.setText(paynum);
				if (taxnum == null || taxnum.equals(""))
					taxnum = "";
				contractdialog_suinum.setText(taxnum);
				if (payment == null || payment.equals(""))
					payment = "";
				contractdialog_pay.setText(payment);
				if (custname == null || custname.equals(""))
					custname = "";
				contractdialog_yi.setText(custname);
				if (unitname == null || unitname.equals(""))
					unitname = "";
				contractdialog_jia.setText(unitname);
				if (custctexecutor == null || custctexecutor.equals(""))
					custctexecutor = "";
				setTextViewAlign(contract_yiz,custctexecutor);
				if (unitctexecutor == null || unitctexecutor.equals(""))
					unitctexecutor = "";
				setTextViewAlign(contract_jiaz,unitctexecutor);
				if (unitcttel == null || unitcttel.equals(""))
					unitcttel = "";
				contract_jiacttel.setText(unitcttel);// 业务执行人电话
				if (custcttel == null || custcttel.equals(""))
					custcttel = "";
				contract_yicttel.setText(custcttel);
				if (custbnexecutor == null || custbnexecutor.equals(""))
					custbnexecutor = "";
				setTextViewAlign(contract_yis,custbnexecutor);
				if (custbntel == null || custbntel.equals(""))
					custbntel = "";
				contract_yistel.setText(custbntel);
				if (unitbnexecutor == null || unitbnexecutor.equals(""))
					unitbnexecutor = "";
				setTextViewAlign(contract_jias,unitbnexecutor);
				if (unitbntel == null || unitbntel.equals(""))
					unitbntel = "";
				contract_jiastel.setText(unitbntel);
				// Runs only after `content` was filled by the parse that posted this message;
				// calling it earlier would hand the gallery adapter a null list.
				intgrellyview();
				c_adapter.notifyDataSetChanged();
				// Runs after the adapter refresh so it works on the rows just appended to `data`.
				MyTools.setListViewHeightBasedOnChildren(listview);
				break;
			case 2:
				Toast.makeText(MyContractDailsActivity.this, (String)msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			case 88:
				// 异地登录提示
				MyTools.toMSG(MyContractDailsActivity.this, "账号在别处登录");
				// Opens the login screen, then calls finish() on every activity held in the
				// application's list, this one included if it is there.
				Intent intent = new Intent(MyContractDailsActivity.this,
						LoginActivity.class);
				startActivity(intent);
				for (int i = 0; i < getApp().getActivityList().size(); i++) {
					getApp().getActivityList().get(i).finish();
				}
				break;
			case 99:
				// 未登录提示
				MyTools.toMSG(MyContractDailsActivity.this, "账号未登录");
				Intent ii = new Intent(MyContractDailsActivity.this,
						LoginActivity.class);
				startActivity(ii);
				for (int i = 0; i < getApp().getActivityList().size(); i++) {
					getApp().getActivityList().get(i).finish();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initview runs before initdate, so the views, `data` and c_adapter exist before any reply
		// can be handled.
		setContentView(R.layout.activity_mycontractdetails);
		
		
		textView = (TextView) findViewById(R.id.layout_common_headtitle)
				.findViewById(R.id.title_name);
		title_lefttext = (TextView) findViewById(R.id.layout_common_headtitle)
				.findViewById(R.id.title_lefttext);
		linearLayout_left = (LinearLayout) findViewById(
				R.id.layout_common_headtitle).findViewById(
						R.id.linearLayout_left);
		linearLayout_left.setOnClickListener(this);

		textView.setVisibility(View.VISIBLE);
		textView.setText("合同详情");
		linearLayout_left.setVisibility(View.VISIBLE);
		title_lefttext.setText("返回");
		// 获取合同编号
		contractnum = getIntent().getExtras().getString("contractnum");
		// 合同状态
		contractstatus = getIntent().getExtras().getString("contractstatus");
		// 正在获取合同数据
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("正在获取合同数据...");
		progressDialog.setIndeterminate(true);
		// Cancelable, so the user can close the dialog with back; nothing here stops the request,
		// and a later reply still updates the screen.
		progressDialog.setCancelable(true);
		initview();
		initdate();
	}

	/**
	 * 服务器获取合同详情数据
	 */
	private void initdate() {
		// Sends contractnum as "ct_code" and the corp id as "pk_corp". The dialog shown here is
		// dismissed in doRequestFailed or doRequestSucessedStr.
		CallBackPARAMDetail param = CallBackPARAMDetail
				.createCommonAction("findcontractone");
		param.addPar("ct_code", contractnum);
		param.addPar("pk_corp", SupplyStatic.corp_id);
		progressDialog.show();
		this.request(CommonServers.getfindContractOne(MyContractDailsActivity.this),
				param, this);
	}

	// 初始化控件
	private void initview() {
		// 加油商界面
		role_fuel = (RelativeLayout) findViewById(R.id.role_fuel);
		// 合同商品列表
		listview = (ListView) findViewById(R.id.role_em);
		// Needs UserStatic.usertype to be non-null, since equals is called on it.
		if(UserStatic.usertype.equals("FUEL")){
			role_fuel.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
		}else{
			role_fuel.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
		}
		// Created once here; each successful reply appends its rows to this same list.
		data = new ArrayList<Map<String, String>>();
		c_adapter = new ContactDetialAdapter(MyContractDailsActivity.this, data);
		listview.setAdapter(c_adapter);

		// 合同基本信息
		contractdialog_contractnum = (TextView) findViewById(R.id.contractdialog_contractnum);
		contractdialog_where = (TextView) findViewById(R.id.contractdialog_where);
		contractdialog_jia = (TextView) findViewById(R.id.contractdialog_jia);
		contractdialog_yi = (TextView) findViewById(R.id.contractdialog_yi);
		contractdialog_startdate = (TextView) findViewById(R.id.contractdialog_startdate);
		contractdialog_enddate = (TextView) findViewById(R.id.contractdialog_enddate);
		//是否开票
		contractdialog_ballots = (TextView) findViewById(R.id.contractdialog_ballots);
		//支付比例
		contractdialog_pay = (TextView) findViewById(R.id.contractdialog_pay);
		//状态
		contractdialog_state = (TextView) findViewById(R.id.contractdialog_state);
		//结算方式
		contractdialog_account = (TextView) findViewById(R.id.contractdialog_account);
		contractdialog_suinum = (TextView) findViewById(R.id.contractdialog_suinum);
		
		//业务执行人信息
		contract_yiz = (TextView) findViewById(R.id.contract_yiz);
		contract_jiaz = (TextView) findViewById(R.id.contract_jiaz);
		contract_jiacttel = (TextView) findViewById(R.id.contract_jiacttel);
		// Paint.setFlags replaces the paint's whole flag set, so underline is the only flag left
		// on each of the four phone views.
		contract_jiacttel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		contract_yicttel = (TextView) findViewById(R.id.contract_yicttel);
		contract_yicttel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		contract_yis = (TextView) findViewById(R.id.contract_yis);
		contract_yistel = (TextView) findViewById(R.id.contract_yistel);
		contract_yistel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		contract_jias = (TextView) findViewById(R.id.contract_jias);
		contract_jiastel = (TextView) findViewById(R.id.contract_jiastel);
		contract_jiastel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线

		//监听拨打电话
		callListener();
	}
	
	/**
	 * 监听拨打电话功能
	 */
	private void callListener(){
		// One listener serves all four phone views. The view id selects which TextView's trimmed
		// text becomes the number, and ACTION_CALL then places the call directly rather than
		// opening the dialer. An empty number gives the URI "tel:".
		OnClickListener l = new OnClickListener() {
			String number;

			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.contract_jiacttel:
					number = contract_jiacttel.getText().toString().trim();
					break;
				case R.id.contract_yicttel:
					number = contract_yicttel.getText().toString().trim();
					break;
				case R.id.contract_yistel:
					number = contract_yistel.getText().toString().trim();
					break;
				case R.id.contract_jiastel:
					number = contract_jiastel.getText().toString().trim();
					break;
				}
				Intent intent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:" + number));
				startActivity(intent);
			}
		};
		contract_jiacttel.setOnClickListener(l);
		contract_yicttel.setOnClickListener(l);
		contract_yistel.setOnClickListener(l);
		contract_jiastel.setOnClickListener(l);
	}

	// 合同商品列表展示
	private void intgrellyview() {
		// Builds a new adapter over `content` and shows the gallery's item count. The selection
		// listener shows a 1-based position: selecting position 2 of 5 shows "3" next to "5".
		gallery = (Gallery) findViewById(R.id.gallery);
		adapter = new ContractdailsAdapter(this, content);
		gallery.setAdapter(adapter);
		tev_postion = (TextView) findViewById(R.id.tev_postion);
		tev_count = (TextView) findViewById(R.id.tev_count);
		String count = String.valueOf(gallery.getCount());
		tev_count.setText(count);
		// 添加点击事件监听器
		gallery.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

			}
		});
		// 添加选择监听器
		gallery.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				// Tells the adapter which item is selected so it can mark it, then updates the
				// position label.
				adapter.setSelectItem(position);
				String position1 = String.valueOf(position + 1);
				tev_postion.setText(position1);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	@Override
	public void doRequestFailed(int errorCode) {
		// errorCode is not inspected; every failure dismisses the dialog and shows the same
		// message.
		progressDialog.dismiss();
		toastMsg("获取数据失败");
	}

	@Override
	public void doRequestSucessed(String actiontype, List<Object> values) {

	}

	@Override
	public void doRequestSucessedStr(String actiontype, String result) {
		progressDialog.dismiss();
		// The login state is checked before anything else, so a session problem skips parsing of
		// flag and back.
		if (JsonParseUtil.getJsontoString(result, "LOGIN_STATE").equals(
				"OTHER_LOGIN")) {
			// 异地登录
			handler.sendEmptyMessage(88);
		} else if (JsonParseUtil.getJsontoString(result, "LOGIN_STATE").equals(
				"NOT_LOGIN")) {
			// 未登录提示
			handler.sendEmptyMessage(99);
		} else {
			try {
				org.json.JSONObject jsonObject = new org.json.JSONObject(result);
				String flag = jsonObject.getString("flag");// 状态
				// "0" means success, and "back" holds the contract as a JSON object string. For
				// any other flag, "back" is the text shown by message 2.
				if (flag.equals("0")) {
					String queryResult = jsonObject.getString("back");
					JSONObject jsonObject1 = new JSONObject(queryResult);
					MyContractDail bean = (MyContractDail) JsonParseUtil
							.getObject(queryResult, MyContractDail.class);
					// Each getString throws JSONException if its key is missing, which aborts the
					// whole parse at that point.
					ct_code = jsonObject1.getString("ct_code");
					ct_name = jsonObject1.getString("ct_name");
					valdate = jsonObject1.getString("valdate");
					invallidate = jsonObject1.getString("invallidate");
					ctflag = jsonObject1.getString("ctflag");
					billing = jsonObject1.getString("billing");
					paynum = jsonObject1.getString("paynum");
					taxnum = jsonObject1.getString("taxnum");
					payment = jsonObject1.getString("payment");
					custname = jsonObject1.getString("custname");
					unitname = jsonObject1.getString("unitname");
					custctexecutor = jsonObject1.getString("custctexecutor");
					custcttel = jsonObject1.getString("custcttel");
					unitctexecutor = jsonObject1.getString("unitctexecutor");
					unitcttel = jsonObject1.getString("unitcttel");
					custbnexecutor = jsonObject1.getString("custbnexecutor");
					custbntel = jsonObject1.getString("custbntel");
					unitbnexecutor = jsonObject1.getString("unitbnexecutor");
					unitbntel = jsonObject1.getString("unitbntel");
					listcont = jsonObject1.getString("content");
					// A fresh list is made per reply, so goods from an earlier reply are dropped.
					// `data` is not cleared, though, so its rows accumulate.
					content = new ArrayList<ContractContent>();
					// 解析合同商品数据
					JSONObject jsonObject2 = new JSONObject(queryResult);
					JSONArray array = jsonObject2.getJSONArray("content");
					for (int i = 0; i < array.length(); i++) {
						JSONObject arrys = array.getJSONObject(i);
						ContractContent contractContent = new ContractContent();
						contractContent.setAmount(arrys.getString("amount"));
						contractContent.setCriteria(arrys
								.getString("criteria"));
						contractContent.setDeliverydate(arrys
								.getString("deliverydate"));
						contractContent.setInvname(arrys.getString("invname"));
						contractContent
								.setMeasname(arrys.getString("measname"));
						contractContent.setOritaxprice(arrys
								.getString("oritaxprice"));
						contractContent.setDeliaddrname(arrys
								.getString("deliaddrname"));
					
						// Both branches append at the end: when the list is empty i is 0, so
						// `content` ends in the array's order.
						if (content.size() == 0) {
							content.add(i, contractContent);
						} else {
							content.add(content.size(), contractContent);
						}
					}
					
					
					// Second pass over the same array builds the two-column rows for the ListView.
					// It runs on the same JSON the first pass already checked, so both lists get
					// one entry per array element.
					for (int i = 0; i < array.length(); i++) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("name", MyTools.getString(array, "invname", i));// 商品名称
						map.put("amount", MyTools.getString(array, "oritaxprice", i));// 报价
						data.add(map);
					}
					
					// Posted only after every field and both lists are filled, so the Handler
					// never sees a half-parsed contract.
					Message msg = Message.obtain();
					msg.what = 1;
					handler.sendMessage(msg);
				} else {
					String back = jsonObject.getString("back");
					Message msg = Message.obtain();
					msg.what = 2;
					msg.obj = back;
					handler.sendMessage(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		// Only the header's back area is registered with this listener, and it closes the screen.
		if (vid == linearLayout_left.getId()) {
			finish();

		} 
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		
	}

	/**
	 * Returning false leaves the touch unconsumed, so normal view handling goes on.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * These gesture callbacks all do nothing; the false results report each event as not consumed.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	/**
	 * 判断字符串的长度,更改TextView中内容的排列位置
	 */
	private void setTextViewAlign(TextView tv,String s){
		// Two-character values get three leading spaces so they line up with three- and
		// four-character ones: a two-letter value becomes a five-character string.
		if(s.length() == 2){
			tv.setText("   "+s);
		}
		if(s.length() == 3){
			tv.setText(s);
		}
		if(s.length() == 4){
			tv.setText(s);
		}
		// Any other length, including an empty string, is shown unchanged as well.
		if(s.length() < 2 || s.length() > 4){
			tv.setText(s);
		}
	}
}
