/*
 * Shows the application status of one loan. On create it sets up the title bar, a progress dialog
 * and the views, then asks the server for the loan named by the intent extra "loanid" for the
 * current user. The string reply reaches doRequestSucessedStr, which checks the login state,
 * parses amount, bank, account, status and approval steps into fields and list_a, then posts a
 * message to handler. The handler fills the views and the list adapter, or for messages 88 and 99
 * opens the login screen and finishes each activity in the app's list.
 */
package com.sytalix.supplierapp.myloan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.tools.LogUtil;
import com.sytalix.supplierapp.LoginActivity;
import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.adapter.MyloanSupplystateAdapter;
import com.sytalix.supplierapp.bean.LoanSupplystateitem;
import com.sytalix.supplierapp.common.CommonActivity;
import com.sytalix.supplierapp.common.UserStatic;
import com.sytalix.supplierapp.connect.ActivityListener;
import com.sytalix.supplierapp.connect.CallBackPARAMDetail;
import com.sytalix.supplierapp.tools.MyTools;
import com.sytalix.supplierapp.util.JsonParseUtil;
import com.sytalix.supplierapp.util.httputil.inter.CommonServers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请状况
 * 
 */
public class LoanSupplyStateActivity extends CommonActivity implements
		View.OnClickListener, ActivityListener, AdapterView.OnItemClickListener {
	private LinearLayout linearLayout_left, linearLayout_right;
	private TextView mytitle_name, righttitle_name;
	MyloanSupplystateAdapter adapter;

	/**
	 * list is the adapter's backing list; list_a collects parsed approval steps, and the handler
	 * copies them into list.
	 */
	List<LoanSupplystateitem> list;
	List<LoanSupplystateitem> list_a;
	private ListView listview_examine;

	private ImageView myloan_okcoin1, myloan_line1, myloan_okcoin2,
			myloan_okcoin3, myloan_line2, myloan_okcoin4, myloan_loanstate_im;
	private TextView myloan_loanmoney, myloan_loanmoney2, myloan_bank,
			myloan_bankaccount, myloan_loanstate;
	private Button myloan_button;

	private String loanmoney, bank, bankaccount, loanstate;
	/**
	 * Shown by getRecordData and dismissed in both the success and failure callbacks.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supplystate);

		linearLayout_left = (LinearLayout) findViewById(
				R.id.layout_myloan_title).findViewById(R.id.linearLayout_left);
		linearLayout_right = (LinearLayout) findViewById(
				R.id.layout_myloan_title).findViewById(R.id.linearLayout_right);
		mytitle_name = (TextView) findViewById(R.id.layout_myloan_title)
				.findViewById(R.id.mytitle_name);
		righttitle_name = (TextView) findViewById(R.id.layout_myloan_title)
				.findViewById(R.id.righttitle_name);

		mytitle_name.setText("申请状态");

		// Only the left back area is used on this screen.
		linearLayout_right.setVisibility(View.GONE);

		linearLayout_left.setOnClickListener(this);
		linearLayout_right.setOnClickListener(this);

		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("正在获取贷款数据...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);

		// initView must run before getRecordData, because the handler and callbacks use the lists,
		// adapter and views it creates.
		initView();

		getRecordData();

	}

	/**
	 * Message 1 means parsed loan data is ready; 88 and 99 mean the server reported another login
	 * or no login.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == 1) {
				// The adapter only sees list, so parsed items are appended here and
				// notifyDataSetChanged makes the ListView redraw them.
				for (int i = 0; i < list_a.size(); i++) {
					list.add(list_a.get(i));
				}
				adapter.notifyDataSetChanged();
				myloan_loanmoney.setText(loanmoney);
				myloan_loanmoney2.setText(loanmoney);
				myloan_bank.setText(bank);

				// Shows only the last four characters, so the account string needs at least four;
				// for "6222001234" the text is " 尾号 1234".
				myloan_bankaccount.setText(" 尾号 "
						+ bankaccount.substring(bankaccount.length() - 4,
								bankaccount.length()));
				myloan_loanstate.setText(MyTools.getStutas1(loanstate));
				// Status codes "4" and "5" swap the state icon; other codes keep the layout's
				// icon.
				if (loanstate.equals("4") || loanstate.equals("5")) {
					myloan_loanstate_im.setBackgroundResource(R.drawable.dksb_icon);
				}
				// For codes "0", "1", "4" and "5" the third and fourth step icons and the second
				// line change; any other code leaves them as laid out.
				if (loanstate.equals("0") || loanstate.equals("1")
						|| loanstate.equals("4") || loanstate.equals("5")) {
					myloan_okcoin3
							.setBackgroundResource(R.drawable.dklc_unok_icon);
					myloan_line2.setBackgroundResource(R.drawable.dkline_short);
					myloan_okcoin4
							.setBackgroundResource(R.drawable.dklc_done_icon);
				}

				// Called after the adapter holds the new rows.
				MyTools.setListViewHeightBasedOnChildren(listview_examine);

			}
			/** 若session过期或者没登陆，则跳回登陆界面 */
			if (msg.what == 88) {
				MyTools.toMSG(LoanSupplyStateActivity.this, "账号在别处登录");
				Intent intent = new Intent(LoanSupplyStateActivity.this,
						LoginActivity.class);
				startActivity(intent);
				// Finishes every activity the app keeps in its list, so the login screen started
				// above is what remains.
				for (int i = 0; i < LoanSupplyStateActivity.this.getApp()
						.getActivityList().size(); i++) {
					LoanSupplyStateActivity.this.getApp()
							.getActivityList().get(i).finish();
				}
			}
			if (msg.what == 99) {
				MyTools.toMSG(LoanSupplyStateActivity.this, "账号未登录");
				Intent ii = new Intent(LoanSupplyStateActivity.this,
						LoginActivity.class);
				startActivity(ii);
				for (int i = 0; i < LoanSupplyStateActivity.this.getApp()
						.getActivityList().size(); i++) {
					LoanSupplyStateActivity.this.getApp()
							.getActivityList().get(i).finish();
				}
			}
		};
	};

	private void initView() {

		list = new ArrayList<LoanSupplystateitem>();
		list_a = new ArrayList<LoanSupplystateitem>();

		adapter = new MyloanSupplystateAdapter(this, list);
		listview_examine = (ListView) findViewById(R.id.listview_examine);

		myloan_okcoin1 = (ImageView) findViewById(R.id.myloan_okcoin1);
		myloan_line1 = (ImageView) findViewById(R.id.myloan_line1);
		myloan_okcoin2 = (ImageView) findViewById(R.id.myloan_okcoin2);
		myloan_okcoin3 = (ImageView) findViewById(R.id.myloan_okcoin3);
		myloan_line2 = (ImageView) findViewById(R.id.myloan_line2);
		myloan_okcoin4 = (ImageView) findViewById(R.id.myloan_okcoin4);

		myloan_loanstate_im = (ImageView) findViewById(R.id.myloan_loanstate_im);

		myloan_loanmoney = (TextView) findViewById(R.id.myloan_loanmoney);
		myloan_loanmoney2 = (TextView) findViewById(R.id.myloan_loanmoney2);
		myloan_bank = (TextView) findViewById(R.id.myloan_bank);
		myloan_bankaccount = (TextView) findViewById(R.id.myloan_bankaccount);
		myloan_loanstate = (TextView) findViewById(R.id.myloan_loanstate);

		listview_examine.setAdapter(adapter);

	}

	/**
	 * Sends the "findMyloan" action with the user id and the loan id; if the intent lacks
	 * "loanid", getStringExtra yields null and that is passed on.
	 */
	private void getRecordData() {
		CallBackPARAMDetail param = CallBackPARAMDetail
				.createCommonAction("findMyloan");
		param.addPar("userid", UserStatic.user_id);
		param.addPar("loanid", getIntent().getStringExtra("loanid"));

		progressDialog.show();
		// The reply comes back through this activity as listener, in doRequestSucessedStr or
		// doRequestFailed.
		request(CommonServers.getLoanRecordStatus(this), param, this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void doRequestSucessedStr(String action, String result) {
		progressDialog.dismiss();

		LogUtil.d("状态值" + result);
		// LOGIN_STATE is checked before parsing: "OTHER_LOGIN" posts 88, "NOT_LOGIN" posts 99,
		// anything else is parsed as loan data.
		if (JsonParseUtil.getJsontoString(result, "LOGIN_STATE").equals(
				"OTHER_LOGIN")) {
			handler.sendEmptyMessage(88);
		} else {

			if (JsonParseUtil.getJsontoString(result, "LOGIN_STATE").equals(
					"NOT_LOGIN")) {
				handler.sendEmptyMessage(99);
			} else {

				// A missing key or wrong type throws JSONException, which is only printed; message
				// 1 is then not sent, so the views keep their previous content, while steps added
				// before the error stay in list_a.
				try {
					JSONObject json = new JSONObject(result);
					loanmoney = json.getString("money");
					bank = json.getString("bank_name");
					bankaccount = json.getString("bankAccount");
					loanstate = json.getString("status");
					JSONArray array = json.getJSONArray("approve_list");

					for (int i = 0; i < array.length(); i++) {
						LoanSupplystateitem item = new LoanSupplystateitem();
						item.setName(array.getJSONObject(i).getString("name"));
						item.setIsok(array.getJSONObject(i).getString("status"));
						list_a.add(item);
					}

					// Sent only after every field and step is parsed, since the handler reads them
					// when it gets message 1.
					handler.sendEmptyMessage(1);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		}
	}

	@Override
	public void doRequestFailed(int errType) {
		// On failure only the dialog is closed; nothing is shown to the user.
		progressDialog.dismiss();
	}

	/**
	 * This screen uses only the string form of the reply; the list form does nothing.
	 */
	@Override
	public void doRequestSucessed(String action, List<Object> result) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			// The switch has only a default branch; a click on the left title area closes the
			// screen, other clicks do nothing.
			if (linearLayout_left.getId() == v.getId()) {
				finish();
			}
			break;
		}
	}

}
