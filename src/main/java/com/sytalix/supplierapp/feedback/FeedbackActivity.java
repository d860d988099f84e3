/*
 * Each submit sends one feedback item. submit checks the content, builds a Feedback request from
 * the user id, type code, content and contact, and shows the progress dialog while request runs.
 * The listener callbacks dismiss the dialog and turn the reply into a Handler message, so toasts
 * and field changes happen on the main thread. onPause writes the form into Feedbackstatic and
 * onCreate reads it back, which is why the success branch clears both the fields and the saved
 * copies.
 */
package com.sytalix.supplierapp.feedback;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.supplierapp.LoginActivity;
import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.common.CommonActivity;
import com.sytalix.supplierapp.common.UserStatic;
import com.sytalix.supplierapp.connect.ActivityListener;
import com.sytalix.supplierapp.connect.CallBackPARAMDetail;
import com.sytalix.supplierapp.tools.MyTools;
import com.sytalix.supplierapp.util.JsonParseUtil;
import com.sytalix.supplierapp.util.httputil.inter.CommonServers;

import java.util.List;

/**
 * 帮助与反馈：选类型、写反馈内容和联系方式后提交；右上角进入历史反馈，"帮助中心"打开帮助页。
 * 未提交的内容存在 Feedbackstatic 中，离开再回来时还在；提交成功后清空。
 */
public class FeedbackActivity extends CommonActivity implements
		View.OnClickListener, ActivityListener {

	private LinearLayout leftButton;
	private TextView textView;
	private RelativeLayout commonright_send;
	private TextView commonright_close;

	private RadioGroup feedback_type;
	private EditText feedback_content;
	private EditText feedback_contact;
	private Button feedback_submit;
	private RelativeLayout layout_help;

	private ProgressDialog progressDialog;// 进度圈

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);

		// The header views are looked up inside the layout_common_headtitle view, so their ids
		// must resolve within that view.
		textView = (TextView) findViewById(R.id.layout_common_headtitle)
				.findViewById(R.id.title_name);
		leftButton = (LinearLayout) findViewById(R.id.layout_common_headtitle)
				.findViewById(R.id.linearLayout_left);
		commonright_send = (RelativeLayout) findViewById(R.id.layout_common_headtitle)
				.findViewById(R.id.commonright_send);
		commonright_close = (TextView) findViewById(R.id.layout_common_headtitle)
				.findViewById(R.id.commonright_close);
		textView.setText("帮助与反馈");
		commonright_close.setText("历史反馈");
		leftButton.setVisibility(View.VISIBLE);
		commonright_send.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		commonright_send.setOnClickListener(this);

		feedback_type = (RadioGroup) findViewById(R.id.feedback_type);
		feedback_content = (EditText) findViewById(R.id.feedback_content);
		feedback_contact = (EditText) findViewById(R.id.feedback_contact);
		feedback_submit = (Button) findViewById(R.id.feedback_submit);
		layout_help = (RelativeLayout) findViewById(R.id.layout_help);
		feedback_submit.setOnClickListener(this);
		layout_help.setOnClickListener(this);

		// 恢复上次未提交的内容
		if (Feedbackstatic.getRadioButtonId() != null) {
			// The null check keeps the layout's default selection when no type has been saved.
			feedback_type.check(Feedbackstatic.getRadioButtonId());
		}
		// setText accepts the null saved after a successful submit and shows it as an empty field.
		feedback_content.setText(Feedbackstatic.getContent());
		feedback_contact.setText(Feedbackstatic.getContactInfo());

		// The dialog is cancelable, so back can close it while the request keeps running. The
		// callbacks still call dismiss afterwards.
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("正在提交...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saved on every pause, including a move to the history or help page. With nothing checked
		// the saved id is -1, and a later check(-1) just clears the group.
		Feedbackstatic.setRadioButtonId(feedback_type.getCheckedRadioButtonId());
		Feedbackstatic.setContent(feedback_content.getText().toString());
		Feedbackstatic.setContactInfo(feedback_contact.getText().toString());
	}

	/**
	 * 选中类型对应的编号：1 功能建议，2 程序错误，3 其他
	 */
	private String getFeedbackType() {
		// Any other id maps to 1, including -1 for no selection, so an unchecked group still
		// submits type 1.
		int id = feedback_type.getCheckedRadioButtonId();
		if (id == R.id.feedback_type_error) {
			return "2";
		} else if (id == R.id.feedback_type_other) {
			return "3";
		}
		return "1";
	}

	private void submit() {
		// Both values are trimmed, so content made only of spaces counts as empty and stops here
		// with a prompt. The contact may be sent empty.
		String content = feedback_content.getText().toString().trim();
		String contact = feedback_contact.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			MyTools.toMSG(this, "请输入反馈内容");
			return;
		}
		CallBackPARAMDetail param = CallBackPARAMDetail
				.createCommonAction("Feedback");
		// These entries follow the actiontype entry that createCommonAction has already added.
		param.addPar("mobileUserId", UserStatic.user_id);
		param.addPar("type", getFeedbackType());
		param.addPar("content", content);
		param.addPar("contactInfo", contact);
		progressDialog.show();
		// request is inherited from CommonActivity. This activity is passed as the listener for
		// the reply.
		request(CommonServers.getfeedbackAction_add(this), param, this);
	}

	/**
	 * 0 提交失败，1 提交成功，88/99 需重新登录
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Runs on the main thread, where the Handler was created, so it may touch views even
		// though the callbacks may not.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				MyTools.toMSG(FeedbackActivity.this, "提交成功");
				// The selected type is kept, and only the content and contact are reset, both on
				// screen and in Feedbackstatic.
				feedback_content.setText("");
				feedback_contact.setText("");
				Feedbackstatic.setContent(null);
				Feedbackstatic.setContactInfo(null);
				break;
			case 0:
				MyTools.toMSG(FeedbackActivity.this, "提交失败");
				break;
			case 88:
			case 99:
				MyTools.toMSG(FeedbackActivity.this, "账号在别处登录");
				Intent intent = new Intent(FeedbackActivity.this, LoginActivity.class);
				startActivity(intent);
				// Finishes every activity in the app's list after starting the login page, so back
				// does not return to those screens.
				for (int i = 0; i < getApp().getActivityList().size(); i++) {
					getApp().getActivityList().get(i).finish();
				}
				break;
			}
		}
	};

	@Override
	public void doRequestSucessedStr(String actiontype, String values) {
		progressDialog.dismiss();
		// LOGIN_STATE is checked before resultState, so an OTHER_LOGIN or NOT_LOGIN reply leads to
		// the login page even if it also carries resultState YES.
		if (JsonParseUtil.getJsontoString(values, "LOGIN_STATE").equals(
				"OTHER_LOGIN")) {
			handler.sendEmptyMessage(88);
		} else if (JsonParseUtil.getJsontoString(values, "LOGIN_STATE").equals(
				"NOT_LOGIN")) {
			handler.sendEmptyMessage(99);
		} else if (MyTools.getString(values, "resultState").equals("YES")) {
			handler.sendEmptyMessage(1);
		} else {
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void doRequestSucessed(String actiontype, List<Object> values) {

	}

	@Override
	public void doRequestFailed(int requestFailedType) {
		// Every failure code is handled the same way: message 0 shows the submit-failed toast.
		progressDialog.dismiss();
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onClick(View v) {
		// Matches the clicked id against the views registered in onCreate, so each click falls
		// into at most one branch.
		int vid = v.getId();
		if (vid == leftButton.getId()) {
			finish();
		} else if (vid == commonright_send.getId()) {
			startActivity(new Intent(this, FeedbackhistoryActivity.class));
		} else if (vid == layout_help.getId()) {
			startActivity(new Intent(this, HelpActivity.class));
		} else if (vid == feedback_submit.getId()) {
			submit();
		}
	}
}
