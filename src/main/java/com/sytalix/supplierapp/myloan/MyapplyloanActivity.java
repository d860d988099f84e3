/*
 * Collects a loan application: it shows company and contact details prefilled from static session
 * fields, checks the user's required entries, asks for confirmation, and then submits the
 * application together with the amount, rate and bank data passed in by the calling screen. It can
 * also fetch the loan contract text and show it in a dialog. Both requests go through the
 * inherited request method with this activity as listener, and they share one progress dialog and
 * one result callback. NET_FLAG must be set before each request, because the callback reads it to
 * decide how to parse the reply. The callback then posts a code to the handler, which performs the
 * screen change or shows the toast or dialog.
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
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sytalix.supplierapp.LoginActivity;
import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.adapter.MoneyUseAdapter;
import com.sytalix.supplierapp.bean.MoneyUserBean;
import com.sytalix.supplierapp.common.CommonActivity;
import com.sytalix.supplierapp.common.SupplyStatic;
import com.sytalix.supplierapp.common.UserStatic;
import com.sytalix.supplierapp.connect.ActivityListener;
import com.sytalix.supplierapp.connect.CallBackPARAMDetail;
import com.sytalix.supplierapp.util.httputil.inter.CommonServers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyapplyloanActivity extends CommonActivity implements
		View.OnClickListener, ActivityListener, AdapterView.OnItemClickListener {

	private LinearLayout linearLayout_left, linearLayout_right;
	private TextView mytitle_name, righttitle_name;

	/**
	 * Holds the code of the latest request: 33 for submitting and 55 for the contract. Only that
	 * most recent value decides how doRequestSucessedStr reads the reply.
	 */
	private int NET_FLAG;
	/**
	 * Shared by both requests: each send method replaces the message and shows it, and both
	 * callbacks dismiss it.
	 */
	private ProgressDialog progressDialog;

	/**
	 * ed_one to ed_six display prefilled session values. The request body takes its user-entered
	 * fields only from ed_content, ed_content_name, ed_content_card and ed_content_call.
	 */
	private EditText ed_one, ed_two, ed_three, ed_four, ed_five, ed_six,
			ed_seven, ed_content, ed_content_name, ed_content_card,
			ed_content_call;

	private CheckBox agreeCheckBox;
	private Button myloan_button;
	private TextView allread; // 同意借款合同的阅读
	private String loanid; // 保存贷款id，失败时保存提示信息

	/**
	 * Filled by the contract reply before message 55 is posted, so the handler reads already-set
	 * values.
	 */
	private String protocol_name, protocol_content; // 贷款合同

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applyloan);
		// Each title view is looked up inside the included title layout, so ids that are shared
		// across included layouts resolve to this header.
		linearLayout_left = (LinearLayout) findViewById(
				R.id.layout_myloan_title)
				.findViewById(R.id.linearLayout_left);
		linearLayout_right = (LinearLayout) findViewById(
				R.id.layout_myloan_title).findViewById(
				R.id.linearLayout_right);
		mytitle_name = (TextView) findViewById(R.id.layout_myloan_title)
				.findViewById(R.id.mytitle_name);
		righttitle_name = (TextView) findViewById(R.id.layout_myloan_title)
				.findViewById(R.id.righttitle_name);
		mytitle_name.setText("申请贷款");
		linearLayout_right.setVisibility(View.GONE);
		linearLayout_left.setOnClickListener(this);
		linearLayout_right.setOnClickListener(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("正在获取贷款数据...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		initView();
	}

	private void initView() {
		myloan_button = (Button) findViewById(R.id.myloan_button);
		myloan_button.setOnClickListener(this);
		agreeCheckBox = (CheckBox) findViewById(R.id.rem_pwd_cb);
		allread = (TextView) findViewById(R.id.allread);
		allread.setOnClickListener(this);
		ed_content = (EditText) findViewById(R.id.ed_content1);
		ed_content.setOnClickListener(this);
		ed_content_name = (EditText) findViewById(R.id.ed_content_name);
		ed_content_card = (EditText) findViewById(R.id.ed_content_card);
		ed_content_call = (EditText) findViewById(R.id.ed_content_call);

		// Every included row reuses the ids text_name and ed_content, so each lookup goes through
		// that row's root view rather than the activity.
		View view_one = findViewById(R.id.include_one);
		TextView tv_one = (TextView) view_one.findViewById(R.id.text_name);
		tv_one.setText("质押单位");
		ed_one = (EditText) view_one.findViewById(R.id.ed_content);
		ed_one.setText(UserStatic.supply_name);

		View view_two = findViewById(R.id.include_two);
		TextView tv_two = (TextView) view_two.findViewById(R.id.text_name);
		tv_two.setText("营业执照");
		ed_two = (EditText) view_two.findViewById(R.id.ed_content);
		ed_two.setText(UserStatic.business_number);

		View view_three = findViewById(R.id.include_three);
		TextView tv_three = (TextView) view_three.findViewById(R.id.text_name);
		tv_three.setText("经办人姓名");
		ed_three = (EditText) view_three.findViewById(R.id.ed_content);
		ed_three.setText(UserStatic.name);

		View view_four = findViewById(R.id.include_four);
		TextView tv_four = (TextView) view_four.findViewById(R.id.text_name);
		tv_four.setText("经办人身份证");
		ed_four = (EditText) view_four.findViewById(R.id.ed_content);
		ed_four.setText(LoginActivity.CARDID);

		View view_five = findViewById(R.id.include_five);
		TextView tv_five = (TextView) view_five.findViewById(R.id.text_name);
		tv_five.setText("经办人联系方式");
		ed_five = (EditText) view_five.findViewById(R.id.ed_content);
		ed_five.setText(UserStatic.phone);

		View view_six = findViewById(R.id.include_six);
		TextView tv_six = (TextView) view_six.findViewById(R.id.text_name);
		tv_six.setText("止付单位");
		ed_six = (EditText) view_six.findViewById(R.id.ed_content);
		ed_six.setText(SupplyStatic.corp_long_name);

		ed_seven = (EditText) findViewById(R.id.ed_content);

		// Each focus listener below clears the field's hint while it is focused and restores the
		// starred required-field hint when focus leaves.
		ed_content_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					ed_content_name.setHint("");
				} else {
					ed_content_name.setHint("*请输入姓名");
				}

			}
		});

		ed_content_card.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					ed_content_card.setHint("");
				} else {
					ed_content_card.setHint("*请输入身份证");
				}

			}
		});

		ed_content_call.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					ed_content_call.setHint("");
				} else {
					ed_content_call.setHint("*请输入联系方式");
				}

			}
		});

		ed_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					ed_content.setHint("");
				} else {
					ed_content.setHint("*请输入资金用途");
				}

			}
		});

	}

	@Override
	public void onClick(View v) {
		// The checks are separate if statements, not an else-if chain, so a view id is compared
		// against every handled view.
		int id = v.getId();
		if (linearLayout_left.getId() == id) {
			finish();
		}

		// Tapping the contract text ticks the agreement box at once, before the contract has
		// loaded, and then requests it.
		if (id == allread.getId()) {
			agreeCheckBox.setChecked(true);
			sendgetProtocol();
		}

		// Checks run in a fixed order and only the first failure is shown. A card entry of only
		// spaces passes the emptiness check but trims to length 0, so it fails the exact-18 length
		// check with the "incorrect ID" toast.
		if (myloan_button.getId() == id) {
			if ("".equals(ed_content.getText().toString())) {
				Toast.makeText(this, "请输入资金用途", 1000).show();
			} else if ("".equals(ed_content_name.getText().toString())) {
				Toast.makeText(this, "请输入姓名", 1000).show();
			} else if ("".equals(ed_content_card.getText().toString())) {
				Toast.makeText(this, "请输入身份证", 1000).show();
			} else if (ed_content_card.getText().toString().trim().length() != 18) {
				Toast.makeText(this, "身份证不正确", 1000).show();
			} else if ("".equals(ed_content_call.getText().toString())) {
				Toast.makeText(this, "请输入联系方式", 1000).show();
			} else if (!agreeCheckBox.isChecked()) {
				Toast.makeText(this, "请先阅读贷款合同", 1000).show();

			} else {
				okApplyDialog(this);
			}
		}

		if (id == ed_content.getId()) {
			// The purpose choices come from the "use" list the caller put into the intent; the
			// chooser writes the chosen name into ed_content.
			ArrayList<MoneyUserBean> purposes = getIntent().getParcelableArrayListExtra(
					"use");

			// 弹出选择
			showDialog_use(this, purposes, ed_content);
		}

	}

	/**
	 * 是否提交申请
	 */
	private Dialog okApplyDialog(Context context) {
		// The dialog is shown first, and then its window content is replaced with the custom
		// layout, so the views below are looked up on the window.
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.no_apply_dialog);

		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		tv_title.setText("是否提交申请？");
		TextView tv_ok = (TextView) window.findViewById(R.id.tv_ok);
		TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
		EditText ed_content = (EditText) window.findViewById(R.id.ed_content);
		// The shared dialog layout has an input field; it is hidden here because only a yes or no
		// answer is needed.
		ed_content.setVisibility(View.GONE);

		tv_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dlg.cancel();
				// The dialog is closed before submitting, so the progress dialog from sendHttp is
				// what the user sees next.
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

	// 处理网络请求结果

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The codes mirror NET_FLAG, with 43 added for a failed submit. In that case loanid
			// holds the server's message instead of an id.
			switch (msg.what) {
			case 33:

				Intent intent = new Intent(MyapplyloanActivity.this,
						MyLoanLidetailActivity.class);
				intent.putExtra("loanid", loanid);
				// Closes the confirmation screen through its static activity reference and this
				// screen, then opens the loan detail screen for the new id.
				MyapplyloanSureActivity.activity.finish();
				finish();
				startActivity(intent);
				break;

			case 43:
				Toast.makeText(MyapplyloanActivity.this, loanid, 2000).show();
				break;

			case 55:
				showDialog_contract(MyapplyloanActivity.this, protocol_name,
						protocol_content);
				break;
			}
		}
	};

	@Override
	public void doRequestFailed(int errorCode) {
		// On failure only the progress dialog is closed; nothing is posted to the handler, so the
		// form stays as it was.
		progressDialog.dismiss();

	}

	@Override
	public void doRequestSucessed(String actiontype, List<Object> values) {

	}

	@Override
	public void doRequestSucessedStr(String actiontype, String values) {
		// The reply must be a JSON object. A parse error or a missing key throws JSONException,
		// which is only printed, so no handler message follows.
		progressDialog.dismiss();
		try {
			JSONObject json = new JSONObject(values);
			if (NET_FLAG == 33) {
				// Any flag other than "success" counts as a failure, and its "msg" is shown as a
				// toast through code 43.
				if (json.getString("flag").equals("success")) {
					loanid = json.getString("loanid");
					handler.sendEmptyMessage(33);
				} else {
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

	private void sendgetProtocol() {
		// The flag is set before the request is sent, so the callback treats the reply as contract
		// data.
		NET_FLAG = 55;
		CallBackPARAMDetail param = CallBackPARAMDetail.createCommonAction("findMyloan");
		param.addPar("userid", UserStatic.user_id);
		// user_type is "0" when is_supply equals "Y" and "1" for any other value. cid names the
		// contract to fetch.
		if (UserStatic.is_supply.equals("Y")) {
			param.addPar("user_type", "0");
		} else {
			param.addPar("user_type", "1");
		}
		param.addPar("cid", "loan_contract");
		progressDialog.setMessage("正在获取合同数据....");
		progressDialog.show();
		request(CommonServers.getProtocalContent(this), param, this);
	}

	private void sendHttp() {
		// Marks this reply as a submit result before the request goes out.
		NET_FLAG = 33;
		CallBackPARAMDetail param = CallBackPARAMDetail.createCommonAction("findMyloan");
		param.addPar("userid", UserStatic.user_id);
		if (UserStatic.is_supply.equals("Y")) {
			param.addPar("user_type", "0");
		} else {
			param.addPar("user_type", "1");
		}
		// Amount, rate, bank id, bank name, account and account name come from the caller's intent
		// extras; repay_type_code is always "1".
		param.addPar("loan_money", getIntent().getStringExtra("loan_money"));
		param.addPar("repay_type_code", "1");
		param.addPar("rate_type_id", getIntent().getStringExtra("rate_type_id"));
		param.addPar("bank_uaid", getIntent().getStringExtra("bank_uaid"));
		param.addPar("bank_name", getIntent().getStringExtra("bank_name"));
		param.addPar("bank_account", getIntent().getStringExtra("bank_account"));
		param.addPar("bank_account_name", getIntent().getStringExtra("bank_account_name"));
		param.addPar("supply_id", SupplyStatic.supply_id);
		param.addPar("corp_id", SupplyStatic.corp_id);
		// The purpose text is sent as entered, while name, ID card and phone are trimmed first.
		param.addPar("loan_use", ed_content.getText().toString());
		param.addPar("apply_name", ed_content_name.getText().toString().trim());
		param.addPar("apply_sfid", ed_content_card.getText().toString().trim());
		param.addPar("apply_phone", ed_content_call.getText().toString().trim());
		param.addPar("usertype", UserStatic.usertype);
		progressDialog.setMessage("正在提交申请...");
		progressDialog.show();
		request(CommonServers.getSubmit(this), param, this);
	}

	/**
	 * 借款合同
	 */
	private Dialog showDialog_contract(Context context, String title,
			String content) {
		// The contract dialog uses the same show-then-set-content order as the confirmation
		// dialog.
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.layout_protocol);

		TextView textView = (TextView) window.findViewById(R.id.protocol_title);
		// The heading is always this fixed text; only the content argument is shown.
		textView.setText("贷款服务相关合同");

		TextView prise_content = (TextView) window.findViewById(R.id.protocol_text);
		prise_content.setText(content);

		Button button = (Button) window.findViewById(R.id.I_read);
		LinearLayout ly_bom = (LinearLayout) window.findViewById(R.id.ly_bom);

		// Tapping the bottom area closes the dialog.
		ly_bom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dlg.cancel();

			}
		});

		return dlg;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * Lists the loan purposes in a centered dialog through MoneyUseAdapter.
	 */
	private Dialog showDialog_use(Context context, final ArrayList<MoneyUserBean> data,
			final EditText ed) {
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.money_use_dialog);
		window.setGravity(Gravity.CENTER);

		ListView list = (ListView) window.findViewById(R.id.list);

		MoneyUseAdapter adapter = new MoneyUseAdapter(context, data);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				dlg.cancel();
				// The tapped position indexes the same list the adapter shows, so the name written
				// into ed matches the row the user tapped.
				ed.setText(data.get(position).getLoanPurpose_name());

			}
		});

		return dlg;
	}

}
