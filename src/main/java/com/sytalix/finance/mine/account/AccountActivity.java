/*
 * Account settings screen that lists security items and has a button leading to login. onCreate
 * registers this activity with app.setBa so the trade-password change flow can finish it later.
 * initListView builds the list into data before MineAdapter wraps it. list_ac maps list positions
 * to target screens: positions below 1 open their class, and every other position shows a 正在开发
 * toast.
 */
package com.sytalix.finance.mine.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.sytalix.finance.R;
import com.sytalix.finance.activity.LoginActivity;
import com.sytalix.finance.adapter.MineAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountActivity extends BaseActivity implements OnClickListener {
	ListView listView;
	List<Map<String, Object>> data;
	MineAdapter adapter;
	Button btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_account);
		findView();
		app.setBa(this);
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_account);
		listView = (ListView) findViewById(R.id.listView);
		btn = (Button) findViewById(R.id.btn);

		data = new ArrayList<Map<String, Object>>();
		initListView();
		adapter = new MineAdapter(this, data);
		listView.setAdapter(adapter);
		btn.setOnClickListener(this);
		// Position p opens list_ac.get(p). With the single row built by initListView, only
		// position 0 is reachable, and it opens TradePasswordActivity.
		final List<Class<? extends Activity>> list_ac = new ArrayList<Class<? extends Activity>>();
		list_ac.add(TradePasswordActivity.class);
		list_ac.add(SettingGuesterPwActivity.class);
		list_ac.add(SettingMailActivity.class);
		list_ac.add(LoginPasswordActivity.class);
		list_ac.add(LoginPasswordActivity.class);
		list_ac.add(AboutActivity.class);
		list_ac.add(SettingActivity.class);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position < 1) {
					setIntent(list_ac.get(position), null);
				} else {
					BaseTool.toMSG(AccountActivity.this, "正在开发");
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		// The button hands LoginActivity to setIntent and then finishes this screen.
		if (i == btn.getId()) {
			setIntent(LoginActivity.class, null);
			finish();
		}
	}

	/**
	 * Eight icons are declared, but the loop runs only for i equal to 1. So data gets exactly one
	 * row, using the second icon, name and line, and the name and line arrays need at least two
	 * entries.
	 */
	private void initListView() {
		int im[] = { R.mipmap.login_password_icon,
				R.mipmap.transaction_password_icon, R.mipmap.lock_screen_icon,
				R.mipmap.mailbox_icon, R.mipmap.help_icon, R.mipmap.legal_icon,
				R.mipmap.about_icon, R.mipmap.set_up_icon };
		String name[] = getResources().getStringArray(R.array.account_name);
		String line[] = getResources().getStringArray(R.array.account_line);
		for (int i = 1, length = im.length; i < 2; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("im", im[i]);
			map.put("name", name[i]);
			map.put("line", line[i]);
			data.add(map);
		}
	}
}
