/*
 * Security center screen: the header back area closes it, the change-password row opens
 * ChangePasswordActivity, and the exit button logs out. Logging out finishes this screen and the
 * activity the App object returns, clears the App IS_LOGIN flag, and restarts the app from its
 * launch intent.
 */
package com.sytalix.supplierapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.supplierapp.common.App;
import com.sytalix.supplierapp.common.CommonActivity;
import com.sytalix.supplierapp.connect.ActivityListener;

import java.util.List;

/*
 * 安全中心
 */
public class SafeCenterActivity extends CommonActivity implements View.OnClickListener,ActivityListener {

	private LinearLayout linearLayout_left;
	private TextView textView, title_lefttext;
	private RelativeLayout changepassword;
	
	private Button changepassword_exitbutton;
	// 可能用到以前用户的activity
	App app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_safecenter);
		textView = (TextView) findViewById(R.id.layout_common_headtitle)
				.findViewById(R.id.title_name);
		title_lefttext = (TextView) findViewById(R.id.layout_common_headtitle)
				.findViewById(R.id.title_lefttext);
		linearLayout_left = (LinearLayout) findViewById(R.id.layout_common_headtitle)
				.findViewById(R.id.linearLayout_left);
		linearLayout_left.setOnClickListener(this);
		// 设置标题栏
		textView.setText("安全中心");
		textView.setVisibility(View.VISIBLE);
		linearLayout_left.setVisibility(View.VISIBLE);
		title_lefttext.setText("返回");
		
		changepassword = (RelativeLayout) findViewById(R.id.changepassword);
		changepassword.setOnClickListener(this);
		changepassword_exitbutton = (Button) findViewById(R.id.changepassword_exitbutton);
		changepassword_exitbutton.setOnClickListener(this);
		// Kept for the logout path in onClick.
		app = (App) getApplication();
	}


	/**
	 * Nothing on this screen issues a request, so the three network callbacks take no action.
	 */
	@Override
	public void doRequestFailed(int errorCode) {
		
	}

	@Override
	public void doRequestSucessed(String actiontype, List<Object> values) {
		
	}
	
	@Override
	public void doRequestSucessedStr(String actiontype, String values) {
		
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if (vid == linearLayout_left.getId()) {
			finish();
		}
		if (vid == changepassword.getId()) {
			startActivity(new Intent(this, ChangePasswordActivity.class));
			
		}
		if (vid == changepassword_exitbutton.getId()) {
			//退出登录
						finish();
						// The App's recorded activity is finished along with this one before the
						// app restarts.
						app.getActivity().finish();
						// Cleared so code reading IS_LOGIN treats the user as logged out.
						app.IS_LOGIN = false;
						Intent i = getBaseContext()
								.getPackageManager()
								.getLaunchIntentForPackage(
										getBaseContext().getPackageName());
						// FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance of
						// the launch activity in the task.
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
		}
	}

}
