package com.sytalix.supplierapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytalix.supplierapp.adapter.SupplyScreenAdapter;
import com.sytalix.supplierapp.bean.MySupplyScreenItem;
import com.sytalix.supplierapp.common.CommonActivity;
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

public class MySupplyScreeningActivity extends CommonActivity implements View.OnClickListener,ActivityListener {

	private TextView title_lefttext;
	private ListView listview_mysupplyscreening;
	private LinearLayout linearLayout_left;
	private TextView textView;
	private ProgressDialog progressDialog;
	private LayoutInflater layoutInflater;

	/**
	 * Created once and only appended to, so a second reply would add its rows after the first.
	 */
	private ArrayList<MySupplyScreenItem> list = new ArrayList<MySupplyScreenItem>();
	private View view;
	private AlertDialog.Builder builder;
	private SupplyScreenAdapter adapter;
	private String dhdh;
	private RelativeLayout Layoutsupply_dialog;
	private String whichintent;


	private String pk_cubasdoc;
	private String pk_corp;
	private String startdate;
	private String enddate;
	private String kind;
	private String cgkd;
	

	private String mdate;
	private String carriveorderid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mysupplyscreening);
		layoutInflater = LayoutInflater.from(this);
		builder = new AlertDialog.Builder(this);
		textView = (TextView) findViewById(R.id.layout_common_headtitle).findViewById(R.id.title_name);  
		title_lefttext = (TextView) findViewById(R.id.layout_common_headtitle).findViewById(R.id.title_lefttext);
		linearLayout_left = (LinearLayout) findViewById(R.id.layout_common_headtitle).findViewById(R.id.linearLayout_left);
		linearLayout_left.setOnClickListener(this);
		progressDialog = new ProgressDialog(this); 
		progressDialog.setTitle(null);
		progressDialog.setMessage("正在获取筛选结果...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		textView.setVisibility(View.VISIBLE);
		textView.setText("筛选结果");
		linearLayout_left.setVisibility(View.VISIBLE);
		title_lefttext.setText("返回");
		whichintent = getIntent().getExtras().getString("whichintent");
		// The intent must carry whichintent: "0" queries one day by using mdate for both ends, "1"
		// uses the separate startdate and enddate extras, and any other value leaves every filter
		// null.
		if(whichintent.equals("0")){
			pk_cubasdoc = getIntent().getExtras().getString("pk_cubasdoc");
			pk_corp = getIntent().getExtras().getString("pk_corp");
			startdate = getIntent().getExtras().getString("mdate");
			enddate = getIntent().getExtras().getString("mdate");
			kind = getIntent().getExtras().getString("kind");
			cgkd = getIntent().getExtras().getString("cgkd");	
		}else if(whichintent.equals("1")){
			pk_cubasdoc = getIntent().getExtras().getString("pk_cubasdoc");
			pk_corp = getIntent().getExtras().getString("pk_corp");
			startdate = getIntent().getExtras().getString("startdate");
			enddate = getIntent().getExtras().getString("enddate");
			kind = getIntent().getExtras().getString("kind");
			cgkd = getIntent().getExtras().getString("cgkd");	
		}
		// initData only starts the request, so initView next binds the empty list, and handler
		// calls initView again once rows are parsed.
		initData();
		initView();

	}
	private void initView() {
		listview_mysupplyscreening = (ListView) findViewById(R.id.listview_mysupplyscreening);
		// Each call makes a new adapter over list, so the rebuild after a reply shows the filled
		// rows.
		adapter = new SupplyScreenAdapter(this);
		adapter.setData(list);
		listview_mysupplyscreening.setAdapter(adapter);
		listview_mysupplyscreening.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(
					AdapterView<?> parent, View view,
					int position, long id) {
				TextView carriveorderidTV = (TextView) view.findViewById(R.id.carriveorderid);
				// The order id comes from the tapped row's carriveorderid view rather than from
				// list by position.
				carriveorderid = carriveorderidTV.getText() == null ? null : carriveorderidTV.getText().toString().trim();
				Intent intent = new Intent();
				intent.setClass(MySupplyScreeningActivity.this, MySupplyDailsActivity.class);
				intent.putExtra("pk_cubasdoc", pk_cubasdoc);
				intent.putExtra("carriveorderid", carriveorderid);
				intent.putExtra("pk_corp", pk_corp);
				startActivity(intent);
			}});
	}
	
	private void initData(){
		CallBackPARAMDetail param = CallBackPARAMDetail.createCommonAction("findsupplyse");  
		param.addPar("pk_cubasdoc",pk_cubasdoc);
		param.addPar("startdate",startdate);
		param.addPar("enddate",enddate);
		param.addPar("invname",kind);
		// Unlike the paged screen, pk_corp is sent as it is, even when null, and no page or count
		// is added, so the server decides how many rows to return.
		param.addPar("pk_corp",pk_corp);
		param.addPar("cgkd",cgkd);
		// The dialog is shown before the request and closed when a text reply arrives or, after a
		// failure, by handler's code 4.
		progressDialog.show();
		this.request(CommonServers.getfindSupplyDTAll(this), param,this);
	}
	@Override
	public void doRequestFailed(int errorCode) {
		// Failure is passed on as code 4 so closing the dialog and showing the toast happen in
		// handler.
		Message msg = Message.obtain();
		msg.what = 4;
		handler.sendMessage(msg);
	}

	@Override
	public void doRequestSucessed(String actiontype, List<Object> values) {
	}

	@Override
	public void doRequestSucessedStr(String actiontype, String result) {
		// The dialog is closed first, so it closes on every text reply, login errors and parse
		// errors included.
		progressDialog.dismiss();
		if(JsonParseUtil.getJsontoString(result, "LOGIN_STATE").equals("OTHER_LOGIN")){
			handler.sendEmptyMessage(88);
		}else if(JsonParseUtil.getJsontoString(result, "LOGIN_STATE").equals("NOT_LOGIN")){
			handler.sendEmptyMessage(99);
		}else{
			try {
				JSONObject jsonObject = new JSONObject(result);
				// Flag "0" means back is an array of rows, and any other flag means back is a
				// message shown as a toast.
				if(jsonObject.getString("flag").equals("0")){
					JSONArray array = jsonObject.getJSONArray("back");
					if(array==null||array.equals("")){
						Message msg = Message.obtain();
						msg.what = 3;
						handler.sendMessage(msg);
					}
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonObject2 = array.getJSONObject(i);
						MySupplyScreenItem info = new MySupplyScreenItem();
						info.setSupplyscreen_carnum(jsonObject2.getString("cvehicle"));
						info.setPk_cubasdoc(jsonObject2.getString("pk_cubasdoc"));
						info.setSupplyscreen_date(jsonObject2.getString("tjdate"));
						info.setSupplyscreen_kind(jsonObject2.getString("invname"));
						info.setSupplyscreen_receiptsnum(jsonObject2.getString("dhdh"));
						info.setSupplyscreen_suttle(jsonObject2.getString("nnet"));
						info.setCarriveorderid(jsonObject2.getString("carriveorderid"));
						info.setMeasname(jsonObject2.getString("measname"));
						// Both branches append: list is empty only before its first row, when i is
						// 0, so rows keep the server's order.
						if(list.size()==0){
							list.add(i, info);
						}else{
							list.add(list.size(), info);
						}
					}
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = list;
					handler.sendMessage(msg);
				}else{
					String back = jsonObject.getString("back");
					Message msg = Message.obtain();
					msg.what = 2;
					msg.obj = back;
					handler.sendMessage(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A parse error becomes code 2 with a fixed message, so the user sees a toast
				// instead of an unchanged screen.
				Message msg = Message.obtain();
				msg.what = 2;
				msg.obj = "数据解析异常";
				handler.sendMessage(msg);
			}
		}
	}
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Codes: 1 rebinds the list, 2 shows the text in obj, 3 warns that there is no data,
			// 88 and 99 send the user to LoginActivity, and 4 closes the dialog and reports a
			// connection error.
			switch (msg.what) {
			case 1:
				initView();
				break;
			case 2:
				Toast.makeText(MySupplyScreeningActivity.this, (String)msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(MySupplyScreeningActivity.this, "暂无无数据", Toast.LENGTH_SHORT).show();
				break;
			case 88:
				MyTools.toMSG(MySupplyScreeningActivity.this,"账号在别处登录");
				Intent intent = new Intent(MySupplyScreeningActivity.this,LoginActivity.class);
				startActivity(intent);
				// LoginActivity is started before every activity in the app's list is finished, so
				// the login screen stays when the old screens close.
				for (int i = 0; i < getApp().getActivityList().size(); i++) {
					getApp().getActivityList().get(i).finish();
				}
				break;
			case 99:
				MyTools.toMSG(MySupplyScreeningActivity.this,"账号未登录");
				Intent ii = new Intent(MySupplyScreeningActivity.this,LoginActivity.class);
				startActivity(ii);
				for (int i = 0; i < getApp().getActivityList().size(); i++) {
					getApp().getActivityList().get(i).finish();
				}
				break;
			case 4:
				progressDialog.dismiss();
				Toast.makeText(MySupplyScreeningActivity.this, "连接异常", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if(linearLayout_left.getId() == viewId){
			this.finish();
		}
	}
}
