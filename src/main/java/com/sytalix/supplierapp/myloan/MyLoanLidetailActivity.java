/*
 * Shows one loan, whose id arrives in the "loanid" intent extra, and can open its contract text in
 * a dialog. onCreate sets up the title and views, then calls getRecordData. Each reply comes back
 * through doRequestSucessedStr, which stores the parsed strings in fields and posts a message code
 * to the handler. In handleMessage, code 1 fills the views, 2 opens the contract dialog, 3 reports
 * a parse failure, and 88 or 99 sends the user to login. The handler reads only fields that were
 * assigned before its message was sent, so each assignment must stay ahead of its sendEmptyMessage
 * call.
 */
package com.sytalix.supplierapp.myloan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
 * Detail screen for one loan. The details request and the contract request share one callback, and
 * the presence of `protocol_name` in the reply tells that callback which reply is arriving.
 */
public class MyLoanLidetailActivity extends CommonActivity implements View.OnClickListener,ActivityListener,AdapterView.OnItemClickListener{
	private LinearLayout linearLayout_left,linearLayout_right;
	private TextView mytitle_name,righttitle_name;
	
	private TextView myloan_jbr_card,myloan_jbr_phone,myloan_jbr,myloan_zydw,myloan_bhyy,myloan_hkfs,myloan_zfdw,
		myloan_zyje,myloan_loanmoney,myloan_state,myloan_remain,myloan_ratemoney,myloan_startday,myloan_endday,myloan_yearprent;
	private Button myloan_button;
	private RelativeLayout myloan_stateicon,myloan_plan;
	private TextView myloan_contract,myloan_customer,myloan_text22;
	/**
	 * Reply values written by doRequestSucessedStr and read in handleMessage. loanid is copied
	 * from the intent and passed on to the pay-plan and supply-state screens.
	 */
	private String money,hkfs,zydwq,jbr,jbr_phone,jbr_card,rate_money,status,
			zfdw,zydw,loanid,year_rata,loan_limit,protocol_name,protocol_content;
	private ProgressDialog progressDialog;
	private String approve_msg="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myloanlidetail);
		loanid = getIntent().getStringExtra("loanid");
		// Each title-bar view is looked up inside the layout_myloan_title container rather than
		// across the whole window.
		linearLayout_left=(LinearLayout)findViewById(R.id.layout_myloan_title).findViewById(R.id.linearLayout_left);
		linearLayout_right=(LinearLayout)findViewById(R.id.layout_myloan_title).findViewById(R.id.linearLayout_right);
		mytitle_name = (TextView)findViewById(R.id.layout_myloan_title).findViewById(R.id.mytitle_name);
		righttitle_name = (TextView)findViewById(R.id.layout_myloan_title).findViewById(R.id.righttitle_name);
		// initView must run before the flag check, because the else branch hides myloan_customer
		// and myloan_text22, which stay null until initView assigns them.
		initView();
		// L_FLAG is a static in MyloanActivity, read once at creation. A value of 1 keeps the
		// related-customer name row visible, and any other value hides it.
		if(MyloanActivity.L_FLAG==1){
			mytitle_name.setText("关联客户贷款详情");
		}else{
		mytitle_name.setText("我的贷款详情");
		myloan_customer.setVisibility(View.GONE);
		myloan_text22.setVisibility(View.GONE);
		}
		linearLayout_right.setVisibility(View.GONE);
		
		
		linearLayout_left.setOnClickListener(this);
		linearLayout_right.setOnClickListener(this);

		// The dialog is built before getRecordData because that method calls show() on it. Being
		// cancelable, it can be closed while a request is pending.
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("正在获取贷款数据...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		getRecordData();
		
	}

	private void initView() {
		myloan_jbr_card=(TextView)findViewById(R.id.myloan_jbr_card);
		myloan_jbr_phone=(TextView)findViewById(R.id.myloan_jbr_phone);
		myloan_jbr=(TextView)findViewById(R.id.myloan_jbr);
		myloan_zydw=(TextView)findViewById(R.id.myloan_zydw);
		myloan_bhyy=(TextView)findViewById(R.id.myloan_bhyy);
		myloan_hkfs=(TextView)findViewById(R.id.myloan_hkfs);
		myloan_zfdw=(TextView)findViewById(R.id.myloan_zfdw);
		myloan_zyje=(TextView)findViewById(R.id.myloan_zyje);
		myloan_stateicon=(RelativeLayout)findViewById(R.id.myloan_stateicon);
		myloan_loanmoney=(TextView)findViewById(R.id.myloan_loanmoney);
		myloan_state=(TextView)findViewById(R.id.myloan_state);
		myloan_remain=(TextView)findViewById(R.id.myloan_remain);
		myloan_ratemoney=(TextView)findViewById(R.id.myloan_ratemoney);
		myloan_startday=(TextView)findViewById(R.id.myloan_startday);
		myloan_endday=(TextView)findViewById(R.id.myloan_endday);
		myloan_yearprent=(TextView)findViewById(R.id.myloan_yearprent);
		myloan_contract=(TextView)findViewById(R.id.myloan_contract);
		
		myloan_stateicon=(RelativeLayout)findViewById(R.id.myloan_stateicon);
		myloan_button=(Button)findViewById(R.id.myloan_button);
		myloan_plan=(RelativeLayout)findViewById(R.id.myloan_plan);
		myloan_button.setOnClickListener(this);
		myloan_plan.setOnClickListener(this);
		myloan_contract.setOnClickListener(this);
		myloan_customer=(TextView)findViewById(R.id.myloan_customer);
		myloan_text22=(TextView)findViewById(R.id.myloan_text22);
		// The customer name comes from the "name" extra and is visible only when L_FLAG is 1.
		myloan_customer.setText(getIntent().getStringExtra("name"));
		
		
		
	}
	/** 获取我的贷款详情*/
	private void getRecordData() {
		// The reply to this request has no protocol_name key, so doRequestSucessedStr takes the
		// details branch and ends with message 1.
		CallBackPARAMDetail param = CallBackPARAMDetail.createCommonAction("findMyloan");
		param.addPar("userid", UserStatic.user_id);
		param.addPar("loanid", getIntent().getStringExtra("loanid"));
		progressDialog.show();
		request(CommonServers.getLoanRecordInfo(this), param, this);
	}
	
	/** 获取我的贷款合同*/
	private void getContractData() {
		// This uses the same action name as the details request but a different URL from
		// getProtocalContent. UserStatic.is_supply must be non-null here because equals is called
		// on it. "Y" sends user_type "0", and anything else sends "1".
		CallBackPARAMDetail param = CallBackPARAMDetail.createCommonAction("findMyloan");
		param.addPar("userid", UserStatic.user_id);
		if(UserStatic.is_supply.equals("Y")){
			param.addPar("user_type","0");
		}else{
			param.addPar("user_type","1");
		}
		
		param.addPar("cid", "loan_contract");
		progressDialog.show();
		request(CommonServers.getProtocalContent(this), param, this);
	}

	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	@Override
	public void doRequestFailed(int exceptionid) {
		// On failure only the progress dialog closes. No message is shown, and the views keep
		// whatever they held.
		progressDialog.dismiss();
	}

	@Override
	public void doRequestSucessed(String action, List<Object> values) {
		
	}

	@Override
	public void doRequestSucessedStr(String action, String values) {
		progressDialog.dismiss();
        LogUtil.d(values);
		
        // The login state is checked before any parsing. OTHER_LOGIN maps to message 88 and
        // NOT_LOGIN to message 99, and both lead to the login screen.
        if(JsonParseUtil.getJsontoString(values, "LOGIN_STATE").equals("OTHER_LOGIN")){
			handler.sendEmptyMessage(88);
		}else if(JsonParseUtil.getJsontoString(values, "LOGIN_STATE").equals("NOT_LOGIN")){
			handler.sendEmptyMessage(99);
		}else{
		
		try {
			// `getString` throws `JSONException` when a key is missing. Then no later field is
			// assigned, message 3 tells the user, and the views keep their earlier text.
			JSONObject json=new JSONObject(values);
			
		if(json.has("protocol_name")){
			protocol_name=json.getString("protocol_name");
			protocol_content=json.getString("protocol_content");
			// Both protocol fields are assigned before message 2, so the handler finds them set
			// when it opens the dialog.
			handler.sendEmptyMessage(2);
	}else{
			money=json.getString("money");//借款总金额
			loan_limit=json.getString("loan_date_limit");//期限
			status=json.getString("status");
			year_rata=json.getString("rate_month_value");
			// rate_money and approve_msg are read from the raw reply string through
			// MyTools.getString, not through the parsed JSONObject.
			rate_money=MyTools.getString(values, "rate_money");//利息金额
			approve_msg=MyTools.getString(values, "approve_msg");
			hkfs=json.getString("repay_way");//还款方式
			zfdw=json.getString("repay_unit");//支付单位
			zydw=json.getString("pledge_money");//质押金额
			zydwq=json.getString("pledge_unit");//质押单位
			jbr=json.getString("apply_user");
			jbr_phone=json.getString("apply_user_phone");
			jbr_card=json.getString("apply_user_cert");

			// This is sent only after every detail field above has been assigned.
			handler.sendEmptyMessage(1);
			
	}
		} catch (JSONException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(3);
		}
		}
		
	}

	@Override
	public void onClick(View v) {
		// Each view id is tested with its own if, so a tap runs every branch whose id matches.
		int id = v.getId();
		if(linearLayout_left.getId()==id){
			finish();
		}
		if(myloan_button.getId()==id){
//不做操作			
		}
		// status stays null until the details reply arrives, so tapping the plan row before then
		// passes a null "status" extra.
		if(myloan_plan.getId()==id){
			Intent intent = new Intent(this,MyloanpayplanActivity.class);
			intent.putExtra("loanid", loanid);
			intent.putExtra("status", status);
			startActivity(intent);
		}
		if(myloan_button.getId()==id){
			Intent intent = new Intent(this,LoanSupplyStateActivity.class);
			intent.putExtra("loanid", loanid);
			startActivity(intent);
		}
		if(myloan_contract.getId()==id){
			getContractData();
		}
	}
	
	/**
	 * Created on the thread that builds the activity, so handleMessage runs there and can update
	 * views. The message codes are 1 for details, 2 for the contract, 3 for a parse error, 88 for
	 * a login elsewhere and 99 for no login.
	 */
	Handler handler =new Handler(){
		public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		//加载id获取的信息
			if(msg.what==1){
				myloan_loanmoney.setText(money);
				myloan_remain.setText(money);
				myloan_endday.setText(loan_limit);
				// A per-mille sign is appended to the monthly rate, so "5" shows as "5‰". The
				// amount line below appends the yuan sign, so "120" shows as "120元".
				myloan_yearprent.setText(year_rata+"‰");
				myloan_ratemoney.setText(rate_money+"元");
				myloan_hkfs.setText(hkfs);
				myloan_zfdw.setText(zfdw);
				myloan_zyje.setText(zydw);
				myloan_zydw.setText(zydwq);
				myloan_jbr.setText(jbr);
				myloan_jbr_card.setText(jbr_card);
				myloan_jbr_phone.setText(jbr_phone);
				myloan_state.setText(MyTools.getStutas(status));
				
				
				// Status "3" shows the done icon and hides the button. "2" relabels the button and
				// removes its listener, so taps on it no longer reach onClick. For "4" or "5", the
				// plan row is hidden and the reason is shown; for example, approve_msg "资料不全"
				// gives "驳回原因：资料不全".
				if("3".equals(status)){
					myloan_stateicon.setBackgroundResource(R.drawable.dk_tip_done_icon);
					myloan_button.setVisibility(View.GONE);
				}
				
				if("2".equals(status)){
					myloan_button.setText("提前还款");
					myloan_button.setOnClickListener(null);
				}
				
				if("4".equals(status)||"5".equals(status)){
					myloan_plan.setVisibility(View.GONE);
					myloan_bhyy.setVisibility(View.VISIBLE);
					myloan_bhyy.setText("驳回原因："+approve_msg);
				}
			}
			if(msg.what==2){
				// The title argument is passed in, but showDialog sets a fixed heading, so only
				// protocol_content comes from the reply.
				showDialog(MyLoanLidetailActivity.this,protocol_name,protocol_content);
			}
			if(msg.what==3){
				MyTools.toMSG(MyLoanLidetailActivity.this, "获取贷款数据失败");
			}
			
			if(msg.what==88){
				MyTools.toMSG(MyLoanLidetailActivity.this, "账号在别处登录");
				Intent intentt = new Intent(MyLoanLidetailActivity.this, LoginActivity.class);
    			// The login screen is started first, then each activity in the app's activity list
    			// is finished.
    			startActivity(intentt);
				for (int i = 0; i < getApp().getActivityList().size(); i++) {
					Activity activity = getApp().getActivityList().get(i);
					activity.finish();
				}
			}
			
			if(msg.what==99){
				MyTools.toMSG(MyLoanLidetailActivity.this, "账号未登录");
				Intent i = new Intent(MyLoanLidetailActivity.this, LoginActivity.class);
    			startActivity(i);
				for (int a = 0; a < getApp().getActivityList().size(); a++) {
					Activity activity = getApp().getActivityList().get(a);
					activity.finish();
				}
			}
			
	    };
	    
	};
	// 对话框
		private Dialog showDialog(Context context, String title, String content) {
			final AlertDialog dlg = new AlertDialog.Builder(context).create();
			// show() comes before window.setContentView so that the custom layout replaces the
			// dialog's default content.
			dlg.show();
			Window window = dlg.getWindow();
			// 设置窗口的内容页面
			window.setContentView(R.layout.layout_protocol);
			TextView tv_title = (TextView) window
					.findViewById(R.id.protocol_title);
			tv_title.setText("贷款服务相关合同");
			TextView tv_content = (TextView) window
					.findViewById(R.id.protocol_text);
			tv_content.setText(content);
			Button btnOk = (Button) window.findViewById(R.id.I_read);
			btnOk.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dlg.cancel();
				}
			});
			return dlg;
		}
		
		/**
		 * Maps status codes to labels: "0" or "1" gives "审核中", "2" gives "使用中", "3" gives "已还清",
		 * and any other code, including null, gives an empty string.
		 */
		private String getStutas(String state) {
			if ("1".equals(state) || "0".equals(state)) {
				return "审核中";
			} else if ("2".equals(state)) {
				return "使用中";
			} else if ("3".equals(state)) {
				return "已还清";
			}
			return "";
		}

}
