/*
 * Turns a transaction type key into the display label shown for an account record. getStringWithIm
 * applies the same mapping and also sets a matching icon on the given ImageView. Both methods hold
 * one table of sixteen keys, so a key added to one should be added to the other to keep labels and
 * icons in step.
 */
package com.sytalix.finance.mine.account.tools;

import android.text.TextUtils;
import android.widget.ImageView;

import com.sytalix.finance.R;

public class AccountTools {

	/**
	 * 获取标签名称
	 */
	public static String getString(String typeKey) {
		// Stays empty for any key not matched below, so callers get an empty label, never null,
		// for unknown types.
		String result = "";
		// A null or empty key returns the empty string at once. Keys are compared with equals, so
		// matching is exact and case-sensitive.
		if (TextUtils.isEmpty(typeKey)) {
			return result;
		}
		if (typeKey.equals("withdraw")) {// 提现
			result = "提现";
		} else if (typeKey.equals("fixed_invest_success")) {// 延收金额
			result = "延收金额";
		} else if (typeKey.equals("live_invest_success")) {// 购买活期理财产品
			result = "购买活期理财产品";
		} else if (typeKey.equals("live_invest_out_to_bank")) {// 活期转出-银行卡
			result = "活期转出-银行卡";
		} else if (typeKey.equals("withdraw_fail")) {// 提现失败
			result = "提现失败";
		} else if (typeKey.equals("withdraw_fee")) {// 提现手续费
			result = "提现手续费";
		} else if (typeKey.equals("apply_recharge")) {// 充值中
			result = "充值中";
		} else if (typeKey.equals("recharge_success")) {// 充值成功
			result = "充值成功";
		} else if (typeKey.equals("normal_repay")) {// 延收到期
			result = "延收到期";
		} else if (typeKey.equals("live_invest_out")) {
			result = "活期理财回款本金";
		} else if (typeKey.equals("live_invest_out_to_account")) {
			result = "活期理财转出-余额";
		} else if (typeKey.equals("fixed_invest_earnings")) {
			result = "延期收益";
		} else if (typeKey.equals("live_invest_earnings")) {
			result = "活期收益";
		} else if (typeKey.equals("apply_loan")) {
			result = "贷款资金到账";
		} else if (typeKey.equals("salary_recharge")) {
			result = "工资充值到余额";
		}else if(typeKey.equals("offline_product_money")){
			result = "供应商货款";
		}
		return result;
	}

	/**
	 * 获取标签名称
	 */
	public static String getStringWithIm(String typeKey, ImageView im) {
		// Stays empty for unknown keys. In that case the ImageView keeps whatever image it already
		// had.
		String result = "";
		// A null or empty key returns before im is touched, so im may be null only on this path.
		// Every matched key calls setImageResource on it.
		if (TextUtils.isEmpty(typeKey)) {
			return result;
		}
		if (typeKey.equals("withdraw")) {// 提现
			result = "提现";
			// Several keys share one icon. Withdrawal, withdrawal failure, the withdrawal fee and
			// live transfer out to balance use withdraw_card_icon, while recharge keys and
			// transfer to bank use recharge_card_icon.
			im.setImageResource(R.mipmap.withdraw_card_icon);
		} else if (typeKey.equals("fixed_invest_success")) {// 延收金额
			result = "延收金额";
			im.setImageResource(R.mipmap.licai_icon);
		} else if (typeKey.equals("live_invest_success")) {// 购买活期理财产品
			result = "购买活期理财产品";
			im.setImageResource(R.mipmap.licai_icon);
		} else if (typeKey.equals("live_invest_out_to_bank")) {// 活期转出-银行卡
			result = "活期转出-银行卡";
			im.setImageResource(R.mipmap.recharge_card_icon);
		} else if (typeKey.equals("withdraw_fail")) {// 提现失败
			result = "提现失败";
			im.setImageResource(R.mipmap.withdraw_card_icon);
		} else if (typeKey.equals("withdraw_fee")) {// 提现手续费
			result = "提现手续费";
			im.setImageResource(R.mipmap.withdraw_card_icon);
		} else if (typeKey.equals("apply_recharge")) {// 充值中
			result = "充值中";
			im.setImageResource(R.mipmap.recharge_card_icon);
		}  else if (typeKey.equals("recharge_success")) {// 充值成功
			result = "充值成功";
			im.setImageResource(R.mipmap.recharge_card_icon);
		} else if (typeKey.equals("normal_repay")) {// 延收到期
			result = "延收到期";
			im.setImageResource(R.mipmap.licai_icon);
		} else if (typeKey.equals("live_invest_out")) {
			result = "活期理财回款本金";
			im.setImageResource(R.mipmap.licai_icon);
		} else if (typeKey.equals("live_invest_out_to_account")) {
			result = "活期理财转出-余额";
			im.setImageResource(R.mipmap.withdraw_card_icon);
		} else if (typeKey.equals("fixed_invest_earnings")) {
			result = "延期收益";
			im.setImageResource(R.mipmap.income_bill_icon);
		} else if (typeKey.equals("live_invest_earnings")) {
			result = "活期收益";
			im.setImageResource(R.mipmap.income_bill_icon);
		} else if (typeKey.equals("apply_loan")) {
			result = "贷款资金到账";
			im.setImageResource(R.mipmap.daikuan_icon);
		} else if (typeKey.equals("salary_recharge")) {
			result = "工资充值到余额";
			im.setImageResource(R.mipmap.recharge_card_icon);
		}else if(typeKey.equals("offline_product_money")){
			result = "供应商货款";
			im.setImageResource(R.mipmap.bill_icon_payment);
		}
		return result;
	}
}
