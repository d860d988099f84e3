/*
 * Shows one loan of a related customer and lets the user view its contract and approve or reject
 * it while it waits. onCreate binds the views and asks for the loan detail. Contract and approval
 * requests start from clicks and dialogs. Every reply comes back through doRequestSucessedStr,
 * which parses it into fields and posts a message code to handler. The handler fills the views or
 * switches screens. The field which must be set before each request, because the reply is parsed
 * by its value, and the session checks for OTHER_LOGIN and NOT_LOGIN come before any parsing.
 */
package com.sytalix.supplierapp.myloan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytalix.finance.tools.LogUtil;
import com.sytalix.supplierapp.LoginActivity;
import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.common.CommonActivity;
import com.sytalix.supplierapp.common.UserStatic;
import com.sytalix.supplierapp.connect.ActivityListener;
import com.sytalix.supplierapp.connect.CallBackPARAMDetail;
import com.sytalix.supplierapp.tools.MyTools;
import com.sytalix.supplierapp.util.JsonParseUtil;
import com.sytalix.supplierapp.util.httputil.inter.CommonServers;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One detail screen for a related customer's loan. It loads the loan, shows the loan contract, and
 * lets the user approve or reject the loan while it is pending. Every request reports back through
 * doRequestSucessedStr, so the field "which" decides how each reply is read, except that a reply
 * with protocol_name is always the contract.
 */
public class CustomerloandeailActivity extends CommonActivity implements
		View.OnClickListener, ActivityListener, AdapterView.OnItemClickListener {
	private TextView mytitle_name;
	private LinearLayout linearLayout_right;
	private LinearLayout linearLayout_left;
	private TextView righttitle_name;
	private TextView myloan_loanmoney,myloan_startday,myloan_endday,myloan_yearprent,myloan_contract,myloan_state,myloan_customer
	,myloan_ratemoney,myloan_hkfs,myloan_zfdw,myloan_zyje,myloan_zydw,myloan_jbr,myloan_jbr_phone,myloan_jbr_card,myloan_bhyy;
	/**
	 * Filled only by the loan detail reply and read by handler message 1; all but approve_msg stay
	 * null until that reply is parsed. state holds the status code after a detail reply, but after
	 * an approval reply it holds that reply's state text, which the handler compares with
	 * "success".
	 */
	private String money,customer,data,yearprent,state,loanid,rate_money,approve_msg = "";
	/**
	 * zydw holds pledge_money and is shown in myloan_zyje, while zydwq holds pledge_unit and is
	 * shown in myloan_zydw.
	 */
	private String hkfs,zfdw,zydw,jbr,jbr_phone,jbr_card,zydwq;
	private RelativeLayout myloan_stateicon,myloan_ok,myloan_no;
	private LinearLayout customer_bottom;
	private AlertDialog.Builder builder;
	private LayoutInflater layoutInflater;
	private View view;
	private ProgressDialog progressDialog;
	/**
	 * Reply selector: 0 = loan detail, 1 = contract text, FLAG_OK / FLAG_NO = approval result. Set
	 * it right before each request. A reply is parsed by whatever value it holds when the reply
	 * arrives, so a loan detail that arrives after the contract was asked for (0 or 1) is still
	 * read as the detail.
	 */
	private int which = 0;
	/**
	 * Set only from a reply carrying protocol_name; showDialog gets the name but shows a fixed
	 * title.
	 */
	private String protocol_name;
	private String protocol_content;
	/**
	 * FLAG_OK and FLAG_NO serve both as values of which and as handler message codes, so they must
	 * stay distinct from 0, 1, 2, 88 and 99.
	 */
	private int FLAG_OK = 33,FLAG_NO = 44,HIDE_BOTTOM = 0;
	private String message;
	Button myloan_button;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customerloandeail);
		customer_bottom = (LinearLayout)findViewById(R.id.customer_bottom);
		// Flag "3" hides the approve/reject bar from the start, but handler message 1 makes it
		// visible again when the status is "0".
		if("3".equals(getIntent().getStringExtra("flag"))){
			customer_bottom.setVisibility(View.GONE);
		}
		linearLayout_left = (LinearLayout) findViewById(R.id.layout_myloan_title)
				.findViewById(R.id.linearLayout_left);
		linearLayout_right = (LinearLayout) findViewById(R.id.layout_myloan_title)
				.findViewById(R.id.linearLayout_right);
		mytitle_name = (TextView) findViewById(R.id.layout_myloan_title)
				.findViewById(R.id.mytitle_name);
		righttitle_name = (TextView) findViewById(R.id.layout_myloan_title)
				.findViewById(R.id.righttitle_name);
		mytitle_name.setText("关联客户贷款详情");
		linearLayout_right.setVisibility(View.GONE);
		linearLayout_left.setOnClickListener(this);
		linearLayout_right.setOnClickListener(this);
		// One progress dialog serves all four requests. It is shown before each request and
		// cancelled in both the failure and the success callback, and the user can dismiss it with
		// back.
		progressDialog =new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("正在获取贷款数据...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		// initView must run before getData, since the handler writes into the views it looks up.
		initView();
		getData();
	}

	/**
	 * Built with the no-argument constructor, so it runs on the thread that creates the activity.
	 * Reply parsing posts here, and all view changes happen in handleMessage.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				myloan_loanmoney.setText(money);
				myloan_customer.setText(customer);
				myloan_endday.setText(data);
				// The monthly rate is shown per mille, so "5" displays as "5‰".
				myloan_yearprent.setText(yearprent+"‰");
				myloan_state.setText(MyTools.getStutas(state));
				myloan_ratemoney.setText(rate_money+"元");
				myloan_hkfs.setText(hkfs);
				myloan_zfdw.setText(zfdw);
				myloan_zyje.setText(zydw);
				myloan_zydw.setText(zydwq);
				myloan_jbr.setText(jbr);
				myloan_jbr_card.setText(jbr_card);
				myloan_jbr_phone.setText(jbr_phone);
				if(HIDE_BOTTOM == 1){
					customer_bottom.setVisibility(View.GONE);
					myloan_button.setVisibility(View.VISIBLE);
				}
				// state is not null here, because message 1 is sent only after every getString in
				// the detail branch has succeeded.
				if(state.equals("0")){//待审批，显示同意/驳回按钮
					customer_bottom.setVisibility(View.VISIBLE);
					myloan_button.setVisibility(View.GONE);
				}else{
					// Statuses 4 and 5 also show the reject reason; if approve_msg is empty the
					// line reads "驳回原因：" with nothing after it.
					if("4".equals(state)|| "5".equals(state)){//被拒绝
						customer_bottom.setVisibility(View.GONE);
						myloan_bhyy.setVisibility(View.VISIBLE);
						myloan_bhyy.setText("驳回原因："+approve_msg);
						myloan_button.setVisibility(View.VISIBLE);
					}else {
						customer_bottom.setVisibility(View.GONE);
						myloan_button.setVisibility(View.VISIBLE);
					}
				}
			}
			if(msg.what == 2){
				// Putting which back to 0 makes the next reply without protocol_name parse as loan
				// detail again.
				which = 0;
				showDialog(CustomerloandeailActivity.this,protocol_name,protocol_content);
			}
			if(msg.what == FLAG_OK){
				// "success" opens the state screen for this loanid and closes this one; any other
				// text from the reply is shown as a toast, unchanged.
				if("success".equals(state)){
					Intent intent = new Intent(CustomerloandeailActivity.this,LoanSupplyStateActivity.class);
					intent.putExtra("loanid", loanid);
					finish();
					startActivity(intent);
				}else{
					Toast.makeText(CustomerloandeailActivity.this, state, 1000).show();
				}
				
			}
			if(msg.what == FLAG_NO){
				if("success".equals(state)){
					Intent intent = new Intent(CustomerloandeailActivity.this,LoanSupplyStateActivity.class);
					intent.putExtra("loanid", loanid);
					finish();
					startActivity(intent);
				}else{
					Toast.makeText(CustomerloandeailActivity.this, state, 1000).show();
				}
				
			}
			// Session lost elsewhere: after starting the login screen, the loop finishes every
			// activity in the app's list, including this one.
			if (msg.what == 88) {
				MyTools.toMSG(CustomerloandeailActivity.this, "账号在别处登录");
				Intent intent = new Intent(CustomerloandeailActivity.this,
						LoginActivity.class);
				startActivity(intent);
				for (int i = 0; i < getApp().getActivityList().size(); i++) {
					getApp().getActivityList().get(i).finish();
				}
			}
			// Same flow as code 88 but for a NOT_LOGIN reply.
			if (msg.what == 99) {
				MyTools.toMSG(CustomerloandeailActivity.this, "账号未登录");
				Intent ii = new Intent(CustomerloandeailActivity.this,
						LoginActivity.class);
				startActivity(ii);
				for (int i = 0; i < getApp().getActivityList().size(); i++) {
					getApp().getActivityList().get(i).finish();
				}
			}
		}
	};

	/**
	 * Looks up the detail views and registers this activity as click listener for back, approve,
	 * reject, contract and the state button.
	 */
	private void initView() {
		myloan_jbr_card = (TextView)findViewById(R.id.myloan_jbr_card);
		myloan_jbr_phone = (TextView)findViewById(R.id.myloan_jbr_phone);
		myloan_jbr = (TextView)findViewById(R.id.myloan_jbr);
		myloan_zydw = (TextView)findViewById(R.id.myloan_zydw);
		myloan_bhyy = (TextView)findViewById(R.id.myloan_bhyy);
		myloan_hkfs = (TextView)findViewById(R.id.myloan_hkfs);
		myloan_zfdw = (TextView)findViewById(R.id.myloan_zfdw);
		myloan_zyje = (TextView)findViewById(R.id.myloan_zyje);
		myloan_ratemoney = (TextView)findViewById(R.id.myloan_ratemoney);
		myloan_button = (Button)findViewById(R.id.myloan_button);
		myloan_button.setOnClickListener(this);
		myloan_loanmoney = (TextView)findViewById(R.id.myloan_loanmoney);
		myloan_state = (TextView)findViewById(R.id.myloan_state);
		myloan_customer = (TextView)findViewById(R.id.myloan_customer);
		myloan_startday = (TextView)findViewById(R.id.myloan_startday);
		myloan_endday = (TextView)findViewById(R.id.myloan_endday);
		myloan_yearprent = (TextView)findViewById(R.id.myloan_yearprent);
		myloan_contract = (TextView)findViewById(R.id.myloan_contract);
		myloan_stateicon = (RelativeLayout)findViewById(R.id.myloan_stateicon);
		myloan_ok = (RelativeLayout)findViewById(R.id.myloan_ok);
		myloan_no = (RelativeLayout)findViewById(R.id.myloan_no);
		myloan_ok.setOnClickListener(this);
		myloan_no.setOnClickListener(this);
		myloan_contract.setOnClickListener(this);
		
	}
	//获取协议数据
	private void getContractData(){
		which = 1;
		CallBackPARAMDetail param = CallBackPARAMDetail
				.createCommonAction("findMyloan");
		param.addPar("userid", UserStatic.user_id);
		if (UserStatic.is_supply.equals("Y")) {
			param.addPar("user_type", "0");
		} else {
			param.addPar("user_type", "1");
		}
		param.addPar("cid", "loan_contract");
		progressDialog.show();
		request(CommonServers.getProtocalContent(this), param, this);
	}

	/**
	 * The loan id comes from the intent extra "id"; both approval requests send the same extra as
	 * their id.
	 */
	private void getData() {
		which = 0;
		CallBackPARAMDetail param = CallBackPARAMDetail
				.createCommonAction("findMyloan");
		param.addPar("userId", UserStatic.user_id);
		param.addPar("loanid", getIntent().getStringExtra("id"));
		progressDialog.show();
		request(CommonServers.getRecordInfo(this), param, this);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * Only hides the progress dialog; which keeps its value, so the next reply is still read by
	 * it.
	 */
	@Override
	public void doRequestFailed(int errorCode) {
		progressDialog.cancel();
	}

	@Override
	public void doRequestSucessed(String actiontype, List<Object> values) {

	}

	@Override
	public void doRequestSucessedStr(String actiontype, String values) {
		// Cancelled before parsing, so it is gone even when parsing fails.
		progressDialog.cancel();
		LogUtil.d("详情数据"+values);
				// Both session checks run on every reply kind, before the reply is read as JSON.
				if (JsonParseUtil.getJsontoString(values, "LOGIN_STATE")
						.equals("OTHER_LOGIN")) {
					handler.sendEmptyMessage(88);
				} else {
					if (JsonParseUtil.getJsontoString(values, "LOGIN_STATE")
							.equals("NOT_LOGIN")) {
						handler.sendEmptyMessage(99);
					} else {
						try {
							JSONObject json = new JSONObject(values);
							// Any missing key throws JSONException, caught below. Then message 1
							// is never sent, and fields assigned before the missing key keep their
							// new values.
							if(which <= 1 && !json.has("protocol_name")){
								money = json.getString("money");
								customer = json.getString("user_name");
								data = json.getString("loan_date_limit");
								yearprent = json.getString("rate_month_value");
								state = json.getString("status");
								loanid = json.getString("loanid");
								rate_money = json.getString("rate_money");
								// Read from the raw reply text with MyTools.getString instead of
								// from json.
								approve_msg = MyTools.getString(values, "approve_msg");
								hkfs=json.getString("repay_way");
								zfdw=json.getString("repay_unit");
								zydw=json.getString("pledge_money");
								zydwq=json.getString("pledge_unit");
								jbr=json.getString("apply_user");
								jbr_phone=json.getString("apply_user_phone");
								jbr_card=json.getString("apply_user_cert");
								handler.sendEmptyMessage(1);
							}
							// Checked on its own, regardless of which, so a contract reply always
							// opens the dialog.
							if(json.has("protocol_name")){
								protocol_name = json.getString("protocol_name");
								protocol_content = json.getString("protocol_content");
								handler.sendEmptyMessage(2);
							}
							// Approval replies carry their result under the key "state", which
							// overwrites the loan status.
							if(which == FLAG_OK){
								state = json.getString("state");
								handler.sendEmptyMessage(FLAG_OK);
							}
							// A reject reply is parsed the same way; the handler's FLAG_OK and
							// FLAG_NO branches act the same.
							if(which == FLAG_NO){
								state = json.getString("state");
								handler.sendEmptyMessage(FLAG_OK);
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
	}

	@Override
	public void onClick(View v) {
		// Separate if tests, one per view id; a click matches at most one of them.
		int viewId = v.getId();
		if (linearLayout_left.getId() == viewId) {
			finish();
		}
		if(myloan_no.getId() == viewId){
			noApplyDialog(this);
		}
		if(myloan_ok.getId() == viewId){
			okApplyDialog(this);
		}
		if(myloan_contract.getId() == viewId){
			getContractData();
		}
		// Passes the loanid from the last parsed detail reply, which is null before that reply
		// arrives.
		if(myloan_button.getId() == viewId){
			Intent intent = new Intent(CustomerloandeailActivity.this,LoanSupplyStateActivity.class);
			intent.putExtra("loanid", loanid);
			startActivity(intent);
		}
	}
	
	private Dialog showDialog(Context context, String title,String content) {
	    final AlertDialog dlg = new AlertDialog.Builder(context).create();
	    // The dialog has to be shown before getWindow().setContentView can replace its content
	    // with the contract layout.
	    dlg.show();
	    Window window = dlg.getWindow();
	    window.setContentView(R.layout.layout_protocol);
	    ((TextView) window.findViewById(R.id.protocol_title)).setText("贷款服务相关合同");
	    ((TextView) window.findViewById(R.id.protocol_text)).setText(content);
	    Button btnOk = (Button) window.findViewById(R.id.I_read);
	    btnOk.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            dlg.cancel();
	        }
	    });
	    return dlg;
	    
	}
	
	/**
	 * Reuses the reject layout with its text box hidden and sends type "1" with an empty comment.
	 * which is set to FLAG_OK only when the user confirms, just before the request.
	 */
	private Dialog okApplyDialog(Context context){
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.no_apply_dialog);
		((TextView) window.findViewById(R.id.tv_title)).setText("是否同意？");
		TextView tv_ok = (TextView) window.findViewById(R.id.tv_ok);
		TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
		EditText ed_content = (EditText) window.findViewById(R.id.ed_content);
		ed_content.setVisibility(View.GONE);
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
				which = FLAG_OK;
				CallBackPARAMDetail param = CallBackPARAMDetail
						.createCommonAction("findMyloan");
				param.addPar("id", getIntent().getStringExtra("id"));
				param.addPar("type", "1");
				param.addPar("comment", "");
				progressDialog.show();
				request(CommonServers.getApproval(CustomerloandeailActivity.this), param, CustomerloandeailActivity.this);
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
	 * Sends type "0" with the typed comment as the reason, which may be empty, and sets which to
	 * FLAG_NO just before the request.
	 */
	private Dialog noApplyDialog(Context context){
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		EditText editText = new EditText(context);
		dlg.setView(editText);
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.no_apply_dialog);
		TextView tv_ok = (TextView) window.findViewById(R.id.tv_ok);
		TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
		final EditText ed_content = (EditText) window.findViewById(R.id.ed_content);
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
				which = FLAG_NO;
				CallBackPARAMDetail param = CallBackPARAMDetail
						.createCommonAction("findMyloan");
				param.addPar("id", getIntent().getStringExtra("id"));
				param.addPar("type", "0");
				param.addPar("comment", ed_content.getText().toString());
				progressDialog.show();
				request(CommonServers.getApproval(CustomerloandeailActivity.this), param, CustomerloandeailActivity.this);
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
	 * Maps "0" and "1" to 审核中, "2" to 使用中 and "3" to 已还清; any other value, including null, gives
	 * an empty string.
	 */
	private String getStutas(String s){
		if("1".equals(s)||"0".equals(s)){
			return "审核中";
		}else if("2".equals(s)){
			return "使用中";
		}else if("3".equals(s)){
			return "已还清";
		}
		return "";
	}
}
