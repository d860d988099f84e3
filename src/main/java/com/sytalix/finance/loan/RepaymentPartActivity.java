/*
 * Drives one loan-repayment screen in three modes, picked by the "type" string in result: "PART"
 * for a partial payment, "ABVANCE" for early repayment of principal, and any other value for
 * overdue repayment. Outside "ABVANCE", onCreate first fetches repayment figures (request flag 0).
 * onSuccess copies them into the String fields, and doSomethings then builds the mode's input view
 * through initData. In "ABVANCE" the view is built at once, and figures are fetched (flag 1) only
 * after a principal is entered. Tapping bn validates the input, asks the server whether a payment
 * password exists, shows the balance dialog, takes the password and posts the repayment (flag 22),
 * after which the success screen opens and the activity finishes.
 */
package com.sytalix.finance.loan;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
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
 * Money values are kept as strings and parsed through BaseTool or DoubleTool at each use. The
 * activity is its own click listener and HttpTool.HttpResult, so request flags 0, 1 and 22 tell
 * the replies apart in onSuccess.
 */
public class RepaymentPartActivity extends BaseActivity implements View.OnClickListener,HttpTool.HttpResult{
	LinearLayout lyNum,ly_add;
	TextView xsye,money_txt,unit,total_money,dq_deal,ad_lx,ad_yq,total_interest,no_total_money;
	TextView yq_day,yq_lx_fee,znj,lx_yq_fee;
	Button bn;
	EditText part_ed_money,yq_ed_lx_money,yq_ed_cropus_money;
	/**
	 * Text of part_ed_money just before each edit; it is written back when the new text has more
	 * than two decimals.
	 */
	String edNumber;
	/**
	 * Lowest accepted partial payment: the server's less_money minus more_money, set in onSuccess.
	 */
	String less_money;
	/**
	 * In PART and ABVANCE this holds the server's all_repay_money. In overdue mode it is
	 * recomputed in onClick as the fees plus the entered interest and principal. payAmount returns
	 * it in every mode except PART.
	 */
	String amount="0";
	/**
	 * Principal entered in ABVANCE mode. It stays "0" in the other modes, so adding it to
	 * payAmount() changes nothing there.
	 */
	String repayMoney="0";
	/**
	 * Upper bound for the ABVANCE principal, taken from result's "money" in setViewAdvance.
	 */
	String cropus="0";
	String partAmount="0";
	String yqlxznj,yqbjlx;
	String rate,cropRate,interestRate;
	TextView ad_ed_money;
	TextView edGb;
	RelativeLayout ryBn;
	/**
	 * Read from the flag 0 reply and completed to a full date-time in setViewDelay before the day
	 * count is taken.
	 */
	String expire_time;
	String dhlx,dhbj,yqbjznj,more_money;
	LinearLayout ly_lx;
	private RelativeLayout rlBankCost;
	private TextView txtBankCostFee;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_repayment_part);
		findView();
		// ABVANCE skips the first fetch because its request carries a prepay_corpus, which the
		// user has not entered yet.
		if("ABVANCE".equals(result.getString("type"))){
			initData(result.getString("type"));
		}else{
			sendHttp();
		}
	}
	/**
	 * Only the views shared by all modes are looked up here. Mode-specific views come from the
	 * layout that initData inflates into ly_add, and bn's click listener is attached only by those
	 * mode views.
	 */
	private void findView() {
		titleView = (TitleView)findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_repayment);
		titleView.setRight(R.string.activity_repayment_explain, this);
		lyNum = (LinearLayout)findViewById(R.id.lyNum);
		ly_add = (LinearLayout)findViewById(R.id.ly_add);
		money_txt = (TextView)findViewById(R.id.money_txt);
		xsye = (TextView)findViewById(R.id.xsye);
		bn = (Button)findViewById(R.id.bn);
		PayPasswordTool.sendBalanceHttp(this,xsye);
	}
	@Override
	public void onClick(View v) {
		if(v.getId()==titleView.getRightId()){
			View dlgView = LayoutInflater.from(this).inflate(R.layout.dialog_repayment_introduce, null);
			DialogTool.KnowDialog(this, dlgView);
		}
		if(v.getId()==bn.getId()){
			// A "0" from the local user bean opens the password dialog at once. Otherwise the
			// server is asked again in JudgeIsHasSetPwd before anything is paid.
			if(app.getUserBean().getIsPayPwd().equals("0")){
				DialogTool.passwordDialog(this);
			}else{
				if("PART".equals(result.getString("type"))){
					if(TextUtils.isEmpty(part_ed_money.getText().toString().trim())){
						BaseTool.toMSG(this, "请输入还款金额");
						return;
					}else if(BaseTool.isNumtoDouble(part_ed_money.getText().toString().trim())>BaseTool.isNumtoDouble(amount)){
						BaseTool.toMSG(this, "还款金额不能大于应还额度");
						return;
					}else if(BaseTool.isNumtoDouble(part_ed_money.getText().toString().trim())<BaseTool.isNumtoDouble(less_money)){
						//不能小于最小还款额
						BaseTool.toMSG(this, "应大于最小还款金额"+less_money+"元");
						return;
					}else{
						// In partial mode the entered value is kept in partAmount, and that value
						// is what sendSubmitHttp posts as "amount".
						partAmount = part_ed_money.getText().toString().trim();
					}
				}else if("ABVANCE".equals(result.getString("type"))){
					if(TextUtils.isEmpty(ad_ed_money.getText().toString().trim())){
						BaseTool.toMSG(this, "请输入还款本金");
						return;
					}else{
						repayMoney = ad_ed_money.getText().toString().trim();
					}
				}else{
					// The submitted total is yqlxznj, yqbjlx and yqbjznj plus the entered interest
					// and principal, the same sum the watchers show in money_txt. For example, 5 +
					// 3 + 2 + 40 + 200 gives "250.00".
					amount = DoubleTool.formatDouble(DoubleTool.add(BaseTool.isNumtoDouble(yqlxznj),DoubleTool.isNumtoDouble(yqbjlx),DoubleTool.isNumtoDouble(yqbjznj),DoubleTool.isNumtoDouble(yq_ed_lx_money.getText().toString().trim()),DoubleTool.isNumtoDouble(yq_ed_cropus_money.getText().toString().trim())),2,true);
					//逾期还款本金须为100的整数倍
					if((DoubleTool.isNumtoDouble(yq_ed_cropus_money.getText().toString().trim()))%100!=0){
						BaseTool.toMSG(this, "还款本金必须是100的整数倍");
						return;
					}
				}
				JudgeIsHasSetPwd();
			}
		}
	}
	/**
	 * The first dialog compares the total with the balance. Its flag 0 opens RechargeActivity; any
	 * other flag leads to the password prompt, whose entry is handed to sendSubmitHttp.
	 */
	private void showBalance() {
		// xsye must have a tag by now; calling toString() on a null tag throws. The amount shown
		// and the one in the password prompt are both payAmount() + repayMoney.
		DialogTool.empLoanToRepaymentDialog(this, DoubleTool.formatDouble(DoubleTool.add(DoubleTool.isNumtoDouble(payAmount()),DoubleTool.isNumtoDouble(repayMoney)),2,true), xsye.getTag().toString(),new DialogTool.DComplete() {
			@Override public void sucess(int flag) {
				if(flag==0){
					setIntent(RechargeActivity.class, null);
				}else{
					DialogTool.PasswordDialog(RepaymentPartActivity.this, true, "还款金额"+DoubleTool.formatDouble(DoubleTool.add(DoubleTool.isNumtoDouble(payAmount()),DoubleTool.isNumtoDouble(repayMoney)),2,true)+"元", new DialogTool.DPComplete() {
						@Override
						public void sucess(String str) {
							sendSubmitHttp(str);
						}
					});
				}
			}
		});
	}
	/**
	 * Only PART sends the value typed into part_ed_money. ABVANCE and overdue both send amount,
	 * and in ABVANCE the principal travels separately as repayMoney.
	 */
	private String payAmount() {
		return "PART".equals(result.getString("type")) ? partAmount : amount;
	}
	/**
	 * Each call inflates a fresh layout and adds it to ly_add, so the mode view is built once per
	 * reply that reaches doSomethings with what 0.
	 */
	private void initData(String type) {
		if("PART".equals(type)){
			View view = LayoutInflater.from(this).inflate(R.layout.finance_repayment_part_item, null);
			setViewPartAndAll(view);
			ly_add.addView(view);
		}else if("ABVANCE".equals(type)){
			View view = LayoutInflater.from(this).inflate(R.layout.finance_repayment_advance_item, null);	
			setViewAdvance(view);
			ly_add.addView(view);
		}else{
			View view = LayoutInflater.from(this).inflate(R.layout.finance_repayment_yq_item, null);	
			setViewDelay(view);
			ly_add.addView(view);
		}
	}
	/**部分还款的view*/
	private void setViewPartAndAll(View view) {
		money_txt.setText(BaseTool.getSaveTwo(amount));
		part_ed_money = (EditText)view.findViewById(R.id.ed_money);
		// Pre-fills the largest accepted payment, amount minus dhbj. For example, amount 1050 and
		// dhbj 1000 give "50.00", the same figure shown in total_money below.
		part_ed_money.setText(DoubleTool.formatDouble(DoubleTool.sub(Double.valueOf(DoubleTool.isNumtoDouble(amount)),Double.valueOf(DoubleTool.isNumtoDouble(dhbj))),2,true));
		String lessMoneyMsg="";
		if(DoubleTool.isNumtoDouble(less_money)>0){
			lessMoneyMsg = ",至少应还"+BaseTool.getSaveTwo(less_money)+"元";
		}
		//最大还款利息
		((TextView)view.findViewById(R.id.total_money)).setText(DoubleTool.formatDouble(DoubleTool.sub(Double.valueOf(DoubleTool.isNumtoDouble(amount)),Double.valueOf(DoubleTool.isNumtoDouble(dhbj))),2,true)+"元"+lessMoneyMsg);

		// When nothing above dhbj is due, the field is locked and no listener is set on bn in this
		// method.
		if((DoubleTool.sub(DoubleTool.isNumtoDouble(amount),DoubleTool.isNumtoDouble(dhbj)))<=0){
			part_ed_money.setEnabled(false);
			part_ed_money.setFocusableInTouchMode(false);
			part_ed_money.setFocusable(false);
		}else{
			final LinearLayout ly = (LinearLayout)view.findViewById(R.id.ly);
			final TextView no_money_txt = (TextView)view.findViewById(R.id.no_money_txt);
			final TextView yg_rate = (TextView)view.findViewById(R.id.yg_rate);
			// The setText above ran before the watcher was added, so the watcher never saw the
			// pre-filled value. The button state for that value is set here by comparing against
			// the three zero spellings.
			if("0".equals(part_ed_money.getText().toString().trim()) || "0.0".equals(part_ed_money.getText().toString().trim()) || "0.00".equals(part_ed_money.getText().toString().trim())){
				bn.setBackgroundResource(R.drawable.un_button_bk);
				bn.setOnClickListener(null);
			}else{
				bn.setBackgroundResource(R.drawable.button_bk);
				bn.setOnClickListener(this);
			}
			part_ed_money.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start, int before,int count) {}
				public void beforeTextChanged(CharSequence s, int start, int count,int after) {
					// Saved before every change so that afterTextChanged can put back the last
					// text that had at most two decimals.
					edNumber = s+"";
				}
				public void afterTextChanged(Editable s) {
					if(TextUtils.isEmpty(part_ed_money.getText().toString().trim())){
						lyNum.setVisibility(View.GONE);
						bn.setBackgroundResource(R.drawable.un_button_bk);
						bn.setOnClickListener(null);
					}else{
						String temp = s.toString();
						if(temp.contains(".")){
							int posDot = temp.indexOf(".");
							// For "12.345" the dot is at index 2, and 6 - 2 - 1 = 3 digits follow,
							// so the old text comes back. That setText runs this watcher again
							// with the old text, which passes this check.
							if(temp.length()-posDot-1>2){//小数点后超过两位时恢复之前的数字
								part_ed_money.setText(edNumber);
								part_ed_money.setSelection(part_ed_money.getText().toString().length());//光标移到末尾
								return;
							}
						}
						lyNum.setVisibility(View.VISIBLE);
						bn.setBackgroundResource(R.drawable.button_bk);
						bn.setOnClickListener(RepaymentPartActivity.this);
						//最多能还款利息
						if((DoubleTool.sub(DoubleTool.isNumtoDouble(amount),DoubleTool.isNumtoDouble(dhbj)))<DoubleTool.isNumtoDouble(part_ed_money.getText().toString().trim())){
							BaseTool.toMSG(RepaymentPartActivity.this, "最大还款利息为"+DoubleTool.formatDouble(DoubleTool.sub(DoubleTool.isNumtoDouble(amount),DoubleTool.isNumtoDouble(dhbj)),2,true));
							part_ed_money.setText(DoubleTool.formatDouble(DoubleTool.sub(Double.valueOf(DoubleTool.isNumtoDouble(amount)),Double.valueOf(DoubleTool.isNumtoDouble(dhbj))),2,true));
							part_ed_money.setSelection(part_ed_money.getText().toString().length());
						}
						ly.setVisibility(View.VISIBLE);
						// Remaining amount = amount - dhbj - entered value. For example, 1050,
						// 1000 and 30 give "20.00".
						no_money_txt.setText("未还款额度"+DoubleTool.formatDouble(DoubleTool.sub(Double.valueOf(DoubleTool.isNumtoDouble(amount)),Double.valueOf(DoubleTool.isNumtoDouble(dhbj)),Double.valueOf(DoubleTool.isNumtoDouble(part_ed_money.getText().toString().trim()))),2,true)+"元");
						// Example: with dhbj 1000 and cropRate + rate = 0.18, this gives 1000 ×
						// 0.18 / 360 = 0.5.
						double numOne = DoubleTool.divide(2, true, DoubleTool.mul(DoubleTool.isNumtoDouble(dhbj),DoubleTool.add(DoubleTool.isNumtoDouble(cropRate),DoubleTool.isNumtoDouble(rate))),360d);//未还款本金*（剩余服务费利率+剩余信息费利率）/360元
						// Example: with amount 1050, dhbj 1000, more_money 10 and an entry of 30,
						// the base is 10. With interestRate 0.36 that gives 10 × 0.36 / 360 =
						// 0.01, so the estimate shown is 0.51.
						double numtwo = DoubleTool.divide(2, true, DoubleTool.mul(DoubleTool.sub(DoubleTool.isNumtoDouble(amount),
																								DoubleTool.isNumtoDouble(dhbj),
																								DoubleTool.isNumtoDouble(more_money),
																								DoubleTool.isNumtoDouble(part_ed_money.getText().toString().trim())),												
																				DoubleTool.isNumtoDouble(interestRate)),360d);//（应还总额-应还本金-宽限日利息-部分还款额）*（剩余外部利率）/360元
						String yg_str = DoubleTool.formatDouble(DoubleTool.add(numOne,numtwo),2,true);
						yg_rate.setText("预估每日逾期利息"+yg_str+"元");
						money_txt.setText(BaseTool.getSaveTwo(part_ed_money.getText().toString().trim()));
					}
				}
			});
		}
	}
	/**提前还款的view*/
	private void setViewAdvance(View view) {
		// The principal is picked through DialogTool.DecimalDialog, not typed into the field. Each
		// accepted value triggers a new flag 1 fetch, which fills dq_deal, ad_lx, ad_yq and
		// money_txt.
		cropus = result.getString("money");
		unit = (TextView)view.findViewById(R.id.unit);
		total_money = (TextView)view.findViewById(R.id.total_money);
		ad_ed_money = (TextView)view.findViewById(R.id.ed_money);
		dq_deal = (TextView)view.findViewById(R.id.dq_deal);
		ad_lx = (TextView)view.findViewById(R.id.ad_lx);
		ad_yq = (TextView)view.findViewById(R.id.ad_yq);
		ryBn = (RelativeLayout)view.findViewById(R.id.ryBn);
		edGb = (TextView)view.findViewById(R.id.edGb);
		// Shows cropus minus the current principal. doSomethings recomputes the same figure after
		// each flag 1 reply.
		total_money.setText(DoubleTool.formatDouble(DoubleTool.sub(Double.valueOf(DoubleTool.isNumtoDouble(cropus)),Double.valueOf(DoubleTool.isNumtoDouble(ad_ed_money.getText().toString().trim()))),2,true)+"元");
		ryBn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setAmation();
				edGb.setVisibility(View.VISIBLE);
				DialogTool.DecimalDialog(RepaymentPartActivity.this, "请输入数字", ad_ed_money, new DialogTool.DPComplete() {
					public void sucess(String str) {
						if(TextUtils.isEmpty(str)){
							BaseTool.toMSG(RepaymentPartActivity.this, "请输入数字");
						}else if(DoubleTool.isNumtoDouble(str)>DoubleTool.isNumtoDouble(cropus)){
							BaseTool.toMSG(RepaymentPartActivity.this, "提前还款本金不能超过"+cropus+"元");
							ad_ed_money.setText("");
							dq_deal.setText("");
							ad_lx.setText("");
							ad_yq.setText("");
							money_txt.setText("");
							bn.setBackgroundResource(R.drawable.un_button_bk);
							bn.setOnClickListener(null);
						}else if(((DoubleTool.isNumtoDouble(str))%100)!=0){
							BaseTool.toMSG(RepaymentPartActivity.this, "输入数字必须是100的整数倍");
							ad_ed_money.setText("");
							dq_deal.setText("");
							ad_lx.setText("");
							ad_yq.setText("");
							money_txt.setText("");
						}else{
							// sendHttp reads the principal back from ad_ed_money rather than from
							// str. bn is enabled before the reply arrives.
							sendHttp();							
							lyNum.setVisibility(View.VISIBLE);
							bn.setBackgroundResource(R.drawable.button_bk);
							bn.setOnClickListener(RepaymentPartActivity.this);
						}
					}
				});
			}
		});
	 }
	/**逾期还款的view*/
	private void setViewDelay(View view) {
		// The principal field starts locked. It opens only when dhlx is zero here, or when the
		// interest watcher sees the entered interest equal dhlx, so principal can be entered only
		// once all of dhlx is covered.
		yq_ed_lx_money = (EditText)view.findViewById(R.id.ed_lx_money);
		yq_ed_cropus_money = (EditText)view.findViewById(R.id.ed_cropus_money);
		total_interest = (TextView)view.findViewById(R.id.total_interest);
		lx_yq_fee = (TextView)view.findViewById(R.id.lx_yq_fee);
		no_total_money = (TextView)view.findViewById(R.id.no_total_money);
		yq_day = (TextView)view.findViewById(R.id.yq_day);
		yq_lx_fee = (TextView)view.findViewById(R.id.yq_lx_fee);
		znj = (TextView)view.findViewById(R.id.znj);
		ly_lx = (LinearLayout)view.findViewById(R.id.ly_lx);
		yq_ed_cropus_money.setFocusable(false);
	    yq_ed_cropus_money.setFocusableInTouchMode(false);
	    yq_ed_cropus_money.setEnabled(false);
		if(DoubleTool.isNumtoDouble(dhlx)==0){
			yq_ed_cropus_money.setFocusable(true);
		    yq_ed_cropus_money.setFocusableInTouchMode(true);
		    yq_ed_cropus_money.setEnabled(true);
			ly_lx.setVisibility(View.GONE);
		}
		total_interest.setText(DoubleTool.formatDouble(DoubleTool.sub(Double.valueOf(DoubleTool.isNumtoDouble(dhlx)),Double.valueOf(DoubleTool.isNumtoDouble(yq_ed_lx_money.getText().toString().trim()))),2,true)+"元");
		lx_yq_fee.setText(DoubleTool.formatDouble(DoubleTool.isNumtoDouble(yqlxznj),2,true)+"元");
		no_total_money.setText(DoubleTool.formatDouble(DoubleTool.sub(Double.valueOf(DoubleTool.isNumtoDouble(dhbj)),Double.valueOf(DoubleTool.isNumtoDouble(yq_ed_cropus_money.getText().toString().trim()))),2,true)+"元");
		// A value that fails the full date-time check gets " 00:00:00" appended, so getNumHuors
		// receives that format.
		if(!BaseTool.isValidDate(expire_time, "yyyy-MM-dd HH:mm:ss")){
			expire_time += " 00:00:00";
		}
		// The result of getNumHuors is divided by 24*60 and negated. For example, -2880 gives 2.
		int numDay = (int) (BaseTool.getNumHuors(expire_time)/(24*60)*(-1));
		yq_day.setText(numDay+"天");
		yq_lx_fee.setText(BaseTool.getSaveTwo(yqbjlx)+"元");
		znj.setText(BaseTool.getSaveTwo(yqbjznj)+"元");
		// The interest watcher is attached only when dhlx is non-zero; with dhlx zero the interest
		// row is hidden above.
		if(DoubleTool.isNumtoDouble(dhlx)!=0){
			yq_ed_lx_money.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start, int before,int count) {}
				public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
				public void afterTextChanged(Editable s) {
					if(TextUtils.isEmpty(yq_ed_lx_money.getText().toString().trim())){
						lyNum.setVisibility(View.GONE);
						bn.setBackgroundResource(R.drawable.un_button_bk);
						bn.setOnClickListener(null);
					}else{
						lyNum.setVisibility(View.VISIBLE);
						bn.setBackgroundResource(R.drawable.button_bk);
						bn.setOnClickListener(RepaymentPartActivity.this);
						// Entries above dhlx are replaced by dhlx itself, and that setText runs
						// this watcher again with the capped value.
						if(DoubleTool.isNumtoDouble(dhlx)<DoubleTool.isNumtoDouble(yq_ed_lx_money.getText().toString().trim())){
							yq_ed_lx_money.setText(dhlx);
							yq_ed_lx_money.setSelection(yq_ed_lx_money.getText().toString().length());
							BaseTool.toMSG(RepaymentPartActivity.this, "还款利息最大为"+dhlx+"元");
						}
						money_txt.setText(DoubleTool.formatDouble(DoubleTool.add(Double.valueOf(DoubleTool.isNumtoDouble(yqlxznj)),Double.valueOf(DoubleTool.isNumtoDouble(yqbjlx)),Double.valueOf(DoubleTool.isNumtoDouble(yqbjznj)),Double.valueOf(DoubleTool.isNumtoDouble(yq_ed_lx_money.getText().toString().trim())),Double.valueOf(DoubleTool.isNumtoDouble(yq_ed_cropus_money.getText().toString().trim()))).doubleValue(),2,true));
						// Principal input unlocks only while the entered interest equals dhlx
						// exactly, and locks again as soon as it falls below.
						if(DoubleTool.isNumtoDouble(dhlx)==DoubleTool.isNumtoDouble(yq_ed_lx_money.getText().toString().trim())){
							yq_ed_cropus_money.setFocusable(true);
						    yq_ed_cropus_money.setFocusableInTouchMode(true);
						    yq_ed_cropus_money.setEnabled(true);
						}else{
							yq_ed_cropus_money.setFocusable(false);
						    yq_ed_cropus_money.setFocusableInTouchMode(false);
						    yq_ed_cropus_money.setEnabled(false);
						}
					}
				}
			});
		}
		yq_ed_cropus_money.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,int count) {}
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			public void afterTextChanged(Editable s) {
				// With dhlx zero the principal is the only input, so emptying it disables bn.
				// Otherwise bn stays enabled, since interest may still be entered.
				if(DoubleTool.isNumtoDouble(dhlx)==0&&TextUtils.isEmpty(yq_ed_cropus_money.getText().toString().trim())){
					lyNum.setVisibility(View.GONE);
					bn.setBackgroundResource(R.drawable.un_button_bk);
					bn.setOnClickListener(null);
				}else{
					lyNum.setVisibility(View.VISIBLE);
					bn.setBackgroundResource(R.drawable.button_bk);
					bn.setOnClickListener(RepaymentPartActivity.this);
					// Entries above dhbj are replaced by dhbj, the largest principal this screen
					// accepts.
					if(DoubleTool.isNumtoDouble(dhbj)<DoubleTool.isNumtoDouble(yq_ed_cropus_money.getText().toString().trim())){
						yq_ed_cropus_money.setText(dhbj);
						yq_ed_cropus_money.setSelection(yq_ed_cropus_money.getText().toString().length());
						BaseTool.toMSG(RepaymentPartActivity.this, "还款本金最大为"+dhbj+"元");
					}
					money_txt.setText(DoubleTool.formatDouble(DoubleTool.add(Double.valueOf(DoubleTool.isNumtoDouble(yqlxznj)),Double.valueOf(DoubleTool.isNumtoDouble(yqbjlx)),Double.valueOf(DoubleTool.isNumtoDouble(yqbjznj)),Double.valueOf(DoubleTool.isNumtoDouble(yq_ed_lx_money.getText().toString().trim())),Double.valueOf(DoubleTool.isNumtoDouble(yq_ed_cropus_money.getText().toString().trim()))).doubleValue(),2,true));
				}
			}
		});
	}
	/**透明度动画*/
	private void setAmation() {
		AlphaAnimation alphaAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.alpha_circle);
		edGb.startAnimation(alphaAnimation);
	}
	/**获取还款信息*/
	private void sendHttp(){
		// ABVANCE posts prepay_corpus to the advance-info endpoint under flag 1. Every other mode
		// asks the other endpoint under flag 0, whose reply fills the fields read by initData.
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		fb.add("userLoanId", result.getString("userLoanId"));
		if("ABVANCE".equals(result.getString("type"))){
			if(TextUtils.isEmpty(ad_ed_money.getText().toString().trim())){
				BaseTool.toMSG(this, "请输入提前还款本金");
			}
			fb.add("prepay_corpus", ad_ed_money.getText().toString().trim());
			HttpTool.sendHttp(this, 1, "获取中", G.address + G.getTqRepayInfo, fb, this);
		}else{
			HttpTool.sendHttp(this, 0, "获取中", G.address + G.getLxRepayInfo, fb, this);
		}
	}
	/**提交还款的请求*/
	private void sendSubmitHttp(final String password){
		// Posts payAmount() as amount and repayMoney as payCorpus. Flag 22 routes the reply to the
		// branch of doSomethings that opens the success screen.
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		fb.add("amount", payAmount());
		fb.add("payCorpus", repayMoney);
		fb.add("userLoanId", result.getString("userLoanId"));
		fb.add("password", password);
		HttpTool.sendHttp(this, 22, "获取中", G.address + G.saveLxRepay, fb, this);
	}
	/**
	 * Failures do nothing. Outside ABVANCE mode, initData then never runs, and ly_add stays empty.
	 */
	@Override
	public void onFailure() {}
	/**
	 * Replies are passed on through handler, so view updates run in doSomethings rather than in
	 * the network callback, in the same way that JudgeIsHasSetPwd uses runOnUiThread.
	 */
	@Override
	public void onSuccess(int flag,String str) {
		if(flag==0){
			// Only these two values go through filterStr with ","; they are later parsed and also
			// written back into the input fields as caps.
			dhlx = BaseTool.filterStr(GsonTool.getValue(str, "dhlx"), ",");
			dhbj = BaseTool.filterStr(GsonTool.getValue(str, "dhbj"), ",");
			yqlxznj = GsonTool.getValue(str, "yqlxznj");
			yqbjznj = GsonTool.getValue(str, "yqbjznj");
			yqbjlx = GsonTool.getValue(str, "yqbjlx");
			amount = GsonTool.getValue(str, "all_repay_money");
			cropRate = GsonTool.getValue(str,"cropRate");
			interestRate = GsonTool.getValue(str,"interestRate");
			expire_time = GsonTool.getValue(str, "expire_time");
			// more_money is read straight from the JSON here, so this line does not depend on the
			// field set on the next line. For example, 300 and 20 give "280.00".
			less_money = DoubleTool.formatDouble(DoubleTool.sub(DoubleTool.isNumtoDouble(GsonTool.getValue(str, "less_money")),DoubleTool.isNumtoDouble(GsonTool.getValue(str, "more_money"))),2,true);
			more_money = GsonTool.getValue(str, "more_money");
			rate = GsonTool.getValue(str,"rate");
			handler.sendEmptyMessage(0);
		}
		if(flag==1){
			Message msg = new Message();
			msg.what = 1;
			msg.obj = str;
			handler.sendMessage(msg);
		}
		if(flag==22){
			handler.sendEmptyMessage(22);
		}
	}
	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if(msg.what==0){
			initData(result.getString("type"));
		}
		if(msg.what==1){
			// The flag 1 reply sets amount to its all_repay_money, and money_txt shows principal
			// plus that amount. For example, 300 + 12.5 gives "312.50".
			dq_deal.setText(GsonTool.getValue(msg.obj.toString(), "dead_line")+"天");
			ad_lx.setText(BaseTool.getSaveTwo(GsonTool.getValue(msg.obj.toString(), "dhlx"))+"元");
			ad_yq.setText(DoubleTool.formatDouble(DoubleTool.add(Double.valueOf(DoubleTool.isNumtoDouble(GsonTool.getValue(msg.obj.toString(), "yqbjznj"))),
																Double.valueOf(DoubleTool.isNumtoDouble(GsonTool.getValue(msg.obj.toString(), "yqbjlx"))),
																Double.valueOf(DoubleTool.isNumtoDouble(GsonTool.getValue(msg.obj.toString(), "yqlxznj")))).doubleValue(),2,true) + "元");
			amount = GsonTool.getValue(msg.obj.toString(), "all_repay_money");
			money_txt.setText(DoubleTool.formatDouble(DoubleTool.
					add(Double.valueOf(DoubleTool.isNumtoDouble(ad_ed_money.getText().toString().trim())),
						Double.valueOf(DoubleTool.isNumtoDouble(amount))).doubleValue(),2,true));
			total_money.setText(DoubleTool.formatDouble(DoubleTool.sub(Double.valueOf(DoubleTool.isNumtoDouble(cropus)),Double.valueOf(DoubleTool.isNumtoDouble(ad_ed_money.getText().toString().trim()))),2,true)+"元");
		}
		if(msg.what==22){
			Bundle bundle = new Bundle();
			bundle.putString("id", result.getString("userLoanId"));
			
			// The same total as shown in showBalance: payAmount() plus repayMoney.
			bundle.putString("money",DoubleTool.formatDouble(DoubleTool.add(DoubleTool.isNumtoDouble(payAmount()),DoubleTool.isNumtoDouble(repayMoney)),2,true));
			setIntent(RepaymentSuccessActivity.class, bundle);
		
			// The local unpaid loan figure drops by repayMoney only, which is non-zero only in
			// ABVANCE mode.
			app.getUserBean().setNoLoanMoney(DoubleTool.formatDouble(
					DoubleTool.sub(DoubleTool.isNumtoDouble(app.getUserBean().getNoLoanMoney())
								,DoubleTool.isNumtoDouble(repayMoney)),
						2,true));
			finish();
		}
	}
	/**判断用户是否有支付密码*/
	private void JudgeIsHasSetPwd(){
		// Flag 0 here goes to its own callback, not to the activity's onSuccess, so it does not
		// collide with the info fetch. A "0" in the reply prompts the user to set a password and
		// opens ForgetTradePwActivity with flag "set"; any other value continues to showBalance.
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		HttpTool.sendHttp(this, 0, G.address + G.judgePayPwd, fb, new HttpTool.HttpResult() {
			@Override public void onSuccess(int flag, final String s) {
				runOnUiThread(new Runnable() {
					@Override public void run() {
						String rs = GsonTool.getValue(s, "flag");
						LogUtil.d("支付密码验证值:" + rs);
						if("0".equals(rs)){
							DialogTool.ComDialog(RepaymentPartActivity.this, "请设置支付密码", new DialogTool.DPComplete() {
								@Override
								public void sucess(String str) {
									Bundle bundle = new Bundle();
									bundle.putString("flag", "set");
									setIntent(ForgetTradePwActivity.class,bundle);
								}
							});
						}else{
							showBalance();	
						}
					}
				});
			}
			@Override public void onFailure() {}
		});
	}
}
