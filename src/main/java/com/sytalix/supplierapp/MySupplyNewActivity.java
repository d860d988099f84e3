/*
 * Shows a supplier's delivery figures on one screen, fetched in three server calls that run one
 * after another. First come the year and month totals per material, shown in a Gallery. Then come
 * today's deliveries and then yesterday's, each in its own ListView. Each request method sets
 * whichsend before sending, and all replies arrive in doRequestSucessedStr, which parses by that
 * tag and posts a code to handler. The handler builds the matching view, and that view builder
 * starts the next request: initData → initView → inittodayData → inttodayview → inityesData →
 * intyestodayview. Error codes still build the view, so the chain goes on.
 */
package com.sytalix.supplierapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytalix.supplierapp.adapter.NewSupplyAdapter;
import com.sytalix.supplierapp.adapter.NewSupplyWoodsAdapter;
import com.sytalix.supplierapp.bean.MySupplyItem;
import com.sytalix.supplierapp.bean.NewSupplyWoods;
import com.sytalix.supplierapp.common.CommonActivity;
import com.sytalix.supplierapp.common.SupplyStatic;
import com.sytalix.supplierapp.connect.ActivityListener;
import com.sytalix.supplierapp.connect.CallBackPARAMDetail;
import com.sytalix.supplierapp.tools.MyTools;
import com.sytalix.supplierapp.util.JsonParseUtil;
import com.sytalix.supplierapp.util.httputil.inter.CommonServers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySupplyNewActivity extends CommonActivity implements
		View.OnClickListener, ActivityListener,
		android.widget.AdapterView.OnItemClickListener {
	private LinearLayout linearLayout_left;
	private LinearLayout linearLayout_right;
	private ProgressDialog progressDialog;
	/**
	 * mdate is today's date and ydate the day before, both as yyyy-MM-dd. Each is sent as both
	 * startdate and enddate, so each list request covers exactly one day.
	 */
	private String mdate;
	private String ydate;
	private RelativeLayout woods_select;
	private RelativeLayout woods_unselect;
	private RelativeLayout newsupplyrel2;
	private NewSupplyWoodsAdapter woodsadapter;
	private NewSupplyAdapter newsupplyadapter;
	private NewSupplyAdapter yestodayadapter;
	private ListView listview_mysupply;
	private ListView listview_myyessupply;

	private TextView newsupplytext1;
	private TextView newsupplytext2;
	private TextView newsupplytext3;
	private TextView newsupply_yearhow;

	private TextView rel_monthhow;

	private TextView mid_date;
	/**
	 * Receives the codes posted by doRequestSucessedStr. Codes 1, 3 and 5 are successes. Codes 2,
	 * 4 and 6 are their error twins, which show msg.obj as a toast and then build the same view as
	 * the success. Codes 88 and 99 send the user back to login.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 今天供货
				inttodayview();
				break;
			// Calling initView here even on error keeps the chain going, so today's and
			// yesterday's lists are still requested with an empty gallery.
			case 2:// 供货年、月度错误
				Toast.makeText(MySupplyNewActivity.this, (String) msg.obj,
						Toast.LENGTH_SHORT).show();
				initView();
				break;
			case 3:// 供货年、月度
				initView();
				break;
			case 4:// 本日供货错误
				Toast.makeText(MySupplyNewActivity.this, "今日供货" + (String) msg.obj,
						Toast.LENGTH_SHORT).show();
				inttodayview();
				break;
			case 5:// 昨日供货
				intyestodayview();
				break;
			case 6:// 昨日供货错误
				Toast.makeText(MySupplyNewActivity.this, "昨日供货" + (String) msg.obj,
						Toast.LENGTH_SHORT).show();
				intyestodayview();
				break;
			// Starts the login screen and then calls finish on every activity held in the
			// application's activity list.
			case 88:// 账号在别处登录
				MyTools.toMSG(MySupplyNewActivity.this, "账号在别处登录");
				Intent intent5 = new Intent(MySupplyNewActivity.this,
						LoginActivity.class);
				startActivity(intent5);
				for (int i = 0; i < getApp().getActivityList().size(); i++) {
					getApp().getActivityList().get(i).finish();
				}

				break;
			case 99:// 账号未登录
				MyTools.toMSG(MySupplyNewActivity.this, "账号未登录");
				Intent intent6 = new Intent(MySupplyNewActivity.this,
						LoginActivity.class);
				startActivity(intent6);
				for (int i = 0; i < getApp().getActivityList().size(); i++) {
					getApp().getActivityList().get(i).finish();
				}
				break;

			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mynewsupply);
		linearLayout_left = (LinearLayout) findViewById(
				R.id.layout_mynewsupply_title).findViewById(
				R.id.linearLayout_left);
		linearLayout_right = (LinearLayout) findViewById(
				R.id.layout_mynewsupply_title).findViewById(
				R.id.linearLayout_right);
		newsupplyrel2 = (RelativeLayout) findViewById(R.id.newsupplyrel2);
		newsupplyrel2.setOnClickListener(this);
		linearLayout_left.setOnClickListener(this);
		linearLayout_right.setOnClickListener(this);

		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("正在获取供货数据...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);

		newsupplytext1 = (TextView) findViewById(R.id.newsupplytext1);
		newsupplytext2 = (TextView) findViewById(R.id.newsupplytext2);
		newsupplytext3 = (TextView) findViewById(R.id.newsupplytext3);
		newsupply_yearhow = (TextView) findViewById(R.id.newsupply_yearhow);

		rel_monthhow = (TextView) findViewById(R.id.newsupply_monthhow);

		mid_date = (TextView) findViewById(R.id.mid_date);

		// An interval of zero leaves the calendar at the current moment, so mid_date shows today's
		// local date.
		int timeinterval = 0;
		Calendar ca = Calendar.getInstance();// 得到一个Calendar的实例
		ca.add(Calendar.DATE, timeinterval); // 设置时间为timeinterval天后
		SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd");

		String latertime = bartDateFormat.format(ca.getTime());

		mid_date.setText(latertime);

		// mdate is read back from the TextView just filled, so it equals latertime.
		mdate = (mid_date.getText() == null) ? null : mid_date.getText()
				.toString().trim();

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		// 获取当前时间
		String curDatetime = mid_date.getText().toString();

		// Derives ydate by parsing mdate back to local midnight and stepping back one calendar
		// day. If parsing fails, ydate stays null.
		try {
			// 格式化当前时间
			Date changeDate = formatter.parse(curDatetime);

			// 当前时间减去一天
			Calendar yc = Calendar.getInstance();
			yc.setTime(changeDate);
			// Calendar.add rolls month and year as needed, so the first day of a month yields the
			// last day of the previous month.
			yc.add(Calendar.DATE, -1);
			long Time = yc.getTimeInMillis();

			// 换成新的日期
			Date newDate = new Date(Time);
			// 格式化成字符串
			ydate = formatter.format(newDate);

		} catch (ParseException e) {
			// On a parse failure ydate stays null, and inityesData then sends null dates.
			e.printStackTrace();
		}
		// Starts the request chain with the year/month totals.
		initData();

	}

	/**
	 * These three lists are filled while parsing replies. Every request method replaces all three
	 * with new empty lists. An adapter built earlier keeps the list object it was given, so the
	 * gallery still shows the list that existed when initView ran.
	 */
	private List<NewSupplyWoods> list = new ArrayList<NewSupplyWoods>();

	private List<MySupplyItem> supplylist = new ArrayList<MySupplyItem>();

	private List<MySupplyItem> yestodaylist = new ArrayList<MySupplyItem>();

	/**
	 * Tags the request in flight: "1" today, "2" year/month totals, "3" yesterday. Only one
	 * request runs at a time, because each one starts only after the previous view is built, so
	 * the shared callback can rely on this tag.
	 */
	private String whichsend = null;

	/**
	 * Sends the findsupplyAll action with supplier and company ids but no dates, to the
	 * year-and-month endpoint.
	 */
	private void initData() {
		whichsend = "2";
		list = new ArrayList<NewSupplyWoods>();
		supplylist = new ArrayList<MySupplyItem>();
		yestodaylist = new ArrayList<MySupplyItem>();
		CallBackPARAMDetail param = CallBackPARAMDetail
				.createCommonAction("findsupplyAll");
		param.addPar("pk_cubasdoc", SupplyStatic.supply_id);
		param.addPar("pk_corp", SupplyStatic.corp_id);
		progressDialog.show();
		request(CommonServers.getfindSupplyYearAndMonth(this), param,
				MySupplyNewActivity.this);
	}

	/**
	 * Uses the same action name as initData but adds today's date range, and goes to the
	 * findSupplyAll endpoint.
	 */
	private void inittodayData() {
		whichsend = "1";
		list = new ArrayList<NewSupplyWoods>();
		supplylist = new ArrayList<MySupplyItem>();
		yestodaylist = new ArrayList<MySupplyItem>();
		CallBackPARAMDetail param = CallBackPARAMDetail
				.createCommonAction("findsupplyAll");
		param.addPar("pk_cubasdoc", SupplyStatic.supply_id);
		param.addPar("startdate", mdate);
		param.addPar("enddate", mdate);
		param.addPar("pk_corp", SupplyStatic.corp_id);
		progressDialog.show();
		request(CommonServers.getfindSupplyAll(this), param,
				MySupplyNewActivity.this);
	}

	private void inityesData() {

		whichsend = "3";
		list = new ArrayList<NewSupplyWoods>();
		supplylist = new ArrayList<MySupplyItem>();
		yestodaylist = new ArrayList<MySupplyItem>();
		CallBackPARAMDetail param = CallBackPARAMDetail
				.createCommonAction("findsupplyAll");
		param.addPar("pk_cubasdoc", SupplyStatic.supply_id);
		param.addPar("startdate", ydate);
		param.addPar("enddate", ydate);
		param.addPar("pk_corp", SupplyStatic.corp_id);
		progressDialog.show();
		request(CommonServers.getfindSupplyAll(this), param,
				MySupplyNewActivity.this);
	}

	/**
	 * Binds today's list to its ListView. A row tap opens the screening screen with that row's
	 * kind, date and cgkd, read from the row's own TextViews rather than from supplylist.
	 */
	private void inttodayview() {
		listview_mysupply = (ListView) findViewById(R.id.listview_mynewsupply);
		newsupplyadapter = new NewSupplyAdapter(this, supplylist);
		listview_mysupply.setAdapter(newsupplyadapter);
		listview_mysupply
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						TextView supply_date = (TextView) view
								.findViewById(R.id.supply_date);
						TextView supply_kind = (TextView) view
								.findViewById(R.id.supply_kind);
						TextView supply_cgkd = (TextView) view
								.findViewById(R.id.supply_cgkd);
						String kind = (supply_kind.getText() == null) ? ""
								: supply_kind.getText().toString().trim();
						String date = (supply_date.getText() == null) ? ""
								: supply_date.getText().toString().trim();
						String cgkd = (supply_cgkd.getText() == null) ? ""
								: supply_cgkd.getText().toString().trim();
						Intent intent = new Intent();
						intent.setClass(MySupplyNewActivity.this,
								MySupplyNewScreeningActivity.class);
						intent.putExtra("whichintent", "0");
						intent.putExtra("pk_cubasdoc",
								SupplyStatic.supply_id);
						intent.putExtra("pk_corp", SupplyStatic.corp_id);
						intent.putExtra("kind", kind);
						intent.putExtra("mdate", date);
						intent.putExtra("cgkd", cgkd);
						startActivity(intent);

					}
				});

		// Yesterday's request starts only here, after today's view exists, so whichsend is never
		// overwritten while a reply is pending.
		inityesData();
	}

	/**
	 * Last step of the chain. It binds yesterday's list the same way as today's and starts no
	 * further request.
	 */
	private void intyestodayview() {
		listview_myyessupply = (ListView) findViewById(R.id.listview_myyessupply);
		yestodayadapter = new NewSupplyAdapter(this, yestodaylist);
		listview_myyessupply.setAdapter(yestodayadapter);
		listview_myyessupply
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						TextView supply_date = (TextView) view
								.findViewById(R.id.supply_date);
						TextView supply_kind = (TextView) view
								.findViewById(R.id.supply_kind);
						TextView supply_cgkd = (TextView) view
								.findViewById(R.id.supply_cgkd);
						String kind = (supply_kind.getText() == null) ? ""
								: supply_kind.getText().toString().trim();
						String date = (supply_date.getText() == null) ? ""
								: supply_date.getText().toString().trim();
						String cgkd = (supply_cgkd.getText() == null) ? ""
								: supply_cgkd.getText().toString().trim();
						Intent intent = new Intent();
						intent.setClass(MySupplyNewActivity.this,
								MySupplyNewScreeningActivity.class);
						intent.putExtra("whichintent", "0");
						intent.putExtra("pk_cubasdoc",
								SupplyStatic.supply_id);
						intent.putExtra("pk_corp", SupplyStatic.corp_id);
						intent.putExtra("kind", kind);
						intent.putExtra("mdate", date);
						intent.putExtra("cgkd", cgkd);
						startActivity(intent);

					}
				});
	}

	private Gallery gallery;

	/**
	 * Builds the material gallery from list. A tap or a selection copies that item's totals and
	 * unit into the header views. It also stores the material name in SupplyStatic.invname.
	 */
	private void initView() {
		gallery = (Gallery) findViewById(R.id.woodgallery);
		woodsadapter = new NewSupplyWoodsAdapter(this, list);
		gallery.setAdapter(woodsadapter);
		String.valueOf(gallery.getCount());
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The click listener reads newsupply_monthhow into year and newsupply_yearhow into
				// month, the reverse of the selection listener below.
				TextView yearhow = (TextView) view.findViewById(R.id.newsupply_monthhow);
				TextView monthhow = (TextView) view.findViewById(R.id.newsupply_yearhow);
				TextView woodsname = (TextView) view.findViewById(R.id.newsupply_woods);
				TextView newsupply_dun = (TextView) view.findViewById(R.id.newsupply_dun);

				String dun = (newsupply_dun.getText() == null) ? null
						: newsupply_dun.getText().toString().trim();
				String year = (yearhow.getText() == null) ? null : yearhow
						.getText().toString().trim();
				String month = (monthhow.getText() == null) ? null : monthhow
						.getText().toString().trim();
				String woods = (woodsname.getText() == null) ? null
						: woodsname.getText().toString().trim();
				SupplyStatic.invname = woods;
				// Longer totals get a smaller font. For example, "1234.56" has 7 characters, so it
				// is shown at 12dip, while "123.45" gets 15dip.
				if (month.length() > 6) {
					rel_monthhow.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				} else {
					rel_monthhow.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				}
				newsupply_yearhow.setText(month);
				rel_monthhow.setText(year);
				// Tells the adapter which position is current so it can mark that item.
				woodsadapter.setSelectItem(position);
				newsupplytext1.setText("月度累计（" + dun + "）");
				newsupplytext3.setText(dun);
			}
		});

		// Fires when the gallery settles on an item, including by scrolling, not only on a tap, so
		// the header follows whatever item is centred.
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				TextView yearhow = (TextView) view
						.findViewById(R.id.newsupply_yearhow);
				TextView monthhow = (TextView) view
						.findViewById(R.id.newsupply_monthhow);
				TextView woodsname = (TextView) view
						.findViewById(R.id.newsupply_woods);
				TextView newsupply_dun = (TextView) view
						.findViewById(R.id.newsupply_dun);
				String dun = (newsupply_dun.getText() == null) ? null
						: newsupply_dun.getText().toString().trim();
				String year = (yearhow.getText() == null) ? null : yearhow
						.getText().toString().trim();
				String month = (monthhow.getText() == null) ? null : monthhow
						.getText().toString().trim();
				String woods = (woodsname.getText() == null) ? null
						: woodsname.getText().toString().trim();
				SupplyStatic.invname = woods;
				if (month.length() > 6) {
					rel_monthhow.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				} else {
					rel_monthhow.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				}
				newsupply_yearhow.setText(month);
				rel_monthhow.setText(year);
				woodsadapter.setSelectItem(position);
				newsupplytext1.setText("月度累计（" + dun + "）");
				newsupplytext3.setText(dun);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// Today's request is started only after the gallery exists.
		inittodayData();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * Does nothing, so after a failed request the progress dialog stays until the user cancels it,
	 * and no later step of the chain is started.
	 */
	@Override
	public void doRequestFailed(int errorCode) {

	}

	@Override
	public void doRequestSucessed(String actiontype,
								  List<Object> returnDatas) {

	}

	@Override
	public void doRequestSucessedStr(String actiontype, String result) {
		// The dialog is dismissed before parsing, so a JSONException leaves no dialog showing. It is
		// handled like an error response.
		progressDialog.dismiss();

		// Only the today branch checks LOGIN_STATE. Replies to the other two requests go straight
		// to JSON parsing.
		if (this.whichsend.equals("1")) {
			if (JsonParseUtil.getJsontoString(result, "LOGIN_STATE").equals("OTHER_LOGIN")) {
				this.handler.sendEmptyMessage(88);
			} else if (JsonParseUtil.getJsontoString(result, "LOGIN_STATE").equals("NOT_LOGIN")) {
				this.handler.sendEmptyMessage(99);
			} else {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// A flag of "0" means "back" is an array of rows. Any other flag means "back"
					// is a message string, which is shown in a toast.
					if (jsonObject.getString("flag").equals("0")) {
						JSONArray array = jsonObject.getJSONArray("back");
						for (int i = 0; i < array.length(); i++) {
							JSONObject jsonObject2 = array.getJSONObject(i);
							MySupplyItem info = new MySupplyItem();
							// getString throws JSONException when a key is missing, so a single
							// missing field stops the loop. Rows added before it stay in
							// supplylist and are still shown, because code 4 also calls
							// inttodayview.
							info.setSupply_kind(jsonObject2
									.getString("invname"));
							info.setSupply_mouthcarsize(jsonObject2
									.getString("nnummonth"));
							info.setSupply_mouthsize(jsonObject2
									.getString("nnetmonth"));
							info.setSupply_todaycarsize(jsonObject2
									.getString("nnum"));
							info.setSupply_todaysize(jsonObject2
									.getString("nnet"));
							info.setSupply_where(jsonObject2.getString("cgkdmc"));
							info.setCustname(jsonObject2.getString("custname"));
							info.setPk_corp(jsonObject2.getString("pk_corp"));
							info.setPk_cubasdoc(jsonObject2
									.getString("pk_cubasdoc"));
							info.setUnitshortname(jsonObject2
									.getString("unitshortname"));
							info.setSupply_cgkd(jsonObject2.getString("cgkd"));
							info.setSupply_date(jsonObject2.getString("date"));
							info.setMeasname(jsonObject2.getString("measname"));
							// The list starts empty and gains one item per pass, so its size
							// always equals i and both branches append. For example, i=0 with size
							// 0 adds at 0, and i=1 with size 1 adds at 1.
							if (supplylist.size() == 0) {
								supplylist.add(i, info);
							} else {
								supplylist.add(supplylist.size(), info);
							}
						}

						// msg.obj is set, but the handler's case 1 ignores it and reads the
						// supplylist field directly.
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = supplylist;

						handler.sendMessage(msg);
					} else {
						String back = jsonObject.getString("back");
						Message msg = Message.obtain();
						msg.what = 4;
						msg.obj = back;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Message msg = Message.obtain();
					msg.what = 4;
					msg.obj = e.toString();
					handler.sendMessage(msg);
				}
			}

		} else if (this.whichsend.equals("2")) {

			// Year/month totals reply. Each row becomes one gallery item holding the material
			// name, the monthly and yearly net totals and the unit.
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getString("flag").equals("0")) {
					JSONArray array = jsonObject.getJSONArray("back");
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonObject2 = array.getJSONObject(i);
						NewSupplyWoods info = new NewSupplyWoods();
						info.setInvname(jsonObject2.getString("invname"));
						// monthhow takes nnetmonth and yearhow takes nnetyear. The gallery
						// listeners read them back from the item views, not from these objects.
						info.setMonthhow(jsonObject2.getString("nnetmonth"));
						info.setYearhow(jsonObject2.getString("nnetyear"));
						info.setMeasname(jsonObject2.getString("measname"));
						if (list.size() == 0) {
							list.add(i, info);
						} else {
							list.add(list.size(), info);
						}

					}

					Message msg = Message.obtain();
					msg.what = 3;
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
				// The exception text becomes the toast message, and initView then runs with
				// whatever rows were parsed before the failure.
				e.printStackTrace();
				Message msg = Message.obtain();
				msg.what = 2;
				msg.obj = e.toString();
				handler.sendMessage(msg);
			}

		}else if (this.whichsend.equals("3")) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getString("flag").equals("0")) {
					JSONArray array = jsonObject.getJSONArray("back");
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonObject2 = array.getJSONObject(i);
						MySupplyItem info = new MySupplyItem();
						info.setSupply_kind(jsonObject2
								.getString("invname"));
						info.setSupply_mouthcarsize(jsonObject2
								.getString("nnummonth"));
						info.setSupply_mouthsize(jsonObject2
								.getString("nnetmonth"));
						info.setSupply_todaycarsize(jsonObject2
								.getString("nnum"));
						info.setSupply_todaysize(jsonObject2
								.getString("nnet"));
						info.setSupply_where(jsonObject2.getString("cgkdmc"));
						info.setCustname(jsonObject2.getString("custname"));
						info.setPk_corp(jsonObject2.getString("pk_corp"));
						info.setPk_cubasdoc(jsonObject2
								.getString("pk_cubasdoc"));
						info.setUnitshortname(jsonObject2
								.getString("unitshortname"));
						info.setSupply_cgkd(jsonObject2.getString("cgkd"));
						info.setSupply_date(jsonObject2.getString("date"));
						info.setMeasname(jsonObject2.getString("measname"));
						if (yestodaylist.size() == 0) {
							yestodaylist.add(i, info);
						} else {
							yestodaylist.add(yestodaylist.size(), info);
						}
					}
					Message msg = Message.obtain();
					msg.what = 5;
					msg.obj = yestodaylist;
					handler.sendMessage(msg);
				} else {
					String back = jsonObject.getString("back");
					Message msg = Message.obtain();
					msg.what = 6;
					msg.obj = back;
					handler.sendMessage(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Message msg = Message.obtain();
				msg.what = 6;
				msg.obj = e.toString();
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Left title area closes the screen. Right title area clears SupplyStatic.invname and opens
	 * the select screen with which "1". newsupplyrel2 opens the same screen with which "2" and
	 * keeps the current invname.
	 */
	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if (linearLayout_left.getId() == vid) {
			finish();
		} else if (linearLayout_right.getId() == vid) {
			SupplyStatic.invname = null;
			Intent intent = new Intent();
			/* 指定intent要启动的类 */
			intent.setClass(this, MySupplyNewSelectActivity.class);
			intent.putExtra("which", "1");
			startActivity(intent);
		} else if (newsupplyrel2.getId() == vid) {

			Intent intent = new Intent();
			/* 指定intent要启动的类 */
			intent.setClass(this, MySupplyNewSelectActivity.class);
			intent.putExtra("which", "2");
			startActivity(intent);
		}
	}
}
