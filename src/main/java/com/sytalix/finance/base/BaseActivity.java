/*
 * Base screen for activities that extend it. onCreate locks portrait orientation, keeps the launch
 * extras in result, fetches the shared HSSNApplication and registers on the default EventBus, and
 * onDestroy unregisters. setIntent starts a screen with optional extras. setLoginIntent sends
 * logged-out users to LoginActivity instead, carrying the intended target's class name. Messages
 * sent to handler go to doSomethings, which subclasses can override.
 */
package com.sytalix.finance.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.sytalix.finance.activity.LoginActivity;
import com.sytalix.finance.event.RefreshMoneyEvent;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.view.TitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends FragmentActivity {
	public TitleView titleView;
	public HSSNApplication app;
	public Bundle result;
	private String servicePhone;
	/**
	 * Each message is passed to doSomethings, so a subclass changes message handling by overriding
	 * that method rather than replacing the handler.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			doSomethings(msg);
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		result = getIntent().getExtras();

		app = HSSNApplication.getInstance(this);

		// EventBus throws if the same object registers twice, so the check lets subclasses
		// register themselves without clashing with this call.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Refresh(RefreshMoneyEvent event) {
	}

	@SuppressWarnings("rawtypes")
	public void setIntent(Class<? extends Activity> ac, Bundle bundle) {
		Intent intent = new Intent(this, ac);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	@SuppressWarnings("rawtypes")
	public void setLoginIntent(Class<? extends Activity> ac, Bundle bundle) {
		if (BaseTool.getApp(this).IS_LOGIN()) {
			setIntent(ac, bundle);
		} else {
			// When logged out, the target's class name is written under "package" into the
			// caller's own Bundle, so a passed-in bundle is changed by this call.
			if (bundle == null) {
				bundle = new Bundle();
			}
			bundle.putString("package", ac.getName());
			setIntent(LoginActivity.class, bundle);
		}
	}

	public void doSomethings(Message msg) {
		// Only what == -1 is handled: it shows a failure toast and closes the screen. Other codes
		// are ignored unless a subclass overrides this.
		if (msg.what == -1) {
			BaseTool.toMSG(this, "操作失败");
			finish();
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result with no Intent returns early, so the switch never reads extras from null.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case 1:
			String bankName = data.getStringExtra("bankName");
			break;
		case 0:
			break;
		default:
			break;
		}
	}

	// 获取客服电话
	public String getServicePhone() {
		return servicePhone;
	}

	public void setServicePhone(String servicePhone) {
		this.servicePhone = servicePhone;
	}

	protected void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
	}
}
