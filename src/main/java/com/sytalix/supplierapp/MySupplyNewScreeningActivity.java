/*
 * Shows one day's supply records as a paged, pull-to-refresh list built from a server query.
 * onCreate reads the filter values from the launching intent, and geneItems sends them with the
 * current page and page size. doRequestSucessedStr parses the JSON reply into MySupplyScreenItem
 * rows in list and posts a code to handler. On the main thread, handler builds the XListView,
 * shows a toast, or sends the user to LoginActivity. Refresh and load-more change pageNum and call
 * geneItems again after a delay, and tapping a row opens MySupplyDailsActivity for that row's
 * order id.
 */
package com.sytalix.supplierapp;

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
import android.widget.Toast;

import com.sytalix.supplierapp.adapter.SupplyScreenAdapter;
import com.sytalix.supplierapp.bean.MySupplyScreenItem;
import com.sytalix.supplierapp.common.CommonActivity;
import com.sytalix.supplierapp.connect.ActivityListener;
import com.sytalix.supplierapp.connect.CallBackPARAMDetail;
import com.sytalix.supplierapp.feedback.XListView;
import com.sytalix.supplierapp.tools.MyTools;
import com.sytalix.supplierapp.util.JsonParseUtil;
import com.sytalix.supplierapp.util.httputil.inter.CommonServers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySupplyNewScreeningActivity extends CommonActivity implements View.OnClickListener,ActivityListener,XListView.IXListViewListener,AdapterView.OnItemClickListener {

	
	private ListView listview_mysupplyscreening;
	private LinearLayout linearLayout_left;
	private TextView textView;
	private ProgressDialog progressDialog;
	private TextView title_lefttext;

	private String dhdh;
	/**
	 * Rows from the latest reply; geneItems puts a new empty list here before each request, and
	 * doRequestSucessedStr appends parsed rows to it.
	 */
	private ArrayList<MySupplyScreenItem> list;
	private String whichintent;


	private String mobileUserId;
	private String carriveorderid;

	private String pk_cubasdoc;
	private String pk_corp;
	private String startdate;
	private String enddate;
	private String kind;
	private String cgkd;

	private String mdate;
	

	private static int refreshCnt = 0;

	/**
	 * Sent as the page parameter; it starts at 1, onRefresh sets it back to 1 and onLoadMore adds
	 * one.
	 */
	private Integer pageNum = 1;
	/**
	 * Sent as the count parameter, the number of rows asked for per page.
	 */
	private Integer pageSize = 10;

	private ArrayList<MySupplyScreenItem> infos = new ArrayList<MySupplyScreenItem>();

	private int start = 0;

	/**
	 * Runs the delayed refresh and load-more work, apart from handler, which only receives codes
	 * for parsed replies.
	 */
	private Handler mHandler;
	private XListView mListView;
	private SupplyScreenAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mysupplyscreening);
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
		textView.setText("每日详情");
		linearLayout_left.setVisibility(View.VISIBLE);
		title_lefttext.setText("返回");
		// The intent must carry whichintent; only "0" fills the filters, and it uses the single
		// mdate extra as both start and end date, so the query covers one day. Any other value
		// leaves every filter null.
		whichintent = getIntent().getExtras().getString("whichintent");
		if(whichintent.equals("0")){
			pk_cubasdoc = getIntent().getExtras().getString("pk_cubasdoc");
			pk_corp = getIntent().getExtras().getString("pk_corp");
			startdate = getIntent().getExtras().getString("mdate");
			enddate = getIntent().getExtras().getString("mdate");
			kind = getIntent().getExtras().getString("kind");
			cgkd = getIntent().getExtras().getString("cgkd");	
		}
		mHandler = new Handler();
		// The list view is not built here; init only runs when handler gets code 1 or 3 after the
		// reply arrives.
		geneItems();
		
	}
	private void init() {
		mListView = (XListView) findViewById(R.id.listview_mysupplyscreening);
		mListView.setPullLoadEnable(true);
		mListView.setOnItemClickListener(this);
		mListView.setXListViewListener(this);
		adapter = new SupplyScreenAdapter(this);
		adapter.setData(list);
		mListView.setAdapter(adapter);

		// This listener replaces the activity set as listener two lines above, so row taps run
		// here and not in the activity's empty onItemClick.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(
					AdapterView<?> parent, View view,
					int position, long id) {
				TextView carriveorderidTV = (TextView) view.findViewById(R.id.carriveorderid);
				// The order id is read from the tapped row's carriveorderid view rather than
				// looked up in list by position.
				carriveorderid = carriveorderidTV.getText() == null ? null : carriveorderidTV.getText().toString().trim();
				Intent intent = new Intent();
				intent.setClass(MySupplyNewScreeningActivity.this, MySupplyDailsActivity.class);
				intent.putExtra("pk_cubasdoc", pk_cubasdoc);
				intent.putExtra("carriveorderid", carriveorderid);
				intent.putExtra("pk_corp", pk_corp);
				startActivity(intent);
			}});
	}
	private void geneItems() {
		// A new list on every call means each reply fills only the page just requested.
		list = new ArrayList<MySupplyScreenItem>();
		// The action name and the parameters below form the query body for the supply-record
		// search.
		CallBackPARAMDetail param = CallBackPARAMDetail.createCommonAction("findsupplyse");  
		param.addPar("pk_cubasdoc",pk_cubasdoc);
		param.addPar("startdate",startdate);
		param.addPar("enddate",enddate);
		param.addPar("invname",kind);
		// A null pk_corp is sent as an empty string, while the other filters are sent as they are,
		// null included.
		if(pk_corp==null){
			param.addPar("pk_corp","");
		}else{
			param.addPar("pk_corp",pk_corp);
		}
		param.addPar("cgkd",cgkd);
		// Paging values go as text, for example pageNum 2 with pageSize 10 sends page "2" and
		// count "10".
		String page = pageNum.toString().trim();
		String count = pageSize.toString().trim();
		param.addPar("page",page);
		param.addPar("count",count);
		// The reply comes back to this activity as listener, through doRequestSucessedStr or
		// doRequestFailed.
		this.request(CommonServers.getfindSupplyDTAll(this), param,this);
	}
	@Override
	public void doRequestFailed(int errorCode) {
	}

	@Override
	public void doRequestSucessed(String actiontype, List<Object> values) {
	}

	  
	@Override
	public void doRequestSucessedStr(String actiontype, String result) {
		
		// Login state is checked before the payload is parsed, and either login case skips parsing
		// completely.
		if(JsonParseUtil.getJsontoString(result, "LOGIN_STATE").equals("OTHER_LOGIN")){
			handler.sendEmptyMessage(88);
		}else if(JsonParseUtil.getJsontoString(result, "LOGIN_STATE").equals("NOT_LOGIN")){
			handler.sendEmptyMessage(99);
		}else{
			try {
				JSONObject jsonObject = new JSONObject(result);
				// Flag "0" means back holds an array of rows, and any other flag means back holds
				// a text message.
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
						info.setGbmz(jsonObject2.getString("gbmz"));
						info.setCgkdmc(jsonObject2.getString("cgkdmc"));
						info.setMeasname(jsonObject2.getString("measname"));
						// Both branches append: list is empty only before the first row, when i is
						// 0, so each row lands at the end in server order.
						if(list.size()==0){
							list.add(i, info);
						}else{
							list.add(list.size(), info);
						}
					}
					// Code 1 makes handler call init, which binds a new adapter to the list field.
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = list;
					handler.sendMessage(msg);
				}else{
					// On a non-zero flag the back text is passed through as the toast text.
					String back = jsonObject.getString("back");
					Message msg = Message.obtain();
					msg.what = 2;
					msg.obj = back;
					handler.sendMessage(msg);
				}
			} catch (JSONException e) {
				// A parse error sends no code, so the list view is not built for this reply.
				e.printStackTrace();
			}
		}
	}
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				init();
				break;
			case 2:
				Toast.makeText(MySupplyNewScreeningActivity.this, (String)msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(MySupplyNewScreeningActivity.this, "暂无无数据", Toast.LENGTH_SHORT).show();
				init();
				break;
			case 88:
				MyTools.toMSG(MySupplyNewScreeningActivity.this,"账号在别处登录");
				Intent intent = new Intent(MySupplyNewScreeningActivity.this,LoginActivity.class);
				startActivity(intent);
				// LoginActivity is started first, and then every activity in the app's list is
				// finished, so Back cannot return to a screen that needs the old session.
				for (int i = 0; i < getApp().getActivityList().size(); i++) {
					getApp().getActivityList().get(i).finish();
				}
				break;
			case 99:
				MyTools.toMSG(MySupplyNewScreeningActivity.this,"账号未登录");
				Intent ii = new Intent(MySupplyNewScreeningActivity.this,LoginActivity.class);
				startActivity(ii);
				for (int i = 0; i < getApp().getActivityList().size(); i++) {
					getApp().getActivityList().get(i).finish();
				}
				break;
			case 4:
				Toast.makeText(MySupplyNewScreeningActivity.this, "连接异常", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if(vid == linearLayout_left.getId()){
			this.finish();
		}
	}
	
	private void onLoad() {
		// Both indicators are stopped because this one method ends both a refresh and a load-more.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		// Records when the list was last refreshed; hh is the 12-hour clock, so 14:05 shows as
		// 02:05.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd    hh:mm:ss");
		String date = sDateFormat.format(new Date());
		mListView.setRefreshTime(date);
	}
	@Override
	public void onRefresh() {
		// Runs 2000 ms later through mHandler, so the refresh indicator stays visible at least
		// that long.
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				list.clear();
				pageNum = 1;
				pageSize = 10;
				geneItems();
				// The new adapter is bound to the still empty list from geneItems until the
				// reply's init replaces it with a filled one.
				adapter = new SupplyScreenAdapter(MySupplyNewScreeningActivity.this);
				adapter.setData(list);
				mListView.setAdapter(adapter);
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// Asks for the next page; the rows show up when the reply's init binds them,
				// because geneItems has already swapped list for a new one.
				pageNum++;
				geneItems();
				adapter.notifyDataSetChanged();
				onLoad();
			}
		}, 2000);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
