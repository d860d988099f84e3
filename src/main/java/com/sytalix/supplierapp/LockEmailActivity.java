/*
 * Lets the logged-in user bind an email address. Tapping the button reads the trimmed field and
 * sends a "lockemail" request carrying UserStatic.username and that address, with a progress
 * dialog shown until a callback arrives. The ActivityListener callbacks dismiss the dialog and
 * turn the JSON reply into Handler message codes. The Handler then either shows a toast and closes
 * on success (1), shows the server's text (4), or, for session codes 88 and 99, opens
 * LoginActivity and finishes every activity in the app's list.
 */
package com.sytalix.supplierapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytalix.supplierapp.common.CommonActivity;
import com.sytalix.supplierapp.common.UserStatic;
import com.sytalix.supplierapp.connect.ActivityListener;
import com.sytalix.supplierapp.connect.CallBackPARAMDetail;
import com.sytalix.supplierapp.tools.MyTools;
import com.sytalix.supplierapp.util.JsonParseUtil;
import com.sytalix.supplierapp.util.httputil.inter.CommonServers;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LockEmailActivity extends CommonActivity implements View.OnClickListener,ActivityListener {
	private TextView title_lefttext;
	private TextView textView;
	private LinearLayout linearLayout_left;
	private LayoutInflater layoutInflater;
	private EditText lockemail_email;
	private Button lockemail_button;
	private ProgressDialog progressDialog;

	/**
	 * Holds the last address sent, set on each send from the trimmed field text.
	 */
	private String email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lockemail);

		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("正在发送...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);

		textView = (TextView) findViewById(R.id.layout_common_headtitle).findViewById(R.id.title_name);
		title_lefttext = (TextView) findViewById(R.id.layout_common_headtitle).findViewById(R.id.title_lefttext);
		linearLayout_left = (LinearLayout) findViewById(R.id.layout_common_headtitle).findViewById(R.id.linearLayout_left);
		linearLayout_left.setOnClickListener(this);

		textView.setText("绑定邮箱");
		textView.setVisibility(View.VISIBLE);
		linearLayout_left.setVisibility(View.VISIBLE);
		title_lefttext.setText("返回");
		lockemail_email = (EditText) findViewById(R.id.lockemail_email);
		lockemail_button = (Button) findViewById(R.id.lockemail_button);
		lockemail_button.setOnClickListener(this);
	}

	private void sendLockemail() {
		progressDialog.show();
		// A null Editable becomes "", so an empty address is still sent and left for the server to
		// reject.
		email = lockemail_email.getText() == null ? "" : lockemail_email
				.getText().toString().trim();

		CallBackPARAMDetail pd = CallBackPARAMDetail.createCommonAction("lockemail");
		pd.addPar("username", UserStatic.username);
		pd.addPar("mail", email);
		// Passing this as the listener is what routes the reply back into doRequestFailed or
		// doRequestSucessedStr below.
		request(CommonServers.getLockEmail(this), pd, this);
		
	}
	
	
	
	@Override
	public void doRequestFailed(int errorCode) {
		// Only the dialog is dismissed here; the user gets no message on a network failure.
		progressDialog.dismiss();
	}

	@Override
	public void doRequestSucessed(String actiontype, List<Object> values) {
		
	}

	@Override
	public void doRequestSucessedStr(String actiontype, String values) {
		progressDialog.dismiss();
		

		// The session state is checked before the flag, so an "OTHER_LOGIN" or "NOT_LOGIN" reply
		// sends the user to log in even if the reply also carries a flag.
		if(JsonParseUtil.getJsontoString(values,"LOGIN_STATE").equals("OTHER_LOGIN")) {
			handler.sendEmptyMessage(88);
		}else if(JsonParseUtil.getJsontoString(values,"LOGIN_STATE").equals("NOT_LOGIN")) {
			handler.sendEmptyMessage(99);
		}else {

			try {
				JSONObject obj = new JSONObject(values);
				// Only flag "1" counts as success. Code 1 ignores msg.obj and shows a fixed toast,
				// while any other flag sends code 4 so the server's "back" text is shown as is.
				if(obj.getString("flag").equals("1")) {
					String info = obj.getString("back");
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = info;
					handler.sendMessage(msg);
				}else {
					String info = obj.getString("back");
					Message msg = Message.obtain();
					msg.what = 4;
					msg.obj = info;
					handler.sendMessage(msg);
				}

			} catch (JSONException e) {
				// A reply that is not JSON, or lacks "flag" or "back", falls back to a fixed
				// failure toast through code 4.
				e.printStackTrace();
				Message msg = Message.obtain();
				msg.what = 4;
				msg.obj = "绑定邮箱失败";
				handler.sendMessage(msg);
			}
		}

		
	}

	/**
	 * Created on the main thread, so toasts, finish() and activity starts posted from the
	 * callbacks all run on the UI thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case 1:
				Toast.makeText(LockEmailActivity.this, "绑定邮箱成功，请注意查看邮件。", Toast.LENGTH_SHORT).show();
				LockEmailActivity.this.finish();
				break;
			case 4:
				String info = (String) msg.obj;
				Toast.makeText(LockEmailActivity.this,info,Toast.LENGTH_SHORT).show();
				break;
			case 88:
				MyTools.toMSG(LockEmailActivity.this,"账号在别处登录");
				Intent intent = new Intent(LockEmailActivity.this,LoginActivity.class);
				startActivity(intent);
				// LoginActivity is started first, then each activity in the app's list is
				// finished, which can include this one.
				for(int i = 0; i < getApp().getActivityList().size(); i++) {
					getApp().getActivityList().get(i).finish();
				}
				break;
			case 99:
				MyTools.toMSG(LockEmailActivity.this,"账号未登录");
				Intent intent2 = new Intent(LockEmailActivity.this,LoginActivity.class);
				startActivity(intent2);
				for(int i = 0; i < getApp().getActivityList().size(); i++) {
					getApp().getActivityList().get(i).finish();
				}
				break;
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		int vid = v.getId();
		// The two checks are independent ifs; a view matches at most one id, so only one action
		// runs.
		if (vid == linearLayout_left.getId()) {
			LockEmailActivity.this.finish();
		}
		
		if(vid == lockemail_button.getId()) {
			sendLockemail();
		}
	}

}
