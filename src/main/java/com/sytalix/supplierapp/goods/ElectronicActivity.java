/*
 * Shows one month's supplier bill for one kind of goods, lets the user move between months and
 * goods, and sends an agree or refuse response back to the server. Both server calls go through
 * the inherited request method, and each reply comes back to doRequestSucessedStr; the which field
 * records which call is pending so the reply is parsed the right way. A bill reply fills the *_txt
 * fields and the data, data_date and data_goods lists, then posts message 1 so the handler can run
 * setView and setGoodView. Choosing a month or swiping between goods changes deal_mon or
 * sel_goods_code and sends the bill request again.
 */
package com.sytalix.supplierapp.goods;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.sytalix.finance.tools.LogUtil;
import com.sytalix.supplierapp.LoginActivity;
import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.common.App;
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

/**
 * 电子对账单
 *
 */
public class ElectronicActivity extends CommonActivity implements View.OnClickListener, ActivityListener {

	private LinearLayout linearLayout_left;// 左边按钮
	private LinearLayout linearLayout_right;
	private TextView mytitle_name;
	private TextView righttitle_name;
	private ProgressDialog progressDialog;
	/**
	 * When true, the next successful bill reply loads sel_goods_list into data_goods and then
	 * clears this flag, so later replies leave the goods carousel order alone; picking a month
	 * sets it back to true.
	 */
	private boolean flag = true;

	private RelativeLayout select_mon;
	private TextView text_year;
	private TextView text_month;

	private TextView text_one;
	private TextView text_two;
	private TextView text_three;
	private TextView text_four;

	private TextView dun;
	private TextView dunkou;
	private TextView koukuan;
	private TextView dps;
	private TextView jine;
	private TextView beizhu;

	private TextView kpje;
	private TextView b_kps;
	private TextView b_tzje;
	private TextView b_sl;
	private TextView b_company;
	private TextView b_hdr;
	private TextView txt_left;
	private TextView txt_center;
	private TextView txt_right;

	private TextView refuse_text;
	private TextView aggree_text;

	private LinearLayout bom_ly;
	private TextView state_text;

	private ScrollView scrollview;

	private ListView list;

	private LinearLayout ly_hj;
	private LinearLayout ly_bom;
	private RelativeLayout ry_bom;
	
	
	private LinearLayout no_ly_one;
	private LinearLayout no_ly_two;

	/**
	 * Bill rows for the list; the same list object is given to ElectronicAdapter, so changes here
	 * show after notifyDataSetChanged.
	 */
	private List<Map<String, String>> data;
	/**
	 * Months the user can pick from, each stored under the key "year" but holding a deal_mon value
	 * from the reply.
	 */
	private List<Map<String, String>> data_date;
	private ElectronicAdapter adapter;

	/**
	 * Feeds the month picker dialog; it shows the "year" entry of each data_date map in R.id.tv.
	 */
	SimpleAdapter adapter_date;


	/**
	 * Goods carousel kept as a rotating list: index 0 is the current goods, index 1 is shown on
	 * the right and the last index on the left.
	 */
	private List<Map<String, String>> data_goods;

	/**
	 * Month and goods code sent with each bill request; both are empty for the first request from
	 * onCreate.
	 */
	private String deal_mon = "";
	private String sel_goods_code = "";

	/**
	 * Key of the bill currently shown, taken from the last bill reply and sent back with the
	 * feedback.
	 */
	private String mon_pk;
	/**
	 * Year and month labels are both filled from the same deal_mon value; setView splits that
	 * value into the two labels.
	 */
	private String text_year_txt;
	private String text_month_txt;

	private String text_one_txt;
	private String text_two_txt;
	private String text_three_txt;
	private String text_four_txt;

	private String dun_txt;
	private String dunkou_txt;
	private String koukuan_txt;
	private String dps_txt;
	private String jine_txt;
	private String beizhu_txt;

	private String kpje_txt;
	private String b_kps_txt;
	private String b_tzje_txt;
	private String b_sl_txt;
	private String b_company_txt;
	private String b_hdr_txt;
	/**
	 * "1" means the bill is already agreed and "2" means it is already refused; any other value
	 * keeps the agree and refuse buttons shown.
	 */
	private String feedback_state;
	private String feedback_type;

	/**
	 * 1 while a bill request is pending and 2 while a feedback request is pending; it is set
	 * before each request and read when the reply arrives.
	 */
	private int which;

	private Dialog dlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_electronic);
		linearLayout_left = (LinearLayout) findViewById(R.id.layout_myloan_title).findViewById(R.id.linearLayout_left);
		linearLayout_right = (LinearLayout) findViewById(R.id.layout_myloan_title).findViewById(R.id.linearLayout_right);

		mytitle_name = (TextView) findViewById(R.id.layout_myloan_title).findViewById(R.id.mytitle_name);
		righttitle_name = (TextView) findViewById(R.id.layout_myloan_title).findViewById(R.id.righttitle_name);
		mytitle_name.setText("电子对账单");
		linearLayout_right.setVisibility(View.GONE);
		linearLayout_left.setOnClickListener(this);
		linearLayout_right.setOnClickListener(this);
		// Both requests show this dialog, and both a reply and a failure dismiss it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("正在获取贷款数据...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);

		initView();
		// The first request sends an empty month and an empty goods code.
		getContractData(deal_mon, sel_goods_code);
	}

	private void initView() {
		bom_ly = (LinearLayout) findViewById(R.id.bom_ly);// 底部
		no_ly_one = (LinearLayout) findViewById(R.id.no_ly_one);
		no_ly_two = (LinearLayout) findViewById(R.id.no_ly_two);
		ly_hj = (LinearLayout) findViewById(R.id.ly_hj);// 合计
		ly_bom = (LinearLayout) findViewById(R.id.ly_bom);// 核对
		txt_left = (TextView) findViewById(R.id.txt_left);// 左边
		txt_center = (TextView) findViewById(R.id.txt_center);// 中
		txt_right = (TextView) findViewById(R.id.txt_right);// 右
		state_text = (TextView) findViewById(R.id.state_text);// 状态

		ry_bom = (RelativeLayout) findViewById(R.id.ry_bom);// 确认

		select_mon = (RelativeLayout) findViewById(R.id.select_mon);
		select_mon.setOnClickListener(this);

		text_year = (TextView) findViewById(R.id.text_year);
		text_month = (TextView) findViewById(R.id.text_month);

		text_one = (TextView) findViewById(R.id.text_one);
		text_two = (TextView) findViewById(R.id.text_two);
		text_three = (TextView) findViewById(R.id.text_three);
		text_four = (TextView) findViewById(R.id.text_four);

		dun = (TextView) findViewById(R.id.dun);
		dunkou = (TextView) findViewById(R.id.dunkou);

		koukuan = (TextView) findViewById(R.id.koukuan);
		dps = (TextView) findViewById(R.id.dps);
		jine = (TextView) findViewById(R.id.jine);

		beizhu = (TextView) findViewById(R.id.beizhu);
		kpje = (TextView) findViewById(R.id.kpje);
		b_kps = (TextView) findViewById(R.id.b_kps);

		b_tzje = (TextView) findViewById(R.id.b_tzje);
		b_sl = (TextView) findViewById(R.id.b_sl);
		b_company = (TextView) findViewById(R.id.b_company);
		b_hdr = (TextView) findViewById(R.id.b_hdr);

		refuse_text = (TextView) findViewById(R.id.refuse_text);
		refuse_text.setOnClickListener(this);

		aggree_text = (TextView) findViewById(R.id.aggree_text);
		aggree_text.setOnClickListener(this);

		scrollview = (ScrollView) findViewById(R.id.scrollview);

		list = (ListView) findViewById(R.id.list);

		data = new ArrayList<>();
		data_date = new ArrayList<>();

		data_goods = new ArrayList<>();

		adapter = new ElectronicAdapter(this, data);

		adapter_date = new SimpleAdapter(this, data_date, R.layout.loan_company_item, new String[] { "year" },
				new int[] { R.id.tv });
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});

		// 手指抬起时切换到下一个货品
		no_ly_one.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Only the finger lift acts, so one tap or swipe moves the carousel by exactly one
				// step.
				if (MotionEvent.ACTION_UP == event.getAction()) {
					leftView();
				}

				// Returning true for every event, ACTION_DOWN included, keeps the rest of the
				// gesture coming to this listener, so ACTION_UP does arrive.
				return true;
			}
		});

		// 手指抬起时切换到上一个货品
		no_ly_two.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (MotionEvent.ACTION_UP == event.getAction()) {
					rightView();
				}

				return true;
			}
		});

	}

	/**
	 * Starts a bill request and marks it as which = 1 so that doRequestSucessedStr parses the
	 * reply as a bill.
	 */
	private void getContractData(String deal_mon, String sel_goods_code) {
		which = 1;
		data.clear();
		data_date.clear();
		// The lists are emptied and refreshed at once, so the old rows disappear while the new
		// request is pending.
		adapter.notifyDataSetChanged();
		adapter_date.notifyDataSetChanged();
		CallBackPARAMDetail param = CallBackPARAMDetail.createCommonAction("findMyloan");
		param.addPar("userid", UserStatic.user_id);
		param.addPar("supply_id", SupplyStatic.supply_id);
		param.addPar("corp_id", SupplyStatic.corp_id);
		param.addPar("deal_mon", deal_mon);
		param.addPar("sel_goods_code", sel_goods_code);
		progressDialog.show();
		request(CommonServers.getquerySupplyBill(this), param, this);
	}

	/**
	 * Sends the user's answer for the bill in mon_pk: feedbackType is "1" from the agree button
	 * and "2" from the refuse button.
	 */
	private void getBackData(String feedbackType, String feedbackNote) {
		which = 2;
		CallBackPARAMDetail param = CallBackPARAMDetail.createCommonAction("findMyloan");
		param.addPar("userid", UserStatic.user_id);
		param.addPar("supply_id", SupplyStatic.supply_id);
		param.addPar("corp_id", SupplyStatic.corp_id);
		param.addPar("mon_pk", mon_pk);
		param.addPar("feedback_type", feedbackType);
		// A null note is sent as an empty string.
		param.addPar("feedback_note", feedbackNote == null ? "" : feedbackNote);
		progressDialog.show();
		request(CommonServers.getaddFeedback(this), param, this);
	}

	@Override
	public void doRequestFailed(int errorCode) {
		progressDialog.dismiss();
	}

	@Override
	public void doRequestSucessed(String actiontype, List<Object> values) {

	}

	@Override
	public void doRequestSucessedStr(String actiontype, String values) {
		progressDialog.dismiss();
		LogUtil.d(values);

		App app = (App) this.getApplication();
		// This screen is registered with the App on every reply, so the logout loop below can find
		// it.
		app.addActivity(this);

		// OTHER_LOGIN means the account signed in somewhere else and NOT_LOGIN means the session
		// expired; both open the login screen and close the registered screens.
		if (JsonParseUtil.getJsontoString(values, "LOGIN_STATE").equals("OTHER_LOGIN")) {
			MyTools.toMSG(this, "账号在别处登录");
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);

			// Each registered screen is finished, this one included.
			for (int i = 0; i < app.getActivityList().size(); i++) {
				app.getActivityList().get(i).finish();
			}
		} else if (JsonParseUtil.getJsontoString(values, "LOGIN_STATE").equals("NOT_LOGIN")) {
			MyTools.toMSG(this, "登录失效");
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);

			for (int i = 0; i < app.getActivityList().size(); i++) {
				app.getActivityList().get(i).finish();
			}
		} else {

			// A reply whose flag is not "success" changes nothing here, so the list stays as
			// cleared by getContractData.
			if (which == 1) {
				if (MyTools.getString(values, "flag").equals("success")) {
					mon_pk = MyTools.getString(values, "mon_pk");
					// Both labels read the same deal_mon value; setView uses its first four
					// characters for the year label and the rest for the month label.
					text_year_txt = MyTools.getString(values, "deal_mon");
					text_month_txt = MyTools.getString(values, "deal_mon");
					text_one_txt = MyTools.getString(values, "supply_name");
					text_two_txt = MyTools.getString(values, "supply_person");
					text_three_txt = MyTools.getString(values, "orepoint_name");
					text_four_txt = MyTools.getString(values, "contract_code");
					dun_txt = MyTools.getString(values, "total_nums");
					dunkou_txt = MyTools.getString(values, "total_kou_dun");
					koukuan_txt = MyTools.getString(values, "total_kou_kuan");
					dps_txt = MyTools.getString(values, "total_supply_nums");
					jine_txt = MyTools.getString(values, "total_money");
					beizhu_txt = MyTools.getString(values, "contract_note");
					kpje_txt = MyTools.getString(values, "kp_money");
					b_kps_txt = MyTools.getString(values, "kp_nums");
					b_tzje_txt = MyTools.getString(values, "hand_money");
					b_sl_txt = MyTools.getString(values, "sl");
					b_company_txt = MyTools.getString(values, "corp_name");
					b_hdr_txt = MyTools.getString(values, "check_person");
					feedback_state = MyTools.getString(values, "feedback_state");

					// The lists are cleared again here, so rows added since the request was sent
					// are not kept twice.
					data.clear();
					data_date.clear();
					JSONArray jsonArray = MyTools.getJSONArray(values, "bill_list");
					for (int i = 0; i < jsonArray.length(); i++) {
						Map<String, String> map = new HashMap<String, String>();

						map.put("deal_date", MyTools.getString(jsonArray, "deal_date", i));
						map.put("nums", MyTools.getString(jsonArray, "nums", i));
						map.put("kou_dun", MyTools.getString(jsonArray, "kou_dun", i));
						map.put("kou_kuan", MyTools.getString(jsonArray, "kou_kuan", i));
						map.put("supply_nums", MyTools.getString(jsonArray, "supply_nums", i));
						map.put("money", MyTools.getString(jsonArray, "money", i));
						map.put("note", MyTools.getString(jsonArray, "note", i));
						map.put("price", MyTools.getString(jsonArray, "price", i));
						data.add(map);

					}

					JSONArray jsonArray_date = MyTools.getJSONArray(values, "sel_deal_mon_list");
					for (int i = 0; i < jsonArray_date.length(); i++) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("year", MyTools.getString(jsonArray_date, "deal_mon", i));
						data_date.add(map);

					}

					// Goods are loaded only on the first reply after flag was set; otherwise rows
					// would pile up, or a swipe would reset the carousel order.
					if (flag) {
						JSONArray jsonArray_goods = MyTools.getJSONArray(values, "sel_goods_list");
						for (int i = 0; i < jsonArray_goods.length(); i++) {
							Map<String, String> map = new HashMap<String, String>();
							map.put("sel_goods_name", MyTools.getString(jsonArray_goods, "sel_goods_name", i));
							map.put("sel_goods_code", MyTools.getString(jsonArray_goods, "sel_goods_code", i));
							data_goods.add(map);
						}
						flag = false;
					}

					// View updates go through the handler, which runs setView and refreshes the
					// list.
					handler.sendEmptyMessage(1);

				}
			}

			// The returned feedback_type, not the button that was pressed, decides which state
			// label message 3 shows.
			if (which == 2) {
				if (MyTools.getString(values, "flag").equals("success")) {
					feedback_type = MyTools.getString(values, "feedback_type");
					handler.sendEmptyMessage(3);
				} else {
					handler.sendEmptyMessage(4);
				}
			}

		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (linearLayout_left.getId() == viewId) {
			finish();
		}

		if (select_mon.getId() == viewId) {

			MyDialog.DateListDialog(this, adapter_date, data_date, new MyDialog.DateComplete() {
				@Override
				public void sucess(String value) {
					// A chosen value of six characters shows its first four as the year plus "年"
					// and its last two as the month.
					text_year.setText(value.substring(0, 4) + "年");
					text_month.setText(value.substring(4, value.length()));
					deal_mon = value;
					// A new month can have different goods, so the carousel is emptied, hidden and
					// marked for reload, and the goods code is cleared before the new request.
					flag = true;
					data_goods.clear();
					no_ly_one.setVisibility(View.GONE);
					no_ly_two.setVisibility(View.GONE);
					sel_goods_code = "";
					getContractData(deal_mon, sel_goods_code);
				}
			});

		}
		// Refusing asks for a question text, which is sent as the feedback note with type "2".
		if (refuse_text.getId() == viewId) {
			MyDialog.ToDialog(this, "请填写疑问：", false, new MyDialog.DateComplete() {

				@Override
				public void sucess(String value) {
					getBackData("2", value);

				}
			});

		}

		// Agreeing asks for confirmation and sends type "1" together with whatever value the
		// dialog returns.
		if (aggree_text.getId() == viewId) {
			MyDialog.ToDialog(this, "确定提交？", true, new MyDialog.DateComplete() {

				@Override
				public void sucess(String value) {
					getBackData("1", value);

				}
			});

		}

	}

	/**
	 * The handler is built on the thread that creates the activity, so the view work for these
	 * messages runs on that thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == 1) {
				setView();

				adapter.notifyDataSetChanged();

				// The scroll to the top is queued as its own message, so it runs after this
				// message's view updates.
				handler.sendEmptyMessage(2);
			}
			if (msg.what == 2) {
				scrollview.fullScroll(ScrollView.FOCUS_UP);
			}
			// The feedback buttons are hidden and the result is shown in state_text, "1" as agreed
			// and any other value as refused.
			if (msg.what == 3) {
				Toast.makeText(ElectronicActivity.this, "提交成功", 1000).show();

				bom_ly.setVisibility(View.GONE);
				if (feedback_type.equals("1")) {
					state_text.setText("已同意");
				} else {
					state_text.setText("已拒绝");
				}
				state_text.setVisibility(View.VISIBLE);
			}
			if (msg.what == 4) {
				Toast.makeText(ElectronicActivity.this, "提交失败", 1000).show();
			}

		}
	};

	/**
	 * The totals, check and confirm sections are shown only when the bill has at least one row.
	 */
	private void setView() {

		if (data.size() == 0) {
			ly_hj.setVisibility(View.GONE);
			ly_bom.setVisibility(View.GONE);
			ry_bom.setVisibility(View.GONE);
		} else {
			ly_hj.setVisibility(View.VISIBLE);
			ly_bom.setVisibility(View.VISIBLE);
			ry_bom.setVisibility(View.VISIBLE);
		}

		// The month labels change only when deal_mon is longer than four characters; a shorter
		// value keeps the old labels.
		if (text_year_txt.length() > 4) {
			text_year.setText(text_year_txt.substring(0, 4) + "年");
			text_month.setText(text_month_txt.substring(4, text_month_txt.length()));
		}

		text_one.setText("公司：" + text_one_txt);
		text_two.setText("供应负责人：" + text_two_txt);
		text_three.setText("提货点：" + text_three_txt);
		text_four.setText("合同编号：" + text_four_txt);

		dun.setText(dun_txt);
		dunkou.setText(dunkou_txt);
		koukuan.setText(koukuan_txt);
		dps.setText(dps_txt);
		jine.setText(jine_txt);
		beizhu.setText(beizhu_txt);

		kpje.setText(kpje_txt);
		b_kps.setText("开票数量：" + MyTools.getStringTwo(b_kps_txt));
		b_tzje.setText("调整金额：" + MyTools.getStringTwo(b_tzje_txt));
		b_sl.setText("税率：" + b_sl_txt);
		b_company.setText(b_company_txt);
		b_hdr.setText("核对人：" + b_hdr_txt);

		if (feedback_state.equals("1")) {
			bom_ly.setVisibility(View.GONE);
			state_text.setVisibility(View.VISIBLE);
			state_text.setText("已同意");
		} else if (feedback_state.equals("2")) {
			bom_ly.setVisibility(View.GONE);
			state_text.setVisibility(View.VISIBLE);
			state_text.setText("已拒绝");
		} else {
			bom_ly.setVisibility(View.VISIBLE);
			state_text.setVisibility(View.GONE);
		}
		LogUtil.d("反馈状态"+feedback_state);
		setGoodView();
	}

	/**
	 * The current goods is always index 0. One goods item hides both arrows, two show only the
	 * left one, and three or more show both. The selected code is synced from index 0.
	 */
	private void setGoodView() {
		if(data_goods.size()==1){
			no_ly_one.setVisibility(View.GONE);
			no_ly_two.setVisibility(View.GONE);
			txt_center.setText(data_goods.get(0).get("sel_goods_name"));
			sel_goods_code = data_goods.get(0).get("sel_goods_code");
		}
		if(data_goods.size()==2){
			no_ly_one.setVisibility(View.VISIBLE);
			no_ly_two.setVisibility(View.GONE);
			txt_center.setText(data_goods.get(0).get("sel_goods_name"));
			sel_goods_code = data_goods.get(0).get("sel_goods_code");
			txt_left.setText(data_goods.get(1).get("sel_goods_name"));
		}
		if (data_goods.size()>2) {
			no_ly_one.setVisibility(View.VISIBLE);
			no_ly_two.setVisibility(View.VISIBLE);
			txt_center.setText(data_goods.get(0).get("sel_goods_name"));
			sel_goods_code = data_goods.get(0).get("sel_goods_code");
			// With goods [A, B, C] the view shows C on the left, A in the center and B on the
			// right.
			txt_left.setText(data_goods.get(data_goods.size() - 1).get("sel_goods_name"));
			txt_center.setText(data_goods.get(0).get("sel_goods_name"));
			txt_right.setText(data_goods.get(1).get("sel_goods_name"));
		}
	}

	/**
	 * Rotates data_goods one step forward and requests the bill for the new first item. For
	 * example, [A, B, C] becomes [B, C, A]: left shows A, center B, right C. With two items, [A,
	 * B] becomes [B, A], and both sides show A. It needs at least two items, and no_ly_one is
	 * visible only in that case.
	 */
	private void leftView() {

		int l = data_goods.size();
		String temp = data_goods.get(0).get("sel_goods_name");
		String id = data_goods.get(0).get("sel_goods_code");
		for (int i = 0; i < l - 1; i++) {
			data_goods.get(i).put("sel_goods_name", data_goods.get(i + 1).get("sel_goods_name"));
			data_goods.get(i).put("sel_goods_code", data_goods.get(i + 1).get("sel_goods_code"));
		}

		data_goods.get(l - 1).put("sel_goods_name", temp);
		data_goods.get(l - 1).put("sel_goods_code", id);

		txt_left.setText(data_goods.get(l - 1).get("sel_goods_name"));
		txt_center.setText(data_goods.get(0).get("sel_goods_name"));
		// Index 1 must exist, so this runs only when the list has at least two items.
		txt_right.setText(data_goods.get(1).get("sel_goods_name"));
		sel_goods_code = data_goods.get(0).get("sel_goods_code");
		getContractData(deal_mon, sel_goods_code);
		

	}

	/**
	 * Rotates data_goods one step backward and requests the bill for the new first item. For
	 * example, [A, B, C] becomes [C, A, B]: left shows B, center C, right A. It needs at least two
	 * items, and no_ly_two is visible only when there are three or more.
	 */
	private void rightView() {

		int l = data_goods.size();
		String temp = data_goods.get(l - 1).get("sel_goods_name");
		String id = data_goods.get(l - 1).get("sel_goods_code");
		for (int i = l - 1; i > 0; i--) {
			data_goods.get(i).put("sel_goods_name", data_goods.get(i - 1).get("sel_goods_name"));
			data_goods.get(i).put("sel_goods_code", data_goods.get(i - 1).get("sel_goods_code"));
		}

		data_goods.get(0).put("sel_goods_name", temp);
		data_goods.get(0).put("sel_goods_code", id);

		txt_left.setText(data_goods.get(l - 1).get("sel_goods_name"));
		txt_center.setText(data_goods.get(0).get("sel_goods_name"));
		txt_right.setText(data_goods.get(1).get("sel_goods_name"));
		// The new index 0 becomes the selected goods, and the bill for it is requested; the
		// current month is kept.
		sel_goods_code = data_goods.get(0).get("sel_goods_code");
		getContractData(deal_mon, sel_goods_code);
		
	}

}
