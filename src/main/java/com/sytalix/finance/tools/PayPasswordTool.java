/*
 * Static helpers post the signed-in user's token from the BaseActivity's app object to two server
 * endpoints and copy the answers into the shared user bean. Every context passed in must be a
 * BaseActivity, since both methods cast it.
 */
package com.sytalix.finance.tools;

import android.content.Context;
import android.widget.TextView;

import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.squareup.okhttp.FormEncodingBuilder;

public class PayPasswordTool {
	
	/**
	 * Holds the flag value last written by the pay-password success callback; it is static, so
	 * every call shares it.
	 */
	static String json;
	/**
	 * Returns true, and sets the user bean's pay-password flag to "1", when the static json field
	 * equals "1" at the check that follows the request; onSuccess is the only shown code that
	 * writes json.
	 */
	public static boolean sendHttp(final Context context){
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", ((BaseActivity)context).app.getToken());
		HttpTool.sendHttp(((BaseActivity)context), 2, G.address+G.judgePayPwd, fb, new HttpTool.HttpResult() {
			
			@Override
			public void onSuccess(int tag, String result) {
				json = GsonTool.getValue(result, "flag");
				LogUtil.d("支付密码验证值"+json);
			}
			
			@Override
			public void onFailure() {
				
			}
		});
		if("1".equals(json)){
			((BaseActivity)context).app.getUserBean().setIsPayPwd("1");
			return true;
		}else{
			return false;
		}
	}
	
	
	/**
	 * 获得可用余额
	 * @param context
	 * @param textView
	 */
	public static void sendBalanceHttp(final Context context,final TextView textView){
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", ((BaseActivity)context).app.getToken());
		// On success the balance is stored in the user bean directly, while the label update goes
		// through runOnUiThread because Android views must be changed on the UI thread. The
		// label's tag keeps the raw balance string without the surrounding text.
		HttpTool.sendHttp(((BaseActivity)context), 2, G.address + G.balance, fb,
				new HttpTool.HttpResult() {
					@Override
					public void onSuccess(int tag, final String s) {

						((BaseActivity)context).app.getUserBean()
								.setBalance(GsonTool.getValue(s, "balance"));
						((BaseActivity) context).runOnUiThread(new Runnable() {
							@Override
							public void run() {

								textView.setText("可用余额："
										+ GsonTool.getValue(s, "balance") + "元");
								textView.setTag(GsonTool.getValue(s,"balance"));
							}
						});
					}

					@Override
					public void onFailure() {

					}
				});
	}

}
