/*
 * Shows one loan's repayment schedule: totals at the top, then a section of unpaid periods and a
 * section of settled periods, where each row opens RepaymentMonthBillActivity. onCreate binds the
 * views and calls sendHttp, which posts the token, the loan id from result "id" and flag "0" to
 * repaymentList. onSuccess parses the response into fields and two lists of string maps, then
 * sends empty message 0. doSomethings fills in the totals and calls initData, which appends
 * spacers, section headers and inflated rows to ly_add. initData only appends, so each call adds
 * another full set of rows.
 */
package com.sytalix.finance.loan;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DisplayUtil;
import com.sytalix.finance.tools.DoubleTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 还款账单详情
 */
public class RepaymentBillDetial2Activity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {

	TextView moneyTv, interestTv;
	LinearLayout ly_add;
	RelativeLayout ry_detial;

	Button bn_time, bn_advance;

	/**
	 * listRepaying holds unpaid periods as maps with userLoanId, id, time, repayDate, overdue,
	 * money and status; listComplete holds settled periods with userLoanId, id, time and money.
	 */
	List<Map<String, String>> listRepaying;
	List<Map<String, String>> listComplete;
	/**
	 * Set to true only in onSuccess, and only by the last unpaid entry; initData then reads it
	 * while building the rows.
	 */
	boolean IS_REPOAY = false;

	/**
	 * status, money, interest and lenght come from top-level response keys; loanId is overwritten
	 * in initData by the id of each row whose status is "0".
	 */
	String status, money, interest, loanId = "", lenght = "";

	/**
	 * The lists are created here so onSuccess can add to them without a null check.
	 */
	public RepaymentBillDetial2Activity() {
		listRepaying = new ArrayList<Map<String, String>>();
		listComplete = new ArrayList<Map<String, String>>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_repayment_bill_detial2);
		findView();
		sendHttp();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		ly_add = (LinearLayout) findViewById(R.id.ly_add);
		ry_detial = (RelativeLayout) findViewById(R.id.ry_detial);
		bn_time = (Button) findViewById(R.id.bn_time);
		bn_advance = (Button) findViewById(R.id.bn_advance);
		moneyTv = (TextView) findViewById(R.id.moneyTv);
		interestTv = (TextView) findViewById(R.id.interestTv);
		titleView.setTitle(R.string.activity_repyment_bill);
		titleView.setRight(R.string.activity_repayment_record, this);

		bn_time.setOnClickListener(this);
		bn_advance.setOnClickListener(this);
		ry_detial.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		// Every branch shares this bundle, which carries the loan id and the total money; money
		// stays null until onSuccess has run.
		final Bundle bundle = new Bundle();
		bundle.putString("userLoanId", result.getString("id"));
		bundle.putString("money", money);
		if (i == titleView.getRightId()) {
			Class<? extends android.app.Activity> cl = RepaymentRecordActivity.class;
			setIntent(cl, bundle);
		}
		if (i == bn_time.getId()) {
			bundle.putString("type", "PART");
			setIntent(RepaymentPartActivity.class, bundle);
		}
		if (i == bn_advance.getId()) {
			if ("tq".equals(status)) {
				bundle.putString("type", "ABVANCE");
			}
			bundle.putString("type", "ABVANCE");
			setIntent(RepaymentCorpusPartActivity.class, bundle);
		}
		// The detail area opens EmApplyResultActivity with the loan id and repayment set to true.
		if (i == ry_detial.getId()) {
			bundle.putString("id", result.getString("id"));
			bundle.putBoolean("repayment", true);
			setIntent(EmApplyResultActivity.class, bundle);
		}

	}

	/**
	 * Appends, in order: a 10dp grey spacer, the unpaid header, one row per unpaid period, a
	 * second spacer, the settled header, then one row per settled period.
	 */
	private void initData(List<Map<String, String>> listRepaying, List<Map<String, String>> listComplete) {

		View view = new View(this);
		view.setBackgroundColor(Color.rgb(238, 238, 238));
		ly_add.addView(view);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
		params.weight = LayoutParams.MATCH_PARENT;
		params.height = DisplayUtil.dip2px(this, 10);
		view.setLayoutParams(params);

		TextView head = new TextView(this);
		head.setText("未还利息");
		head.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		head.setTextColor(Color.rgb(51, 51, 51));
		head.setPadding(DisplayUtil.dip2px(this, 10), 0, 0, 0);
		ly_add.addView(head);
		params = (LinearLayout.LayoutParams) head.getLayoutParams();
		params.weight = LayoutParams.MATCH_PARENT;
		params.height = DisplayUtil.dip2px(this, 50);
		head.setBackgroundColor(Color.rgb(255, 255, 255));
		head.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

		head.setLayoutParams(params);

		// Each row builds its own final bundle, which the click listener captures; "num" is the
		// count of settled periods in both loops.
		for (int i = 0; i < listRepaying.size(); i++) {
			final Bundle bundle = new Bundle();
			bundle.putString("userLoanId", listRepaying.get(i).get("userLoanId"));
			bundle.putString("id", listRepaying.get(i).get("id"));
			bundle.putString("month", listRepaying.get(i).get("time"));
			bundle.putString("time", result.getString("time"));
			bundle.putString("type", result.getString("type"));
			bundle.putString("money", result.getString("money"));
			bundle.putString("num", "" + listComplete.size());
			bundle.putString("je", listRepaying.get(i).get("money"));
			bundle.putString("loanMoney", result.getString("loanMoney"));
			// The row is inflated with no parent and then added, so its layout parameters are
			// assigned when ly_add adds it.
			View contents = LayoutInflater.from(this).inflate(R.layout.finance_repayment_bill_detial_content, null);
			ly_add.addView(contents);
			((TextView) contents.findViewById(R.id.time)).setText(listRepaying.get(i).get("time"));
			((TextView) contents.findViewById(R.id.money)).setText(listRepaying.get(i).get("money") + "元");

			ImageView imgOverdue = (ImageView) contents.findViewById(R.id.img_overdue);
			// The overdue badge shows whenever the value is not the empty string, and that
			// includes a missing (null) value.
			if (!"".equals(listRepaying.get(i).get("overdue"))) {
				imgOverdue.setVisibility(View.VISIBLE);
			}

			// Rows with status "-1" (more than 30 days away) look plain; rows with status "0" (1
			// to 30 days away) get red time and amount and record their id in loanId.
			if ("-1".equals(listRepaying.get(i).get("status"))) {
				((TextView) contents.findViewById(R.id.status)).setText("");

				bundle.putString("is_time", "0");
			} else if ("0".equals(listRepaying.get(i).get("status"))) {
				((TextView) contents.findViewById(R.id.status)).setText("");
				((TextView) contents.findViewById(R.id.time)).setTextColor(Color.rgb(255, 0, 0));
				((TextView) contents.findViewById(R.id.money)).setTextColor(Color.rgb(255, 0, 0));
				bundle.putString("is_time", "0");

				loanId = listRepaying.get(i).get("id");
			} else {
				if (i == listRepaying.size() - 1) {
					bundle.putString("is_time", "1");
				} else {
					bundle.putString("is_time", "-1");
				}
			}

			if (IS_REPOAY) {
				bundle.putString("is_time", "1");
			} else {
				bundle.putString("is_time", "-1");

			}
			// Because the bundle is created inside the loop, each row opens the month bill with
			// its own period's data.
			contents.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					setIntent(RepaymentMonthBillActivity.class, bundle);
				}
			});

		}

		// The settled section repeats the same spacer-and-header pattern as the unpaid one.
		View viewBom = new View(this);
		viewBom.setBackgroundColor(Color.rgb(238, 238, 238));
		ly_add.addView(viewBom);
		LinearLayout.LayoutParams params10 = (LinearLayout.LayoutParams) viewBom.getLayoutParams();
		params10.weight = LayoutParams.MATCH_PARENT;
		params10.height = DisplayUtil.dip2px(this, 10);
		viewBom.setLayoutParams(params10);

		TextView head1 = new TextView(this);
		head1.setText("已结清");
		head1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		head1.setTextColor(Color.rgb(51, 51, 51));
		head1.setPadding(DisplayUtil.dip2px(this, 10), 0, 0, 0);
		ly_add.addView(head1);
		params = (LinearLayout.LayoutParams) head.getLayoutParams();
		params.weight = LayoutParams.MATCH_PARENT;
		params.height = DisplayUtil.dip2px(this, 50);
		head1.setBackgroundColor(Color.rgb(255, 255, 255));
		head1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

		head1.setLayoutParams(params);

		// Settled rows always carry is_time "0" and show their amount in grey.
		for (int i = 0; i < listComplete.size(); i++) {
			final Bundle bundle = new Bundle();
			bundle.putString("userLoanId", listComplete.get(i).get("userLoanId"));
			bundle.putString("id", listComplete.get(i).get("id"));
			bundle.putString("is_time", "0");
			bundle.putString("month", listComplete.get(i).get("time"));
			bundle.putString("time", result.getString("time"));
			bundle.putString("type", result.getString("type"));
			bundle.putString("money", result.getString("money"));
			bundle.putString("je", listComplete.get(i).get("money"));
			bundle.putString("num", "" + listComplete.size());
			bundle.putString("loanMoney", result.getString("loanMoney"));
			View contents = LayoutInflater.from(this).inflate(R.layout.finance_repayment_bill_detial_content, null);
			ly_add.addView(contents);

			((TextView) contents.findViewById(R.id.time)).setText(listComplete.get(i).get("time"));
			((TextView) contents.findViewById(R.id.money)).setText(listComplete.get(i).get("money") + "元");
			((TextView) contents.findViewById(R.id.money)).setTextColor(Color.rgb(149, 149, 149));
			((TextView) contents.findViewById(R.id.status)).setText("");
			contents.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					setIntent(RepaymentMonthBillActivity.class, bundle);
				}
			});

		}

	}

	/**
	 * The loan id sent here is the same result "id" that onClick puts in bundles; the flag form
	 * field is always "0".
	 */
	private void sendHttp() {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		fb.add("id", result.getString("id"));
		fb.add("flag", "0");
		HttpTool.sendHttp(this, 0, "获取中", G.address + G.repaymentList, fb, this);
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void onSuccess(int flag, String str) {
		// Top-level values are kept as strings and are formatted only when they are displayed.
		status = GsonTool.getValue(str, "status");
		money = GsonTool.getValue(str, "money");
		interest = GsonTool.getValue(str, "interest");
		lenght = GsonTool.getValue(str, "length");
		JSONArray arrayRepay = GsonTool.getArray(str, "repaying");
		JSONArray arrayComplete = GsonTool.getArray(str, "complete");

		for (int i = 0; i < arrayRepay.length(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("userLoanId", GsonTool.getValue(arrayRepay, i, "userLoanId"));
			map.put("id", GsonTool.getValue(arrayRepay, i, "id"));
			map.put("time", GsonTool.getValue(arrayRepay, i, "repayDate"));
			map.put("repayDate", GsonTool.getValue(arrayRepay, i, "repayDate"));
			map.put("overdue", GsonTool.getValue(arrayRepay, i, "overdue"));

			// The row amount is the period total less principal; for example, curPeriodAll 1050.5
			// and corpus 1000 give 50.5, which is formatted to two decimals by DoubleTool.
			String num = DoubleTool.formatDouble(DoubleTool.sub(DoubleTool.isNumtoDouble(GsonTool.getValue(arrayRepay, i, "curPeriodAll")), DoubleTool.isNumtoDouble(GsonTool.getValue(arrayRepay, i, "corpus"))), 2, true);

			map.put("money", num);

			// getDateSpace above 30 gives "-1", above 0 up to and including 30 gives "0", and anything
			// else gives "1". That last case covers 0 or less.
			if (BaseTool.getDateSpace(GsonTool.getValue(arrayRepay, i, "repayDate")) > 30) {
				map.put("status", "-1");
			} else if (BaseTool.getDateSpace(GsonTool.getValue(arrayRepay, i, "repayDate")) > 0 && BaseTool.getDateSpace(GsonTool.getValue(arrayRepay, i, "repayDate")) <= 30) {
				map.put("status", "0");
			} else {
				map.put("status", "1");
			}

			// Entries are appended in response order, which is the order the rows appear in.
			listRepaying.add(map);

			// 是否全部还清
			if (i == arrayRepay.length() - 1) {

				// 判断是否全部还清
				if (GsonTool.getValue(arrayRepay, i, "period").equals(GsonTool.getValue(arrayRepay, i, "maxPeriod"))) {
					// IS_REPOAY becomes true only when this last entry is the final period (period
					// equals maxPeriod) and getNumHuors, taken at midnight of its repay date,
					// returns less than -24 * 60.
					if (BaseTool.getNumHuors(GsonTool.getValue(arrayRepay, i, "repayDate") + " 00:00:00") < -24 * 60) {
						IS_REPOAY = true;
					}
				}
			}

		}

		// Each settled period becomes a map whose money is actualMoney run through getSaveTwo.
		for (int i = 0; i < arrayComplete.length(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			// Settled entries carry no userLoanId; every entry belongs to the loan this screen
			// shows, so its id (result "id", as in onClick) is used.
			map.put("userLoanId", result.getString("id"));
			map.put("id", GsonTool.getValue(arrayComplete, i, "id"));
			map.put("time", GsonTool.getValue(arrayComplete, i, "repayDate"));
			map.put("money", BaseTool.getSaveTwo(GsonTool.getValue(arrayComplete, i, "actualMoney")));
			listComplete.add(map);
		}

		// The maps are complete at this point; the views are built only when the handler delivers
		// message 0 to doSomethings.
		handler.sendEmptyMessage(0);

	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 0) {
			// Totals are shown via getSaveTwo, the same formatting used for settled amounts.
			moneyTv.setText(BaseTool.getSaveTwo(money));
			interestTv.setText(BaseTool.getSaveTwo(interest));
			initData(listRepaying, listComplete);
		}
	}

}
