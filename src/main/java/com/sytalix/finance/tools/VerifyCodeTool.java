/*
 * Runs a resend countdown on a TextView by posting message 100 to the caller's Handler each
 * second. The count lives in the static num, which every caller shares.
 */
package com.sytalix.finance.tools;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

public class VerifyCodeTool {
	
	public static int num = 120;
	/**
	 * Starts the countdown by showing the current count, removing the click listener and greying
	 * the text. The count advances only if the handler answers message 100 by calling resultCode.
	 */
	public static void initCode(final TextView  regit_bt_sned,final Handler handler){
		regit_bt_sned.setText(num+"s后重新发送");
		regit_bt_sned.setOnClickListener(null);
		regit_bt_sned.setTextColor(Color.rgb(0x70, 0x70, 0x70));
		handler.sendEmptyMessageDelayed(100, 1000);
	}
	
	public static void resultCode(final TextView  regit_bt_sned,final Handler handler,View.OnClickListener listener){
		// At zero, resultCode resets the count to 120 and restores the caller's listener and blue
		// colour. Otherwise it drops the count by one and schedules the next tick, so the label
		// runs 120, 119, ... 0 before resetting.
		if(num == 0){
			num=120;
			regit_bt_sned.setText("发送验证码");
			regit_bt_sned.setOnClickListener(listener);
			regit_bt_sned.setTextColor(Color.rgb(0x55, 0xAD, 0xF4));
			}else{
				num =num-1;
				regit_bt_sned.setText(num+"s后重新发送");
				handler.sendEmptyMessageDelayed(100, 1000);
			}
	}

}
