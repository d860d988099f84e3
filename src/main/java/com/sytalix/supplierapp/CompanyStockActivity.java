/*
 * Shows a supplier's stock for one company, with a right-hand slide menu for choosing which
 * company to query. onCreate builds the company names, wires the menu, starts a findStockAll
 * request and binds an adapter. The request callback parses the JSON into list and posts a message
 * to handler, which on the UI thread rebinds the adapter, shows an error or sends the user back to
 * login. The menu opens and closes by shifting the margins of mainLayout and rightLayout together,
 * either by drags routed to onScroll and onRelease or by the stepped SlideMenu task. A menu pick
 * stores the company id in pk_cropdeail and reruns initData.
 */
package com.sytalix.supplierapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytalix.supplierapp.adapter.CompanyStockAdapter;
import com.sytalix.supplierapp.bean.CompanyStockItem;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyStockActivity extends CommonActivity implements
		View.OnClickListener, ActivityListener, GestureDetector.OnGestureListener,View.OnTouchListener, AdapterView.OnItemClickListener{

	private RelativeLayout ivSettings,mainLayout,rightLayout;
	private ProgressDialog progressDialog;
	private LinearLayout linearLayout_left;
	private TextView title_name,companystock_location_company;
	private ListView listview_companystock,mListMore;
	private CompanyStockAdapter adapter;
	/**
	 * Stock rows shown by adapter; initData replaces it with a new empty list before each request,
	 * and the response callback appends to it.
	 */
	private List<CompanyStockItem> list;
	/**
	 * Labels for the slide menu, one per entry of UserStatic.list in the same order, so a menu
	 * position also indexes that list; it holds a single placeholder when there are no companies.
	 */
	private String[] title;
	private LayoutRelative layoutSlideMenu;
	/**
	 * Pixels moved per SlideMenu step; callers pass it negated to open the menu and as is to close
	 * it.
	 */
	private static final int SPEED = 30;
	private static final String TAG = "ChrisSlideMenu";
	private GestureDetector mGestureDetector;
	/**
	 * Set once onScroll has run during the current touch, so onTouch snaps the menu through
	 * onRelease only when a lift ends a drag.
	 */
	private boolean bIsScrolling = false;
	/**
	 * mScroll is the clamped step of the last drag event; iLimited records at touch-down whether
	 * mainLayout was shifted right (1), left (-1) or not at all (0).
	 */
	private int mScroll = 0, iLimited = 0;
	/**
	 * View that received the latest touch, read by onSingleTapUp to tell the settings button from
	 * the main layout.
	 */
	private View mClickedView = null;
	/**
	 * Company id picked in the menu; while it is empty, initData queries SupplyStatic.corp_id
	 * instead.
	 */
	private String pk_cropdeail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_companystock);
		linearLayout_left = (LinearLayout) findViewById(
				R.id.layout_stock_headtitle).findViewById(
				R.id.linearLayout_left);
		ivSettings = (RelativeLayout) findViewById(R.id.layout_stock_headtitle)
				.findViewById(R.id.commonright_relative);
		title_name = (TextView) findViewById(R.id.layout_stock_headtitle)
				.findViewById(R.id.title_name);
		title_name.setText("公司库存");
		linearLayout_left.setVisibility(View.VISIBLE);
		title_name.setVisibility(View.VISIBLE);
		ivSettings.setVisibility(View.VISIBLE);
		// 监听事件
		linearLayout_left.setOnClickListener(this);
		pk_cropdeail="";
		ivSettings.setOnTouchListener(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("正在获取库存数据...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		// Order matters: intcom fills title before initrightmemu hands it to the menu adapter, and
		// initData creates list before initView hands it to the stock adapter.
		intcom();
		initrightmemu();
		initData();
		initView();
	}

	/**
	 * Binds a new CompanyStockAdapter to the current list; it runs once in onCreate with the
	 * still-empty list and again from handler after each response, which is how parsed rows reach
	 * the screen.
	 */
	private void initView() {
		listview_companystock = (ListView) findViewById(R.id.listview_companystock);

		adapter = new CompanyStockAdapter(this, list);
		listview_companystock.setAdapter(adapter);
		// 设置条目点击监听，点击的item会被展开
		listview_companystock.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Marks the tapped position in the adapter and, on the row view shown now, swaps
				// item_stock_open for item_stock_close.
				parent.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
				adapter.setSelectItem(position);
				RelativeLayout item_stock_open = ((RelativeLayout)view.findViewById(R.id.item_stock_open));
				RelativeLayout item_stock_close = ((RelativeLayout)view.findViewById(R.id.item_stock_close));
				item_stock_open.setVisibility(View.GONE);
				item_stock_close.setVisibility(View.VISIBLE);
			}
		});
	}
	/**
	 * Builds title from the company names in UserStatic.list; an empty list yields one placeholder
	 * entry, which onItemClick treats as having no company.
	 */
	private void intcom()
	{
		if(UserStatic.list.size()!=0)
		{
			title = new String[UserStatic.list.size()];
			for (int i=0;i<UserStatic.list.size();i++)
			{
				title[i]=UserStatic.list.get(i).getCorp_name();
			}
		}
		else
		{
			title = new String[1];
			title[0] = "暂时无公司数据";
		}
	}
	/**
	 * Starts a new stock query. list is replaced first so rows from a previous company are not
	 * kept, and pk_corp falls back to SupplyStatic.corp_id until a company is picked. The dialog
	 * is closed by doRequestSucessedStr or by handler case 4.
	 */
	private void initData() {
		list = new ArrayList<CompanyStockItem>();
		CallBackPARAMDetail param = CallBackPARAMDetail
				.createCommonAction("findStockAll");
		if(pk_cropdeail.equals("")){
			param.addPar("pk_corp", SupplyStatic.corp_id);
		}else {
			param.addPar("pk_corp", pk_cropdeail);
		}
		param.addPar("pk_cubasdoc", SupplyStatic.supply_id);//发货商
		progressDialog.show();
		request(CommonServers.getfindStockAll(this), param, this);

	}
	/**
	 * Sets up the slide menu: both layouts get this activity as touch listener, LayoutRelative
	 * forwards drags and releases to onScroll and onRelease, and the company list is filled from
	 * title.
	 */
	private void initrightmemu() {
		mainLayout = (RelativeLayout) findViewById(R.id.stockmainLayout);
		rightLayout = (RelativeLayout) findViewById(R.id.rightLayout);
		companystock_location_company = (TextView) findViewById(R.id.companystock_location_company);
		companystock_location_company.setText(SupplyStatic.corp_name);
		mainLayout.setOnTouchListener(this);
		rightLayout.setOnTouchListener(this);
		// 侧滑菜单使用LayoutRelative做为根部局，便于滑屏
		layoutSlideMenu = (LayoutRelative) findViewById(R.id.layoutSlideMenu);
		layoutSlideMenu.setOnScrollListener(new LayoutRelative.OnScrollListener() {

			public void doOnScroll(MotionEvent e1, MotionEvent e2,
					float distanceX, float distanceY) {
				onScroll(distanceX);
			}

			public void doOnRelease() {
				onRelease();
			}
		});
		mListMore = (ListView) findViewById(R.id.stocklistMore);
		mListMore.setAdapter(new ArrayAdapter<String>(this,
				R.layout.layout_contract_rightmenu, R.id.text, title));
		mListMore.setOnItemClickListener(this);


		// 手势侦听器
		mGestureDetector = new GestureDetector(this);
		// With long press off, a finger held still before dragging still produces onScroll events.
		mGestureDetector.setIsLongpressEnabled(false);
		// 重定位左边视图和右边视图的布局
		resizeLayout();
	}

	
	/**
	 * A network failure goes through handler case 4, which closes the dialog and shows a toast on
	 * the UI thread.
	 */
	public void doRequestFailed(int errorCode) {
		Message msg = Message.obtain();
		msg.what = 4;
		handler.sendMessage(msg);
	}

	
	public void doRequestSucessed(String actiontype, List<Object> values) {


	}

	
	/**
	 * Handles the findStockAll reply. A LOGIN_STATE of OTHER_LOGIN or NOT_LOGIN goes to handler 88
	 * or 99; otherwise flag "0" means back is an array of stock rows, each mapped into a
	 * CompanyStockItem and appended to list in array order before message 1 rebinds the adapter.
	 * Any other flag sends back as toast text, and a JSON error sends a fixed parse-failure text.
	 */
	public void doRequestSucessedStr(String actiontype, String result) {
		progressDialog.dismiss();
		String LOGIN_STATE = JsonParseUtil.getJsontoString(result, "LOGIN_STATE");
		if(LOGIN_STATE.equals("OTHER_LOGIN")){
			handler.sendEmptyMessage(88);
		}else if(LOGIN_STATE.equals("NOT_LOGIN")){
			handler.sendEmptyMessage(99);
		}else{
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getString("flag").equals("0")) {
					JSONArray array = jsonObject.getJSONArray("back");
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonObject2 = array.getJSONObject(i);

						CompanyStockItem info = new CompanyStockItem();

						info.setItem_stock_kind(jsonObject2.getString("invname"));
						info.setItem_stock_maxsize(jsonObject2.getString("zgkc"));
						info.setItem_stock_safesize(jsonObject2
								.getString("aqkc"));
						info.setItem_stock_size(jsonObject2.getString("dqkc"));
						info.setStockflag(jsonObject2.getString("stockflag"));
						// Both branches append at the end: the list can only be empty on the first
						// item, when i is 0.
						if (list.size() == 0) {
							list.add(i, info);
						} else
							list.add(list.size(), info);
					}
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = list;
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
				Message msg = Message.obtain();
				msg.what = 2;
				msg.obj = "数据解析失败";
				handler.sendMessage(msg);
			}

		}
	}

	/**
	 * Created in a field initializer on the main thread, so its cases run there: 1 rebinds the
	 * list, 2 toasts msg.obj then rebinds, 4 reports a connection failure, and 88 and 99 open
	 * LoginActivity and finish every activity in the app's list.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				initView();
				break;
			case 2:
				Toast.makeText(CompanyStockActivity.this, (String) msg.obj, Toast.LENGTH_SHORT)
						.show();
				initView();
				break;
			case 4:
				progressDialog.dismiss();
				Toast.makeText(CompanyStockActivity.this, "连接失败", Toast.LENGTH_SHORT).show();
				break;
			case 88:
				MyTools.toMSG(CompanyStockActivity.this, "账号在别处登录");
				Intent intent = new Intent(CompanyStockActivity.this,
						LoginActivity.class);
				CompanyStockActivity.this.startActivity(intent);
				for(int i=0;i<getApp().getActivityList().size();i++){
					getApp().getActivityList().get(i).finish();
				}
				break;
			case 99:
				MyTools.toMSG(CompanyStockActivity.this, "账号未登录");
				Intent ii= new Intent(CompanyStockActivity.this,
						LoginActivity.class);
				CompanyStockActivity.this.startActivity(ii);
				for(int i=0;i<getApp().getActivityList().size();i++){
					getApp().getActivityList().get(i).finish();
				}
				break;
			}
		}
	};

	public void onClick(View v) {
		int vid = v.getId();
		if (linearLayout_left.getId() == vid) {

			finish();
		}
	}

	/**
	 * Places the menu off screen: mainLayout spans the screen width and rightLayout starts one
	 * screen width from the left, its negative right margin keeping its width. On a 1080-pixel
	 * screen with a 200-pixel menu, rightLayout gets left margin 1080 and right margin -200.
	 */
	private void resizeLayout() {
		DisplayMetrics dm = getResources().getDisplayMetrics();

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		// 左视图总是占满屏幕宽度
		lp.width = dm.widthPixels;

		mainLayout.setLayoutParams(lp);

		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) rightLayout
				.getLayoutParams();

		// 左边距为屏幕宽度
		lp1 .leftMargin = dm.widthPixels;
		lp1.rightMargin = -lp1.width;

		rightLayout.setLayoutParams(lp1);
		Log.d(TAG, "right l.margin = " + lp1.leftMargin);
	}

	
	/**
	 * A first back press while mainLayout is shifted (right margin not zero) slides it right by
	 * the menu width and is consumed; otherwise default back handling runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout
					.getLayoutParams();
			// 如果右边视图已经出来，先关闭右边
			if (lp.rightMargin != 0) {
				if (lp.rightMargin > 0) {
					new SlideMenu().execute(
							rightLayout.getLayoutParams().width, SPEED);
				} else if (lp.rightMargin < 0) {
					new SlideMenu().execute(
							rightLayout.getLayoutParams().width, SPEED);
				}
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Moves the layouts params[0] pixels in steps of params[1], whose sign gives the direction.
	 * doInBackground only counts and publishes the steps; onProgressUpdate applies each one
	 * through rollLayout on the UI thread.
	 */
	public class SlideMenu extends AsyncTask<Integer, Integer, Void> {

		
		protected Void doInBackground(Integer... params) {
			if (params.length != 2) {
				Log.e(TAG, "error, params must have 2!");
			}

			// Step count rounded up: 100 pixels at 30 per step is 3 whole steps plus a remainder,
			// so 4.
			int times = params[0] / Math.abs(params[1]);
			if (params[0] % Math.abs(params[1]) != 0)
				times++;
			for (int i = 0; i < times; i++) {
				publishProgress(params[0], params[1], i + 1);
			}

			return null;
		}

		
		protected void onProgressUpdate(Integer... values) {
			if (values.length != 3) {
				Log.e(TAG, "error, values must have 3!");
			}

			// values are total, step and step number, and delta is what remains after this step.
			// While delta is positive a full step moves, else only the rest: for 100 at 30, steps
			// 1 to 3 move 30 each and step 4 has delta -20 and moves 10, totalling 100.
			int distance = Math.abs(values[1]) * (values[2]);
			int delta = values[0] - distance;
			int leftMargin = 0;
			if (values[1] < 0) {
				if (delta > 0)
					leftMargin = values[1];
				else {
					leftMargin = -(Math.abs(values[1]) - Math.abs(delta));
				}
			} else {
				if (delta > 0) {
					leftMargin = values[1];
				} else {
					leftMargin = Math.abs(values[1]) - Math.abs(delta);
				}
			}
			rollLayout(leftMargin);
		}
	}

	/**
	 * Shifts both layouts by the same amount so they move as one strip; a negative margin moves
	 * them left and opens the menu, a positive one moves them right.
	 */
	private void rollLayout(int margin) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		lp.leftMargin += margin;
		lp.rightMargin -= margin;
		mainLayout.setLayoutParams(lp);
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) rightLayout
				.getLayoutParams();
		lp1.leftMargin += margin;
		lp1.rightMargin -= margin;
		rightLayout.setLayoutParams(lp1);
	}

	/**
	 * Moves the strip by one drag step, clamped so mainLayout's left margin stays between minus
	 * the menu width and zero. With a 200-pixel menu and left margin -150, a distanceX of 80 is
	 * cut to 50 and the menu stops fully open at -200.
	 */
	private void onScroll(float distanceX) {
		bIsScrolling = true;

		// mScroll is the int step of this event, so fractions of distanceX are dropped.
		// GestureDetector gives a positive distanceX when the finger moves left.
		mScroll = (int) distanceX;

		Log.d(TAG, "mScroll = " + mScroll + ", distanceX = " + distanceX);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		RelativeLayout.LayoutParams lpRight = (RelativeLayout.LayoutParams) rightLayout
				.getLayoutParams();

		Log.d(TAG, "lp.leftMargin = " + lp.leftMargin);
		// 如果左视图还没出来，则mScroll不能大于右视图宽度
		if (mScroll > 0) {
			// x is the room left to open the menu; if mainLayout sits right of zero it stays 0, so
			// no leftward move happens, and a touch that began shifted right (iLimited 1) gets
			// none either.
			int x = 0;
			if (lp.leftMargin <= 0) {
				// 如果左边已经向右
				if (iLimited > 0)
					return;

				x = lpRight.width - Math.abs(lp.leftMargin);
			}
			if (mScroll >= x)
				mScroll = x;
		} else if (mScroll < 0) {
			int x = 0;
			// x is how far the menu is open, so a rightward drag can at most close it.
			if (lp.leftMargin < 0) {
				x = Math.abs(lp.leftMargin);
			}

			if (mScroll <= -x) {
				mScroll = -x;
			}
		}

		Log.d(TAG, "mScroll = " + mScroll);
		if (mScroll != 0) {
			// 一定要是-mScroll
			rollLayout(-mScroll);
		}
	}

	/**
	 * On lift, a partly open menu snaps: past half its width it slides open the rest of the way,
	 * otherwise it closes. With a 200-pixel menu, a left margin of -120 slides 80 more with
	 * -SPEED, while -60 slides 60 back with SPEED.
	 */
	private void onRelease() {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		if (lp.leftMargin < 0) {
			if (Math.abs(lp.leftMargin) > (rightLayout.getLayoutParams().width / 2))
				new SlideMenu().execute((rightLayout.getLayoutParams().width)
						- Math.abs(lp.leftMargin), -SPEED);
			else
				new SlideMenu().execute(Math.abs(lp.leftMargin), SPEED);

		}
	}

	
	/**
	 * Handles a pick in the company menu: shows the name, and for a real company stores its id and
	 * reruns initData; the menu then slides closed by however far it is open.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		companystock_location_company.setText(title[position]);
		// 无公司数据时只有占位条目，没有对应的公司
		if (position < UserStatic.list.size()) {
			pk_cropdeail=UserStatic.list.get(position).getCorp_id();
			initData();
		}
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
		new SlideMenu().execute(Math.abs(lp.leftMargin), SPEED);
	}

	
	/**
	 * Touches on the settings button and both layouts all pass through here; a lift after a drag
	 * snaps the menu before the detector sees the event.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		mClickedView = v;
		// 手指抬起
		if (MotionEvent.ACTION_UP == event.getAction() && bIsScrolling) {
			onRelease();
		}

		return mGestureDetector.onTouchEvent(event);
	}

	
	/**
	 * Starts a new gesture by clearing drag state and noting the current shift; returning true
	 * makes onTouch consume ACTION_DOWN, so the view keeps receiving the rest of the touch.
	 */
	public boolean onDown(MotionEvent e) {
		bIsScrolling = false;
		mScroll = 0;
		iLimited = 0;
		// 触摸按下时，判断左边视图是否向右,是否限制向左滚动

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		if (lp.leftMargin > 0)
			iLimited = 1;
		else if (lp.leftMargin < 0) {
			iLimited = -1;
		}
		return true;
	}

	
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	
	public void onLongPress(MotionEvent e) {
	}

	
	/**
	 * Drags reported by GestureDetector take the same path as those from LayoutRelative.
	 */
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
							float distanceY) {
		onScroll(distanceX);
		return false;
	}

	
	public void onShowPress(MotionEvent e) {
	}

	
	/**
	 * A tap on the settings button opens the menu by its full width when the strip is at rest
	 * (left margin 0), and otherwise slides it right by the full width.
	 */
	public boolean onSingleTapUp(MotionEvent e) {
		if (mClickedView != null) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();

			if (mClickedView == ivSettings) {
				Log.d(TAG, "[onSingleTapUp] ivSettings clicked! leftMargin = " +
						lp.leftMargin);
				if (lp.leftMargin == 0) {

					new SlideMenu().execute(rightLayout.getLayoutParams().width, -SPEED);
				} else {

					new SlideMenu().execute(rightLayout.getLayoutParams().width, SPEED);
				}
			} else if (mClickedView == mainLayout) {
				Log.d(TAG, "[onSingleTapUp] mainLayout clicked!");
			}
		}
		return true;
	}

}
