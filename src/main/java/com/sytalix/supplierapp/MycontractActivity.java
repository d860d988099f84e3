/*
 * Shows the supplier's contracts for one selected year in a Gallery, with arrow buttons and a
 * sliding right-hand menu for changing the year. The three year labels are the shared state:
 * initData sends a "findcontract" request for the middle label, and doRequestSucessedStr parses
 * the JSON reply into list. It then posts a message to handler, which rebuilds the gallery through
 * initView, shows a toast, or sends the user to LoginActivity. Touches on the main and menu
 * layouts go through a GestureDetector: drags shift both layouts' margins via rollLayout, and
 * releases or taps start a SlideMenu task that finishes the movement in steps.
 */
package com.sytalix.supplierapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytalix.supplierapp.adapter.ContractAdapter;
import com.sytalix.supplierapp.bean.MyContractItem;
import com.sytalix.supplierapp.common.CommonActivity;
import com.sytalix.supplierapp.common.SupplyStatic;
import com.sytalix.supplierapp.common.UserStatic;
import com.sytalix.supplierapp.connect.ActivityListener;
import com.sytalix.supplierapp.connect.CallBackPARAMDetail;
import com.sytalix.supplierapp.slidingmenu.LayoutRelative;
import com.sytalix.supplierapp.tools.MyTools;
import com.sytalix.supplierapp.util.JsonParseUtil;
import com.sytalix.supplierapp.util.httputil.inter.CommonServers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MycontractActivity extends CommonActivity implements View.OnClickListener,ActivityListener, GestureDetector.OnGestureListener, View.OnTouchListener, AdapterView.OnItemClickListener
{
	private LinearLayout linearLayout_left;
	private LinearLayout ivSettings;
	private ProgressDialog progressDialog;
	private TextView tev_postion,tev_count;/* list当前位置，list总数 */
	private ListView listview_message;/* listview控件 */
	private TextView title_name;/* head标头 */
	private AlertDialog.Builder builder;/* 弹出提示框 */
	private List<MyContractItem> list;/* list集合 */
	

	private ContractAdapter adapter;
	private Gallery gallery;
	private LayoutInflater layoutInflater;
	private View view;
	private SharedPreferences sharedPreferences;
	private LinearLayout linear_left_year;
	private LinearLayout linear_mid_year;
	private LinearLayout linear_right_year;
	private TextView tv_left_year;
	private TextView tv_mid_year;
	private TextView tv_right_year;
	private String left_year;
	private String mid_year;
	private String right_year;
	/**
	 * Year strings for the right menu, newest first: current year - 2009 entries, running from the
	 * current year down to 2010.
	 */
	private String[] title;
	
	private ListView mListMore;
	private RelativeLayout mainLayout;
	private RelativeLayout leftLayout;
	private RelativeLayout rightLayout;
	private LayoutRelative layoutSlideMenu;
	private static final String TAG = "ChrisSlideMenu";
	/**
	 * Pixels moved per SlideMenu step; a negative value moves left (opening the menu) and a
	 * positive value moves right (closing it).
	 */
	private static final int SPEED = 30;
	private GestureDetector mGestureDetector;
	private View mClickedView;
	private boolean bIsScrolling = false;
	/**
	 * Set in onDown from the sign of the main layout's leftMargin and read by onScroll.
	 */
	private int iLimited = 0; // 0, not limited; 1, uplimited; -1, downlimited
	/**
	 * Horizontal drag accumulated since the last onDown; onScroll clamps it to the room left for
	 * the menu.
	 */
	private int mScroll = 0;
	
	/**
	 * Read from the tapped gallery item's text views and passed to MyContractDailsActivity as
	 * extras.
	 */
	private String contractnum;
	private String contractstatus;
	
	
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycontract);
		
		
		tev_postion=(TextView) findViewById(R.id.tev_postion);
		tev_count=(TextView) findViewById(R.id.tev_count);
		
		
		linearLayout_left=(LinearLayout)findViewById(R.id.layout_mycontract_headtitle).findViewById(R.id.linearLayout_left);
		ivSettings=(LinearLayout)findViewById(R.id.layout_mycontract_headtitle).findViewById(R.id.linearLayout_right);
		linearLayout_left.setOnClickListener(this);
		ivSettings.setOnTouchListener(this);

		
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("正在获取合同数据...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		// initdate must run first: initData reads the middle year label, and initrightmemu builds
		// its menu adapter from title.
		initdate();
		
	
		initData();
		initrightmemu();
		initView();
		
		
	}

	private void initdate() {
		Calendar ca = Calendar.getInstance();
		ca.setTime(new Date());
		int year = ca.get(Calendar.YEAR);
		// With year - 2009 entries counting down from year, the last entry is always 2010;
		// onItemClick parses these strings back to ints.
		int d=year - 2009;
		title = new String[d];
		for(int i=0;i<title.length;i++){
			String s=String.valueOf(year-i);
			title[i]=s;
		}
		
		tv_left_year=(TextView) findViewById(R.id.left_year);
		tv_mid_year=(TextView) findViewById(R.id.mid_year);
		tv_right_year=(TextView) findViewById(R.id.right_year);
		// The labels show previous, current and next year; only the middle one is sent as the
		// query year.
		tv_left_year.setText(String.valueOf(year-1));
		tv_mid_year.setText(String.valueOf(year));
		tv_right_year.setText(String.valueOf(year+1));
		
	}
	
	private void initrightmemu(){
		mainLayout = (RelativeLayout) findViewById(R.id.contractmainLayout);
		rightLayout = (RelativeLayout) findViewById(R.id.rightLayout);
		// Both layouts route touches to onTouch, which feeds the gesture detector;
		// LayoutRelative's own scroll callbacks call onScroll and onRelease directly.
		mainLayout.setOnTouchListener(this); 
		rightLayout.setOnTouchListener(this);
		
		layoutSlideMenu = (LayoutRelative) findViewById(R.id.layoutSlideMenu);
		layoutSlideMenu.setOnScrollListener(new LayoutRelative.OnScrollListener() {
			@Override
			public void doOnScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				MycontractActivity.this.onScroll(distanceX);
			}

			@Override
			public void doOnRelease() {
				MycontractActivity.this.onRelease();
			}});
		
		mListMore = (ListView) findViewById(R.id.listMore);
		// 给listview设置adpter
		mListMore.setAdapter(new ArrayAdapter<String>(MycontractActivity.this, R.layout.layout_contract_rightmenu, R.id.text,title));
		// 设置listview的点击事件
		mListMore.setOnItemClickListener(this);

		mGestureDetector = new GestureDetector(MycontractActivity.this);
		// With long press disabled, a finger held down and then moved still produces scroll events
		// instead of stopping at a long-press event.
		mGestureDetector.setIsLongpressEnabled(false);
		
		
		// Must run after mainLayout and rightLayout are looked up, because it sets their layout
		// params.
		resizeLayout();
		
		
	}
	/**
	 * Runs from onCreate and from handler cases 1 and 2, building a new ContractAdapter over the
	 * current list each time, so the position label is reset to 0.
	 */
	private void initView() {
		
		tev_postion.setText("0");
		gallery = (Gallery) findViewById(R.id.gallery);
		adapter = new ContractAdapter(MycontractActivity.this, list);
		gallery.setAdapter(adapter);
		String count = String.valueOf(gallery.getCount());
		tev_count.setText(count);
		//点击进入合同详情
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
			{
				TextView text_contractnum=(TextView) view.findViewById(R.id.text_contractnum);
				TextView text_contractstatus=(TextView) view.findViewById(R.id.text_contractstatus);
				// The contract number comes from the item view's displayed text rather than from
				// list, so the detail screen receives exactly what was shown.
				contractnum= text_contractnum.getText()==null?null:text_contractnum.getText().toString().trim();
				contractstatus= text_contractstatus.getText()==null?null:text_contractstatus.getText().toString().trim();
				Intent intent=new Intent();
				intent.setClass(MycontractActivity.this, MyContractDailsActivity.class);
				intent.putExtra("contractnum", contractnum);
				intent.putExtra("contractstatus", contractstatus);
				startActivity(intent);
			}
		});
		//集合选中监听
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) 
			{
				adapter.setSelectItem(position);
				// Gallery positions are 0-based, but the label is 1-based: position 0 shows "1",
				// matching tev_count's total.
				String position1=String.valueOf(position+1);
				tev_postion.setText(position1);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) 
			{
				
			}
		});	
		
		
		linear_left_year=(LinearLayout) findViewById(R.id.linear_left_year);
		linear_mid_year=(LinearLayout) findViewById(R.id.linear_mid_year);
		linear_right_year=(LinearLayout) findViewById(R.id.linear_right_year);
		
		linear_left_year.setOnClickListener(this);
		linear_mid_year.setOnClickListener(this);
		linear_right_year.setOnClickListener(this);
		
	}
	/**
	 * 初始化加载数据
	 */
	private void initData() {
		
		// The year sent to the server is whatever the middle label shows, so callers update the
		// labels before calling this method.
		mid_year=tv_mid_year.getText()==null?null:tv_mid_year.getText().toString().trim();
		CallBackPARAMDetail param = CallBackPARAMDetail.createCommonAction("findcontract");
		param.addPar("pk_corp", SupplyStatic.corp_id); 
		param.addPar("pk_cubasdoc", SupplyStatic.supply_id); 
		param.addPar("startNo", "0");
		// Fixed paging values: the request always starts at 0 and sends 99 as its count.
		param.addPar("maxCount", "99");
		param.addPar("date", mid_year);
		param.addPar("usertype", UserStatic.usertype);
		// Shown before the request; doRequestFailed and doRequestSucessedStr dismiss it.
		progressDialog.show();
		request(CommonServers.getfindContractAll(this), param, this);
	}

	@Override
	public void doRequestFailed(int errorCode) 
	{
		progressDialog.dismiss();
		
	}
	/**
	 * 使用消息传递机制在异步任务中更新UI
	 */
	@Override
	public void doRequestSucessed(String actiontype,List<Object> values)
	{
		// Posts what 4, which the handler shows as a connection-failure toast; the progress dialog
		// stays open on this path.
		Message msg=Message.obtain();
		msg.what=4;
		handler.sendMessage(msg);
	}
	@Override
	public void doRequestSucessedStr(String actiontype,String values)
	{
		progressDialog.dismiss();
		// The login state is checked before anything else is parsed: OTHER_LOGIN posts 88,
		// NOT_LOGIN posts 99, and only other states reach the contract parsing.
		if(JsonParseUtil.getJsontoString(values, "LOGIN_STATE").equals("OTHER_LOGIN"))
		{
			handler.sendEmptyMessage(88);
		}else if((JsonParseUtil.getJsontoString(values, "LOGIN_STATE").equals("NOT_LOGIN")))
		{
			handler.sendEmptyMessage(99);
		}else
			{
				
				// list is replaced before parsing. If a JSONException occurs, the failure is
				// reported to the user and the view is rebuilt.
				list=new ArrayList<MyContractItem>();
				try 
				{
					JSONObject jsonObject = new JSONObject(values);
					// A flag of "0" means "back" holds the contract array; any other flag means
					// "back" is a message string, which is shown as a toast (what 2).
					if(jsonObject.getString("flag").equals("0"))
					{
						JSONArray array=jsonObject.getJSONArray("back");
						for (int i = 0; i < array.length(); i++) 
						{
							JSONObject jsonObject2=array.getJSONObject(i);
							MyContractItem info=new MyContractItem();
							info.setContractbreed(jsonObject2.getString("ct_name"));
							info.setContractenddate(jsonObject2.getString("invallidate"));
							info.setContractnum(jsonObject2.getString("ct_code"));
							info.setContractsize(jsonObject2.getString("amount"));
							info.setContractstartdate(jsonObject2.getString("valdate"));
							info.setContractstatus(jsonObject2.getString("ctflag"));
							// Each loop pass adds exactly one item, so i always equals list.size()
							// and both branches append at the end.
							if(list.size()==0)
							{
								list.add(i,info);
							}else
							{
								list.add(list.size(),info);
							}
						}
						// msg.obj carries the list, but case 1 calls initView, which reads the
						// list field instead of the message.
						Message msg=Message.obtain();
						msg.what=1;
						msg.obj=list;
						handler.sendMessage(msg);
					}else
						{
							String back=jsonObject.getString("back");
							Message msg=Message.obtain();
							msg.what=2;
							msg.obj=back;
							handler.sendMessage(msg);
						}
				} catch (JSONException e) 
				{
					e.printStackTrace();
					// Sent in this order, the failure toast appears first, then the gallery is
					// rebuilt from the items parsed before the exception, which may be none.
					handler.sendEmptyMessage(4);
					handler.sendEmptyMessage(1);
				}
			}
		
		
	}
	
	
	
	/**
	 * 插入消息提醒
	 */
	private Handler handler = new Handler() 
	{
		// Created as a field of the activity, so messages posted from the request callbacks are
		// handled on the UI thread, where views may be changed.
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 1:
				initView();
				break;
			case 2:
				Toast.makeText(MycontractActivity.this, (String)msg.obj, Toast.LENGTH_SHORT).show();
				initView();
				break;
			case 4:
				Toast.makeText(MycontractActivity.this, "连接失败", Toast.LENGTH_SHORT).show();
				break;
			case 88:
				// 账号在别处登陆
				//登陆
				MyTools.toMSG(MycontractActivity.this, "账号在别处登录");
				// 重新登陆
				Intent intent = new Intent(MycontractActivity.this,
						LoginActivity.class);
				// LoginActivity is started before the loop finishes every activity in
				// getApp().getActivityList().
				MycontractActivity.this.startActivity(intent);
				// 关掉所有的activity;
				for (int i = 0; i < getApp().getActivityList().size(); i++)
				{
					getApp().getActivityList().get(i).finish();
				}
				break;
			case 99:
				// 没有登陆
				// 登陆
				MyTools.toMSG(MycontractActivity.this, "账号未登录");
				// 重新登陆
				Intent ii = new Intent(MycontractActivity.this,LoginActivity.class);
				MycontractActivity.this.startActivity(ii);
				// 关掉所有的activity;
				for (int i = 0; i < getApp().getActivityList().size(); i++) 
				{
					getApp().getActivityList().get(i).finish();
				}
				break;
			default:
				break;
			}
		}

	};


	/**
	 * 1.headview的左边的按钮点击事件实现 2.左右箭头的点击实现切换上下年的合同信息。
	 * @param v
	 */
	@Override
	public void onClick(View v) 
	{
		int vid=v.getId();

		// Left arrow: all three labels move back one year, but only while the new left year is at
		// least 2010, so the middle year stops at 2011. Example: with labels 2010/2011/2012, a is
		// 2009, the labels stay unchanged and initData reloads 2011.
		if(vid==linear_left_year.getId())
		{
			left_year=tv_left_year.getText()==null?null:tv_left_year.getText().toString().trim();
			mid_year=tv_mid_year.getText()==null?null:tv_mid_year.getText().toString().trim();
			right_year=tv_right_year.getText()==null?null:tv_right_year.getText().toString().trim();
			
			int a=Integer.parseInt(left_year)-1;
			int b=Integer.parseInt(mid_year)-1;
			int c=Integer.parseInt(right_year)-1;
			
			if(a>=2010){
				tv_left_year.setText(String.valueOf(a));
				tv_mid_year.setText(String.valueOf(b));
				tv_right_year.setText(String.valueOf(c));
			}
			
			initData();
			
		}
		
		if(vid==linear_mid_year.getId())
		{
		
		}
		
		// Right arrow: the labels move forward only while the new middle year does not pass the
		// current year; otherwise a toast is shown and no request is made.
		if(vid==linear_right_year.getId())
		{
			left_year=tv_left_year.getText()==null?null:tv_left_year.getText().toString().trim();
			mid_year=tv_mid_year.getText()==null?null:tv_mid_year.getText().toString().trim();
			right_year=tv_right_year.getText()==null?null:tv_right_year.getText().toString().trim();
			int a=Integer.parseInt(left_year)+1;
			int b=Integer.parseInt(mid_year)+1;
			int c=Integer.parseInt(right_year)+1;
			Calendar ca = Calendar.getInstance();
			ca.setTime(new Date());
			int year = ca.get(Calendar.YEAR);
			if(b<=year){
				tv_left_year.setText(String.valueOf(a));
				tv_mid_year.setText(String.valueOf(b));
				tv_right_year.setText(String.valueOf(c));
				initData();
			}else{
				Toast.makeText(MycontractActivity.this, "明年的数据还没有哟~", Toast.LENGTH_SHORT).show();
			}

		}
		// The header's left button closes this screen.
		if(vid==linearLayout_left.getId()){
			finish();
		}

	}
	
	private void resizeLayout() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
		
		// The main layout is stretched to the screen width, and the menu's leftMargin is set to
		// the same width, which places it just off the right edge.
		lp.width = dm.widthPixels; 
		mainLayout.setLayoutParams(lp);
		
		lp = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
		lp.leftMargin = dm.widthPixels; 
		// A negative rightMargin equal to its width keeps the menu at full width while it sits
		// outside the parent.
		lp.rightMargin = -lp.width;
		
		rightLayout.setLayoutParams(lp);
		Log.d(TAG, "right l.margin = " + lp.leftMargin);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
			// A rightMargin of 0 on the main layout means the menu is closed, so Back behaves
			// normally. Any other value slides right by the full menu width and consumes the key.
			if(lp.rightMargin == 0) {
				// back to exit
				return super.onKeyDown(keyCode, event); 
			}else if (lp.rightMargin > 0) {
				new SlideMenu().execute(rightLayout.getLayoutParams().width, SPEED);
				return true; 
			}else if (lp.rightMargin < 0){
				new SlideMenu().execute(rightLayout.getLayoutParams().width, SPEED);
				return true; 
			}
		}
		
		return super.onKeyDown(keyCode, event); 
	}
	
	/**
	 * left: +
	 * right: -
	 * @param margin
	 */
	private void rollLayout(int margin) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();		
		// Both layouts receive the same shift so the menu stays attached to the main layout's
		// right edge. Changing both margins by opposite amounts keeps each width unchanged.
		lp.leftMargin += margin;
		lp.rightMargin -= margin;
		mainLayout.setLayoutParams(lp);
		
		lp = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
		lp.leftMargin += margin;
		lp.rightMargin -= margin;
		rightLayout.setLayoutParams(lp);
	}
	/**
	 * onScroll
	 * @param distanceX
	 */
	private void onScroll(float distanceX) {
		bIsScrolling = true;
		// GestureDetector's distanceX is positive when the finger moves left, so a positive
		// mScroll means dragging the menu open.
		mScroll = (int) (mScroll + distanceX);
		Log.d(TAG, "mScroll = " + mScroll + ", distanceX = " + distanceX);
		
		int distance = 0;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
		RelativeLayout.LayoutParams lpRight = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
		Log.d(TAG, "lp.leftMargin = " + lp.leftMargin);
		
		if (mScroll > 0) { // to right
			if (lp.leftMargin <= 0) {
				// A gesture that began with the main layout shifted right (iLimited 1) cannot open
				// the menu.
				if (iLimited > 0) {
					return;
				}
				// Room left to open: menu width minus how far it is already open. Example: width
				// 300 and leftMargin -100 give distance 200, so mScroll is capped at 200.
				distance = lpRight.width - Math.abs(lp.leftMargin);
			}
			
			if (mScroll >= distance) {
				mScroll = distance;
			}
		}else if (mScroll < 0) { // to left
			if (lp.leftMargin < 0) {
				// When dragging right, the layouts can close only as far as they are open.
				// Example: leftMargin -100 with mScroll -150 is clamped to -100, which brings them
				// back to 0.
				distance = Math.abs(lp.leftMargin);
			}
			
			if (mScroll <= -distance) {
				mScroll = -distance;
			}
		}

		Log.d(TAG, "mScroll = " + mScroll);
		if (mScroll != 0) {
			// The whole accumulated mScroll, negated, is applied on each call, so a positive drag
			// shifts the layouts left.
			rollLayout(-mScroll);
		}
	}
	/**
	 * onRelease
	 */
	private void onRelease() {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
		
		// On release the menu snaps: if more than half its width is showing it finishes opening,
		// otherwise it closes. Example: width 300, leftMargin -200: since 200 > 150, it slides 100
		// further left to -300.
		if (lp.leftMargin < 0) {
			if (Math.abs(lp.leftMargin) > rightLayout.getLayoutParams().width / 2) {
				// to left
				new SlideMenu().execute(rightLayout.getLayoutParams().width - Math.abs(lp.leftMargin), -SPEED);
			}else {
				// to right
				new SlideMenu().execute(Math.abs(lp.leftMargin), SPEED);
			}
		}
	}
	/**
	 * right menu listview 点击更新数据
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int a;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
		// 关闭侧滑菜单
		new SlideMenu().execute(Math.abs(lp.leftMargin), SPEED);
		// title holds the same years shown in the menu rows, so position indexes it directly.
		a=Integer.parseInt(title[position]);
		tv_left_year.setText(String.valueOf(a-1));
		tv_mid_year.setText(String.valueOf(a));
		tv_right_year.setText(String.valueOf(a+1));
		
		initData();
		
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The view is remembered for onSingleTapUp. ACTION_UP after a scroll calls onRelease here
		// because OnGestureListener has no release callback.
		mClickedView = v;
		if(MotionEvent.ACTION_UP == event.getAction() && bIsScrolling) {
			onRelease(); 
		}
		
		return mGestureDetector.onTouchEvent(event);
	}
	/**
	 * 手势滑动设计
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		// Per-gesture state is reset here. Returning true makes the detector keep delivering the
		// rest of this gesture.
		bIsScrolling = false;
		mScroll = 0;
		iLimited = 0;

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
		if(lp.leftMargin > 0) {
			iLimited = 1;
		}else if (lp.leftMargin < 0) {
			iLimited = -1;
		}
		
		return true;
	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Only the horizontal distance is used; vertical movement is ignored.
		onScroll(distanceX);
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
	}
	/**
	 * 单击设置按钮时打开或关闭侧滑菜单
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (null != mClickedView) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
			
			if (mClickedView == ivSettings) {
				Log.d(TAG, "[onSingleTapUp] ivSettings clicked! leftMargin = " + lp.leftMargin);
				
				// Tapping the settings button opens the menu by its full width when it is closed
				// (leftMargin 0); otherwise it slides the full width back to the right.
				if (lp.leftMargin == 0) {
					new SlideMenu().execute(rightLayout.getLayoutParams().width, -SPEED);
				}else {
					new SlideMenu().execute(rightLayout.getLayoutParams().width, SPEED);
				}
			}else if (mClickedView == mainLayout) {
				Log.d(TAG, "[onSingleTapUp] mainLayout clicked!");
				
			}
		}
		
		return true;
	}
	/**
	 * 菜单层动画设计
	 */
	public class SlideMenu extends AsyncTask<Integer, Integer, Void> {
		@Override
		protected Void doInBackground(Integer... params) {
			if (params.length != 2) {
				Log.e(TAG, "error, params must have 2!");
			}
			
			// params: first distance, then speed
			int times = params[0] / Math.abs(params[1]);
			if (params[0] % Math.abs(params[1]) != 0) {
				times ++;
			}
			
			for (int i = 0; i < times; i ++) {
				// Each update carries the total distance, the signed speed and the 1-based step
				// number.
				publishProgress(params[0], params[1], i + 1);
			}
			
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {
			if (values.length != 3) {
				Log.e(TAG, "error, values must have 3!");
			}
			
			int leftMargin;
			// distance is how far the movement has reached after this step, and delta is how much
			// of the total remains. Full steps move by the speed, and the last step moves only the
			// remainder.
			int distance = Math.abs(values[1]) * values[2];
			int delta = values[0] - distance;
			
			if (values[1] < 0) {
				if (delta > 0) {
					leftMargin = values[1];
				}else {
					// Example: total 100, speed -30, step 4: distance 120 and delta -20, so
					// leftMargin is -(30 - 20) = -10, giving a total of 3 × 30 + 10 = 100 pixels.
					leftMargin = -(Math.abs(values[1]) - Math.abs(delta));
				}
			}else {
				if (delta > 0) {
					leftMargin = values[1];
				}else {
					leftMargin = Math.abs(values[1]) - Math.abs(delta);
				}
			}

			rollLayout(leftMargin); 
		}
	}
}
