/*
 * Shows a supplier's delivery totals in three tabbed lists (per year, per month, per day), with a
 * right-hand slide-out panel for filtering by material, company and date range. Each request
 * method stores its kind in whichsend before posting, and doRequestSucessedStr uses whichsend to
 * choose which JSON shape to parse into yearlist, monthlist or alllist. It then posts a code to
 * handler, which installs a fresh adapter for that list. Tapping a year row requests the months
 * for that row, tapping a month row requests its days, and tapping a day row opens a detail
 * screen. The filter fields vinvname, vdate, pk_corp, startdate and enddate are shared by every
 * request, so each caller must set or clear them before calling the request method.
 */
package com.sytalix.supplierapp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytalix.finance.tools.LogUtil;
import com.sytalix.supplierapp.adapter.SupplyAdapter;
import com.sytalix.supplierapp.adapter.SupplyAllSelectAdapter;
import com.sytalix.supplierapp.adapter.SupplyMonthSelectAdapter;
import com.sytalix.supplierapp.adapter.SupplyYearSelectAdapter;
import com.sytalix.supplierapp.bean.MySupplyItem;
import com.sytalix.supplierapp.bean.SupplyallSelect;
import com.sytalix.supplierapp.bean.SupplymonthSelect;
import com.sytalix.supplierapp.bean.SupplyyearSelect;
import com.sytalix.supplierapp.bean.Woodsbeans;
import com.sytalix.supplierapp.common.CommonActivity;
import com.sytalix.supplierapp.common.SupplyStatic;
import com.sytalix.supplierapp.common.UserStatic;
import com.sytalix.supplierapp.connect.ActivityListener;
import com.sytalix.supplierapp.connect.CallBackPARAMDetail;
import com.sytalix.supplierapp.slidingmenu.LayoutRelative;
import com.sytalix.supplierapp.tools.MyTools;
import com.sytalix.supplierapp.util.JsonParseUtil;
import com.sytalix.supplierapp.util.httputil.inter.CommonServers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//我的供货
@SuppressLint("SimpleDateFormat")
public class MySupplyNewSelectActivity extends CommonActivity implements
		View.OnClickListener, ActivityListener, GestureDetector.OnGestureListener,
		View.OnTouchListener, AdapterView.OnItemClickListener {
	private View view;
	private LinearLayout linearLayout_left, linear_next_date,
			linear_last_date, ivSettings;// 返回，当前日期，下载日期
	private TextView mid_date, title_name, supply_enddate, supply_startdate;// 当前日期
	/**
	 * vyear, vmonth and vday hold today's date, with month and day zero-padded. vdate and vinvname
	 * hold the date and material of a tapped row, or a filter from the side panel. startdate and
	 * enddate are set only by the panel's day button and are cleared once initallData has used
	 * them.
	 */
	private String pk_corp, vpk_cubasdoc, vpk_corp, pk_cubasdoc, sday, smonth,
			vday, vmonth, vyear, vdate, vinvname, which, startdate, enddate, kind,
			com_2,cgkd;// 保存上一次的月份，年份，日期，公司
	private String mdate;
	/**
	 * Company id picked in the company list. It is "" when "全部" (all) is picked, which is also the
	 * value set at start-up.
	 */
	private String pk_crop_scree;// 筛选的公司id
	private String vcgkd;
	private String[] company, woods;// 公司和木材种类
	private SimpleDateFormat dateFormat;// 时间格式
	private ProgressDialog progressDialog;// 进度条
	private AlertDialog.Builder builder; // 定义builder对象
	private ListView mysupplyliste_company, listview_supplyyear,
			listview_supplymonth, listview_supplyall,mysupplyliste_woods;
	private RelativeLayout linear_supply_company, Layoutsupply_dialog,
			linear_supply_clear, linear_supply_woods, linear_supply_day,
			linear_supply_first, linear_supply_year, linear_supply_month,
			mysupply_all, mysupply_year, mysupply_month;
	private RelativeLayout linear_supply_date,leftLayout,rightLayout;
	private TextView supply_woods, supply_company, supply_righttitle_cancel,
			supply_righttitle_true, textView_all, textView_month, textView_year,
			supply_righttitle;
	private List<MySupplyItem> list = new ArrayList<MySupplyItem>();
	private List<SupplyyearSelect> yearlist;// 年查询list
	private List<SupplymonthSelect> monthlist;// 月查询list
	private List<SupplyallSelect> alllist;// 日查询list
	private String invname;//选择的物料
	private SupplyAdapter adapter;
	private SupplyYearSelectAdapter yearadapter;// 年查询adapter
	private SupplyMonthSelectAdapter monthadapter;// 月查询adapter
	private SupplyAllSelectAdapter alladapter;// 日查询adapter
	private LayoutInflater layoutInflater;
	private int year, month, day;// 时间
	private Date now;// 时间
	private GestureDetector mGestureDetector;
	private boolean bIsScrolling = false;
	/**
	 * iLimited is set in onDown to the sign of mainLayout's left margin at the start of a gesture.
	 * mScroll is the clamped horizontal step of the latest scroll event.
	 */
	private int iLimited = 0, mScroll = 0;
	private RelativeLayout mainLayout;
	private static final String TAG = "SupplySlideMenu";
	/**
	 * Pixels moved per SlideMenu step. A positive step slides content right (closing the panel)
	 * and a negative step slides it left (opening it).
	 */
	private static final int SPEED = 30;
	private LayoutRelative layoutSlideMenu;
	private View mClickedView = null;
	/**
	 * Kind of the request in flight: "1" materials, "2" year, "3" month, "4" day, and "0" after a
	 * material response has been handled.
	 */
	private String whichsend = "0";
	/**
	 * "0" marks that the day list was reached by tapping a month row. The month tab then keeps the
	 * material filter for one click.
	 */
	private String visremb = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newmysupply_look);
		layoutInflater = LayoutInflater.from(this);
		builder = new AlertDialog.Builder(this);
		linearLayout_left = (LinearLayout) findViewById(
				R.id.layout_supply_headtitle)
				.findViewById(R.id.linearLayout_left);
		ivSettings = (LinearLayout) findViewById(R.id.layout_supply_headtitle)
				.findViewById(R.id.linearLayout_right);
		title_name = (TextView) findViewById(R.id.layout_supply_headtitle)
				.findViewById(R.id.mytitle_name);
		title_name.setText("我的供货");
		linearLayout_left.setOnClickListener(this);
		ivSettings.setOnTouchListener(this);
		progressDialog = new ProgressDialog(this); // 初始化进度条
		progressDialog.setTitle(null); // 为progressDialog设置标题
		progressDialog.setMessage("正在获取供货数据..."); // 设置progressDialog的提示信息
		progressDialog.setIndeterminate(true); // 设置progressDialog是否显示进度
		progressDialog.setCancelable(true); // 设置progressDialog是否能够被用户取消
		supply_startdate = (TextView) findViewById(R.id.supply_startdate);
		supply_enddate = (TextView) findViewById(R.id.supply_enddate);
		mid_date = (TextView) findViewById(R.id.mid_date);
		// The launching intent must carry extras with a "which" string. initselectview opens the
		// day tab when it is "1" and the month tab otherwise.
		which = getIntent().getExtras().getString("which");
		Calendar ca1 = Calendar.getInstance();
		int nowyear = ca1.get(Calendar.YEAR);
		int nowmonth = ca1.get(Calendar.MONTH) + 1;
		int nowday = ca1.get(Calendar.DATE);
		vyear = String.valueOf(nowyear);
		vmonth = String.valueOf(nowmonth);
		// Zero-pads single digits, so month 7 becomes "07". This matches the two-digit months that
		// initallData sends as "year-month".
		if (vmonth.length() == 1) {
			vmonth = "0" + vmonth;
		}
		vday = String.valueOf(nowday);
		if (vday.length() == 1) {
			vday = "0" + vday;
		}
		vinvname = SupplyStatic.invname;
		// 时间
		int timeinterval = 0;
		// 获取系统当前时间
		Calendar ca = Calendar.getInstance();
		// With an interval of 0 this is today, formatted yyyy-MM-dd. It seeds the middle label and
		// both range labels, so an untouched range covers just today.
		ca.add(Calendar.DATE, timeinterval);// 得到时间加减后的日期
		SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String latertime = bartDateFormat.format(ca.getTime());// 格式化系统当前时间
		mid_date.setText(latertime);
		supply_startdate.setText(latertime);
		supply_enddate.setText(latertime);
		supply_startdate.setOnClickListener(this);
		supply_enddate.setOnClickListener(this);
		mdate = mid_date.getText() == null ? null : mid_date.getText()
				.toString().trim();
		// Starts the shared material list empty, so intwoods below offers only "全部" until the
		// panel fetches materials.
		UserStatic.woodlist = new ArrayList<Woodsbeans>();
		listview_supplyyear = (ListView) findViewById(R.id.listview_supplyyear);
		listview_supplymonth = (ListView) findViewById(R.id.listview_supplymonth);
		listview_supplyall = (ListView) findViewById(R.id.listview_supplyall);
		pk_crop_scree = "";
		// An empty company id and the label "全部" together mean no company filter.
		com_2 = "全部";
		// intcom and intwoods must run before initrightmemu, which hands the company and woods
		// arrays to their list adapters. initselectview runs last because it fires the first
		// request and needs every view found.
		intcom(); // 获取公司数组
		intwoods();
		initrightmemu();
		initselectview();// 处理右边tab点击事件
	}

	/**
	 * 初始化年listview
	 */
	private void inityearView() {
		listview_supplyyear.setVisibility(View.VISIBLE);
		listview_supplymonth.setVisibility(View.GONE);
		listview_supplyall.setVisibility(View.GONE);
		// A new adapter is built each time over the freshly parsed yearlist, because the response
		// handler replaces the list object rather than filling the old one.
		yearadapter = new SupplyYearSelectAdapter(this, yearlist);
		listview_supplyyear.setAdapter(yearadapter);
		listview_supplyyear.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 获取物料种类和日期
				TextView date = (TextView) view.findViewById(R.id.supply_date);
				TextView kind = (TextView) view.findViewById(R.id.supply_kind);
				// The tapped row's date becomes vdate, and initmonthData then sends it as the
				// "month" parameter, so the month list narrows to that year.
				vdate = date.getText() == null ? null : date.getText()
						.toString().trim();
				vinvname = kind.getText() == null ? null : kind.getText()
						.toString().trim();
				// 发送月数据请求
				startmonthsend();
			}
		});
	}

	/**
	 * 初始化月listview
	 */
	private void initmonthView() {
		listview_supplyyear.setVisibility(View.GONE);
		listview_supplymonth.setVisibility(View.VISIBLE);
		listview_supplyall.setVisibility(View.GONE);
		monthadapter = new SupplyMonthSelectAdapter(this, monthlist);
		listview_supplymonth.setAdapter(monthadapter);
		// Called right after setAdapter on a new adapter over monthlist.
		monthadapter.notifyDataSetChanged();
		listview_supplymonth.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 获取物料种类和日期 保存
				TextView date = (TextView) view.findViewById(R.id.supply_date);
				TextView kind = (TextView) view.findViewById(R.id.supply_kind);
				vdate = date.getText() == null ? null : date.getText()
						.toString().trim();
				vinvname = kind.getText() == null ? null : kind.getText()
						.toString().trim();
				// 发送日数据请求
				visremb = "0";// 标记从月列表进入
				startdaysend();
			}
		});
	}

	/**
	 * 初始化日listview
	 */
	private void initallView() {
		listview_supplyyear.setVisibility(View.GONE);
		listview_supplymonth.setVisibility(View.GONE);
		listview_supplyall.setVisibility(View.VISIBLE);
		alladapter = new SupplyAllSelectAdapter(this, alllist);
		listview_supplyall.setAdapter(alladapter);
		listview_supplyall.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 获取点击跳转页面的信息
				TextView supply_kind = (TextView) view
						.findViewById(R.id.supply_kind);
				TextView supply_cgkd = (TextView) view
						.findViewById(R.id.cgkd);
				TextView supply_date = (TextView) view
						.findViewById(R.id.supply_date);
				// A missing date becomes "", while missing kind and cgkd become null; all three
				// are passed to the detail screen.
				String date = supply_date.getText() == null ? "" : supply_date
						.getText().toString().trim();
				kind = supply_kind.getText() == null ? null : supply_kind
						.getText().toString().trim();
				cgkd = supply_cgkd.getText() == null ? null : supply_cgkd
						.getText().toString().trim();
				// 跳转明细页面，传日期、物料和cgkd
				Intent intent = new Intent();
				intent.setClass(MySupplyNewSelectActivity.this,
						MySupplyNewScreeningActivity.class);
				intent.putExtra("whichintent", "0");
				intent.putExtra("pk_cubasdoc", SupplyStatic.supply_id);
				// Only a null pk_corp falls back to the default company id. The side panel sets ""
				// for "全部", and that "" is passed on as is.
				if (pk_corp != null) {
					intent.putExtra("pk_corp", pk_corp);
				} else {
					intent.putExtra("pk_corp", SupplyStatic.corp_id);
				}
				intent.putExtra("kind", kind);
				intent.putExtra("mdate", date);
				intent.putExtra("cgkd", cgkd);
				startActivity(intent);
			}
		});
	}

	/**
	 * 初始化选择界面
	 */
	private void initselectview() {
		mysupply_all = (RelativeLayout) findViewById(R.id.mysupply_all);
		mysupply_year = (RelativeLayout) findViewById(R.id.mysupply_year);
		mysupply_month = (RelativeLayout) findViewById(R.id.mysupply_month);
		textView_all = (TextView) findViewById(R.id.textView_all);
		textView_month = (TextView) findViewById(R.id.textView_month);
		textView_year = (TextView) findViewById(R.id.textView_year);
		mysupply_year.setOnClickListener(this);
		mysupply_month.setOnClickListener(this);
		mysupply_all.setOnClickListener(this);
		// "1" opens on the day tab with no material or date filter. Any other value opens on the
		// month tab, keeping the material loaded from SupplyStatic in onCreate.
		if (which.equals("1")) {
			vinvname = null;
			vdate = null;
			mysupply_year.setBackgroundResource(R.drawable.supply_tab_active);
			mysupply_month.setBackgroundResource(R.drawable.supply_tab_active);
			mysupply_all.setBackgroundResource(R.drawable.wdzl_tab_active);
			textView_all.setTextColor(Color.parseColor("#FFFFFF"));
			textView_month.setTextColor(Color.parseColor("#333333"));
			textView_year.setTextColor(Color.parseColor("#333333"));
			initallData();// 初始化初始数据
		} else {
			mysupply_year.setBackgroundResource(R.drawable.supply_tab_active);
			mysupply_all.setBackgroundResource(R.drawable.supply_tab_active);
			mysupply_month.setBackgroundResource(R.drawable.wdzl_tab_active);
			textView_all.setTextColor(Color.parseColor("#333333"));
			textView_month.setTextColor(Color.parseColor("#FFFFFF"));
			textView_year.setTextColor(Color.parseColor("#333333"));
			initmonthData();// 初始化初始数据
		}
	}

	// 初始化年数据
	private void inityearData() {
		// whichsend must be set before the request goes out so that the response is parsed as year
		// rows.
		whichsend = "2";
		yearlist = null;
		yearlist = new ArrayList<SupplyyearSelect>();
		CallBackPARAMDetail param = CallBackPARAMDetail
				.createCommonAction("findSupplyYearSum");
		param.addPar("pk_cubasdoc", SupplyStatic.supply_id);
		// 未选择公司时取默认公司id
		if (pk_corp != null) {
			param.addPar("pk_corp", pk_corp);
		} else {
			param.addPar("pk_corp", SupplyStatic.corp_id);
		}
		// A null material filter is sent as "", as it is in the month and day requests.
		if (vinvname != null) {
			param.addPar("invname", vinvname);
		} else {
			param.addPar("invname", "");
		}
		progressDialog.show();
		request(CommonServers.getfindSupplyYearSum(this), param, this);
	}

	// 初始化月数据
	private void initmonthData() {
		whichsend = "3";
		monthlist = null;
		monthlist = new ArrayList<SupplymonthSelect>();
		CallBackPARAMDetail param = CallBackPARAMDetail
				.createCommonAction("findSupplyMonthSum");
		param.addPar("pk_cubasdoc", SupplyStatic.supply_id);
		// 未选择公司时取默认公司id
		if (pk_corp != null) {
			param.addPar("pk_corp", pk_corp);
		} else {
			param.addPar("pk_corp", SupplyStatic.corp_id);
		}
		if (vinvname != null) {
			param.addPar("invname", vinvname);
		} else {
			param.addPar("invname", "");
		}
		// 点击的年数据 传个年份
		if (vdate == null) {
			if (vyear != null) {
				param.addPar("month", vyear);
			} else {
				param.addPar("month", "");
			}
		} else {
			param.addPar("month", vdate);
		}
		progressDialog.show();
		request(CommonServers.getfindSupplyMonthSum(this), param, this);
	}

	// 初始化所有数据
	private void initallData() {
		whichsend = "4";
		alllist = null;
		alllist = new ArrayList<SupplyallSelect>();
		CallBackPARAMDetail param = CallBackPARAMDetail
				.createCommonAction("findSupplyDaySum");
		param.addPar("pk_cubasdoc", SupplyStatic.supply_id);
		// 未选择公司时取默认公司id
		if (pk_corp != null) {
			param.addPar("pk_corp", pk_corp);
		} else {
			param.addPar("pk_corp", SupplyStatic.corp_id);
		}
		if (vinvname != null) {
			param.addPar("invname", vinvname);
		} else {
			param.addPar("invname", "");
		}
		// 有起止日期时按日期段查询，否则按月份查询
		if (startdate != null) {
			param.addPar("startdate", startdate);
			param.addPar("enddate", enddate);
			param.addPar("day", "");
			startdate = null;
			enddate = null;
		} else {
			param.addPar("startdate", "");
			param.addPar("enddate", "");
			if (vdate == null) {
				if (vmonth != null) {
					param.addPar("day", vyear + "-" + vmonth);
				} else {
					param.addPar("day", "");
				}
			} else {
				param.addPar("day", vdate);
			}
		}
		progressDialog.show();
		request(CommonServers.getfindSupplyDaySum(this), param, this);
	}

	// 物料 请求数据
	private void sendwoods() {
		whichsend = "1";
		// The company label decides the id. "全部" uses the default company id, and any other label
		// uses the id picked in the company list.
		com_2 = supply_company.getText().toString().trim();
		// The shared material list is emptied before the request, so the old entries are gone even
		// if the lookup then fails.
		UserStatic.woodlist = new ArrayList<Woodsbeans>();
		CallBackPARAMDetail param = CallBackPARAMDetail
				.createCommonAction("findMaterialName");
		param.addPar("pk_cubasdoc", SupplyStatic.supply_id);
		if (com_2.equals("全部")) {
			param.addPar("pk_corp", SupplyStatic.corp_id);
		} else {
			param.addPar("pk_corp", pk_crop_scree);
		}
		progressDialog.show();
		request(CommonServers.getfindMaterialName(this), param, this);
	}

	/**
	 * 初始化物料数组
	 */
	private void intwoods() {
		// Index 0 is always "全部" and materials follow in list order. Two materials give an array
		// of length 3, and onItemClick reads the picked name from this same array by position.
		if (UserStatic.woodlist.size() != 0) {
			woods = new String[UserStatic.woodlist.size() + 1];
			woods[0] = "全部";
			for (int i = 1; i < UserStatic.woodlist.size() + 1; i++) {
				woods[i] = UserStatic.woodlist.get(i - 1).getInvname();
			}
		} else {
			woods = new String[1];
			woods[0] = "全部";
		}
		
		// The adapter is replaced with the new array. Handler case 3 calls this after a material
		// response.
		mysupplyliste_woods = (ListView) findViewById(R.id.mysupplyliste_woods);
		mysupplyliste_woods.setAdapter(new ArrayAdapter<String>(this,
				R.layout.layout_contract_rightmenu, R.id.text, woods));
	}

	/**
	 * 初始化公司数组
	 */
	private void intcom() {
		// Company names are shifted by one so that position 0 can be "全部". onItemClick undoes the
		// shift with position-1 when it looks up the company id.
		if (UserStatic.list.size() != 0) {
			company = new String[UserStatic.list.size() + 1];
			company[0] = "全部";
			for (int i = 1; i < UserStatic.list.size() + 1; i++) {
				company[i] = UserStatic.list.get(i - 1).getCorp_name();
			}
		} else {
			company = new String[1];
			company[0] = "全部";
		}
	}

	private void initrightmemu(){
		mainLayout = (RelativeLayout) findViewById(R.id.supplymainLayout);
		rightLayout = (RelativeLayout) findViewById(R.id.rightLayout);
		// Touches on both layouts go to onTouch, which feeds the gesture detector that drives the
		// slide-out panel.
		mainLayout.setOnTouchListener(this);
		rightLayout.setOnTouchListener(this);
		
		layoutSlideMenu = (LayoutRelative) findViewById(R.id.layoutSlideMenu);
		// LayoutRelative forwards drags and releases to the same onScroll and onRelease used by
		// the gesture path.
		layoutSlideMenu.setOnScrollListener(new LayoutRelative.OnScrollListener()
		{
			public void doOnScroll(MotionEvent e1, MotionEvent e2,
					float distanceX, float distanceY)
			{
				onScroll(distanceX);
			}

			public void doOnRelease()
			{
				onRelease();
			}

		});
		
		mysupplyliste_woods = (ListView) findViewById(R.id.mysupplyliste_woods);
		mysupplyliste_woods.setAdapter(new ArrayAdapter<String>(this,
				R.layout.layout_contract_rightmenu, R.id.text, woods));
		mysupplyliste_woods.setOnItemClickListener(this);
		
		mysupplyliste_company = (ListView) findViewById(R.id.mysupplyliste_company);
		mysupplyliste_company.setAdapter(new ArrayAdapter<String>(this,
				R.layout.layout_contract_rightmenu, R.id.text, company));
		mysupplyliste_company.setOnItemClickListener(this);

		mGestureDetector = new GestureDetector(this);
		mGestureDetector.setIsLongpressEnabled(false);
		// Must follow the lookups of mainLayout and rightLayout, whose layout params it resizes.
		resizeLayout();
		supply_righttitle_cancel = (TextView) findViewById(R.id.supply_righttitle_cancel);
		supply_righttitle = (TextView) findViewById(R.id.supply_righttitle);
		linear_supply_date = (RelativeLayout) findViewById(R.id.linear_supply_date);
		linear_supply_clear = (RelativeLayout) findViewById(R.id.linear_supply_clear);
		linear_supply_woods = (RelativeLayout) findViewById(R.id.linear_supply_woods);
		linear_supply_company = (RelativeLayout) findViewById(R.id.linear_supply_company);
		linear_supply_first = (RelativeLayout) findViewById(R.id.linear_supply_first);
		supply_woods = (TextView) findViewById(R.id.supply_woods);
		supply_company = (TextView) findViewById(R.id.supply_company);
		supply_righttitle_cancel.setOnClickListener(this);
		linear_supply_woods.setOnClickListener(this);
		linear_supply_company.setOnClickListener(this);
		linear_supply_clear.setOnClickListener(this);
		linear_supply_year = (RelativeLayout) findViewById(R.id.linear_supply_year);
		linear_supply_month = (RelativeLayout) findViewById(R.id.linear_supply_month);
		linear_supply_day = (RelativeLayout) findViewById(R.id.linear_supply_day);
		linear_supply_year.setOnClickListener(this);
		linear_supply_month.setOnClickListener(this);
		linear_supply_day.setOnClickListener(this);
	}
	
	@Override
	public void doRequestFailed(int errorCode) {
		// Dismisses the progress dialog, then posts code 6 so that handler shows the network error
		// toast.
		progressDialog.dismiss();
		Message msg = Message.obtain();
		msg.what = 6;
		handler.sendMessage(msg);
	}

	/**
	 * Created with the activity on the main thread, so every case here runs where list views and
	 * dialogs may be touched. Codes: 1/4/5 show the year/month/day list, 2/7/8 toast a server
	 * message and then show the year/month/day list, 3 rebuilds the material list, 6 is a network
	 * failure, 9 toasts a failed material lookup message, 88/99 are login state.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				inityearView();// 年
				break;
			case 2:
				Toast.makeText(MySupplyNewSelectActivity.this,
						(String) msg.obj, Toast.LENGTH_SHORT).show();
				inityearView();
				break;
			case 3:
				intwoods();
				break;
			case 4:
				initmonthView();// 月
				break;
			case 5:
				initallView();// 所有
				break;
			case 6:
				Toast.makeText(MySupplyNewSelectActivity.this,
						"请求出错，请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			case 7:
				Toast.makeText(MySupplyNewSelectActivity.this,
						(String) msg.obj, Toast.LENGTH_SHORT).show();
				initmonthView();
				break;
			case 8:
				Toast.makeText(MySupplyNewSelectActivity.this,
						(String) msg.obj, Toast.LENGTH_SHORT).show();
				initallView();
				break;
			case 88:
				MyTools.toMSG(MySupplyNewSelectActivity.this, "账号在别处登录");
				Intent intent = new Intent(MySupplyNewSelectActivity.this,
						LoginActivity.class);
				startActivity(intent);
				// Opens the login screen, then finishes each activity held in the app's activity
				// list.
				for (int i = 0; i < getApp().getActivityList().size(); i++) {
					getApp().getActivityList().get(i).finish();
				}
				break;
			case 99:// 未登录
				MyTools.toMSG(MySupplyNewSelectActivity.this, "账号未登录");
				Intent ii = new Intent(MySupplyNewSelectActivity.this,
						LoginActivity.class);
				startActivity(ii);
				for (int i = 0; i < getApp().getActivityList().size(); i++) {
					getApp().getActivityList().get(i).finish();
				}
				break;
			case 9:
				Toast.makeText(MySupplyNewSelectActivity.this,
						(String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void doRequestSucessed(String actiontype, List<Object> values) {

	}

	@SuppressWarnings("deprecation")
	@Override
	public void doRequestSucessedStr(String actiontype, final String result) {
		LogUtil.d("我的物料" + result);
		progressDialog.dismiss();
		// Login state is checked before whichsend, so a session response overrides whatever kind
		// of request was sent.
		if (JsonParseUtil.getJsontoString(result, "LOGIN_STATE")
				.equals("OTHER_LOGIN")) {// 账号在别处登录
			handler.sendEmptyMessage(88);
		} else if (JsonParseUtil.getJsontoString(result, "LOGIN_STATE").equals(
				"NOT_LOGIN")) {// 未登录
			handler.sendEmptyMessage(99);
		} else {
			// The equals test decides the match. whichsend holds only the latest request kind, so
			// each response is parsed as the kind requested last.
			if (whichsend == "1" || whichsend.equals("1")) {// 物料
				whichsend = "0";
				try {
					JSONObject jsonObject = new JSONObject(result);
					String flag = jsonObject.getString("flag");
					if (flag.equals("0")) {
						JSONArray array = jsonObject.getJSONArray("back");
						UserStatic.woodlist = new ArrayList<Woodsbeans>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject jsonObject2 = array.getJSONObject(i);
							Woodsbeans info = new Woodsbeans();
							info.setInvcode(jsonObject2.getString("invcode"));
							info.setInvname(jsonObject2.getString("invname"));
							// Both branches append. The list is empty only when i is 0, so adding
							// at i and adding at size() land in the same place.
							if (UserStatic.woodlist.size() == 0) {
								UserStatic.woodlist.add(i, info);
							} else {
								UserStatic.woodlist.add(
										UserStatic.woodlist.size(), info);
							}
						}
						Message msg = Message.obtain();
						// Code 3 makes handler call intwoods, which rebuilds the material picker
						// from the refreshed shared list.
						msg.what = 3;
						handler.sendMessage(msg);
					} else {
						// A failed material lookup only toasts the server message.
						String back = jsonObject.getString("back");
						Message msg = Message.obtain();
						msg.what = 9;
						msg.obj = back;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					// Unparseable JSON or a missing key toasts a parse-failure message through
					// code 9 and leaves the material picker unchanged.
					e.printStackTrace();
					Message msg = Message.obtain();
					msg.what = 9;
					msg.obj = "数据解析失败";
					handler.sendMessage(msg);
				}
			} else if (whichsend == "2" || whichsend.equals("2")) {// 年
				try {
					JSONObject jsonObject = new JSONObject(result);
					// The year list is replaced before flag is checked. On a non-zero flag or a
					// parse error, codes 2 toast the message and then show an empty list.
					yearlist = null;
					yearlist = new ArrayList<SupplyyearSelect>();
					String flag = jsonObject.getString("flag");
					if (flag.equals("0")) {
						JSONArray array = jsonObject.getJSONArray("back");
						for (int i = 0; i < array.length(); i++) {
							JSONObject jsonObject2 = array.getJSONObject(i);
							SupplyyearSelect info = new SupplyyearSelect();
							info.setSupply_kind(jsonObject2.getString("invname"));
							info.setSupply_date(jsonObject2.getString("date"));
							info.setSupply_yearcarsize(jsonObject2
									.getString("nnumyear"));
							info.setSupply_yearsize(jsonObject2
									.getString("nnetyear"));
							info.setMeasname(jsonObject2.getString("measname"));
							if (yearlist.size() == 0) {
								yearlist.add(i, info);
							} else {
								yearlist.add(yearlist.size(), info);
							}
						}
						Message msg = Message.obtain();
						msg.what = 1;
						// handler ignores msg.obj and reads the yearlist field instead.
						msg.obj = yearlist;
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
			} else if (whichsend == "3" || whichsend.equals("3")) {// 月
				try {
					JSONObject jsonObject = new JSONObject(result);
					// Same pattern as the year branch. Failures toast through code 7 and then show
					// an empty month list.
					monthlist = null;
					monthlist = new ArrayList<SupplymonthSelect>();
					String flag = jsonObject.getString("flag");
					if (flag.equals("0")) {
						JSONArray array = jsonObject.getJSONArray("back");
						for (int i = 0; i < array.length(); i++) {
							JSONObject jsonObject2 = array.getJSONObject(i);
							SupplymonthSelect info = new SupplymonthSelect();
							info.setSupply_kind(jsonObject2.getString("invname"));
							info.setSupply_date(jsonObject2.getString("date"));
							info.setSupply_monthcarsize(jsonObject2
									.getString("nnummonth"));
							info.setSupply_monthsize(jsonObject2
									.getString("nnetmonth"));
							info.setMeasname(jsonObject2.getString("measname"));
							if (monthlist.size() == 0) {
								monthlist.add(i, info);
							} else {
								monthlist.add(monthlist.size(), info);
							}
						}
						Message msg = Message.obtain();
						msg.what = 4;
						msg.obj = monthlist;
						handler.sendMessage(msg);
					} else {
						String back = jsonObject.getString("back");
						Message msg = Message.obtain();
						msg.what = 7;
						msg.obj = back;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Message msg = Message.obtain();
					msg.what = 7;
					msg.obj = "数据解析失败";
					handler.sendMessage(msg);
				}
			} else if (whichsend == "4" || whichsend.equals("4")) {// 日
				try {
					JSONObject jsonObject = new JSONObject(result);
					// Day rows also carry cgkd, which a row tap in initallView passes to the
					// detail screen. Failures toast through code 8 and then show an empty day
					// list.
					alllist = null;
					alllist = new ArrayList<SupplyallSelect>();
					String flag = jsonObject.getString("flag");
					if (flag.equals("0")) {
						JSONArray array = jsonObject.getJSONArray("back");
						for (int i = 0; i < array.length(); i++) {
							JSONObject jsonObject2 = array.getJSONObject(i);
							SupplyallSelect info = new SupplyallSelect();
							info.setSupply_kind(jsonObject2.getString("invname"));
							info.setSupply_date(jsonObject2.getString("date"));
							info.setSupply_where(jsonObject2.getString("cgkdmc"));
							info.setCgkd(jsonObject2.getString("cgkd"));
							info.setSupply_todaycarsize(jsonObject2.getString("nnum"));
							info.setSupply_todaysize(jsonObject2.getString("nnet"));
							info.setMeasname(jsonObject2.getString("measname"));
							if (alllist.size() == 0) {
								alllist.add(i, info);
							} else {
								alllist.add(alllist.size(), info);
							}
						}
						Message msg = Message.obtain();
						msg.what = 5;
						msg.obj = alllist;
						handler.sendMessage(msg);
					} else {
						String back = jsonObject.getString("back");
						Message msg = Message.obtain();
						msg.what = 8;
						msg.obj = back;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Message msg = Message.obtain();
					msg.what = 8;
					msg.obj = "数据解析失败";
					handler.sendMessage(msg);
				}
			}
		}
	}

	/**
	 * 监听点击事件
	 */
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) {
		int i = v.getId();
		// Slides the panel shut by its current offset and resets both filter labels. The stored
		// ids in vinvname and pk_crop_scree are left unchanged.
		if (supply_righttitle_cancel.getId() == i) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
			// A positive SPEED moves the content right by the open distance, which brings
			// mainLayout's left margin back to 0.
			new SlideMenu().execute(Math.abs(lp.leftMargin), SPEED);
			supply_woods.setText("全部");
			supply_company.setText("全部");
		}
		if (linear_supply_year.getId() == i) {//此处是侧边栏的年数据按钮
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
			new SlideMenu().execute(Math.abs(lp.leftMargin), SPEED);
			String woo = supply_woods.getText().toString().trim();
			// Filters are read from the labels, not from the list picks. "全部" becomes "", so the
			// request sends empty strings rather than the default company id.
			com_2 = supply_company.getText().toString().trim();
			if (woo.equals("全部")) {
				vinvname = "";
			} else {
				vinvname = woo;
			}
			if (com_2.equals("全部")) {
				pk_corp = "";
			} else {
				pk_corp = pk_crop_scree;
			}
			startyearsend();
		}
		if (linear_supply_month.getId() == i) {//此处是侧边栏的月数据按钮
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
			new SlideMenu().execute(Math.abs(lp.leftMargin), SPEED);
			String wo = supply_woods.getText().toString().trim();
			String com1 = supply_company.getText().toString().trim();
			if (wo.equals("全部")) {
				vinvname = "";
			} else {
				vinvname = wo;
			}
			if (com1.equals("全部")) {
				pk_corp = "";
			} else {
				pk_corp = pk_crop_scree;
			}
			startmonthsend();
		}
		if(linear_supply_day.getId() == i){//此处是侧边栏的日数据按钮
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
			new SlideMenu().execute(Math.abs(lp.leftMargin), SPEED);
			// Because startdate is now non-null, the next initallData queries this date range
			// instead of a month.
			startdate = supply_startdate.getText().toString().trim();
			enddate = supply_enddate.getText().toString().trim();
			String wo = supply_woods.getText().toString().trim();
			String com1 = supply_company.getText().toString().trim();
			if (wo.equals("全部")) {
				vinvname = "";
			} else {
				vinvname = wo;
			}
			if (com1.equals("全部")) {
				pk_corp = "";
			} else {
				pk_corp = pk_crop_scree;
			}
			startdaysend();
		}
		if (supply_startdate.getId() == i) {//开始日期点击事件
			final Calendar c = Calendar.getInstance();
			// The picker always opens on today's date, not on the date shown in the label.
			DatePickerDialog dpd = new DatePickerDialog(
					MySupplyNewSelectActivity.this, Datelistener,
					c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH));
			dpd.show();
		}
		if (supply_enddate.getId() == i) {//结束日期点击事件
			final Calendar c = Calendar.getInstance();
			DatePickerDialog dpd = new DatePickerDialog(
					MySupplyNewSelectActivity.this, Datelistener2,
					c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH));
			dpd.show();
		}
		// Swaps the panel's first page for the material list and fetches materials for the company
		// currently shown in the label.
		if (linear_supply_woods.getId() == i) {//物料种类点击事件
			supply_righttitle_cancel.setVisibility(View.GONE);
			supply_righttitle.setText("选择物料");
			linear_supply_first.setVisibility(View.GONE);
			mysupplyliste_woods.setVisibility(View.VISIBLE);
			sendwoods();
		}
		if (linear_supply_company.getId() == i) {//公司点击事件
			supply_righttitle_cancel.setVisibility(View.GONE);
			supply_righttitle.setText("选择公司");
			linear_supply_first.setVisibility(View.GONE);
			// The company list was built once in onCreate, so nothing is fetched here.
			mysupplyliste_company.setVisibility(View.VISIBLE);
		}
		if (linear_supply_clear.getId() == i) {//清除按钮点击事件
			// Only resets the labels. The next panel button turns them into empty filters.
			supply_woods.setText("全部");
			supply_company.setText("全部");
		}
		if (linearLayout_left.getId() == i) {// 点击标题栏返回按钮事件，返回到之前页面
			finish();
		}
		if (mysupply_year.getId() == i) {//年按钮点击事件
			// Clears the material and drill-down date, but pk_corp keeps whatever the panel last
			// set.
			vinvname = null;
			vdate = null;
			listview_supplyyear.setVisibility(View.VISIBLE);
			listview_supplymonth.setVisibility(View.GONE);
			listview_supplyall.setVisibility(View.GONE);
			mysupply_year.setBackgroundResource(R.drawable.wdzl_tab_active);
			mysupply_all.setBackgroundResource(R.drawable.supply_tab_active);
			mysupply_month.setBackgroundResource(R.drawable.supply_tab_active);
			textView_all.setTextColor(Color.parseColor("#333333"));
			textView_month.setTextColor(Color.parseColor("#333333"));
			textView_year.setTextColor(Color.parseColor("#FFFFFF"));
			inityearData();// 初始化初始数据
		}
		if (mysupply_month.getId() == i) {//月按钮点击事件
			// After a month-row drill-down, keeps the material and clears the flag, so only the
			// first month-tab click after it skips clearing vinvname.
			if(!visremb.equals("0")){
				vinvname = null;
				vdate = null;
			}else{
				visremb = "";
				vdate = null;
			}
			listview_supplyyear.setVisibility(View.GONE);
			listview_supplymonth.setVisibility(View.VISIBLE);
			listview_supplyall.setVisibility(View.GONE);
			mysupply_month.setBackgroundResource(R.drawable.wdzl_tab_active);
			mysupply_year.setBackgroundResource(R.drawable.supply_tab_active);
			mysupply_all.setBackgroundResource(R.drawable.supply_tab_active);
			textView_all.setTextColor(Color.parseColor("#333333"));
			textView_year.setTextColor(Color.parseColor("#333333"));
			textView_month.setTextColor(Color.parseColor("#FFFFFF"));
			initmonthData();// 初始化初始数据
		}
		if (mysupply_all.getId() == i) {//日按钮点击事件
			// Same reset as the year tab, followed by a day query for the current month unless a
			// panel range is pending.
			vinvname = null;
			vdate = null;
			listview_supplyyear.setVisibility(View.GONE);
			listview_supplymonth.setVisibility(View.GONE);
			listview_supplyall.setVisibility(View.VISIBLE);
			mysupply_all.setBackgroundResource(R.drawable.wdzl_tab_active);
			mysupply_year.setBackgroundResource(R.drawable.supply_tab_active);
			mysupply_month.setBackgroundResource(R.drawable.supply_tab_active);
			textView_month.setTextColor(Color.parseColor("#333333"));
			textView_year.setTextColor(Color.parseColor("#333333"));
			textView_all.setTextColor(Color.parseColor("#FFFFFF"));
			initallData();// 初始化初始数据
		}
	}

	/**
	 * 点击右侧弹出菜单年份，发送请求
	 */
	private void startyearsend() {
		// Shares the tab styling of the year-tab click, but leaves vinvname and vdate as the
		// caller set them, so panel filters and tapped rows carry into the request.
		listview_supplyyear.setVisibility(View.VISIBLE);
		listview_supplymonth.setVisibility(View.GONE);
		listview_supplyall.setVisibility(View.GONE);
		mysupply_year.setBackgroundResource(R.drawable.wdzl_tab_active);
		mysupply_all.setBackgroundResource(R.drawable.supply_tab_active);
		mysupply_month.setBackgroundResource(R.drawable.supply_tab_active);
		textView_all.setTextColor(Color.parseColor("#333333"));
		textView_month.setTextColor(Color.parseColor("#333333"));
		textView_year.setTextColor(Color.parseColor("#FFFFFF"));
		inityearData();// 初始化初始数据
	}

	/**
	 * 点击右侧弹出菜单月份，发送请求
	 */
	private void startmonthsend() {
		// Entered from a tapped year row or from the panel's month button, with vdate and vinvname
		// already set by that caller.
		listview_supplyyear.setVisibility(View.GONE);
		listview_supplymonth.setVisibility(View.VISIBLE);
		listview_supplyall.setVisibility(View.GONE);
		mysupply_month.setBackgroundResource(R.drawable.wdzl_tab_active);
		mysupply_year.setBackgroundResource(R.drawable.supply_tab_active);
		mysupply_all.setBackgroundResource(R.drawable.supply_tab_active);
		textView_all.setTextColor(Color.parseColor("#333333"));
		textView_year.setTextColor(Color.parseColor("#333333"));
		textView_month.setTextColor(Color.parseColor("#FFFFFF"));
		initmonthData();// 初始化初始数据
	}

	/**
	 * 点击右侧弹出菜单日期，发送请求
	 */
	private void startdaysend() {
		// Entered from a tapped month row or from the panel's day button. Only the day button also
		// sets a date range.
		listview_supplyyear.setVisibility(View.GONE);
		listview_supplymonth.setVisibility(View.GONE);
		listview_supplyall.setVisibility(View.VISIBLE);
		mysupply_all.setBackgroundResource(R.drawable.wdzl_tab_active);
		mysupply_year.setBackgroundResource(R.drawable.supply_tab_active);
		mysupply_month.setBackgroundResource(R.drawable.supply_tab_active);
		textView_month.setTextColor(Color.parseColor("#333333"));
		textView_year.setTextColor(Color.parseColor("#333333"));
		textView_all.setTextColor(Color.parseColor("#FFFFFF"));
		initallData();// 初始化初始数据
	}

	/**
	 * 开始日期选择监听
	 */
	private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
		// 参数int year为当前选择的年份
		// 参数int monthOfYear为当前月份，但是这里比较奇怪的是 它的有效取值范围是：0~11
		// 分别对应的是1月~12月
		// 参数int dayOfMonth中为当前日子，这个就比较正常了 从1日~31日
		public void onDateSet(DatePicker view, int myyear, int monthOfYear,
				int dayOfMonth) {
			// 在这个方法里 我们将刚刚选择的日期显示到文本框中 要注意的是月份要+1
			year = myyear;
			// The month is stored 0-based, as the picker gives it. Both date listeners write the
			// same year, month and day fields.
			month = monthOfYear;
			day = dayOfMonth;
			updateDate();
		}

		// 更新日期显示
		private void updateDate() {
			// 在TextView上显示日期
			int q = month + 1;
			// Adds 1 and zero-pads, so picker month 0 with day 5 shows as "-01-05" after the year.
			if (q < 10) {
				smonth = "0" + q;
			} else {
				smonth = String.valueOf(q);
			}
			int d = day;
			if (d < 10) {
				sday = "0" + d;
			} else {
				sday = String.valueOf(d);
			}
			supply_startdate.setText(String.valueOf(year) + "-" + smonth + "-"
					+ sday);
		}
	};

	/**
	 * 结束日期选择监听
	 */
	private DatePickerDialog.OnDateSetListener Datelistener2 = new DatePickerDialog.OnDateSetListener() {
		// 参数int year为当前选择的年份
		// 参数int monthOfYear为当前月份，但是这里比较奇怪的是 它的有效取值范围是：0~11
		// 分别对应的是1月~12月
		// 参数int dayOfMonth中为当前日子，这个就比较正常了 从1日~31日
		public void onDateSet(DatePicker view, int myyear, int monthOfYear,
				int dayOfMonth) {
			// 在这个方法里 我们将刚刚选择的日期显示到文本框中 要注意的是月份要+1
			year = myyear;
			// Same conversion as the start-date listener, but the result goes to the end-date
			// label.
			month = monthOfYear;
			day = dayOfMonth;
			updateDate();
		}

		// 更新日期显示
		private void updateDate() {
			// 在TextView上显示日期
			int q = month + 1;
			if (q < 10) {
				smonth = "0" + q;
			} else {
				smonth = String.valueOf(q);
			}
			int d = day;
			if (d < 10) {
				sday = "0" + d;
			} else {
				sday = String.valueOf(d);
			}
			supply_enddate.setText(String.valueOf(year) + "-" + smonth + "-"
					+ sday);
		}
	};

	private void resizeLayout()
	{
		// set width of mainLayout and rightLayout
		DisplayMetrics dm = getResources().getDisplayMetrics();
		
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
		// mainLayout is sized to the full screen width.
		lp.width = dm.widthPixels;
		mainLayout.setLayoutParams(lp);
		
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
		// The panel starts just past the right edge. With a 1080-pixel screen and a 600-pixel
		// panel, its left margin is 1080 and its right margin is -600.
		lp1.leftMargin = dm.widthPixels;
		lp1.rightMargin = -lp1.width;
		rightLayout.setLayoutParams(lp1);
		Log.d(TAG, "right l.margin = " + lp1.leftMargin);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
			// A non-zero right margin on mainLayout means the panel is at least partly open.
			// Either sign slides back by the full panel width with +SPEED and consumes the key;
			// otherwise normal back handling runs.
			if (lp.rightMargin > 0)
			{
				new SlideMenu().execute(rightLayout.getLayoutParams().width, SPEED);
				return true;
			}
			else if (lp.rightMargin < 0)
			{
				new SlideMenu().execute(rightLayout.getLayoutParams().width, SPEED);
				return true;
			}
			
		}

		return super.onKeyDown(keyCode, event);
	}

	private void rollLayout(int delta)
	{
		// Both layouts move by the same amount, so the panel stays attached to mainLayout's right
		// edge. A negative delta moves them left and opens the panel.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
		lp.leftMargin += delta;
		lp.rightMargin -= delta;
		mainLayout.setLayoutParams(lp);
		
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
		lp1.leftMargin += delta;
		lp1.rightMargin -= delta;
		rightLayout.setLayoutParams(lp1);
	}

	/**
	 * distanceX from the gesture detector is positive when the finger moves left. mScroll holds
	 * this event's step as an int, so fractional pixels are dropped.
	 */
	private void onScroll(float distanceX)
	{
		bIsScrolling = true;

		mScroll = (int) distanceX;
		Log.d(TAG, "mScroll = " + mScroll + ", distanceX = " + distanceX);
		
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
		RelativeLayout.LayoutParams lpRight = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
		Log.d(TAG, "lp.leftMargin = " + lp.leftMargin);
		
		int distance = 0;
		
		// A left finger move opens the panel. distance is the width still hidden: a 600-pixel
		// panel at left margin -200 leaves 400, so a step of 500 is cut to 400.
		if (mScroll > 0)
		{
			// scroll to right
			if (lp.leftMargin <= 0)
			{
				
				// A gesture that began with a positive left margin is ignored in this direction.
				// When the left margin is above 0, distance stays 0 and the step is cut to 0.
				if (iLimited > 0)
					return;
				
				// draw right side
				distance = lpRight.width - Math.abs(lp.leftMargin);
				}
			
			if (mScroll >= distance)
				mScroll = distance;
		}
		else if (mScroll < 0)
		{
			// scroll to left
			if (lp.leftMargin < 0)
			{
				// A right finger move may close at most what is open: at left margin -50, a step
				// of -80 is cut to -50, so the margin stops at 0.
				distance = Math.abs(lp.leftMargin);
			}
			
			if (mScroll <= -(distance))
				mScroll = -(distance);
		}
		
		Log.d(TAG, "mScroll = " + mScroll);
		
		// Negated because a positive distanceX (finger left) must move the layouts left.
		if (mScroll != 0)
			rollLayout(-mScroll);
	}
	
	private void onRelease()
	{
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
		// Snaps a partly open panel. Past half its width it opens fully, otherwise it closes. A
		// 600-pixel panel at -350 moves another 250 left, while at -200 it moves 200 right.
		if (lp.leftMargin < 0)
		{
			if (Math.abs(lp.leftMargin) > rightLayout.getLayoutParams().width / 2)
				new SlideMenu().execute(rightLayout.getLayoutParams().width - Math.abs(lp.leftMargin), -SPEED);
			else
				new SlideMenu().execute(Math.abs(lp.leftMargin), SPEED);
		}
	}

	/**
	 * Animates a slide in fixed steps. params[0] is the total pixel distance, and params[1] is the
	 * signed step, which must be non-zero.
	 */
	public class SlideMenu extends AsyncTask<Integer, Integer, Void>
	{
		protected Void doInBackground(Integer... params) {
			if (params.length != 2)
				Log.e(TAG, "error, params must have 2!");
			
			// The step count is rounded up: 250 pixels at 30 per step is 8 remainder 10, so 9
			// steps. A total of 0 gives no steps.
			int times = params[0] / Math.abs(params[1]);
			if (params[0] % Math.abs(params[1]) != 0)
				times += 1;
			
			for (int i = 0; i < times; i++)
			{
				// Sends the total, the step and the 1-based step index. onProgressUpdate runs each
				// one on the main thread.
				publishProgress(params[0], params[1], i + 1);
			}
			
			return null;
		}

		protected void onProgressUpdate(Integer... values)
		{
			if (values.length != 3)
				Log.e(TAG, "error, values must have 3!");
			
			// delta is the distance left after this step. A positive delta moves a full step, and
			// otherwise only the remainder moves: step 9 of 250 gives a delta of -20 and a move of
			// 10, for a total of 8 × 30 + 10 = 250.
			int distance = Math.abs(values[1]) * values[2];
			int delta = values[0] - distance;
			int leftMargin = 0;
			if (values[1] < 0)
			{
				if (delta > 0)
					leftMargin = values[1];
				else
					leftMargin = -(Math.abs(values[1]) - Math.abs(delta));
			}
			else
			{
				if (delta > 0)
					leftMargin = values[1];
				else
					leftMargin = Math.abs(values[1]) - Math.abs(delta);
			}
			
			rollLayout(leftMargin);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{

		// Remembers the touched view so that onSingleTapUp can tell the settings button from the
		// main layout.
		mClickedView = v;

		// 手指抬起时结束滑动
		if ((MotionEvent.ACTION_UP == event.getAction()) && (bIsScrolling))
		{
			onRelease();
		}

		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e)
	{
		// Resets the per-gesture state. Returning true lets the detector go on to receive the rest
		// of the gesture.
		bIsScrolling = false;

		mScroll = 0;
		iLimited = 0;
		
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();

		if (lp.leftMargin > 0)

			iLimited = 1;
		
		else if (lp.leftMargin < 0)
		
			iLimited = -1;

		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{

		// Uses the same clamped scroll as the LayoutRelative listener.
		onScroll(distanceX);

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e)
	{
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		if (null == mClickedView)
		{
			return true;
		}

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();

		if (mClickedView == ivSettings)
		{
			Log.d(TAG, "[onSingleTapUp] ivSettings clicked! leftMargin = " + lp.leftMargin);
			// At margin 0 the panel is closed, so it opens by its full width with -SPEED. Any
			// other margin closes it with +SPEED.
			if (0 == lp.leftMargin)
				new SlideMenu().execute(rightLayout.getLayoutParams().width, -SPEED);
			else
				new SlideMenu().execute(rightLayout.getLayoutParams().width, SPEED);
		}
		else if (mClickedView == mainLayout)
		{
			Log.d(TAG, "[onSingleTapUp] mainLayout clicked!");
		}

		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both the material and company lists share this listener, so the parent id decides which
		// list was tapped.
		int i = parent.getId();
		if (mysupplyliste_woods.getId() == i) {
			// position indexes woods, which must be the array behind the adapter currently set on
			// the list.
			supply_woods.setText(woods[position]);
			if(woods[position].equals("全部")){
				invname = "";
			}else{
				invname =woods[position];
			}
			mysupplyliste_woods.setVisibility(View.GONE);
		}
		if (mysupplyliste_company.getId() == i) {
			supply_company.setText(company[position]);
			if(position == 0){
				pk_crop_scree = "";
			}else{
				// position-1 undoes the "全部" offset added in intcom.
				pk_crop_scree = UserStatic.list.get(position-1).getCorp_id();
			}
			mysupplyliste_company.setVisibility(View.GONE);
		}
		// Returns the panel to its first page and title after either pick.
		supply_righttitle_cancel.setVisibility(View.VISIBLE);
		supply_righttitle.setText("筛选");
		linear_supply_first.setVisibility(View.VISIBLE);
	}
}
