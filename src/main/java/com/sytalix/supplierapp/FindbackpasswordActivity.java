/*
 * Lets a user request a password reset by email. Tapping the button reads the trimmed email field,
 * sends a findpassword request with it and shows a progress dialog; doRequestSucessedStr closes
 * the dialog, checks LOGIN_STATE, parses the reply into LoginInfo and posts a message to handler.
 * handler shows the outcome on the UI thread: a toast and a switch to LoginActivity on success, a
 * toast with the server message otherwise, and on OTHER_LOGIN or NOT_LOGIN a return to login that
 * finishes every activity in the app's list.
 */
package com.sytalix.supplierapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytalix.supplierapp.bean.LoginInfo;
import com.sytalix.supplierapp.common.CommonActivity;
import com.sytalix.supplierapp.connect.ActivityListener;
import com.sytalix.supplierapp.connect.CallBackPARAMDetail;
import com.sytalix.supplierapp.tools.MyTools;
import com.sytalix.supplierapp.util.JsonParseUtil;
import com.sytalix.supplierapp.util.httputil.inter.CommonServers;

import java.util.List;

public class FindbackpasswordActivity extends CommonActivity implements
		View.OnClickListener,ActivityListener{
	private LinearLayout linearLayout_left;
	private TextView textView;
	private TextView title_lefttext;
	private EditText findpassword_email;
	private Button findpassword_button;
	private String email;
	private ProgressDialog progressDialog;

	
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpassword);
		
		textView=(TextView) findViewById(R.id.layout_common_headtitle).findViewById(R.id.title_name);
		title_lefttext = (TextView) findViewById(R.id.layout_common_headtitle).findViewById(R.id.title_lefttext);
		linearLayout_left=(LinearLayout) findViewById(R.id.layout_common_headtitle).findViewById(R.id.linearLayout_left);
		//事件监听
		linearLayout_left.setOnClickListener(this);
		
		textView.setText("找回密码");
		textView.setVisibility(View.VISIBLE);
		linearLayout_left.setVisibility(View.VISIBLE);
		title_lefttext.setText("返回");
		
		findpassword_email=(EditText) findViewById(R.id.findpassword_email);
		findpassword_button=(Button) findViewById(R.id.findpassword_button);
		findpassword_button.setOnClickListener(this);
		
		progressDialog = new ProgressDialog(FindbackpasswordActivity.this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("正在发送...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		
	}

	/**
	 * 发送找回密码请求
	 */
	private void sendfindpassword(){
		// A null field text counts as empty; the trimmed email goes out as the EMAIL parameter.
		email = findpassword_email.getText() == null ? "" : findpassword_email
				.getText().toString().trim();
		CallBackPARAMDetail requestParam = CallBackPARAMDetail
				.createCommonAction("findpassword");
		requestParam.addPar("EMAIL", email);
		progressDialog.show();
		request(CommonServers.getfindpassword(this),
				requestParam,FindbackpasswordActivity.this);
	}
	
	
	@Override
	public void doRequestFailed(int errorCode) {
		
	}

	
	public void doRequestSucessed(String actiontype, List<Object> values) {
	}
	
	@Override
	public void doRequestSucessedStr(String actiontype, String result) {
		progressDialog.dismiss();
		String LOGIN_STATE = JsonParseUtil.getJsontoString(result, "LOGIN_STATE");
		// Obtained up front but sent only in the branch that parses LoginInfo.
		Message message= Message.obtain();
		if(LOGIN_STATE.equals("OTHER_LOGIN")){
			handler.sendEmptyMessage(88);
		}else if(LOGIN_STATE.equals("NOT_LOGIN")){
			handler.sendEmptyMessage(99);
		}else{

				if(result!=null){
				LoginInfo loginInfo = JsonParseUtil.getObject(result, LoginInfo.class);
						if (loginInfo != null) {
							// A msg of exactly "success" means the mail was sent; any other msg
							// becomes toast text through handler case 4. When result or the parsed
							// LoginInfo is null, no message is posted.
							if (loginInfo.getMsg().equals("success")) {
								message.what=1;
								handler.sendMessage(message);
							} else {
								message.what=4;
								message.obj = loginInfo.getMsg();
								handler.sendMessage(message);
							}
						}

				}
		}
	}

	/**
	 * Created in a field initializer on the main thread, so its cases run there.
	 */
	private Handler	handler = new Handler() {
		
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				Toast.makeText(FindbackpasswordActivity.this, "新密码已发送至您的邮箱，请注意查看邮件。", Toast.LENGTH_SHORT).show();
				//成功后跳转至登陆页面
				Intent intent=new Intent(FindbackpasswordActivity.this, LoginActivity.class);
				FindbackpasswordActivity.this.startActivity(intent);
				// Finishing keeps this screen from staying behind LoginActivity on the back stack.
				FindbackpasswordActivity.this.finish();
				break;
			case 4:
				String errmsg = (String) msg.obj;
				Toast.makeText(FindbackpasswordActivity.this, errmsg, Toast.LENGTH_SHORT).show();
				break;
			case 88:
				MyTools.toMSG(FindbackpasswordActivity.this,"账号在别处登录");
				Intent ii= new Intent(FindbackpasswordActivity.this,
						LoginActivity.class);
				FindbackpasswordActivity.this.startActivity(ii);
				for(int i=0;i<getApp().getActivityList().size();i++){
					getApp().getActivityList().get(i).finish();
				}
				break;
			case 99:
				MyTools.toMSG(FindbackpasswordActivity.this,"账号未登录");
				Intent i= new Intent(FindbackpasswordActivity.this,
						LoginActivity.class);
				FindbackpasswordActivity.this.startActivity(i);
				for(int j=0;j<getApp().getActivityList().size();j++){
					getApp().getActivityList().get(j).finish();
				}
				break;
			}
		}
	};

	
	/**
	 * The two checks are independent: the back area closes the screen and the button sends the
	 * request.
	 */
	public void onClick(View v) {
		int vid=v.getId();
		if(linearLayout_left.getId()==vid){
			finish();
		}
		if(findpassword_button.getId()==vid){
			sendfindpassword();
		}
	}

	
	
}
