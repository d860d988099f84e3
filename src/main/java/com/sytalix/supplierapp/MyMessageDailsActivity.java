/*
 * Shows the messages of one type, named by the "name" extra, and lets the user open a detail
 * screen for each one. onCreate sends two requests for that type: "messagedails" fetches the
 * message list and "messageupdate" updates the messages' state. Both responses come back through
 * doRequestSucessedStr. That method parses the list response into list and the parallel list_id,
 * then posts message 1 to the handler, which builds the ListView in initView. Item clicks pick a
 * target screen from the message type and read the row's data by position. A login-state reply of
 * "OTHER_LOGIN" or "NOT_LOGIN" sends the user to the login screen and finishes the app's tracked
 * activities.
 */
package com.sytalix.supplierapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.tools.LogUtil;
import com.sytalix.supplierapp.adapter.MymessageAdapter;
import com.sytalix.supplierapp.bean.Mymessageitem;
import com.sytalix.supplierapp.common.CommonActivity;
import com.sytalix.supplierapp.common.UserStatic;
import com.sytalix.supplierapp.connect.ActivityListener;
import com.sytalix.supplierapp.connect.CallBackPARAMDetail;
import com.sytalix.supplierapp.myloan.CustomerloandeailActivity;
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

public class MyMessageDailsActivity extends CommonActivity implements
		ActivityListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {
	private LinearLayout linearLayout_left;
	private TextView title_name;// 中间标题
	private String username;/** 用户账号 */
	private ProgressDialog progressDialog; /** 进度条 */
	private SharedPreferences sharedPreferences;/** 存储用户名密码 */
	private SharedPreferences.Editor editor;/** 编辑 */
	/**
	 * Parsed rows shown by the adapter; each successful messagedails response replaces this list
	 * with a new one before parsing.
	 */
	private ArrayList<Mymessageitem> list = new ArrayList<Mymessageitem>();/** 数据源 */
	/**
	 * Filled only for "我的贷款" and "系统消息" messages, one map per parsed item in the same order, so a
	 * clicked row's position indexes both this list and list.
	 */
	private ArrayList<Map<String, String>> list_id = new ArrayList<Map<String, String>>();/** 数据源 */
	private ListView listview_message;
	private LayoutInflater layoutInflater;
	private AlertDialog.Builder builder;
	private View view;
	/**
	 * Trimmed text of the clicked row's two number views, set in the item click handler and read
	 * again by showAlertDialog.
	 */
	private String message_num1;
	private String message_num2;
	private TextView text_numone;
	private TextView text_numtwo;
	private RelativeLayout rel_numone;
/**
 * Drives the title, the request filter, the per-item parsing and the click routing, so every
 * branch compares against these literal type strings.
 */
private String messageType;
	private RelativeLayout rel_numtwo;
	private MymessageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mymessagedetails);
		layoutInflater = LayoutInflater.from(this);
		builder = new AlertDialog.Builder(this);
		linearLayout_left = (LinearLayout) findViewById(
				R.id.layout_message_headtitle)
				.findViewById(R.id.linearLayout_left);
		title_name = (TextView) findViewById(R.id.layout_message_headtitle)
				.findViewById(R.id.title_name);
		// Precondition: the activity must be started with extras, otherwise getExtras() returns
		// null and this line throws.
		messageType = this.getIntent().getExtras().getString("name");
		linearLayout_left.setVisibility(View.VISIBLE);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(messageType);
		linearLayout_left.setOnClickListener(this);

		progressDialog = new ProgressDialog(MyMessageDailsActivity.this);
		sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
		editor = sharedPreferences.edit();

		progressDialog.setTitle(null);
		// 设置提示内容
		progressDialog.setMessage("正在查询...");
		progressDialog.setIndeterminate(true);// 设置进度条是否为不明确
		progressDialog.setCancelable(true);// 设置进度条是否可以按退回键取消
		// Both requests use this activity as listener and share one progress dialog. Whichever
		// response arrives first dismisses the dialog. Only the messagedails response is parsed as
		// the message list.
		sendrequset();
		sendupdate();
	}

	private void sendrequset() {
		username = sharedPreferences.getString("username", "");

		CallBackPARAMDetail param = CallBackPARAMDetail
				.createCommonAction("messagedails");
		param.addPar("username", UserStatic.username);
		param.addPar("messageType", messageType);
		// Always asks for the first page of ten; no later call here changes the page.
		param.addPar("currentPage", "0");
		param.addPar("pageSize", "10");
		progressDialog.show();
		request(CommonServers.getmessageList(this), param, this);
	}

	/**
	 * Runs on handler message 1 after each parsed response and binds a fresh adapter to the
	 * current list.
	 */
	private void initView() {
		listview_message = (ListView) findViewById(R.id.listview_message);
		adapter = new MymessageAdapter(MyMessageDailsActivity.this, list);
		listview_message.setAdapter(adapter);
		listview_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView message_numbone = view.findViewById(R.id.message_numbone);
				TextView message_numbtow = view.findViewById(R.id.message_numbtow);
				message_num1 = (message_numbone.getText() == null) ? null: message_numbone.getText().toString().trim();
				message_num2 = (message_numbtow.getText() == null) ? null: message_numbtow.getText().toString().trim();
				// A loan row opens the loan detail screen with userId and loanid taken from
				// list_id at the same position.
				if (messageType.equals("我的贷款")) {
					Intent intent1 = new Intent();
					intent1.setClass(MyMessageDailsActivity.this,
							CustomerloandeailActivity.class);
					intent1.putExtra("userId",
							list_id.get(position).get("userId"));
					intent1.putExtra("id", list_id.get(position).get("loanid"));
					startActivity(intent1);
				}
				if (messageType.equals("我的合同")) {
					Intent intent1 = new Intent();
					intent1.setClass(MyMessageDailsActivity.this,
							MyContractDailsActivity.class);
					// The corpId value is cut out of the row's display content between "corpId="
					// and "</hidden>" and then logged, while the intent carries message_num1 as
					// the contract number and an empty status.
					message_num2 = MyTools.getString(list.get(position).getDisplayContent(), "corpId=", "</hidden>");
					LogUtil.d("打印id" + message_num2);
					intent1.putExtra("contractnum", message_num1);
					intent1.putExtra("contractstatus", "");
					startActivity(intent1);
				}
				// A system message row opens its detail screen with the title and full display
				// content stored in list_id.
				if (messageType.equals("系统消息")) {
					Intent intent1 = new Intent();
					intent1.setClass(MyMessageDailsActivity.this,
							MySystemDetialActivity.class);
					intent1.putExtra("title", list_id.get(position).get("title"));
					intent1.putExtra("dis", list_id.get(position).get("dis"));
					startActivity(intent1);
				}
			}
		});
	}

	/** 弹出框 */
	private void showAlertDialog() {
		// Inflates a new view on each call and shows it through the shared builder; the first row
		// always shows message_num1, and the second row is hidden when message_num2 is null or
		// empty.
		view = layoutInflater.inflate(R.layout.dialog_message, null);
		builder.setView(view);
		AlertDialog alertDialog = builder.show();
		rel_numone = (RelativeLayout) view.findViewById(R.id.rel_numone);
		rel_numtwo = (RelativeLayout) view.findViewById(R.id.rel_numtwo);
		text_numone = (TextView) view.findViewById(R.id.text_numone);
		text_numtwo = (TextView) view.findViewById(R.id.text_numtwo);
		text_numone.setText(message_num1);
		if (message_num2 == null || message_num2.equals("")) {
			rel_numtwo.setVisibility(View.GONE);
		}else{
			text_numtwo.setText(message_num2);
		}
		rel_numone.setOnClickListener(new View.OnClickListener() {// 确定
			@Override
			public void onClick(View v) {
				if (alertDialog != null || alertDialog.isShowing()) {
					alertDialog.dismiss();
				}
				alertDialog.dismiss();
				Intent intent = new Intent();
				intent.setClass(MyMessageDailsActivity.this,
						MyContractDailsActivity.class);
				intent.putExtra("contractnum", message_num1);
				startActivity(intent);
			}
		});
		rel_numtwo.setOnClickListener(new View.OnClickListener() {// 确定
			@Override
			public void onClick(View v) {
				if (alertDialog != null || alertDialog.isShowing()) {
					alertDialog.dismiss();
				}
				alertDialog.dismiss();
				alertDialog.dismiss();
				Intent intent = new Intent();
				intent.setClass(MyMessageDailsActivity.this,
						MyContractDailsActivity.class);
				intent.putExtra("contractnum", message_num2);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// The header back button acts like onBackPressed: with source extra 1 it starts the
		// bottom-navigation screen with whichintent "0", otherwise it finishes.
		if (linearLayout_left.getId() == viewId) {
			if (this.getIntent().getIntExtra("source", 0) == 1) {
				Intent intent = new Intent();
				intent.setClass(this, ButtomNavigationActivity.class);
				intent.putExtra("whichintent", "0");
				startActivity(intent);
			} else {
				finish();
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}

	@Override
	public void doRequestSucessed(String actiontype, List<Object> values) {

	}

	@Override
	public synchronized void doRequestSucessedStr(String actiontype, String result) {
		progressDialog.dismiss();
		if (JsonParseUtil.getJsontoString(result, "LOGIN_STATE").equals(
				"OTHER_LOGIN")) {
			handler.sendEmptyMessage(88);
		} else if (JsonParseUtil.getJsontoString(result, "LOGIN_STATE").equals(
				"NOT_LOGIN")) {
			handler.sendEmptyMessage(99);
		} else if ("messagedails".equals(actiontype)) {
			LogUtil.d("消息" + result);
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(result);
				list = new ArrayList<Mymessageitem>();
				// On any result other than "OK", no handler message is posted, so initView is not
				// run for that response.
				if (jsonObject.getString("result").equals("OK")) {
					JSONArray jsonarray = jsonObject.getJSONArray("datas");
					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject j_data = jsonarray.getJSONObject(i);
						Mymessageitem info = new Mymessageitem();
						String dis = j_data.getString("displayContent");
						// Supply and system messages are marked with is_show false; other types
						// keep the bean's default.
						if (messageType.equals("我的供货")) {
							info.setIs_show(false);
						}
						if (messageType.equals("系统消息")) {
							info.setIs_show(false);
						}
						info.setDisplayContent(j_data
								.getString("displayContent"));
						info.setTitle(j_data.getString("title"));
						info.setSendTime(j_data.getString("sendTime"));
						// Both branches append at the end: list starts empty, so when i is 0 its
						// size is also 0, and for i = 1, 2 and so on the item goes at index size.
						if (list.size() == 0) {
							list.add(i, info);
						} else {
							list.add(list.size(), info);
						}
						if (messageType.equals("我的贷款")) {
							Map<String, String> map = new HashMap<String, String>();
							// The loan user id and loan id are taken from the display content with
							// MyTools.getString, using the marker pairs "userId=" to ";" and
							// "loanid=" to "</hidden>".
							map.put("userId", MyTools.getString(dis, "userId=", ";"));
							map.put("loanid",
									MyTools.getString(dis, "loanid=", "</hidden>"));
							list_id.add(map);
						}
						if (messageType.equals("系统消息")) {
							Map<String, String> map = new HashMap<String, String>();
							map.put("dis", dis);
							map.put("title", j_data.getString("title"));
							list_id.add(map);
						}
					}
					// Building the view is handed to the handler, so the list is bound to the
					// ListView on the handler's thread rather than in the callback.
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = list;
					handler.sendMessage(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The handler uses codes 0 (toast the error text in obj), 1 (build the list view), 88 (logged
	 * in elsewhere) and 99 (not logged in); both login codes start LoginActivity and then finish
	 * every activity in the app's list.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				String errmsg = (String) msg.obj;

				toastMsg(errmsg);
				break;
			case 1:
				initView();
				break;
			case 88:
				MyTools.toMSG(MyMessageDailsActivity.this, "账号在别处登录");
				Intent intent = new Intent(MyMessageDailsActivity.this,
						LoginActivity.class);
				startActivity(intent);

				for (int i = 0; i < getApp().getActivityList().size(); i++) {
					getApp().getActivityList().get(i).finish();
				}
				break;
			case 99:
				MyTools.toMSG(MyMessageDailsActivity.this, "账号未登录");
				Intent intent1 = new Intent(MyMessageDailsActivity.this,
						LoginActivity.class);
				startActivity(intent1);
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

	}

	@Override
	public void onBackPressed() {
		if (this.getIntent().getIntExtra("source", 0) == 1) {
			Intent intent = new Intent();
			intent.setClass(this, ButtomNavigationActivity.class);
			intent.putExtra("whichintent", "0");
			startActivity(intent);

		} else {
			finish();
		}

	}

	/** 把该条信息设置已将 */
	private void sendupdate() {
		CallBackPARAMDetail param = CallBackPARAMDetail
				.createCommonAction("messageupdate");
		param.addPar("username", UserStatic.username);
		// Sends the same "name" extra that onCreate stored as messageType, and shows the shared
		// dialog again; whichever response arrives first closes it.
		param.addPar("messageType", this.getIntent().getStringExtra("name"));
		progressDialog.show();
		request(CommonServers.getupdatemessageState(this), param, this);
	}
}
