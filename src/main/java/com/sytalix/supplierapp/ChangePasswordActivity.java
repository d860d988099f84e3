/*
 * Changes the user's password. changepassword validates the three input fields locally and
 * compares the old password with UserStatic.password. It then sends a "changepassword" request
 * carrying the new password, user id and username. doRequestSucessedStr dismisses the progress
 * dialog, checks LOGIN_STATE and parses the reply into LoginInfo, posting a message code to the
 * handler. The handler toasts, reopens login, or finishes activities. A failed request only
 * dismisses the dialog and toasts.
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
import com.sytalix.supplierapp.common.UserStatic;
import com.sytalix.supplierapp.connect.ActivityListener;
import com.sytalix.supplierapp.connect.CallBackPARAMDetail;
import com.sytalix.supplierapp.tools.MyTools;
import com.sytalix.supplierapp.util.JsonParseUtil;
import com.sytalix.supplierapp.util.httputil.inter.CommonServers;

import java.util.List;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends CommonActivity implements View.OnClickListener, ActivityListener
{
	/** 原密码 */
	private EditText changepassword_beforepassword;
	/** 新密码 */
	private EditText changepassword_newpassword;
	/** 重复新密码 */
	private EditText changepassword_newrepassword;
	/** 提交密码修改按钮 */
	private Button changepassword_button;
	/** 原密码 */
	private String beforepassword;
	/** 新密码 */
	private String newpassword;
	/** 重复新密码 */
	private String newrepassword;
	/** 标题栏-返回按钮text */
	private TextView title_lefttext;
	/** 标题栏-返回按钮 */
	private LinearLayout linearLayout_left;
	/** 标题栏-中间的text */
	private TextView textView;
	/** 进度条Dialog */
	private ProgressDialog progressDialog;

	/**
	 * Posted when the reply's msg is exactly "success"; CHANGE_DATA instead carries the server's
	 * msg text in obj.
	 */
	private static final int CHANGE_SUCCESS = 1;

	private static final int CHANGE_DATA = 4;
	private Handler handler = new Handler()
	{
		public void handleMessage(Message message)
		{
			switch (message.what)
			{
				// 88 follows an OTHER_LOGIN reply and 99 a NOT_LOGIN reply, each with its own
				// toast, before every listed activity is finished.
				case 88:
					MyTools.toMSG(ChangePasswordActivity.this, "账号在别处登录");
					Intent intent = new Intent(ChangePasswordActivity.this, LoginActivity.class);
					startActivity(intent);
					for (int i = 0; i < getApp().getActivityList().size(); i++)
					{
						getApp().getActivityList().get(i).finish();
					}
					break;
				case 99:
					MyTools.toMSG(ChangePasswordActivity.this, "账号未登录");
					Intent ii = new Intent(ChangePasswordActivity.this, LoginActivity.class);
					startActivity(ii);
					for (int i = 0; i < getApp().getActivityList().size(); i++)
					{
						getApp().getActivityList().get(i).finish();
					}
					break;
				// After success the user must log in again; only this activity is finished, not
				// the whole activity list.
				case CHANGE_SUCCESS:
					Toast.makeText(ChangePasswordActivity.this, "密码修改成功，请重新登录。", Toast.LENGTH_SHORT).show();
					startActivity(new Intent(ChangePasswordActivity.this, LoginActivity.class));
					finish();
					break;
				case CHANGE_DATA:
					String string = (String) message.obj;
					Toast.makeText(ChangePasswordActivity.this, string, Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepassword);
		// 标题栏
		textView = (TextView) findViewById(R.id.layout_common_headtitle).findViewById(R.id.title_name);
		title_lefttext = (TextView) findViewById(R.id.layout_common_headtitle).findViewById(R.id.title_lefttext);
		linearLayout_left = (LinearLayout) findViewById(R.id.layout_common_headtitle).findViewById(R.id.linearLayout_left);
		linearLayout_left.setOnClickListener(this);
		textView.setText("修改密码");
		textView.setVisibility(View.VISIBLE);
		linearLayout_left.setVisibility(View.VISIBLE);
		title_lefttext.setText("返回");
		// End
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("正在发送...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		changepassword_button = (Button) findViewById(R.id.changepassword_button);

		changepassword_button.setOnClickListener(this);
		changepassword_beforepassword = (EditText) findViewById(R.id.changepassword_beforepassword);
		changepassword_newpassword = (EditText) findViewById(R.id.changepassword_newpassword);
		changepassword_newrepassword = (EditText) findViewById(R.id.changepassword_newrepassword);
	}

	/**
	 * Checks run in order and the first failure toasts and stops: old password present, old
	 * password equal to UserStatic.password, new password present, confirmation present, then both
	 * new entries matching. Example: old "abc" with stored "abc", new "x1" and confirm "x2" shows
	 * the mismatch toast, clears both new fields and sends nothing.
	 */
	private void changepassword()
	{
		// Each field falls back to "" and is trimmed, so the null tests below never fire and
		// passwords are compared without leading or trailing spaces.
		beforepassword = changepassword_beforepassword.getText() == null ? "" : changepassword_beforepassword.getText().toString().trim();
		newpassword = changepassword_newpassword.getText() == null ? "" : changepassword_newpassword.getText().toString().trim();
		newrepassword = changepassword_newrepassword.getText() == null ? "" : changepassword_newrepassword.getText().toString().trim();
		if ((beforepassword == null) || (beforepassword.equals("")))
		{
			Toast.makeText(this, "请输入原密码!", Toast.LENGTH_SHORT).show();
		}
		else if (!beforepassword.equals(UserStatic.password))
		{
			Toast.makeText(this, "原密码错误!", Toast.LENGTH_SHORT).show();
		}
		else
		{
			if ((newpassword == null) || (newpassword.equals("")))
			{
				Toast.makeText(this, "请输入新密码!", Toast.LENGTH_SHORT).show();
			}
			else
			{
				if ((newrepassword == null) || (newrepassword.equals("")))
				{
					Toast.makeText(this, "请确认新密码!", Toast.LENGTH_SHORT).show();
				}
				else
				{
					if (!newpassword.equals(newrepassword))
					{
						Toast.makeText(this, "新密码两次输入不一致，请再次输入!", Toast.LENGTH_SHORT).show();
						changepassword_newpassword.setText("");
						changepassword_newrepassword.setText("");
					}
					else
					{
						// The old password is checked only on the device and is not sent; the
						// request carries the new password with the user id and username.
						CallBackPARAMDetail param = CallBackPARAMDetail.createCommonAction("changepassword");
						param.addPar("PASSWORD", newpassword);
						param.addPar("USER_ID", UserStatic.user_id);
						param.addPar("USERNAME", UserStatic.username);
						// The dialog is dismissed in both doRequestFailed and
						// doRequestSucessedStr.
						progressDialog.show();
						request(CommonServers.getchangepassword(this), param, this);
					}
				}
			}
		}
	}

	/**
	 * 未请求到数据
	 */
	@Override
	public void doRequestFailed(int errorCode)
	{
		progressDialog.dismiss();
		toastMsg("密码修改失败");
	}

	/**
	 * 请求到数据
	 */
	@Override
	public void doRequestSucessed(String actiontype, List<Object> values)
	{

	}

	/**
	 * 请求数据类型为json
	 */
	@Override
	public void doRequestSucessedStr(String actiontype, String result)
	{
		progressDialog.dismiss();
		if (JsonParseUtil.getJsontoString(result, "LOGIN_STATE").equals("OTHER_LOGIN"))
		{
			handler.sendEmptyMessage(88);
		}
		else if (JsonParseUtil.getJsontoString(result, "LOGIN_STATE").equals("NOT_LOGIN"))
		{
			handler.sendEmptyMessage(99);
		}
		else
		{
			Message message = Message.obtain();
			// If result is null or cannot be parsed into LoginInfo, no message is sent and the
			// user sees only the dialog close.
			if (result != null)
			{
				LoginInfo loginInfo = JsonParseUtil.getObject(result, LoginInfo.class);
				if (loginInfo != null)
				{
					// Any msg other than exactly "success" is treated as an error text and toasted
					// through CHANGE_DATA.
					if (loginInfo.getMsg().equals("success"))
					{
						message.what = CHANGE_SUCCESS;
						handler.sendMessage(message);
					}
					else
					{
						message.what = CHANGE_DATA;
						message.obj = loginInfo.getMsg();
						handler.sendMessage(message);
					}
				}
			}
		}
	}

	/**
	 * Button点击事件
	 */
	@Override
	public void onClick(View v)
	{
		int vid = v.getId();
		// The title bar's back area closes the screen without sending anything.
		if (vid == linearLayout_left.getId())
		{
			finish();
		}
		if (vid == changepassword_button.getId())
		{
			changepassword();
		}
	}
}
