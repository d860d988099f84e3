/*
 * Adds a bank card for a borrower. Bank and area come from picker activities started for a result
 * (request codes 0 and 100), and onActivityResult copies their replies into the labels and fields.
 * The submit button runs judgeBankInfo, which stops at the first missing entry; otherwise
 * sendSaveCustomerBankCardHttp posts the form. onSuccess hands the reply to the handler, and
 * doSomethings then opens SelectCustomerBankCardActivity with the same borrower and closes this
 * screen.
 */
package com.sytalix.finance.loan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.mine.bank.SelectBankActivity;
import com.sytalix.finance.mine.self.more.SelectAreoClassActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

public class AddCustomeBankCard extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult{
	private TitleView titleView;
	private TextView txtCustomerName;
	private TextView txtBankAccountAddrInfo;
	private EditText edBranchAddr;
	private EditText edBankAccountNo;
	private Button btn;
	private RelativeLayout rlBankAccountAddr;//开户地区
	private RelativeLayout rlBankName;//开户银行
	private TextView txtChooseBankName;
	/**
	 * Area code returned by the area picker; null until a pick arrives and sent as "" while null.
	 */
	private String county;
	private String customerId;
	private String borrowName;
	/**
	 * Set only by the bank picker, so it stays null if no bank was picked.
	 */
	private String bankId;
	private String bankName;
	private static final int FLAG_GETBANK_NAME = 0;
	private static final int FLAG_SAVE_CUSTOMER_BANK_CARD = 1;
	private String name;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_add_customer_bankcard);
		initView();
		initData();
	}


	private void initData() {
		// Both values are copied only when both are present; otherwise borrowName and customerId
		// stay null and the name label shows no text.
		if (result.getString("borrowName") != null && result.getString("customerId") != null) {
			borrowName = result.getString("borrowName");
			customerId = result.getString("customerId");
		}
		txtCustomerName.setText(borrowName);
		txtCustomerName.setTextColor(Color.rgb(51, 51, 51));
	}

	private void initView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.add_customer_bankcard);
		txtCustomerName = (TextView) findViewById(R.id.txt_customer_name);
		txtBankAccountAddrInfo = (TextView) findViewById(R.id.txt_bank_account_addr_info);
		edBranchAddr = (EditText) findViewById(R.id.ed_branch_addr);
		edBankAccountNo = (EditText) findViewById(R.id.ed_bank_account_no);
		rlBankAccountAddr = (RelativeLayout) findViewById(R.id.rl_bank_account_addr);
		rlBankName = (RelativeLayout) findViewById(R.id.rl_bank_name);
		txtChooseBankName = (TextView) findViewById(R.id.txt_choose_bank_name);
		edBranchAddr.setTextColor(Color.rgb(51, 51, 51));
		edBankAccountNo.setTextColor(Color.rgb(51, 51, 51));
		btn = (Button) findViewById(R.id.btn);
		btn.setOnClickListener(this);
		rlBankAccountAddr.setOnClickListener(this);
		rlBankName.setOnClickListener(this);
	}
	
	private void judgeBankInfo() {
		// The picker labels still hold their placeholder text until a picker replies, so matching
		// it means nothing was chosen. The checks run in this order: bank, area, branch, account
		// number.
		if ("请选择".equals(txtChooseBankName.getText().toString().trim())) {
			BaseTool.toMSG(this, "请选择开户银行");
		} else if("请选择开户地区".equals(txtBankAccountAddrInfo.getText().toString().trim())){
			BaseTool.toMSG(this, "请选择开户地区");
		} else if(TextUtils.isEmpty(edBranchAddr.getText().toString().trim())){
			BaseTool.toMSG(this, "请输入开户支行");
		} else if(TextUtils.isEmpty(edBankAccountNo.getText().toString().trim())){
			BaseTool.toMSG(this, "请输入银行卡账号");
		} else sendSaveCustomerBankCardHttp();
		
	}

	private void sendSaveCustomerBankCardHttp() {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		fb.add("customerId", customerId);
		fb.add("bankNo", edBankAccountNo.getText().toString().trim());
		// Null county and bankName are replaced with empty strings. customerId, borrowName and
		// bankId are added as they are.
		if (county != null) {
			fb.add("openAreacode", county);
		} else {
			fb.add("openAreacode", "");
		}
		fb.add("openAddr", edBranchAddr.getText().toString().trim());
		fb.add("holdName", borrowName);
		if (bankName != null) {
			fb.add("bankName", bankName);
		} else {
			fb.add("bankName", "");
		}
		fb.add("bankId", bankId);
		HttpTool.sendHttp(this, FLAG_SAVE_CUSTOMER_BANK_CARD, "加载中",
				G.address + G.saveCustomerBankCard, fb,
				this);
	}


	@Override
	public void onFailure() {
		
	}

	@Override
	public void onSuccess(int flag, String s) {
		// The response body is attached to the message, but doSomethings does not read it; any
		// successful save flag counts as success.
		if (flag == FLAG_SAVE_CUSTOMER_BANK_CARD) {
			Message msg = new Message();
			msg.what = FLAG_SAVE_CUSTOMER_BANK_CARD;
			msg.obj = s;
			// The no-argument Handler below is bound to the Looper of the thread that builds this
			// activity, so doSomethings runs there.
			handler.sendMessage(msg);
		}
	}
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			doSomethings(msg);
		};
	};

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == FLAG_SAVE_CUSTOMER_BANK_CARD) {
			Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
			Bundle bundle = new Bundle();
			bundle.putString("borrowName", borrowName);
			bundle.putString("customerId", customerId);
			// The borrower's name and id are passed back so the card-selection screen opens for
			// the same customer.
			setIntent(SelectCustomerBankCardActivity.class, bundle);
			finish();
		}
	}
	
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 100 is the area picker and FLAG_GETBANK_NAME (0) is the bank picker. A null intent
		// leaves the earlier choice in place, and resultCode is not checked.
		if(requestCode == 100&&data!=null){
			county = data.getStringExtra("county");
			name = data.getStringExtra("name");
			// The label shows the area name, while the code in county is what gets sent.
			txtBankAccountAddrInfo.setText(name);
			txtBankAccountAddrInfo.setTextColor(Color.rgb(51, 51, 51));
		}
		if (requestCode == FLAG_GETBANK_NAME&&data!=null) {
			txtChooseBankName.setText(data.getStringExtra("name"));
			txtChooseBankName.setTextColor(Color.rgb(51, 51, 51));
			// The displayed name and the submitted bankName come from the same "name" extra.
			bankName = data.getStringExtra("name");
			bankId = data.getStringExtra("bankId");
		}
	}
	

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		// Each id is checked on its own, but a view matches at most one branch because the ids
		// differ.
		if(id == rlBankName.getId()){
			Intent intent = new Intent(this, SelectBankActivity.class);
			startActivityForResult(intent, FLAG_GETBANK_NAME);
		}
		if (id == btn.getId()) {
			judgeBankInfo();
		}
		if (id == rlBankAccountAddr.getId()) {
			Intent intent = new Intent(this, SelectAreoClassActivity.class);
			startActivityForResult(intent, 100);
		}
	}
}
