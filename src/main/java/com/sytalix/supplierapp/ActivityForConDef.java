/*
 * Lets the user enter a server IP or full URL plus a port, prefilled from saved preferences, and
 * on save stores the values and the combined address in preferences, CommonServers and UserStatic
 * before closing. onCreate calls initialViews directly when the launching intent has no extras, or
 * loadViews, which first applies a fade transition.
 */
package com.sytalix.supplierapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.sytalix.supplierapp.common.CommonActivity;
import com.sytalix.supplierapp.common.UserStatic;
import com.sytalix.supplierapp.util.PreferencesUtil;
import com.sytalix.supplierapp.util.httputil.inter.CommonServers;

public class ActivityForConDef extends CommonActivity implements
		View.OnClickListener {
	private ProgressDialog progressDlg;
	private ImageView login_logo;
	private EditText srvipEditText;
	private Button saveBtn;
	private EditText srvportEditText;

	@Override
	public boolean isSystemActivity() {

		return true;
	}

	private void initialViews() {
		progressDlg = new ProgressDialog(this);
		progressDlg.setMessage(getResources().getString(R.string.loading));
		progressDlg.setCancelable(true);

		srvipEditText = (EditText) findViewById(R.id.setconnection_ipEditText);
		srvportEditText = (EditText) findViewById(R.id.setconnection_portEditText);
		// Only the port field is forced to a numeric keyboard.
		srvportEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		saveBtn = (Button) findViewById(R.id.setconnection_saveButton);
		saveBtn.setOnClickListener(this);
		final String ip = PreferencesUtil.readPreference(this,
				"SERVER_IP");
		final String port = PreferencesUtil.readPreference(this,
				"SERVER_PORT");
		srvipEditText.setText(ip);
		srvportEditText.setText(port);
	}

	private void loadViews() {
		this.overridePendingTransition(R.anim.enteralpha, R.anim.exitalpha);
		initialViews();
	}

	@Override
	public void onClick(View view) {
		final String ip = srvipEditText.getText().toString().trim();
		final String port = srvportEditText.getText().toString().trim();
		if ("".equals(ip)) {
			this.alert(
					-1,
					R.string.error_input_empty,
					R.string.submit,
					null);
			return;
		}

		final String address = "http://" + ip+":"+port;
		
		final String address1 = ip.contains("http") ? ip : ("http://" + ip + ":" + port);
		CommonServers.setServerAddress(ActivityForConDef.this, address1);
		// IP and port are also stored separately, which is what initialViews reads back to prefill
		// the fields.
		PreferencesUtil.writePreference(ActivityForConDef.this,
				"SERVER_IP", ip);
		PreferencesUtil.writePreference(ActivityForConDef.this,
				"SERVER_PORT", port);
		PreferencesUtil.writePreference(ActivityForConDef.this,
				"SERVER_ADDRESS", address1);
		UserStatic.Address  = address1;
		toastMsg("保存成功");
		finish();
		
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_setconnection);

		final Intent intent = this.getIntent();

		final Bundle bundle = intent.getExtras();

		if (bundle == null) {
			initialViews();
		} else {
			loadViews();
		}

	}

}
