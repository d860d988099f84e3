/*
 * Collects the details of a new bank card and posts them to the server. The user picks a bank and
 * an area on two child screens, and onActivityResult stores their replies in bankId and area. The
 * branch, card number and, for some users, name and phone are typed in. sendHttp checks the fields
 * in a fixed order, then builds a form with the session token and sends it. A success callback
 * goes through the handler to doSomethings, which shows a toast and closes the screen.
 */
package com.sytalix.finance.mine.bank;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.mine.self.more.SelectAreoClassActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

/**
 * 添加银行卡
 */
public class AddBankActivity extends BaseActivity implements View.OnClickListener,
		HttpTool.HttpResult {

	EditText ed_name, ed_bank, ed_card, ed_phone;
	TextView area_txt, bank_name;
	RelativeLayout ry_bank, ry_city,ry_phone;

	private ImageView mOpenNameStatement;
	/**
	 * Set only by onActivityResult on result code 0, and sent as the bankId form field.
	 */
	String bankId;
	/**
	 * County code from the area picker (result code 100), sent as openAreacode; it starts as an
	 * empty string rather than null.
	 */
	String area = "";
	Button bn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_add_bank);
		findView();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_add_bank_card);
		bn = (Button) findViewById(R.id.bn);
		ry_bank = (RelativeLayout) findViewById(R.id.ry_bank);
		ry_city = (RelativeLayout) findViewById(R.id.ry_city);
		bank_name = (TextView) findViewById(R.id.bank_name);
		area_txt = (TextView) findViewById(R.id.area_txt);
		ed_name = (EditText) findViewById(R.id.ed_name);
		ed_bank = (EditText) findViewById(R.id.ed_bank);
		ed_card = (EditText) findViewById(R.id.ed_card);
		ed_phone = (EditText) findViewById(R.id.ed_phone);
		ry_phone = (RelativeLayout) findViewById(R.id.ry_phone);
        mOpenNameStatement = (ImageView) findViewById(R.id.im_card);
		bn = (Button) findViewById(R.id.bn);
        mOpenNameStatement.setOnClickListener(this);
		ry_bank.setOnClickListener(this);
		ry_city.setOnClickListener(this);
		bn.setOnClickListener(this);
		
		ed_name.setText(app.getUserBean().getRealName());
		// For any user type other than "2", the name is locked to the account's real name and the
		// phone row is hidden; type "2" users can edit both.
		if(!app.getUserBean().getType().equals("2")){
			ed_name.setText(app.getUserBean().getRealName());
			ed_name.setEnabled(false);
			ed_name.setFocusableInTouchMode(false);
			ed_name.setFocusable(false);
			ry_phone.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		Intent intent;
		// Request codes 2 and 1 open the bank and area pickers; onActivityResult tells their
		// replies apart by result code, not request code.
		if (id == ry_bank.getId()) {
			intent = new Intent(this, SelectBankActivity.class);
			startActivityForResult(intent, 2);
		}
		if (id == ry_city.getId()) {
			intent = new Intent(this, SelectAreoClassActivity.class);
			startActivityForResult(intent, 1);
		}
		if (id == bn.getId()) {
			// 提交
			sendHttp();
		}
        if(id == mOpenNameStatement.getId()){
            DialogTool.addBankPhoneMsgDialog(this);
        }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker closed without returning data leaves the current selection unchanged.
		if (data == null) {

		} else {
			// Result code 0 carries a bank (name and bankId), and 100 carries an area (name and
			// county); the label turns dark grey to show that a value was chosen.
			if (resultCode == 0) {
				bank_name.setText(data.getStringExtra("name"));
				bank_name.setTextColor(Color.rgb(51, 51, 51));
				bankId = data.getStringExtra("bankId");
			}
			if (resultCode == 100) {
				area_txt.setText(data.getStringExtra("name"));
				area_txt.setTextColor(Color.rgb(51, 51, 51));
				area = data.getStringExtra("county");
			}
		}
	}

	private void sendHttp() {
		// The checks stop at the first gap, so only one prompt shows: with neither bank nor area
		// chosen, the user sees only the bank prompt.
		if(TextUtils.isEmpty(bank_name.getText().toString().trim())){
			BaseTool.toMSG(this, "请选择开户银行");
		}else if(TextUtils.isEmpty(area_txt.getText().toString().trim())){
			BaseTool.toMSG(this, "请选择开户地区");
		}else if(TextUtils.isEmpty(ed_bank.getText().toString().trim())){
			BaseTool.toMSG(this, "请填写支行");
		}else if(TextUtils.isEmpty(ed_card.getText().toString().trim())){
			BaseTool.toMSG(this, "请填写银行卡号");
		}else if(app.getUserBean().getType().equals("2")&&TextUtils.isEmpty(ed_phone.getText().toString().trim())){
		    DialogTool.addBankPhoneMsgDialog(this);
		}else{
			FormEncodingBuilder fb = new FormEncodingBuilder();
			fb.add("token", app.getToken());
			fb.add("openAreacode", area);
			fb.add("openName", ed_bank.getText().toString().trim());
			fb.add("bankNo", ed_card.getText().toString().trim());
			fb.add("bankId", bankId);
			// name and phoneNum are sent only for type "2" users, the same users whose fields
			// findView leaves editable.
			if(app.getUserBean().getType().equals("2")){
				fb.add("name", ed_name.getText().toString().trim());				
				fb.add("phoneNum", ed_phone.getText().toString().trim());	
			}
			// Flag 0 marks this request, but onSuccess ignores both the flag and the response
			// body.
			HttpTool.sendHttp(this, 0, G.address	+ G.addBankCard, fb, this);
		}
	}

	/*
	 * handler处理返回结果
	 */
	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		// After finishing, the card list screen reloads its cards in its onStart.
		if (msg.what == 1) {
			BaseTool.toMSG(this, "添加成功");
			finish();
		}
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void onSuccess(int flag, String response) {
		// Hands the outcome to doSomethings through the handler, not acting in the HTTP callback
		// itself.
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
	}
}
