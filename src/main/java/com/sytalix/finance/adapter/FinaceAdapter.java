/*
 * Binds each investment product (FinaceBean) to a list row, showing name, rate, term and
 * applicable type, and then filling two empty containers, ly_bn and ly_bom, with layouts chosen by
 * sale state. A product whose isSell is "1" gets a fixed pair of views and returns early.
 * Otherwise loanStatus picks among waiting, bidding, under review, repaying and settled layouts.
 * Some of these start a per-second CountDownTimer or a progress animation. The timer is kept in
 * the row's ViewHolder so it can be cancelled before that recycled row is filled again; clearing
 * both containers each bind stops old layouts from stacking up.
 */
package com.sytalix.finance.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.FinaceBean;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.TimeTools;

import java.util.List;

public class FinaceAdapter extends BaseAdapter {
	Context context;
	List<FinaceBean> list;

	public FinaceAdapter(Context context, List<FinaceBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A null convertView means a fresh row, which is inflated and has its child views looked
		// up once and cached in a ViewHolder tag. A recycled row reuses that holder, so every
		// visible field below must be set again on each bind.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.finance_item_fiance, null);
			viewHolder.ly_bn = (LinearLayout) convertView
					.findViewById(R.id.ly_bn);
			viewHolder.ly_bom = (LinearLayout) convertView
					.findViewById(R.id.ly_bom);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.rato = (TextView) convertView.findViewById(R.id.rato);
			viewHolder.day = (TextView) convertView.findViewById(R.id.day);
			viewHolder.arange = (TextView) convertView
					.findViewById(R.id.arange);
			viewHolder.im_title = (ImageView) convertView
					.findViewById(R.id.im_title);

			viewHolder.top_gray_view = convertView
					.findViewById(R.id.top_gray_view);

			convertView.setTag(viewHolder);
			// The tag is set on every inflation, so the "555" check below holds for each row this
			// adapter creates. In practice the gray strip shows only at position 0.
			viewHolder.top_gray_view.setTag(555);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (position == 0 && viewHolder.top_gray_view.getTag().toString().equals("555")) {
			viewHolder.top_gray_view.setVisibility(View.VISIBLE);
		} else {
			viewHolder.top_gray_view.setVisibility(View.GONE);
		}
		viewHolder.title.setText(list.get(position).getShowName()); //标名称
		viewHolder.rato.setText(list.get(position).getInvestRate() + "%");//年化利率
		viewHolder.day.setText(list.get(position).getDeadLine() + list.get(position).getLoanUnit());//期限
		viewHolder.arange.setText("适用：" + list.get(position).getInvestType());//适用

		// Only loanType "新手标" shows the im_title badge; any other type hides it, which also clears
		// a badge left on a recycled row.
		if (list.get(position).getLoanType().equals("新手标")) {
			viewHolder.im_title.setVisibility(View.VISIBLE);
		} else {
			viewHolder.im_title.setVisibility(View.GONE);
		}
		// A recycled row may still own a running timer from its previous product. Without this
		// cancel, that timer would keep ticking every second into a layout that is about to be
		// removed.
		if (viewHolder.countDownTimer != null) {
			viewHolder.countDownTimer.cancel();
			viewHolder.countDownTimer = null;
		}
		viewHolder.ly_bn.removeAllViews();//清除view缓存，注意放的位置，便于回收
		viewHolder.ly_bom.removeAllViews();//清除view缓存，同上

		// 判断是否停售
		if ("1".equals(list.get(position).getIsSell())) {
			// isSell "1" takes priority over loanStatus: the buy area uses buy_four with its text
			// forced to "停售", and the bottom shows the investor count.
			View v = LayoutInflater.from(context).inflate(
					R.layout.finance_fix_fiance_item_buy_four, null);
			TextView p_rato = (TextView) v.findViewById(R.id.p_rato);
			p_rato.setText("停售");
			viewHolder.ly_bn.addView(v);

			final View bom = LayoutInflater.from(context).inflate(
					R.layout.finance_fix_fiance_item_bom_one, null);
			TextView people = (TextView) bom.findViewById(R.id.people);
			people.setText(list.get(position).getTotalInvestMan() + "人");
			viewHolder.ly_bom.addView(bom);
			// Returning here keeps the status branches below from adding a second pair of views to
			// the same containers.
			return convertView;
		}

		// 不是停售
		if (list.get(position).getLoanStatus().equals("等待开售")) {
			// Waiting-to-sell rows always get buy_two. The bottom then depends on how far lastTime
			// is.
			View v = LayoutInflater.from(context).inflate(
					R.layout.finance_fix_fiance_item_buy_two, null);
			viewHolder.ly_bn.addView(v);
			// The one-argument getNumHuors result is compared with 24 * 60 = 1440. Above that, the
			// start date text is shown; at or below it, a live countdown is shown.
			if (BaseTool.getNumHuors(list.get(position).getLastTime()) > 24 * 60) {
				// 大于24小时
				final View bom = LayoutInflater.from(context).inflate(
						R.layout.finance_fix_fiance_item_bom_three, null);
				TextView date = (TextView) bom.findViewById(R.id.date);
				date.setText(list.get(position).getStartLine());//日期
				viewHolder.ly_bom.addView(bom);
			} else {
				// 小于等于24小时
				final View bom = LayoutInflater.from(context).inflate(
						R.layout.finance_fix_fiance_item_bom_four, null);
				// The two-argument getNumHuors(lastTime, sysTime) becomes the CountDownTimer
				// duration in milliseconds, with a tick every 1000 ms. So the countdown starts
				// from the server-supplied time gap, not from the device clock.
				CountDownTimer countDownTimer = new CountDownTimer(
						BaseTool.getNumHuors(list.get(position).getLastTime(),
								list.get(position).getSysTime()), 1000) {

					@Override
					public void onTick(long millisUntilFinished) {
						// millisUntilFinished / 1000 passes whole seconds to the formatter. The
						// result is split on the full-width colon "：" into hour, minute and second
						// parts.
						String timemn = TimeTools
								.formatLongToTimeStr(millisUntilFinished / 1000);
						String[] times = timemn.split("：");
						// Only the parts actually present are written. If the formatted string has
						// fewer than three parts, the missing fields keep their previous text.
						for (int j = 0; j < times.length; j++) {

							if (j == 0) {
								TextView txt_hour = (TextView) bom
										.findViewById(R.id.txt_hour);
								txt_hour.setText(BaseTool
										.addToZero(BaseTool
												.isNumtoInt(times[0])));//时
							}
							if (j == 1) {
								TextView txt_min = (TextView) bom
										.findViewById(R.id.txt_min);
								txt_min.setText(BaseTool.addToZero(BaseTool
										.isNumtoInt(times[1])));//分
							}
							if (j == 2) {
								TextView txt_sec = (TextView) bom
										.findViewById(R.id.txt_sec);
								txt_sec.setText(BaseTool.addToZero(BaseTool
										.isNumtoInt(times[2])));//秒
							}
						}
					}

					// Nothing runs at zero, so the display keeps whatever the last tick wrote.
					@Override
					public void onFinish() {
					}
				};
				countDownTimer.start();
				// Storing the timer on the holder is what lets the cancel step above stop it when
				// this row is recycled.
				viewHolder.countDownTimer = countDownTimer;
				viewHolder.ly_bom.addView(bom);
			}

		}

		// Bidding rows have three cases. With no lastTime, they show progress and the investor
		// count. With lastTime within 0 to 1440, they show progress plus a countdown. Otherwise,
		// including a negative value, they show progress and the investor count.
		if (list.get(position).getLoanStatus().equals("投标中")) {
			if (TextUtils.isEmpty(list.get(position).getLastTime())) {
				// 进行中且无截至时间
				View v = LayoutInflater.from(context).inflate(
						R.layout.finance_fix_fiance_item_buy_one, null);
				// ObjectAnimator drives a property named "l" on progressView from 0 to the parsed
				// biddingProgress over one second, so that view must expose a matching setL(float)
				// setter.
				ObjectAnimator
						.ofFloat(v.findViewById(R.id.progressView), "l", 0,
								BaseTool.isNumtoFloat(list.get(position)
										.getBiddingProgress()))
						.setDuration(1000).start();
				TextView p_rato = (TextView) v.findViewById(R.id.p_rato);
				p_rato.setText(list.get(position).getBiddingProgress() + "%");//投标进度
				viewHolder.ly_bn.addView(v);

				final View bom = LayoutInflater.from(context).inflate(
						R.layout.finance_fix_fiance_item_bom_one, null);
				TextView people = (TextView) bom.findViewById(R.id.people);
				people.setText(list.get(position).getTotalInvestMan() + "人");//总投资人数
				viewHolder.ly_bom.addView(bom);
			} else if (BaseTool.getNumHuors(
					list.get(position).getLastTime()) <= 24 * 60
					&& BaseTool
							.getNumHuors(list.get(position).getLastTime()) >= 0) {
				// 进行中且有截至时间且小于1天
				View v = LayoutInflater.from(context).inflate(
						R.layout.finance_fix_fiance_item_buy_one, null);
				ObjectAnimator
						.ofFloat(v.findViewById(R.id.progressView), "l", 0,
								BaseTool.isNumtoFloat(list.get(position)
										.getBiddingProgress()))
						.setDuration(1000).start();
				TextView p_rato = (TextView) v.findViewById(R.id.p_rato);
				p_rato.setText(list.get(position).getBiddingProgress() + "%");//投标进度
				viewHolder.ly_bn.addView(v);

				final View bom = LayoutInflater.from(context).inflate(
						R.layout.finance_fix_fiance_item_bom_five, null);
				CountDownTimer countDownTimer = new CountDownTimer(
						BaseTool.getNumHuors(list.get(position).getLastTime(),
								list.get(position).getSysTime()), 1000) {

					@Override
					public void onTick(long millisUntilFinished) {
						String timemn = TimeTools
								.formatLongToTimeStr(millisUntilFinished / 1000);
						String[] times = timemn.split("：");
						for (int j = 0; j < times.length; j++) {

							if (j == 0) {
								// The bom_five layout uses ids hour, min and sec rather than the
								// txt_ prefixed ids of bom_four, so the two countdown bodies are
								// not interchangeable.
								TextView txt_hour = (TextView) bom
										.findViewById(R.id.hour);
								txt_hour.setText(BaseTool
										.addToZero(BaseTool
												.isNumtoInt(times[0])));//时
							}
							if (j == 1) {
								TextView txt_min = (TextView) bom
										.findViewById(R.id.min);
								txt_min.setText(BaseTool.addToZero(BaseTool
										.isNumtoInt(times[1])));//分
							}
							if (j == 2) {
								TextView txt_sec = (TextView) bom
										.findViewById(R.id.sec);
								txt_sec.setText(BaseTool.addToZero(BaseTool
										.isNumtoInt(times[2])));//秒
							}
						}
					}

					@Override
					public void onFinish() {
					}
				};
				countDownTimer.start();
				viewHolder.countDownTimer = countDownTimer;
				viewHolder.ly_bom.addView(bom);
			} else {
				/**
				 * 进行中且有截止日期，多过一天
				 */
				View v = LayoutInflater.from(context).inflate(
						R.layout.finance_fix_fiance_item_buy_one, null);
				// Reached when lastTime is non-empty but its getNumHuors value is above 1440 or
				// below 0. The display is then the same as the no-deadline case.
				ObjectAnimator
						.ofFloat(v.findViewById(R.id.progressView), "l", 0,
								BaseTool.isNumtoFloat(list.get(position)
										.getBiddingProgress()))
						.setDuration(1000).start();
				TextView p_rato = (TextView) v.findViewById(R.id.p_rato);
				p_rato.setText(list.get(position).getBiddingProgress() + "%");//投标进度
				viewHolder.ly_bn.addView(v);

				final View bom = LayoutInflater.from(context).inflate(
						R.layout.finance_fix_fiance_item_bom_one, null);
				TextView people = (TextView) bom.findViewById(R.id.people);
				people.setText(list.get(position).getTotalInvestMan() + "人");//总投资人数
				viewHolder.ly_bom.addView(bom);
			}
		}

		// Under-review rows always animate the bar to 100, whatever biddingProgress says, and
		// label it "满标".
		if (list.get(position).getLoanStatus().equals("审核中")) {
			//审核中
			View v = LayoutInflater.from(context).inflate(
					R.layout.finance_fix_fiance_item_buy_one, null);
			ObjectAnimator
					.ofFloat(v.findViewById(R.id.progressView), "l", 0, 100)
					.setDuration(1000).start();
			TextView p_rato = (TextView) v.findViewById(R.id.p_rato);
			p_rato.setText("满标");
			viewHolder.ly_bn.addView(v);

			final View bom = LayoutInflater.from(context).inflate(
					R.layout.finance_fix_fiance_item_bom_one, null);
			TextView people = (TextView) bom.findViewById(R.id.people);
			people.setText(list.get(position).getTotalInvestMan() + "人");//总投资人数
			viewHolder.ly_bom.addView(bom);
		}

		// Repaying rows reuse the buy_four layout but, unlike the stop-sale case, leave p_rato
		// with the layout's own text.
		if (list.get(position).getLoanStatus().equals("还款中")) {
			//还款中
			View v = LayoutInflater.from(context).inflate(
					R.layout.finance_fix_fiance_item_buy_four, null);
			viewHolder.ly_bn.addView(v);

			final View bom = LayoutInflater.from(context).inflate(
					R.layout.finance_fix_fiance_item_bom_one, null);
			TextView people = (TextView) bom.findViewById(R.id.people);
			people.setText(list.get(position).getTotalInvestMan() + "人");//总投资人数
			viewHolder.ly_bom.addView(bom);
		}

		// Settled rows are the only ones using buy_five and bom_two.
		if (list.get(position).getLoanStatus().equals("已结清")) {
			//已结清
			View v = LayoutInflater.from(context).inflate(
					R.layout.finance_fix_fiance_item_buy_five, null);
			viewHolder.ly_bn.addView(v);

			final View bom = LayoutInflater.from(context).inflate(
					R.layout.finance_fix_fiance_item_bom_two, null);
			TextView people = (TextView) bom.findViewById(R.id.people);
			people.setText(list.get(position).getTotalInvestMan() + "人");//总投资人数
			viewHolder.ly_bom.addView(bom);
		}
		// A loanStatus matching none of the strings above leaves both containers empty, showing
		// only the header fields.
		return convertView;
	}

	/**
	 * Caches the child views of one row plus the timer currently writing into it. The holder
	 * outlives any single product bound to that row.
	 */
	static class ViewHolder {
		LinearLayout ly_bn, ly_bom;
		TextView title, arange, day, rato;
		ImageView im_title;
		View top_gray_view;
		CountDownTimer countDownTimer;
	}
}
