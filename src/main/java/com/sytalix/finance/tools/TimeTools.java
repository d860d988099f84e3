/*
 * Turns a count of seconds into hour, minute and second text and, through a CountDownTimer,
 * refreshes three TextViews about once per second until the time runs out.
 */
package com.sytalix.finance.tools;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeTools {
	
	/**
	 * Formats period minus one second and writes the parts split on the full-width colon. For
	 * example, period 3725 becomes 3724, which formats as 1：2：4, so the views show 1, 2 and 4 with
	 * no zero padding.
	 */
	public static void getWay(final long period, TextView hour_tv, TextView min_tv, TextView sec_tv){
		//动态改变
		String [] times = formatLongToTimeStr(period-1).split("："); 
		for(int i=0;i<times.length;i++){
			if(i==0){
				hour_tv.setText(""+times[0]);
			}
			if(i==1){
				min_tv.setText(""+times[1]);
			}
			if(i==2){
				sec_tv.setText(""+times[2]);
			}
		}
	}

	/**
	 * 时间差
	 * @param period 传递的值
	 * @param hour_tv
	 * @param min_tv
	 * @param sec_tv
	 */
	public static void getDifference(final long period, final TextView hour_tv, final TextView min_tv, final TextView sec_tv) {
		// Here period is in milliseconds, but each tick hands getWay whole seconds. onFinish does
		// nothing, so the last tick's values stay on screen.
		CountDownTimer countDownTimer = new CountDownTimer(period,1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				getWay(millisUntilFinished / 1000, hour_tv, min_tv, sec_tv);
			}

			@Override
			public void onFinish() {

			}
		};
		countDownTimer.start();
	}
	
	public static String formatLongToTimeStr(Long time) {
		int hour = 0;
		int minute = 0;
		// The Long is unboxed, so a null argument throws, and values beyond int range are
		// truncated by intValue.
		int second = time.intValue();

		if (second >= 60) {
			minute = second / 60; // 取整
			second = second % 60; // 取余
		}
		if (minute >= 60) {
			hour = minute / 60;
			minute = minute % 60;
		}

		String strtime = hour + "：" + minute + "：" + second;
		return strtime;
	}

}
