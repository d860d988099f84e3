/*
 * Shows one loan's detail screen. onCreate binds the views, sets the title and requests the
 * detail, choosing the endpoint by result's "type" flag. onSuccess parses the reply into
 * fianceDetialBean and posts message 1. doSomethings then fills the views, animates the progress
 * bar and decides whether bn is active. The same "type" flag also switches labels, hidden rows and
 * which schedule screen the schedule row opens. Pull-to-refresh repeats the request, and onClick
 * reads the stored bean to build the bundle for the next screen.
 */
package com.sytalix.finance.fiance.fix;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.activity.LoginActivity;
import com.sytalix.finance.activity.ProtocolActivity;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.FianceDetialBean;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.ProgressView;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

/**
 * 理财详情
 */
public class FianceDetialActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {

	TextView name;
	TextView rato;
	ProgressView progressView;
	TextView jd;
	TextView sykt;
	LinearLayout ly_buy;
	TextView jh_name;
	TextView day_txt;
	TextView money_txt;
	TextView qxrq;
	TextView hkfs;
	TextView lcqx_txt;// 期限
	private TextView hkfs1;
	TextView xmms;
	TextView tzqk_num;

	SwipeRefreshLayout swipeRefreshLayout;

	RelativeLayout ry_describe;
	RelativeLayout ry_invest;
	RelativeLayout ry_payment_schedule;
	RelativeLayout ry_protocol;
	Button bn;

	LinearLayout ly_qxrq;
	TextView tzqk;
	TextView gmed;
	TextView yqsy;
	TextView sjsy;
	TextView gmsj;
	TextView qxsj;
	TextView dqsj;

	/**
	 * Replaced on each successful reply and null until the first one, which is why the protocol
	 * branch of onClick checks it.
	 */
	FianceDetialBean fianceDetialBean;//详情bean类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_finace_detial);
		// findView must run first, because setTitle uses the titleView it assigns and the reply
		// handler writes into the views it binds.
		findView();
		setTitle();
		sendHttp();
		
		// With "type" set, lastDay is filled only when index is "0" and otherwise keeps the
		// layout's text; without "type" it is cleared.
		if(result.getBoolean("type", false)){
			if("0".equals(result.getString("index"))){
				TextView lastDay = (TextView) findViewById(R.id.lastDay);
				// For a lastDay of "5" this reads 剩余5到期.
				lastDay.setText("剩余"+result.getString("lastDay")+"到期");
			}
		}else{
			TextView lastDay = (TextView) findViewById(R.id.lastDay);
			lastDay.setText("");
		}
		
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.title_ly);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
		swipeRefreshLayout
				.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
		bn = (Button) findViewById(R.id.bn);
		ry_describe = (RelativeLayout) findViewById(R.id.ry_describe);
		ry_invest = (RelativeLayout) findViewById(R.id.ry_invest);
		ry_protocol = (RelativeLayout) findViewById(R.id.ry_protocol);
		ry_payment_schedule = (RelativeLayout) findViewById(R.id.ry_payment_schedule);
		progressView = (ProgressView) findViewById(R.id.progressView);
		ly_buy = (LinearLayout) findViewById(R.id.ly_buy);
		ly_qxrq = (LinearLayout) findViewById(R.id.ly_qxrq);
		name = (TextView) findViewById(R.id.name);
		rato = (TextView) findViewById(R.id.rato);
		lcqx_txt = (TextView) findViewById(R.id.lcqx_txt);
		jd = (TextView) findViewById(R.id.jd);
		sykt = (TextView) findViewById(R.id.sykt);
		jh_name = (TextView) findViewById(R.id.jh_name);
		day_txt = (TextView) findViewById(R.id.day_txt);
		money_txt = (TextView) findViewById(R.id.money_txt);
		qxrq = (TextView) findViewById(R.id.qxrq);
		hkfs = (TextView) findViewById(R.id.hkfs);
		hkfs1 = (TextView) findViewById(R.id.hkfs1);
		xmms = (TextView) findViewById(R.id.xmms);
		tzqk = (TextView) findViewById(R.id.tzqk);
		tzqk_num = (TextView) findViewById(R.id.tzqk_num);
		gmed = (TextView) findViewById(R.id.gmed);
		yqsy = (TextView) findViewById(R.id.yqsy);
		sjsy = (TextView) findViewById(R.id.sjsy);
		gmsj = (TextView) findViewById(R.id.gmsj);
		qxsj = (TextView) findViewById(R.id.qxsj);
		dqsj = (TextView) findViewById(R.id.dqsj);
		// The "type" flag shows the buy block and the 回款计划 label; without it the block is removed
		// from layout and the label reads 还款计划.
		if (result.getBoolean("type")) {
			ly_buy.setVisibility(View.VISIBLE);
			jh_name.setText("回款计划");
		} else {
			ly_buy.setVisibility(View.GONE);
			jh_name.setText("还款计划");
		}

		// ry_describe gets no listener, and bn gets none here; bn is wired only in doSomethings
		// once a detail reply has been applied.
		ry_describe.setOnClickListener(null);
		ry_invest.setOnClickListener(this);
		ry_payment_schedule.setOnClickListener(this);
		ry_protocol.setOnClickListener(this);
		// Pulling down reissues the same request, and doSomethings stops the spinner once the
		// reply is shown.
		swipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						sendHttp();
					}
				});
	}

	private void setTitle() {
		titleView.setTitle(R.string.activity_fiance_detial);
	}

	@Override
	public void onClick(View v) {
		// Every target gets the loan id from result; the checks below are separate ifs, each
		// matching one view id.
		Bundle bundle = new Bundle();
		bundle.putString("id", result.getString("id"));
		int id = v.getId();
		// bn only has this listener after doSomethings has applied a bean, so the bean's fields
		// are read here without a null check.
		if (id == bn.getId()) {
			// Only a logged-in user reaches the buy screen, with the bean's terms copied into
			// string extras; otherwise the login screen opens with no extras.
			if (app.IS_LOGIN()) {
				bundle.putString("rato",
						fianceDetialBean.getInvestRate());
				bundle.putString("start_money",
						fianceDetialBean.getStartInvestMoney());
				bundle.putString("day",
						fianceDetialBean.getDeadline() + "");
				bundle.putString("unit",
						fianceDetialBean.getLoanUnit());
				bundle.putString("increase",
						fianceDetialBean.getIncreaselMoney());
				bundle.putString("remain",
						fianceDetialBean.getRemainMoney());
				bundle.putString("name",
						fianceDetialBean.getShowName());
				bundle.putString("bom",
						fianceDetialBean.getRateCalculateType());
				bundle.putString("deal_id",
						fianceDetialBean.getDealId());

				// app is given this activity before the buy screen is started.
				app.setBa(this);

				setIntent(FianceBuyActivity.class, bundle);
			}else{
				setIntent(LoginActivity.class, null);
			}
		}
		if (id == ry_invest.getId()) {
			setIntent(InvestPeopleActivity.class, bundle);
		}
		if (id == ry_payment_schedule.getId()) {
			if(result.getBoolean("type")){//跳转到回款详情
				// The investId from result is passed along only for the 回款 view.
				bundle.putString("investId", result.getString("investId")); 
				setIntent(BackScheduleActivity.class, bundle);
			}else{//跳到还款计划
				setIntent(RepaymentScheduleActivity.class, bundle);
			}
		}
		// This row is clickable from findView on, before any reply, hence the null check; the
		// bundle's id is overwritten with the bean's deal id.
		if (id == ry_protocol.getId() && fianceDetialBean != null) {
			bundle.putString("id", fianceDetialBean.getDealId());
			setIntent(ProtocolActivity.class, bundle);
		}

	}

	private void sendHttp() {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		fb.add("loanId", result.getString("id"));
		// With "type" set the request also carries investId and goes to productDetail; otherwise
		// productDetail_no receives only token and loanId.
		if (result.getBoolean("type")) {
			fb.add("investId", result.getString("investId"));
			HttpTool.sendHttp(this, 0, "加载中", G.address
					+ G.productDetail, fb, this);
		} else {
			HttpTool.sendHttp(this, 0, "加载中", G.address
					+ G.productDetail_no, fb, this);
		}

	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onSuccess(int flag, String response) {
		// Parsing happens in the callback, while the views are only touched in doSomethings, which
		// handles message 1.
		fianceDetialBean = GsonTool.getBean(response,
				FianceDetialBean.class);
		handler.sendEmptyMessage(1);
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			swipeRefreshLayout.setRefreshing(false);
			// ObjectAnimator drives ProgressView's "l" property through its setL setter, from 0 to
			// 100 times the bidding progress over one second. A progress read as 0.35 animates to
			// 35.
			ObjectAnimator
					.ofFloat(
							progressView,
							"l",
							0,
							(float) 100 * BaseTool.isNumtoFloat(fianceDetialBean
									.getBiddingProgress()))
					.setDuration(1000).start();
			// 设置动画显示效果
			if ("1".equals(fianceDetialBean
					.getIsWallet())&&!result.getBoolean("type")) {
				// A wallet product shown without the "type" flag hides the schedule row.
				ry_payment_schedule.setVisibility(View.GONE);
			}
			name.setText(fianceDetialBean.getShowName());
			rato.setText(fianceDetialBean.getInvestRate());
			// The int cast truncates, so a progress read as 0.356 shows 进度35%.
			jd.setText("进度"
					+ (int) (100 * BaseTool
							.isNumtoFloat(fianceDetialBean.getBiddingProgress())) + "%");
			sykt.setText("剩余可投" + fianceDetialBean.getRemainMoney());
			lcqx_txt.setText("期限(" + fianceDetialBean.getLoanUnit()
					+ ")");
			day_txt.setText(fianceDetialBean.getDeadline() + "");
			money_txt.setText(fianceDetialBean
					.getStartInvestMoney());
			qxrq.setText(fianceDetialBean.getIncomeStartDate());

			// With "type" the fixed 到期次日 text goes into hkfs1 and the ly_qxrq row is hidden;
			// otherwise hkfs shows the repay type and hkfs1 is hidden.
			if (result.getBoolean("type")) {
				hkfs1.setText("到期次日至钱包余额，可随时提取。");
				ly_qxrq.setVisibility(View.GONE);
			} else {
				hkfs.setText(fianceDetialBean.getRepayType());
				hkfs1.setVisibility(View.GONE);
			}
			xmms.setText(fianceDetialBean.getIntroductions());

			tzqk.setText("已参与人数");
			tzqk_num.setText(fianceDetialBean.getTotalInvestMan() + "人");

			// Only the 投标中 status enables bn, with its text depending on "type". Any other status
			// disables it, swaps in the disabled background and shows the status itself as the
			// text.
			if (fianceDetialBean.getLoanStatus().equals("投标中")) {
				bn.setOnClickListener(this);
				if (result.getBoolean("type")) {
					bn.setText("再次申请");
				} else {
					bn.setText("立即申请");
				}
			} else {
				bn.setOnClickListener(null);
				bn.setBackgroundResource(R.drawable.un_button_bk);
				bn.setText(fianceDetialBean.getLoanStatus());
			}

			// 是否能够购买 N不可以
			if ("N".equals(fianceDetialBean.getCouldInvest())) {
				// This check runs after the status check, so "N" wins: bn stays disabled even
				// during 投标中, though its text stays as set above.
				bn.setOnClickListener(null);
				bn.setBackgroundResource(R.drawable.un_button_bk);
			}

			// Only with "type" are the purchase amount, income and time fields filled.
			if (result.getBoolean("type")) {
				gmed.setText(fianceDetialBean.getIncreaselMoney());
				yqsy.setText(fianceDetialBean.getExpectedIncome());
				sjsy.setText(fianceDetialBean.getRealIncome());
				gmsj.setText(result.getString("operateTime"));
				// An empty or null start-interest time falls back to showing the rate calculation
				// type text.
				if (TextUtils.isEmpty(fianceDetialBean.getStartInterestTime())){
					qxsj.setText(fianceDetialBean.getRateCalculateType());
				}else{
					qxsj.setText(fianceDetialBean.getStartInterestTime());
				}
				
				
				
				// An index of "2" shows the completion time, and any other index shows the
				// expected time.
				if ("2".equals(result.getString("index"))) {
					dqsj.setText(fianceDetialBean.getCompleteTime());
				} else {
					dqsj.setText(fianceDetialBean.getExpectTime());
				}
			}

		}
	}

}
