/*
 * Screen for repaying a loan's principal, either in advance or together with outstanding interest
 * and penalties; a "type" of "ABVANCE" in the passed bundle selects the advance path. onCreate
 * builds the view and asks whether an early-settlement warning applies. It then either inflates
 * the principal-entry panel at once or first fetches interest data (flag 0). A principal entered
 * through the numeric dialog is checked against cropus, and then either principal terms are
 * fetched (flag 1) or the total is recomputed locally, after which the pay button is enabled. The
 * button checks for a payment password, shows the balance dialog, asks for the password and posts
 * the repayment (flag 22); HTTP results reach the views through the handler's doSomethings.
 */
package com.sytalix.finance.loan;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.mine.account.ForgetTradePwActivity;
import com.sytalix.finance.mine.recharge.RechargeActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.DoubleTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.LogUtil;
import com.sytalix.finance.tools.PayPasswordTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

/**
 * Implementing HttpResult lets sendHttp and sendSubmitHttp route replies to onSuccess by flag: 0
 * for interest info, 1 for principal terms, 22 for a saved repayment.
 */
public class RepaymentCorpusPartActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {
	private static final int FLAG_BALANCE = 222;
	
	private final static int FLAG_SERVICE_CHARGE = 111;
	private final static int FLAG_SHOW_SERVICE_CHARGE = 333;

	/**
	 * Set from the bundle's "money" value in setViewAdvance; it caps the principal that may be
	 * entered and is the base of the remaining-total figure.
	 */
	String cropus = "0";// 还款借款总金额
	String dhlx; // 当前待还利息
	/**
	 * Sent as the submitted amount. It is overwritten by all_repay_money on flag 0, by repay_money
	 * plus yhlx on flag 1, or by the sum built on the button click in the non-advance path.
	 */
	String amount = "0";// 总还款额
	/**
	 * Sent as payCorpus, and subtracted from the user's stored unpaid amount once the repayment
	 * succeeds.
	 */
	String repayMoney = "0"; // 实还款本金
	String yqbjlx;// 逾期本金利息
	String yqbjznj; // 逾期本金罚息
	String yqlxznj;
	String dhbj;// 代还本金
	String cropRate;
	String interestRate;
	String expire_time;
	String rate;

	LinearLayout lyNum;
	TextView money_txt;
	TextView xsye;

	Button bn;
	RelativeLayout ryBn;
	TextView total_money;

	TextView ad_lx;
	TextView ad_yq;
	TextView ad_ed_money;
	TextView dq_deal;
	LinearLayout ly_add;
	TextView unit;
	TextView edGb;

	private TextView txtBankCostFee;
	private RelativeLayout rlBankCost;
	private ImageView imgExplain;
	private RelativeLayout rlWarn;

	/**
	 * Submitted only when inAdvance is "1"; sendServiceChargeHttp resets it to "0".
	 */
	private String serviceCharge = "0";
	private String remark;
	/**
	 * Stays null until the show-service-charge reply arrives, which setViewAdvance checks before
	 * applying it; "1" shows the warning row.
	 */
	private String inAdvance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_repayment_part);
		findView();
		// 提前还款部分初始化方法不同
		if ("ABVANCE".equals(result.getString("type"))) {
			initData();
		} else {
			// The panel is inflated only when the interest reply reaches doSomethings, so dhlx and
			// the penalty fields are filled before the panel displays them.
			sendHttp();
		}
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_repayment);
		titleView.setRight(R.string.activity_repayment_explain, this);
		lyNum = (LinearLayout) findViewById(R.id.lyNum);
		ly_add = (LinearLayout) findViewById(R.id.ly_add);
		money_txt = (TextView) findViewById(R.id.money_txt);
		xsye = (TextView) findViewById(R.id.xsye);
		bn = (Button) findViewById(R.id.bn);
		// Sent before the panel exists; its callback copes with the panel views still being null.
		sendShowServiceChargeHttp();
		// The balance request is handed xsye; showBalance later reads the balance from xsye's tag.
		PayPasswordTool.sendBalanceHttp(this, xsye);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// imgExplain is only assigned once the panel has been inflated, so it may still be null
		// here.
		if (imgExplain != null && id == imgExplain.getId()) {
			DialogTool.bankFeeDialog(this, Html.fromHtml(remark));
		}
		if (id == titleView.getRightId()) {
			View dlgView = LayoutInflater.from(this).inflate(R.layout.dialog_repayment_introduce, null);
			DialogTool.KnowDialog(this, dlgView);
		}
		// bn only receives this listener after a whole-number principal has been accepted in the
		// entry dialog.
		if (id == bn.getId()) {
			// 是否为提前还款
			if ("ABVANCE".equals(result.getString("type"))) {
				// The advance path refuses an empty principal, while the other path pays "0"
				// principal.
				if (TextUtils.isEmpty(ad_ed_money.getText().toString().trim())) {
					BaseTool.toMSG(this, "请输入还款本金");
					return;
				} else {
					repayMoney = ad_ed_money.getText().toString().trim();
				}
			} else {
				// The entered principal is paid as payCorpus, "0" when none is entered.
				repayMoney = TextUtils.isEmpty(ad_ed_money.getText().toString().trim()) ? "0" : ad_ed_money.getText().toString().trim();
				// With dhlx 12.50, yqlxznj 1, yqbjlx 0, yqbjznj 0.5 and an entry of 1000, amount
				// becomes "1014.00".
				amount = DoubleTool.formatDouble(DoubleTool.add(DoubleTool.isNumtoDouble(dhlx), DoubleTool.isNumtoDouble(yqlxznj),
						DoubleTool.isNumtoDouble(yqbjlx), DoubleTool.isNumtoDouble(yqbjznj), DoubleTool.isNumtoDouble(ad_ed_money.getText()
								.toString().trim())), 2, true);
			}
			JudgeIsHasSetPwd();
		}
	}

	/** 判断是否设置支付密码 */
	private void JudgeIsHasSetPwd() {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		HttpTool.sendHttp(this, 0, G.address + G.judgePayPwd, fb, new HttpTool.HttpResult() {

			@Override
			public void onFailure() {
			}

			@Override
			public void onSuccess(int flag, final String s) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						String payPwdFlag = GsonTool.getValue(s, "flag");
						LogUtil.d("支付密码验证值:" + payPwdFlag);
						// "0" means no password is set, so the user is sent to
						// ForgetTradePwActivity with flag "set"; any other value continues to the
						// balance dialog.
						if ("0".equals(payPwdFlag)) {
							DialogTool.ComDialog(RepaymentCorpusPartActivity.this, "请设置支付密码", new DialogTool.DPComplete() {

								@Override
								public void sucess(String str) {
									Bundle bundle = new Bundle();
									bundle.putString("flag", "set");
									setIntent(ForgetTradePwActivity.class, bundle);
								}
							});
						} else {
							showBalance();
						}
					}
				});
			}
		});
	}

	private void showBalance() {
		// The dialog shows the money_txt total against the balance held in xsye's tag; a DComplete
		// flag of 0 opens recharge, and any other flag asks for the password.
		DialogTool.empLoanToRepaymentDialog(this, money_txt.getText().toString().trim(), xsye.getTag().toString(), new DialogTool.DComplete() {

			@Override
			public void sucess(int flag) {
				if (flag == 0) {
					setIntent(RechargeActivity.class, null);
				} else {
					DialogTool.PasswordDialog(RepaymentCorpusPartActivity.this, true, "还款金额" + money_txt.getText().toString().trim() + "元", new DialogTool.DPComplete() {

						@Override
						public void sucess(String password) {
							sendSubmitHttp(password);
						}
					});
				}
			}
		});
	}

	/** 加载数据View */
	private void initData() {
		View view = LayoutInflater.from(this).inflate(R.layout.finance_repayment_advance_item, null);
		setViewAdvance(view);
		ly_add.addView(view);
	}

	private void setViewAdvance(View view) {
		// cropus must be set before the totals below are computed from it.
		cropus = result.getString("money");
		unit = (TextView) view.findViewById(R.id.unit);
		total_money = (TextView) view.findViewById(R.id.total_money);
		ad_ed_money = (TextView) view.findViewById(R.id.ed_money);
		dq_deal = (TextView) view.findViewById(R.id.dq_deal);

		ad_lx = (TextView) view.findViewById(R.id.ad_lx);
		ad_yq = (TextView) view.findViewById(R.id.ad_yq);
		ryBn = (RelativeLayout) view.findViewById(R.id.ryBn);
		edGb = (TextView) view.findViewById(R.id.edGb);

		rlBankCost = (RelativeLayout) view.findViewById(R.id.rl_bank_cost);
		txtBankCostFee = (TextView) view.findViewById(R.id.txt_bank_cost_fee);
		imgExplain = (ImageView) view.findViewById(R.id.img_explain);

		// 总额
		total_money.setText(DoubleTool.formatDouble(DoubleTool.sub(Double.valueOf(DoubleTool.isNumtoDouble(cropus)),
				Double.valueOf(DoubleTool.isNumtoDouble(ad_ed_money.getText().toString().trim()))), 2, true)
				+ "元");

		rlWarn = (RelativeLayout) view.findViewById(R.id.rl_warn);
		// When the warning reply has already arrived, its visibility is applied here; otherwise
		// the reply's callback applies the same rule.
		if (inAdvance != null) {
			rlBankCost.setVisibility(View.GONE);
			rlWarn.setVisibility("1".equals(inAdvance) ? View.VISIBLE : View.GONE);
		}
		ad_lx.setTextColor(Color.rgb(153, 153, 153));
		txtBankCostFee.setTextColor(Color.rgb(153, 153, 153));

		imgExplain.setOnClickListener(this);
		// A remainder of "0.00" leaves nothing to repay, so the row gets no listener and no
		// principal can be entered.
		String notPay = DoubleTool.formatDouble(DoubleTool.sub(DoubleTool.isNumtoDouble(cropus),
				DoubleTool.isNumtoDouble(ad_ed_money.getText().toString().trim())), 2, true);
		if ("0.00".equals(notPay)) {
			ryBn.setOnClickListener(null);
		} else {
			ryBn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					setAmation();
					edGb.setVisibility(View.VISIBLE);
					DialogTool.DecimalDialogWithoutDot(RepaymentCorpusPartActivity.this, "请输入数字", ad_ed_money, new DialogTool.DPComplete() {

						@Override
						public void sucess(String str) {
							// Empty input is refused; input above cropus is refused and cleared
							// (with cropus 3000, 3500 fails). Only whole numbers pass the % 1
							// test: 500 passes, and 500.5 falls to the last branch.
							if (TextUtils.isEmpty(str)) {
								BaseTool.toMSG(RepaymentCorpusPartActivity.this, "请输入数字");
							} else if (DoubleTool.isNumtoDouble(str) > DoubleTool.isNumtoDouble(cropus)) {
								BaseTool.toMSG(RepaymentCorpusPartActivity.this, "提前还款本金不能超过" + cropus + "元");
								ad_ed_money.setText("");
							} else if (DoubleTool.isNumtoDouble(str) % 1 == 0) {
								// 是否为提前还款
								if ("ABVANCE".equals(result.getString("type"))) {
									// The advance path asks the server for terms on this
									// principal; money_txt is filled when the flag 1 reply is
									// handled.
									sendHttp();
								} else {
									// The non-advance total is entry plus dhlx, yqlxznj, yqbjznj
									// and yqbjlx, to two places.
									money_txt.setText(DoubleTool.formatDouble(
											DoubleTool.add(Double.valueOf(DoubleTool.isNumtoDouble(ad_ed_money.getText().toString().trim())),
													Double.valueOf(DoubleTool.isNumtoDouble(dhlx)), Double.valueOf(DoubleTool
															.isNumtoDouble(yqlxznj)), Double.valueOf(DoubleTool.isNumtoDouble(yqbjznj)),
													Double.valueOf(DoubleTool.isNumtoDouble(yqbjlx))).doubleValue(), 2, true));
								}
								// Accepting an entry reveals the total row and makes bn active by
								// giving it its background and click listener.
								lyNum.setVisibility(View.VISIBLE);
								bn.setBackgroundResource(R.drawable.button_bk);
								bn.setOnClickListener(RepaymentCorpusPartActivity.this);
							} else {

								// A non-whole entry clears the entry and every figure derived from
								// it.
								BaseTool.toMSG(RepaymentCorpusPartActivity.this, "输入数字必须是1的整数倍");
								ad_ed_money.setText("");
								dq_deal.setText("");
								ad_lx.setText("");
								ad_yq.setText("");
								money_txt.setText("");
							}
						}
					});

				}
			});
		}
	}

	private void setAmation() {
		// The cast requires R.anim.alpha_circle to be an alpha animation.
		AlphaAnimation aa = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.alpha_circle);
		edGb.startAnimation(aa);
	}

	private void sendHttp() {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		fb.add("userLoanId", result.getString("userLoanId"));
		// 是否为提前还款
		if ("ABVANCE".equals(result.getString("type"))) {
			// The entered principal is sent so the server can price it; the reply arrives as flag
			// 1.
			fb.add("payCorpus", ad_ed_money.getText().toString().trim());
			HttpTool.sendHttp(this, 1, "获取中", G.address + G.getBjRepayInfo, fb, this);
		} else {
			HttpTool.sendHttp(this, 0, "获取中", G.address + G.getLxRepayInfo, fb, this);
		}

	}

	private void sendSubmitHttp(String password) {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		fb.add("amount", amount);
		fb.add("payCorpus", repayMoney);
		fb.add("userLoanId", result.getString("userLoanId"));
		fb.add("password", password);
		// The service charge is sent only when early settlement applies; otherwise "0" is sent.
		if ("1".equals(inAdvance)) {
			fb.add("serviceCharge", serviceCharge);
		} else {
			fb.add("serviceCharge", "0");
		}
		HttpTool.sendHttp(this, 22, "获取中", G.address + G.saveBjRepay, fb, this);
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onSuccess(int flag, String s) {
		// Parsing happens here, but every view update is passed to the handler and done in
		// doSomethings.
		if (flag == 0) {
			dhlx = BaseTool.filterStr(GsonTool.getValue(s, "dhlx"), ",");
			dhbj = BaseTool.filterStr(GsonTool.getValue(s, "dhbj"), ",");
			yqlxznj = GsonTool.getValue(s, "yqlxznj");
			yqbjznj = GsonTool.getValue(s, "yqbjznj");
			yqbjlx = GsonTool.getValue(s, "yqbjlx");
			amount = GsonTool.getValue(s, "all_repay_money");
			cropRate = GsonTool.getValue(s, "cropRate");
			interestRate = GsonTool.getValue(s, "interestRate");
			expire_time = GsonTool.getValue(s, "expire_time");
			rate = GsonTool.getValue(s, "rate");

			handler.sendEmptyMessage(0);
		}
		if (flag == 1) {
			Message msg = new Message();
			msg.what = 1;
			// The raw reply travels in msg.obj and is parsed by doSomethings.
			msg.obj = s;
			handler.sendMessage(msg);
		}
		if (flag == 22) {
			handler.sendEmptyMessage(22);
		}
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 0) {
			initData();
			// The dark grey replaces the light grey set in setViewAdvance once ad_lx holds a real
			// figure; ad_lx shows interest plus all penalties.
			ad_lx.setTextColor(Color.rgb(51, 51, 51));
			ad_lx.setText(DoubleTool.formatDouble(DoubleTool.add(Double.valueOf(DoubleTool.isNumtoDouble(dhlx)),
					Double.valueOf(DoubleTool.isNumtoDouble(yqlxznj)), Double.valueOf(DoubleTool.isNumtoDouble(yqbjznj)),
					Double.valueOf(DoubleTool.isNumtoDouble(yqbjlx))).doubleValue(), 2, true));
		}
		if (msg.what == 1) {
			// Both branches show dead_line in days and set amount to repay_money plus yhlx. Under
			// inAdvance "1", money_txt is left to sendServiceChargeHttp, which adds the service
			// charge.
			if ("1".equals(inAdvance)) {
				dq_deal.setText(GsonTool.getValue(msg.obj.toString(), "dead_line") + "天");

				amount = DoubleTool.formatDouble(DoubleTool.add(
						DoubleTool.isNumtoDouble(GsonTool.getValue(msg.obj.toString(), "repay_money")),
						DoubleTool.isNumtoDouble(GsonTool.getValue(msg.obj.toString(), "yhlx"))), 2, true);
				ad_lx.setTextColor(Color.rgb(51, 51, 51));
				ad_lx.setText(DoubleTool.formatDouble(DoubleTool.isNumtoDouble(amount), 2, true));
				// 总额
				total_money.setText(DoubleTool.formatDouble(DoubleTool.sub(Double.valueOf(DoubleTool.isNumtoDouble(cropus)),
						Double.valueOf(DoubleTool.isNumtoDouble(ad_ed_money.getText().toString().trim()))), 2, true)
						+ "元");
				sendServiceChargeHttp();
			} else {
				dq_deal.setText(GsonTool.getValue(msg.obj.toString(), "dead_line") + "天");
				amount = DoubleTool.formatDouble(DoubleTool.add(
						DoubleTool.isNumtoDouble(GsonTool.getValue(msg.obj.toString(), "repay_money")),
						DoubleTool.isNumtoDouble(GsonTool.getValue(msg.obj.toString(), "yhlx"))), 2, true);
				ad_lx.setTextColor(Color.rgb(51, 51, 51));
				ad_lx.setText(DoubleTool.formatDouble(DoubleTool.isNumtoDouble(amount), 2, true));
				// With an entry of 1000 and amount 25.30, money_txt shows "1025.30".
				money_txt.setText(DoubleTool.formatDouble(DoubleTool.add(
						Double.valueOf(DoubleTool.isNumtoDouble(ad_ed_money.getText().toString().trim())),
						Double.valueOf(DoubleTool.isNumtoDouble(amount))).doubleValue(), 2, true));
				// 总额
				total_money.setText(DoubleTool.formatDouble(DoubleTool.sub(Double.valueOf(DoubleTool.isNumtoDouble(cropus)),
						Double.valueOf(DoubleTool.isNumtoDouble(ad_ed_money.getText().toString().trim()))), 2, true)
						+ "元");
			}

		}
		if (msg.what == 22) {

			Bundle bundle = new Bundle();
			bundle.putString("id", result.getString("userLoanId"));
			// The success screen receives the loan id and the total that was displayed.
			bundle.putString("money", money_txt.getText().toString().trim());
			setIntent(RepaymentSuccessActivity.class, bundle);
			// The stored unpaid amount falls by the principal paid.
			app.getUserBean().setNoLoanMoney(
					DoubleTool.formatDouble(DoubleTool.sub(DoubleTool.isNumtoDouble(app.getUserBean().getNoLoanMoney()),
							DoubleTool.isNumtoDouble(repayMoney)), 2, true));
			finish();
		}
	}// end 消息处理

	/** 获取提前结清是否展示手续费 */
	private void sendShowServiceChargeHttp() {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("id", result.getString("userLoanId"));
		// The reply goes to this inner callback, so flag 333 never reaches the activity's
		// onSuccess.
		HttpTool.sendHttp(this, FLAG_SHOW_SERVICE_CHARGE, "获取中", G.address + G.showServiceCharge, fb, new HttpTool.HttpResult() {

			@Override
			public void onFailure() {
			}

			@Override
			public void onSuccess(int flag, final String s) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						inAdvance = GsonTool.getValue(s, "inAdvance");
						remark = GsonTool.getValue(s, "remark");
						// The reply can arrive before the panel is inflated; the values stay
						// stored and setViewAdvance applies them later.
						if (rlBankCost == null || rlWarn == null) {
							return;
						}
						// The bank-cost row is hidden either way; only the warning row depends on
						// inAdvance.
						if ("1".equals(inAdvance)) {
							rlBankCost.setVisibility(View.GONE);
							rlWarn.setVisibility(View.VISIBLE);
						} else {
							rlBankCost.setVisibility(View.GONE);
							rlWarn.setVisibility(View.GONE);
						}
					}
				});
			}
		});
	}

	/** 银行手续费置为0，并更新还款总额 */
	private void sendServiceChargeHttp() {
		// No request is sent; the charge is fixed at "0" and shown as such.
		serviceCharge = "0";
		txtBankCostFee.setTextColor(Color.rgb(51, 51, 51));
		txtBankCostFee.setText(serviceCharge);
		// The total is entry plus amount plus serviceCharge, so 1000 + 25.30 + 0 gives "1025.30".
		money_txt.setText(DoubleTool.formatDouble(
				DoubleTool.add(Double.valueOf(DoubleTool.isNumtoDouble(ad_ed_money.getText().toString().trim())),
						Double.valueOf(DoubleTool.isNumtoDouble(amount)), Double.valueOf(DoubleTool.isNumtoDouble(serviceCharge)))
						.doubleValue(), 2, true));
	}
}
