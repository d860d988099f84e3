/*
 * Shows a supplier's payment summary screen and lets the user open related detail screens.
 * onCreate wires the title bar and rows, shows a progress dialog and sends a "findMyloan" request.
 * The reply arrives in doRequestSucessedStr, which stores five amount strings and posts message 1
 * so the handler runs setView and formats them. The help icon sets which to 11 before its own
 * request, so the same callback reads the reply as HTML text for a dialog instead. LOGIN_STATE
 * values OTHER_LOGIN and NOT_LOGIN post 88 or 99, which open LoginActivity and finish the listed
 * activities.
 */
package com.sytalix.supplierapp.goods;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.supplierapp.LoginActivity;
import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.common.CommonActivity;
import com.sytalix.supplierapp.common.SupplyStatic;
import com.sytalix.supplierapp.common.UserStatic;
import com.sytalix.supplierapp.connect.ActivityListener;
import com.sytalix.supplierapp.connect.CallBackPARAMDetail;
import com.sytalix.supplierapp.tools.MyTools;
import com.sytalix.supplierapp.util.JsonParseUtil;
import com.sytalix.supplierapp.util.httputil.inter.CommonServers;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的货款
 */
public class MyGoodsActivity extends CommonActivity implements
		View.OnClickListener, ActivityListener {

	private LinearLayout linearLayout_left, linearLayout_right;
	private TextView mytitle_name, righttitle_name, text_date, text_touzi,
			text_account, text_one_content, text_two_content;
	private ImageView im, im_help;
	private RelativeLayout layout_mygoods_one, layout_mygoods_two,
			layout_mygoods_three, layout_mygoods_four, layout_mygoods_five,
			layout_mygoods_six, layout_mygoods_bom;// 我的货款条目
	/**
	 * These are filled only when the amounts reply has flag "success", and setView reads them, so
	 * setView must not run before that reply.
	 */
	private String deal_date, total_money, book_money, no_voice_money,
			no_inbook_money;// 传值

	/**
	 * Captured once when the activity is created; rows five and six build their year-month extra
	 * from this instant, not from the click time.
	 */
	Calendar c = Calendar.getInstance();
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods);

		linearLayout_left = (LinearLayout) findViewById(R.id.layout_myloan_title)
				.findViewById(R.id.linearLayout_left);
		linearLayout_right = (LinearLayout) findViewById(R.id.layout_myloan_title)
				.findViewById(R.id.linearLayout_right);
		mytitle_name = (TextView) findViewById(R.id.layout_myloan_title)
				.findViewById(R.id.mytitle_name);
		righttitle_name = (TextView) findViewById(R.id.layout_myloan_title)
				.findViewById(R.id.righttitle_name);
		mytitle_name.setText("我的货款");
		righttitle_name.setText("电子对账单");
		linearLayout_right.setVisibility(View.VISIBLE);
		linearLayout_left.setOnClickListener(this);
		linearLayout_right.setOnClickListener(this);

		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("正在获取贷款数据...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		// findView must run before the ENGINEER check below, because that check hides layouts that
		// findView looks up.
		findView();
		getContractData();
		MyTools.getPhoneSize(this);

		// Engineers lose rows one to four; rows five, six and the bottom row stay visible and
		// clickable.
		if (UserStatic.usertype.equals("ENGINEER")) {
			layout_mygoods_one.setVisibility(View.GONE);
			layout_mygoods_two.setVisibility(View.GONE);
			layout_mygoods_four.setVisibility(View.GONE);
			layout_mygoods_three.setVisibility(View.GONE);
		}
	}

	private void findView() {
		layout_mygoods_one = (RelativeLayout) findViewById(R.id.layout_mygoods_one);
		layout_mygoods_two = (RelativeLayout) findViewById(R.id.layout_mygoods_two);
		layout_mygoods_three = (RelativeLayout) findViewById(R.id.layout_mygoods_three);
		layout_mygoods_four = (RelativeLayout) findViewById(R.id.layout_mygoods_four);
		layout_mygoods_five = (RelativeLayout) findViewById(R.id.layout_mygoods_five);
		layout_mygoods_six = (RelativeLayout) findViewById(R.id.layout_mygoods_six);
		layout_mygoods_bom = (RelativeLayout) findViewById(R.id.layout_mygoods_bom);

		im = (ImageView) findViewById(R.id.im);
		im_help = (ImageView) findViewById(R.id.im_help);

		text_date = (TextView) findViewById(R.id.text_date);
		text_touzi = (TextView) findViewById(R.id.text_money);
		text_account = (TextView) findViewById(R.id.text_account);
		text_one_content = (TextView) findViewById(R.id.text_one_content);
		text_two_content = (TextView) findViewById(R.id.text_two_content);

		layout_mygoods_one.setOnClickListener(this);
		layout_mygoods_two.setOnClickListener(this);
		layout_mygoods_three.setOnClickListener(this);
		layout_mygoods_four.setOnClickListener(this);
		layout_mygoods_five.setOnClickListener(this);
		layout_mygoods_six.setOnClickListener(this);
		layout_mygoods_bom.setOnClickListener(this);
		im.setOnClickListener(this);
		im_help.setOnClickListener(this);
	}

	/**
	 * Each of the four amounts is stripped of commas and parsed as a float. Values strictly
	 * between -1000 and 1000 are shown as-is with 元, and others go through formateStr and get 万.
	 * For example, "999.5" shows "999.5元" and "1,500" shows "0.15万". A value that Float.valueOf
	 * cannot parse throws NumberFormatException here.
	 */
	private void setView() {
		text_date.setText("截止" + deal_date);
		String str;
		if (total_money.contains(",")) {
			str = total_money.replace(",", "");
		} else {
			str = total_money;
		}
		if (Float.valueOf(str) < 1000 && Float.valueOf(str) > -1000) {
			text_touzi.setText(str + "元");
		} else {
			text_touzi.setText(formateStr(str) + "万");
		}
		if (book_money.contains(",")) {
			str = book_money.replace(",", "");
		} else {
			str = book_money;
		}
		if (Float.valueOf(str) < 1000 && Float.valueOf(str) > -1000) {
			text_account.setText("账面余额：" + str + "元");
		} else {
			text_account.setText("账面余额：" + formateStr(str) + "万");
		}
		if (no_voice_money.contains(",")) {
			str = no_voice_money.replace(",", "");
		} else {
			str = no_voice_money;
		}
		if (Float.valueOf(str) < 1000 && Float.valueOf(str) > -1000) {
			text_one_content.setText(str + "元");
		} else {
			text_one_content.setText(formateStr(str) + "万");
		}
		if (no_inbook_money.contains(",")) {
			str = no_inbook_money.replace(",", "");
		} else {
			str = no_inbook_money;
		}
		if (Float.valueOf(str) < 1000 && Float.valueOf(str) > -1000) {
			text_two_content.setText(str + "元");
		} else {
			text_two_content.setText(formateStr(str) + "万");
		}
	}

	/**
	 * Builds the "findMyloan" action from the static user and supplier holders. The reply comes
	 * back through this activity as the ActivityListener. which is still 0 here, so the reply
	 * takes the amounts branch.
	 */
	private void getContractData() {
		CallBackPARAMDetail param = CallBackPARAMDetail
				.createCommonAction("findMyloan");
		param.addPar("userid", UserStatic.user_id);
		param.addPar("supply_id", SupplyStatic.supply_id);
		param.addPar("corp_id", SupplyStatic.corp_id);
		param.addPar("usertype", UserStatic.usertype);
		progressDialog.show();
		request(CommonServers.getGoodsMpg(this), param, this);
	}

	@Override
	public void doRequestFailed(int errorCode) {
		progressDialog.dismiss();
		toastMsg("获取数据失败");
	}

	@Override
	public void doRequestSucessed(String actionName, List<Object> list) {

	}

	@Override
	public void doRequestSucessedStr(String actionName, String str) {
		progressDialog.dismiss();
		Log.d("数据", str);
		if (JsonParseUtil.getJsontoString(str, "LOGIN_STATE").equals(
				"OTHER_LOGIN")) {
			handler.sendEmptyMessage(88);
		} else if (JsonParseUtil.getJsontoString(str, "LOGIN_STATE").equals(
				"NOT_LOGIN")) {
			handler.sendEmptyMessage(99);
		} else {
			if (which == 11) {
				try {
					// Only the "result" text is kept. showDialog hides the title view, so
					// protocol_name does not change what is shown.
					protocol_content = new JSONObject(str).getString("result");
					handler.sendEmptyMessage(11);
				} catch (JSONException e) {
					e.printStackTrace();
					protocol_name = "";
					protocol_content = "";
				}
			} else {
				// If flag is not "success", nothing is posted and the screen keeps its previous
				// text.
				if (MyTools.getString(str, "flag").equals("success")) {
					no_inbook_money = MyTools.getString(str, "no_inbook_money");
					book_money = MyTools.getString(str, "book_money");
					no_voice_money = MyTools.getString(str, "no_voice_money");
					deal_date = MyTools.getString(str, "deal_date");
					total_money = MyTools.getString(str, "total_money");
					handler.sendEmptyMessage(1);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (linearLayout_left.getId() == id) {
			finish();
		}
		if (layout_mygoods_one.getId() == id) {
			setIntent(NeverAccountActivity.class);
		}
		if (im.getId() == id) {
			setIntent(AccountActivity.class);
		}
		if (im_help.getId() == id) {
			getHelpData();// 帮助弹框
		}
		if (layout_mygoods_three.getId() == id) {
			setIntent(MonthTicketActivity.class);
		}
		if (layout_mygoods_two.getId() == id) {
			setIntent(NoAccountActivity.class);
		}
		if (linearLayout_right.getId() == id) {
			setIntent(ElectronicActivity.class);
		}
		if (layout_mygoods_four.getId() == id) {
			// Opens the detail screen with an empty "id" extra.
			Intent intent = new Intent(this, GoodsDetialActivity.class);
			intent.putExtra("id", "");
			startActivity(intent);
		}
		if (layout_mygoods_five.getId() == id) {
			Intent intent = new Intent(this, CurrentActivity.class);
			// Calendar months are zero-based, so 1 is added before MyTools.addToZero. For example,
			// month index 2 becomes 3 after the "year-" prefix.
			intent.putExtra("year", c.get(Calendar.YEAR) + "-"
					+ MyTools.addToZero((c.get(Calendar.MONTH) + 1)));
			startActivity(intent);
		}
		if (layout_mygoods_six.getId() == id) {
			Intent intent = new Intent(this, TicketedActivity.class);
			intent.putExtra("year", c.get(Calendar.YEAR) + "-"
					+ MyTools.addToZero((c.get(Calendar.MONTH) + 1)));
			// Besides the year-month, TicketedActivity gets a boolean "flag" of true;
			// CurrentActivity does not.
			intent.putExtra("flag", true);
			startActivity(intent);
		}
	}

	private void setIntent(Class<? extends Activity> ac) {
		Intent intent = new Intent(this, ac);
		startActivity(intent);
	}

	/**
	 * Values of ±1000 or more are divided by 10000 and cut to two decimals with FLOOR. For example,
	 * "123,456.78" becomes 12.345678 and then "12.34". FLOOR rounds toward negative infinity, so
	 * -12.345 becomes "-12.35".
	 */
	private String formateStr(String str) {
		String ss;
		if (str.contains(",")) {
			ss = str.replace(",", "");
		} else {
			ss = str;
		}
		// Values inside the range are returned with commas removed but are not scaled. setView
		// only calls this method for values outside that range.
		if (Float.valueOf(ss) >= 1000 || Float.valueOf(ss) <= -1000) {
			String formate;
			float mm = Float.valueOf(ss) / 10000;
			DecimalFormat df = new DecimalFormat("0.00");
			df.setRoundingMode(RoundingMode.FLOOR);
			formate = String.valueOf(df.format(mm));
			ss = formate;
		}
		if (ss.contains(",")) {
			ss = ss.replace(",", "");
		}
		return ss;
	}

	// Handler
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				setView();
			}
			if (msg.what == 11) {
				showDialog(MyGoodsActivity.this, protocol_name, protocol_content);
			}
			if (msg.what == 88) {
				MyTools.toMSG(MyGoodsActivity.this, "账号在别处登录");
				// The login screen is started before the loop, so finishing every listed activity,
				// this one included, still leaves the login screen to show.
				Intent i = new Intent(MyGoodsActivity.this, LoginActivity.class);
				startActivity(i);
				for (int i1 = 0; i1 < getApp().getActivityList().size(); i1++) {
					getApp().getActivityList().get(i1).finish();
				}
			}
			// NOT_LOGIN is handled the same way as OTHER_LOGIN, with its own message.
			if (msg.what == 99) {
				MyTools.toMSG(MyGoodsActivity.this, "账号未登录");
				Intent ii = new Intent(MyGoodsActivity.this, LoginActivity.class);
				startActivity(ii);
				for (int i1 = 0; i1 < getApp().getActivityList().size(); i1++) {
					getApp().getActivityList().get(i1).finish();
				}
			}
		};
	};

	// 判断点了哪个
	int which;

	// 帮助
	private void getHelpData() {
		// This must be set before request is called, because the reply is dispatched on its value.
		which = 11;
		CallBackPARAMDetail param = CallBackPARAMDetail
				.createCommonAction("findMyloan");
		param.addPar("userid", UserStatic.user_id);
		// user_type is "0" when is_supply equals "Y" and "1" otherwise. name "mpg" goes with the
		// findExplain endpoint.
		if (UserStatic.is_supply.equals("Y")) {
			param.addPar("user_type", "0");
		} else {
			param.addPar("user_type", "1");
		}
		param.addPar("name", "mpg");
		progressDialog.show();
		request(CommonServers.findExplain(this), param, this);
	}

	String protocol_name, protocol_content;

	// 自定义對話框
	private Dialog showDialog(final Context context, String title,
			String content) {
		// show() comes first so the dialog's window exists. The custom layout set next then
		// replaces the AlertDialog's default content.
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.layout_protocol_one);// 設置彈出內容區域
		TextView title_txt = (TextView) window
				.findViewById(R.id.protocol_title);
		title_txt.setVisibility(View.GONE);
		TextView content_txt = (TextView) window
				.findViewById(R.id.protocol_text);
		// The help text is rendered as HTML through Html.fromHtml, so tags in the server reply
		// format the dialog body.
		content_txt.setText(Html.fromHtml(content));
		Button btnOk = (Button) window.findViewById(R.id.I_read);
		// The I_read button only cancels the dialog. The returned Dialog is not kept by the
		// handler.
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
		return dlg;
	}

}
