/*
 * Runs the loan application confirmation screen. It loads rate plans and repayment terms, then the
 * user's saved bank accounts. The user enters an amount, picks a plan and picks or types a payout
 * account, and these are passed to the next application screen. Each network call goes out through
 * request with this activity as listener. The sender stores a code in NET_FLAG first, and
 * doRequestSucessedStr uses that code to choose how to parse the reply, then posts the same code
 * to handler, which updates views. The bank load is started only from handler case 11, so it
 * always follows the rate load.
 */
package com.sytalix.supplierapp.myloan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sytalix.finance.tools.LogUtil;
import com.sytalix.supplierapp.LoginActivity;
import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.bean.MoneyUserBean;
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

/**
 * Implements ActivityListener so network replies come back through doRequestFailed and
 * doRequestSucessedStr.
 */
public class MyapplyloanSureActivity extends CommonActivity implements android.view.View.OnClickListener,
		ActivityListener,AdapterView.OnItemClickListener{
	/**
	 * Set to the current instance in onCreate; handler case 33 finishes the screen through it.
	 */
	public static MyapplyloanSureActivity activity; 
	private TextView mytitle_name;
	private TextView righttitle_name;
	private LinearLayout linearLayout_left;
	private LinearLayout linearLayout_right;
	private String repay_day;// 还款日
	private String loan_amount;// 限额
	private String loanType = null;
	private String bank_uaid;
	private String whichsend = null;
	private String ptorname = null;
	private String ptorcontent = null;
	SimpleAdapter adapter;
	/**
	 * Saved bank accounts, one map per account. The display keys bank_a and num_a sit beside the
	 * raw num, bank, name, order and aid values, and adapter binds this list for the selection
	 * dialog.
	 */
	List<Map<String, String>> data;
	private EditText myloan_edit;
	private TextView allread;
	private CheckBox agreeCheckBox;
	RadioButton radiobutton_selfpay;
	RadioButton radiobutton_compay;
	/**
	 * Set to the first plan's id when plans load, and replaced on each spinner selection; it is
	 * sent on to the next screen and in the submission.
	 */
	private String rate_type_id;
	/**
	 * Per mille rate of the selected plan, as text. It stays null until the spinner reports a
	 * selection, which keeps the estimate showing the default notice.
	 */
	private String rate_type;
	private Spinner myloan_spinner;
	ArrayAdapter Adapter;
	List<String> items;
	/**
	 * Plans with their raw rate value, read by position in the spinner listener.
	 */
	List<Map<String,String>> items_rate;
	/**
	 * The same plans in the same order, but with ‰ appended to value for display. The spinner is
	 * bound to this list, so a spinner position also indexes items_rate correctly.
	 */
	List<Map<String,String>> items_rate_one;
	SimpleAdapter spinner_adapter ;
	/**
	 * Highest amount the user may apply for, taken from the caller's money extra; the submit
	 * button compares the entered amount against it.
	 */
	private String money;
	private Button myloan_button;
	private ProgressDialog progressDialog;
	private String bank_name;
	/**
	 * Month count of the selected plan as text, used as the term factor in the interest estimate.
	 */
	private String month_year;
	private String bank_account;
	private String bank_account_name;
	private TextView myloan_text1;
	private TextView myloan_payday;
	private TextView myloan_yearrate;
	private TextView myloan_openbank;
	private TextView myloan_endpay;
	private TextView myloan_payname;
	private AlertDialog.Builder builder;
	private LayoutInflater layoutInflater;
	private View view;
	private String protocol_name;
	private String protocol_content;
	/**
	 * Code of the request last sent: 11 for rate plans, 22 for bank accounts, 33 for submission
	 * and 55 for the contract. The reply parser branches on it, so a sender must set it before
	 * calling request.
	 */
	private int NET_FLAG = 0;
	private TextView allread1;
	private RelativeLayout myloan_ry_bank;
	/**
	 * Holds the new loan id when the submission succeeds, or the server's msg text when it fails,
	 * which case 43 then shows.
	 */
	private String loanid;
	/**
	 * Loan purposes from the rate reply, passed to the next screen as the parcelable list "use".
	 */
	private ArrayList<MoneyUserBean> list_use = new ArrayList<MoneyUserBean>();
	/**
	 * Applies parsed reply data to the views. Its message codes match the NET_FLAG values, plus
	 * codes for login state and errors.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 11:
				// Rate plans are in place, so the spinner is refreshed and the repay day and limit
				// are shown before the bank account request starts.
				spinner_adapter.notifyDataSetChanged();
				myloan_payday.setText("自贷款发放之日起每个月" + repay_day + "号");
				myloan_edit.setHint("本次最多" + loan_amount + "元");
				getBankData();
				break;
			case 22:
				// Makes the first saved account the default payout account. With no accounts the
				// fields stay empty until the user picks or types one.
				if(data.size() !=0){
				bank_uaid = data.get(0).get("aid");
				bank_name = data.get(0).get("bank");
				bank_account = data.get(0).get("num");
				bank_account_name = data.get(0).get("name");
				myloan_openbank.setText(data.get(0).get("bank"));
				myloan_endpay.setText(data.get(0).get("num"));
				myloan_payname.setText(data.get(0).get("name"));
				}
				break;
			case 33:
				// Opens the detail screen for the new loan with its id and closes this screen.
				Intent intent = new Intent(MyapplyloanSureActivity.this, MyLoanLidetailActivity.class);
				intent.putExtra("loanid", loanid);
				activity.finish();
				finish();
				startActivity(intent);
				break;
				case 43:
					Toast.makeText(MyapplyloanSureActivity.this, loanid, 2000).show();
					break;
			case 55:
				showDialog_contract(MyapplyloanSureActivity.this,protocol_name,protocol_content);
				break;
			case 88:
				// The account was logged in elsewhere, so the app goes to login and finishes every
				// activity it tracks.
				MyTools.toMSG(MyapplyloanSureActivity.this, "账号在别处登录");
				Intent intentt = new Intent(MyapplyloanSureActivity.this,LoginActivity.class);
				startActivity(intentt);
				for (int i = 0;i < getApp().getActivityList().size();i ++){					
					getApp().getActivityList().get(i).finish();				
				}
				break;
			case 99:
				// No session exists, so the app takes the same path to login as case 88.
				MyTools.toMSG(MyapplyloanSureActivity.this, "账号未登录");
				Intent ii = new Intent(MyapplyloanSureActivity.this,LoginActivity.class);
				startActivity(ii);
				for (int i = 0;i < getApp().getActivityList().size();i ++){					
					getApp().getActivityList().get(i).finish();				
				}
				break;
				case 4:
					// The error text arrives in msg.obj.
					String errmsg = (String) msg.obj;
					Toast.makeText(MyapplyloanSureActivity.this, errmsg, Toast.LENGTH_SHORT).show();
					break;
			case 1:
				Toast.makeText(MyapplyloanSureActivity.this, "申请成功", Toast.LENGTH_SHORT).show();
				startActivity(new Intent(MyapplyloanSureActivity.this,LoginActivity.class));
				finish();
				break;
			case 2:
				showAlertDialog();
				break;
			default:
				break;
			}
			};
		};

	/**
	 * Shows the contract text in a dialog built from layout_protocol, with a fixed heading.
	 * setContentView runs after show so that the custom layout replaces the content the dialog
	 * installs when it is shown. Tapping the bottom bar closes it.
	 */
	private Dialog showDialog_contract(Context context,String title,String content) {
		AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.layout_protocol);
		TextView tv_title = ((TextView) window.findViewById(R.id.protocol_title));
		tv_title.setText("贷款服务相关合同");
		TextView tv_content=((TextView) window.findViewById(R.id.protocol_text));
		tv_content.setText(content);
		Button button = (Button) window.findViewById(R.id.I_read);
		LinearLayout ly_bom = (LinearLayout) window.findViewById(R.id.ly_bom);
		ly_bom.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dlg.cancel();				
			}});
			
		return dlg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applyloansure);
		// Published through the static field for handler case 33.
		activity = this;
		// Upper limit for the amount, checked when the user submits.
		money = getIntent().getStringExtra("money");
		linearLayout_left = (LinearLayout) findViewById(R.id.layout_myloan_title).findViewById(R.id.linearLayout_left);
		linearLayout_right = (LinearLayout) findViewById(R.id.layout_myloan_title).findViewById(R.id.linearLayout_right);
		mytitle_name = (TextView) findViewById(R.id.layout_myloan_title).findViewById(R.id.mytitle_name);
		righttitle_name = (TextView) findViewById(R.id.layout_myloan_title).findViewById(R.id.righttitle_name);
		mytitle_name.setText("申请贷款");
		// The right title action is hidden; this screen only uses the back area.
		linearLayout_right.setVisibility(View.GONE);
		linearLayout_left.setOnClickListener(this);
		linearLayout_right.setOnClickListener(this);

		// A single progress dialog serves every request. Each sender sets its message and shows
		// it, and both reply callbacks dismiss it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("正在获取贷款数据...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		RadioGroup group = (RadioGroup) this.findViewById(R.id.radiogroup_myloan);
		// Views must be bound before getTimeData and the listeners below use them.
		initView();
		getTimeData();
		// The cursor is shown only while the field has focus.
		myloan_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					myloan_edit.setCursorVisible(hasFocus);
				} else {
					myloan_edit.setCursorVisible(hasFocus);
				}
			}
		});
		myloan_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				// Keeps input to at most two decimals. A leading dot gets a 0 in front, so .5
				// becomes 0.5. A third decimal typed at the end is removed, so 12.345 becomes
				// 12.34. Edits to s re-enter this method, which checks the new text again.
				String str = s.toString();
				if (str.contains(".")) {
					String[] strArr = str.split("\\.");
					if (str.substring(0, 1).equals(".")) {
						s.insert(0, "0");
					}
					if (strArr.length > 1 && strArr[1].length() > 2) {
						s.delete(str.length() - 1, str.length());
					}
				}
				// Without a decimal point, text longer than 13 characters loses its last
				// character. The deletion re-enters this method, so 14 characters are trimmed back
				// to 13.
				if (str.length() > 13) {
					if (!str.contains(".")) {
						s.delete(str.length() - 1, str.length());
					}
				}
				// Empty text, or no rate picked yet, shows the default notice instead of an
				// estimate. The estimate is rounded to two decimals.
				if (!myloan_edit.getText().toString().equals("") && rate_type != null) {
					// Amount times per mille rate times months, over 1000. For example, 10000 at 5
					// over 3 months gives 150, and an f of 150.456 becomes 15045.6, then 15046,
					// then 150.46.
					float f = (Float.parseFloat(myloan_edit.getText().toString())*Float.parseFloat(rate_type)*Float.parseFloat(month_year))/1000;
					float num = Math.round(f*100)/(float)100;
					myloan_text1.setText("预计贷款利息:" + num + "元");
				}else{
					myloan_text1.setText("最高单笔贷款100万，贷款发起日起，开始计算利息");
				}
			}
		});

	}	

	/**
	 * Requests rate plans, repay day, loan limit and loan purposes. user_type is 0 when is_supply
	 * is Y and 1 otherwise, and the reply is parsed under code 11.
	 */
	private void getTimeData() {
		NET_FLAG = 11;
		CallBackPARAMDetail param = CallBackPARAMDetail.createCommonAction("findMyloan");
		param.addPar("userid", UserStatic.user_id);			
		if(UserStatic.is_supply.equals("Y")){
			param.addPar("user_type", "0");
		}else{
			param.addPar("user_type", "1");
		}
		param.addPar("corp_id", SupplyStatic.corp_id);
		param.addPar("supply_id", SupplyStatic.supply_id);
		param.addPar("usertype", UserStatic.usertype);
		// 显示载入框
		progressDialog.show();
		request(CommonServers.getRateTypeList(this), param, this);
	}
	/**
	 * Requests the user's saved bank accounts under code 22. It is called only from handler case
	 * 11.
	 */
	private void getBankData() {
		NET_FLAG = 22;
		CallBackPARAMDetail param = CallBackPARAMDetail.createCommonAction("findMyloan");
		param.addPar("userid", UserStatic.user_id);
		progressDialog.setMessage("正在获取银行卡信息...");
		progressDialog.show();
		request(CommonServers.getMyBankAccountList(this), param, this);
	}	
	/**
	 * Binds the views and creates the empty lists and adapters that the replies fill later.
	 * Company payment is checked, and the self-pay button is made unclickable.
	 */
	private void initView() {
		radiobutton_compay = (RadioButton) this.findViewById(R.id.radiobutton_compay);
		radiobutton_compay.setChecked(true);
		radiobutton_selfpay = (RadioButton) this.findViewById(R.id.radiobutton_selfpay);
		radiobutton_selfpay.setClickable(false);
		// 为列表控件添加适配器	
		myloan_ry_bank = (RelativeLayout) findViewById(R.id.myloan_ry_bank);
		myloan_ry_bank.setOnClickListener(this);
		data = new ArrayList<Map<String,String>>();
		// Each account row shows the holder name, the masked bank name and the last digits of the
		// account.
		adapter = new SimpleAdapter(this, data, R.layout.apply_loan_layout_item1, 
				new String[]{"name","bank_a","num_a"}, 
				new int[]{R.id.text_user,R.id.text_name,R.id.ed_content});
		myloan_text1 = (TextView) findViewById(R.id.myloan_text1);
		myloan_payday = (TextView) findViewById(R.id.myloan_payday);
		myloan_yearrate = (TextView) findViewById(R.id.myloan_yearrate);
		myloan_openbank = (TextView) findViewById(R.id.myloan_openbank);
		myloan_endpay = (TextView) findViewById(R.id.myloan_endpay);
		myloan_payname = (TextView) findViewById(R.id.myloan_payname);
		myloan_edit = (EditText) findViewById(R.id.myloan_edit);
		myloan_button = (Button) findViewById(R.id.myloan_button);
		myloan_button.setOnClickListener(this);
		allread = (TextView) findViewById(R.id.allread);
		agreeCheckBox = (CheckBox) findViewById(R.id.rem_pwd_cb);
		allread1 = (TextView) findViewById(R.id.allread1);
		myloan_spinner = (Spinner) findViewById(R.id.myloan_spinner);		
		// 建立数据源
		items = new ArrayList<String>();		
		items_rate = new ArrayList<Map<String,String>>();
		items_rate_one = new ArrayList<Map<String,String>>();
		// 建立Adapter并且绑定数据源
		spinner_adapter = new SimpleAdapter(this, 
				items_rate_one, R.layout.loan_spinner_item, 
				new String[]{"name","value"}, 
				new int[]{R.id.tv_one,R.id.tv_two});
		myloan_spinner.setAdapter(spinner_adapter);	

		allread.setOnClickListener(this);
		myloan_openbank.setOnClickListener(this);
		myloan_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Reads items_rate by spinner position, which works because both lists are built
				// in the same order. It stores the plan id, rate and months that the estimate and
				// the submission use.
				myloan_yearrate.setText(items_rate.get(position).get("value") + "‰");
				String rate_type_month = items_rate.get(position).get("months");
				month_year = rate_type_month;
				rate_type_id = items_rate.get(position).get("id");
				rate_type = items_rate.get(position).get("value");
				if(!myloan_edit.getText().toString().equals("")){
				  // Recomputes the estimate right away when an amount is already entered, using
				  // the same formula as the text watcher.
				  float a =Float.parseFloat(myloan_edit.getText().toString());
				  float f = (a * Float.parseFloat(items_rate.get(position).get("value")) * Float
						  		.parseFloat(rate_type_month)) / 1000;
				  float num = Math.round(f*100)/(float)100;
				  myloan_text1.setText("贷款利息大约为" + num);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Tapping the agreement label toggles the checkbox when the finger is released. Returning
		// true consumes the whole touch.
		allread1.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (MotionEvent.ACTION_UP == event.getAction()) {
					if (agreeCheckBox.isChecked()) {
						agreeCheckBox.setChecked(false);
					} else {
						agreeCheckBox.setChecked(true);
					}
				}
				return true;

			}
		});
	}
	/**
	 * Requests the loan contract text (cid loan_contract) under code 55; its reply opens
	 * showDialog_contract.
	 */
	private void sendgetProtocol() {
		NET_FLAG = 55;
		CallBackPARAMDetail param = CallBackPARAMDetail.createCommonAction("findMyloan");
		param.addPar("userid", UserStatic.user_id);
		if(UserStatic.is_supply.equals("Y")){
			param.addPar("user_type", "0");
		}else{
			param.addPar("user_type", "1");
		}
		param.addPar("cid", "loan_contract");
		progressDialog.setMessage("正在获取合同数据....");
		progressDialog.show();
		request(CommonServers.getProtocalContent(this), param, this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void doRequestFailed(int errorCode) {
		progressDialog.dismiss();
	}

	@Override
	public void doRequestSucessed(String actiontype, List<Object> values) {

	}

	@Override
	public void doRequestSucessedStr(String actiontype, String result) {
		progressDialog.dismiss();
		LogUtil.d("日期数据"+result);
		// Login state is checked before any parsing. Another session sends 88, no session sends
		// 99, and parsing is skipped in both cases.
		if(JsonParseUtil.getJsontoString(result, "LOGIN_STATE").equals("OTHER_LOGIN")){
		    handler.sendEmptyMessage(88);	
		    return;
		}else if(JsonParseUtil.getJsontoString(result,"LOGIN_STATE").equals("NOT_LOGIN")){
			handler.sendEmptyMessage(99);
			return;
		}
		try {
			JSONObject json = new  JSONObject(result);
			// The branch is picked by NET_FLAG, not by actiontype.
			if (NET_FLAG == 11) {
				repay_day = json.getString("repay_day");
				loan_amount = json.getString("loan_amount");
				JSONArray array = json.getJSONArray("rate_type_list");
				// First pass keeps the raw rate values for the calculations.
				for (int i = 0; i < array.length(); i++) {
					Map<String,String> map = new HashMap<String, String>();
					map.put("months", array.getJSONObject(i).getString("months"));
					map.put("id", array.getJSONObject(i).getString("id"));
					map.put("value", array.getJSONObject(i).getString("value"));
					map.put("name", array.getJSONObject(i).getString("name"));
					items.add(array.getJSONObject(i).getString("name"));
					items_rate.add(map);
				}
				// Second pass over the same array appends ‰ to value for the spinner display.
				for (int i = 0; i < array.length(); i++) {
					Map<String,String> map = new HashMap<String, String>();
					map.put("months", array.getJSONObject(i).getString("months"));
					map.put("id", array.getJSONObject(i).getString("id"));
					map.put("value", array.getJSONObject(i).getString("value") + "‰");
					map.put("name", array.getJSONObject(i).getString("name"));
					items.add(array.getJSONObject(i).getString("name"));
					items_rate_one.add(map);
				}
				// Loan purposes are optional in the reply; without them list_use stays empty.
				if(json.has("loanPurpose_list")){
					JSONArray array_use = json.getJSONArray("loanPurpose_list");
					for (int i = 0; i < array_use.length(); i++) {
					     MoneyUserBean ub = new MoneyUserBean();
					     ub.setLoanPurpose_id(array_use.getJSONObject(i).getString("loanPurpose_id"));
					     ub.setLoanPurpose_name(array_use.getJSONObject(i).getString("loanPurpose_name"));
					     list_use.add(ub);
					}
				}				
				// Defaults the plan id to the first plan, so submitting without touching the
				// spinner still sends an id. If the plan list is empty, getJSONObject(0) throws
				// JSONException, which the catch below takes, so message 11 is never sent and the
				// bank load does not start.
				rate_type_id  = array.getJSONObject(0).getString("id");
				handler.sendEmptyMessage(11);
			}
			if(NET_FLAG == 22){
				JSONArray array = json.getJSONArray("bank_account_list");
				for (int i = 0; i < array.length(); i++) {
					Map<String, String> map = new HashMap<String, String>();
					 String num_a = array.getJSONObject(i).getString("account");
					 String bank_a = array.getJSONObject(i).getString("bank");
					 // A bank name of five or more characters is shown as its first four plus ***.
					 // An account longer than three characters is shown by its last four, so
					 // 6222021234 shows as 尾号 1234.
					 if(bank_a.length() < 5){
						 map.put("bank_a", bank_a);
					 }else{
						 map.put("bank_a",bank_a.substring(0,4)+"***"); 
					 }
					 if(num_a.length() > 3){
						 map.put("num_a", "尾号 "+num_a.substring(num_a.length()-4, num_a.length())); 
					 }else{
						 map.put("num_a", "尾号 "+num_a);  
					 }
					// Raw values are kept alongside the masked ones for selection and submission.
					map.put("num", array.getJSONObject(i).getString("account"));
					map.put("bank", array.getJSONObject(i).getString("bank"));
					map.put("name", array.getJSONObject(i).getString("name"));
					map.put("order", array.getJSONObject(i).getString("order"));
					map.put("aid", array.getJSONObject(i).getString("aid"));
					data.add(map);
				}			
				handler.sendEmptyMessage(22);
			}
			if (NET_FLAG == 33) {
				// Only a flag of success carries a loanid; otherwise the msg text is stored
				// instead.
				if(json.getString("flag").equals("success")){
					loanid = json.getString("loanid");
					handler.sendEmptyMessage(33);
				}else{
					loanid = json.getString("msg");
					handler.sendEmptyMessage(43);
				}
			}
			if (NET_FLAG == 55) {
				protocol_name = json.getString("protocol_name");
				protocol_content = json.getString("protocol_content");
				handler.sendEmptyMessage(55);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		// Each view id is tested on its own, so only the branch for the tapped view runs.
		int viewId = v.getId();
		if (linearLayout_left.getId() == viewId) {
			finish();
		}
		if (myloan_button.getId() == viewId) {
			 // Checks run in order: empty amount, amount above money, then amount above 5,000,000.
			 // Only when all pass does it open MyapplyloanActivity with the amount, plan, payout
			 // account and purposes.
			 if(myloan_edit.getText().toString().equals("")){
				 Toast.makeText(this, "请输入申贷金额", 1000).show();
			 }else if(Float.parseFloat(myloan_edit.getText().toString()) > Float.parseFloat(money)){
				 Toast.makeText(this,"申贷金额超出可贷金额", 1000).show();
			 }else if(Float.valueOf(myloan_edit.getText().toString()) > 5000000){
				 Toast.makeText(this,"审贷金额不能超过500万", 1000).show();
			 }else{
				Intent intent = new Intent(this, MyapplyloanActivity.class);
				intent.putExtra("money", getIntent().getStringExtra("money"));
				intent.putExtra("loan_money", myloan_edit.getText().toString());
				intent.putExtra("rate_type_id", rate_type_id);
				intent.putExtra("bank_uaid", bank_uaid);
				intent.putExtra("bank_name", bank_name);
				intent.putExtra("bank_account", bank_account);
				intent.putExtra("bank_account_name", bank_account_name);	
				intent.putParcelableArrayListExtra("use", list_use);
				startActivity(intent);	
			}
		}
		// Tapping the protocol link checks the agreement box and then loads the contract.
		if (viewId == allread.getId()) {
			agreeCheckBox.setChecked(true);
			sendgetProtocol();
		}
		if (viewId == myloan_ry_bank.getId()) {
			// Opens the payout account picker.
			showDialog(this,adapter);
		}
	}
	
	/**
	 * Shows a dialog with two tabs: the saved account list and a form for a new account. The
	 * active tab is marked by its indicator color and dark text. It opens on the saved list with
	 * the form hidden.
	 */
	private Dialog showDialog(Context context,SimpleAdapter adapter) {
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.setView(new EditText(context));
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.bank_select_dialog);
		ListView list = (ListView) window.findViewById(R.id.list);
		TextView bn = (TextView) window.findViewById(R.id.bn);
		final EditText ed_name = (EditText) window.findViewById(R.id.ed_name);
		// The holder name is prefilled from the caller's name extra.
		ed_name.setText(getIntent().getStringExtra("name"));
		final EditText ed_bank = (EditText) window.findViewById(R.id.ed_bank);
		final EditText ed_num = (EditText) window.findViewById(R.id.ed_num);
		final LinearLayout new_bank_ly =  (LinearLayout) window.findViewById(R.id.new_bank_ly);
		LinearLayout newbank_ly =  (LinearLayout) window.findViewById(R.id.newbank_ly);
		final TextView newbank_tv =  (TextView) window.findViewById(R.id.newbank_tv);
		final ImageView newbank_im =  (ImageView) window.findViewById(R.id.newbank_im);
		LinearLayout bankde_ly =  (LinearLayout) window.findViewById(R.id.bankde_ly);
		final TextView bankde_tv =  (TextView) window.findViewById(R.id.bankde_tv);
		final ImageView bankde_im =  (ImageView) window.findViewById(R.id.bankde_im);
		newbank_im.setBackgroundColor(Color.rgb(213, 216, 226));
		new_bank_ly.setVisibility(View.GONE);
		newbank_tv.setTextColor(Color.rgb(168, 168, 168));
		bankde_tv.setTextColor(Color.rgb(0, 0, 0));
		
		list.setAdapter(adapter);
		bankde_ly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				newbank_im.setBackgroundColor(Color.rgb(213, 216, 226));
				bankde_im.setBackgroundColor(Color.rgb(255, 0, 0));
				list.setVisibility(View.VISIBLE);
				new_bank_ly.setVisibility(View.GONE);
				newbank_tv.setTextColor(Color.rgb(168, 168, 168));
				bankde_tv.setTextColor(Color.rgb(0, 0, 0));
			}});
		newbank_ly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bankde_im.setBackgroundColor(Color.rgb(213, 216, 226));
				newbank_im.setBackgroundColor(Color.rgb(255, 0, 0));
				list.setVisibility(View.GONE);
				new_bank_ly.setVisibility(View.VISIBLE);
				bankde_tv.setTextColor(Color.rgb(168, 168, 168));
				newbank_tv.setTextColor(Color.rgb(0, 0, 0));
			}});

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Picking a row copies that account's raw values into the fields the submission
				// uses, updates the labels and closes the dialog.
				bank_uaid =  data.get(position).get("aid");
				bank_name = data.get(position).get("bank");
				bank_account = data.get(position).get("num");
				bank_account_name = data.get(position).get("name");
				myloan_openbank.setText(bank_name);
				myloan_endpay.setText(bank_account);
				myloan_payname.setText(bank_account_name);
				dlg.cancel();
			}});
		
		bn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Holder name, bank and account number are required, in that order. A typed
				// account has no saved aid, so bank_uaid is set to an empty string.
				if(ed_name.getText().toString().equals("")){
					Toast.makeText(MyapplyloanSureActivity.this, "请输入开户姓名", 1000).show();
				}else if(ed_bank.getText().toString().equals("")){
					Toast.makeText(MyapplyloanSureActivity.this, "请输入开户银行", 1000).show();
				}else if(ed_num.getText().toString().equals("")){
					Toast.makeText(MyapplyloanSureActivity.this, "请输入银行账号", 1000).show();
				}else{
				bank_uaid = "";
				bank_name = ed_bank.getText().toString();
				bank_account = ed_num.getText().toString();
				bank_account_name = ed_name.getText().toString();
				myloan_openbank.setText(bank_name);
				myloan_endpay.setText(bank_account);
				myloan_payname.setText(bank_account_name);				
				dlg.cancel();
				}
			}});
		return dlg;
	}

	private void showAlertDialog() {
		view = layoutInflater.inflate(R.layout.layout_protocol, null);
		builder.setView(view);
		final AlertDialog alertDialog = builder.show();
		Button I_read = (Button) view.findViewById(R.id.I_read);
		TextView protocolTitle = (TextView) view.findViewById(R.id.protocol_title);
		TextView protocol_text = (TextView) view.findViewById(R.id.protocol_text);
		protocol_text.setText(ptorcontent);
		I_read.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (alertDialog != null || alertDialog.isShowing()) {
					alertDialog.dismiss();
				}
				agreeCheckBox.setChecked(true);
				
				alertDialog.dismiss();
			}
		});

	}

	/** 确认申请 */
	private Dialog okApplyDialog(Context context) {
		// Confirmation dialog that reuses no_apply_dialog with its text box hidden. OK closes it
		// and submits through sendHttp; cancel only closes it.
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.no_apply_dialog);
		TextView mt_title = (TextView) window.findViewById(R.id.tv_title);
		mt_title.setText("是否提交申请？");
		TextView tv_ok = (TextView) window.findViewById(R.id.tv_ok);
		TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
		final EditText ed_content = (EditText) window.findViewById(R.id.ed_content);
		ed_content.setVisibility(View.GONE);

		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
				sendHttp();
			}

		});

		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});

		return dlg;
	}

	/**
	 * Submits the application under code 33 with the amount, plan, payout account, supply id and
	 * corp id, and with repay_type_code fixed at 1. The applicant's name, id card, phone and loan
	 * use come from the caller's extras.
	 */
	private void sendHttp() {
		NET_FLAG = 33;
		CallBackPARAMDetail param = CallBackPARAMDetail.createCommonAction("findMyloan");
		param.addPar("userid", UserStatic.user_id);
		if(UserStatic.is_supply.equals("Y")){
			param.addPar("user_type", "0");
		}else{
			param.addPar("user_type", "1");
		}
		param.addPar("loan_money", myloan_edit.getText().toString());
		param.addPar("repay_type_code", "1");
		param.addPar("rate_type_id", rate_type_id);
		param.addPar("bank_uaid", bank_uaid);
		param.addPar("bank_name", bank_name);
		param.addPar("bank_account", bank_account);
		param.addPar("bank_account_name", bank_account_name);
		param.addPar("supply_id", SupplyStatic.supply_id);
		param.addPar("corp_id", SupplyStatic.corp_id);
		param.addPar("loan_use", getIntent().getStringExtra("content"));
		param.addPar("apply_name", getIntent().getStringExtra("apply_name"));
		param.addPar("apply_sfid", getIntent().getStringExtra("apply_card"));
		param.addPar("apply_phone", getIntent().getStringExtra("apply_call"));
		param.addPar("usertype", UserStatic.usertype);
		progressDialog.setMessage("正在提交申请...");
		progressDialog.show();
		request(CommonServers.getSubmit(this), param, this);
	}
}
