/*
 * Requests the remaining credit with flag 0 as soon as the screen is built. On submit it checks
 * amount, credit, term, purpose and agreement in that order, then posts the application with flag
 * 1. Both responses pass through onSuccess into the base handler, where doSomethings branches on
 * the flag: 0 stores and shows the credit, 1 opens the result screen. remainMoney links the two
 * requests, since submit refuses to send until it is filled.
 */
package com.sytalix.finance.loan;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 员工贷款申请(EmployFragment 的"申请贷款",没有 extras)。
 * 进入时查询可申请额度(G.getUserCreditAll 的 totalRemainMoney),填写金额、选择期限(月)、
 * 借款用途并同意协议后提交 G.saveLoan,成功后用返回的借款 id 打开 EmApplyResultActivity。
 */
public class EmApplyLoanActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {
	TextView can_money, txt_dkqx;
	EditText ed_money, ed_des;
	RelativeLayout ry_dkqx;
	CheckBox cb_protocol;
	Button bn;
	/** 可申请额度,未查到前为 null */
	String remainMoney;
	/** 选中的期限(月数),未选时为 null */
	String dead_line;
	/**
	 * Each map has name (the shown label), dead_line (the months sent to the server) and show,
	 * which starts as "0" for every entry.
	 */
	List<Map<String, String>> dkqx_list = new ArrayList<Map<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_em_apply_loan);
		findView();
		sendCreditHttp();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_apply_loan);
		can_money = (TextView) findViewById(R.id.can_money);
		txt_dkqx = (TextView) findViewById(R.id.txt_dkqx);
		ed_money = (EditText) findViewById(R.id.ed_money);
		ed_des = (EditText) findViewById(R.id.ed_des);
		ry_dkqx = (RelativeLayout) findViewById(R.id.ry_dkqx);
		cb_protocol = (CheckBox) findViewById(R.id.cb_protocol);
		bn = (Button) findViewById(R.id.bn);
		ry_dkqx.setOnClickListener(this);
		bn.setOnClickListener(this);
		// 期限按月:1、3、6、12 个月
		String[] months = {"1", "3", "6", "12"};
		for (int i = 0; i < months.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", months[i] + "个月");
			map.put("dead_line", months[i]);
			map.put("show", "0");
			dkqx_list.add(map);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ry_dkqx.getId()) {
			DialogTool.SelectMapDialog(this, "贷款期限", dkqx_list, new DialogTool.DComplete() {
				@Override
				public void sucess(int flag) {
					// flag is used as an index into dkqx_list, so picking "6个月" stores "6".
					dead_line = dkqx_list.get(flag).get("dead_line");
					txt_dkqx.setText(dkqx_list.get(flag).get("name"));
				}
			});
		}
		if (id == bn.getId()) {
			String money = ed_money.getText().toString().trim();
			// An empty amount, or one not above zero, stops here before anything else is checked.
			if (TextUtils.isEmpty(money) || BaseTool.isNumtoDouble(money) <= 0) {
				BaseTool.toMSG(this, "请输入申请金额");
				return;
			}
			// remainMoney stays null until the flag 0 response arrives, and onFailure sets
			// nothing, so a failed credit query blocks submission.
			if (remainMoney == null) {
				BaseTool.toMSG(this, "未获取到可申请额度,请稍后再试");
				return;
			}
			// For example, with 5000 remaining, an entry of 5000.01 is refused while 5000 passes.
			if (BaseTool.isNumtoDouble(money) > BaseTool.isNumtoDouble(BaseTool.getNum(remainMoney))) {
				BaseTool.toMSG(this, "申请金额不能大于可申请额度");
				return;
			}
			if (TextUtils.isEmpty(dead_line)) {
				BaseTool.toMSG(this, "请选择贷款期限");
				return;
			}
			if (TextUtils.isEmpty(ed_des.getText().toString().trim())) {
				BaseTool.toMSG(this, "请填写借款用途");
				return;
			}
			if (!cb_protocol.isChecked()) {
				BaseTool.toMSG(this, "请阅读并同意借款协议");
				return;
			}
			sendApplyHttp(money);
		}
	}

	/** 查询可申请额度 */
	private void sendCreditHttp() {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		HttpTool.sendHttp(this, 0, G.address + G.getUserCreditAll, fb, this);
	}

	/** 提交申请,期限类型 "2" 表示按月(与 ApplyLoanActivity 一样,"1" 才是按天) */
	private void sendApplyHttp(String money) {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		fb.add("loanMoney", money);
		fb.add("deadLine", dead_line);
		fb.add("deadLineType", "2");
		fb.add("loanMoneyDes", ed_des.getText().toString().trim());
		// acceptProtocol is always "1", since the checkbox check above has already passed.
		fb.add("acceptProtocol", "1");
		HttpTool.sendHttp(this, 1, "提交中", G.address + G.saveLoan, fb, this);
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void onSuccess(int flag, String s) {
		Message msg = new Message();
		msg.what = flag;
		msg.obj = s;
		// The response body travels as msg.obj and the request flag as msg.what, which
		// doSomethings uses to tell the two calls apart.
		handler.sendMessage(msg);
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 0) {
			remainMoney = GsonTool.getValue(msg.obj.toString(), "totalRemainMoney");
			can_money.setText(BaseTool.getSaveTwo(BaseTool.getNum(remainMoney)) + "元");
		}
		if (msg.what == 1) {
			Bundle bundle = new Bundle();
			bundle.putString("id", GsonTool.getValue(msg.obj.toString(), "id"));
			// Finishing after opening the result means Back from the result screen does not return
			// to the filled form.
			setIntent(EmApplyResultActivity.class, bundle);
			finish();
		}
	}
}
