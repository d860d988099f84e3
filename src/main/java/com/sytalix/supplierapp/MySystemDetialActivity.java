/*
 * Shows a text page whose title comes from the title extra and whose body comes from the dis
 * extra, rendered as HTML. The header's left area closes the screen, and the right area is hidden.
 * No request is sent, so the ActivityListener callbacks stay empty.
 */
package com.sytalix.supplierapp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.supplierapp.common.CommonActivity;
import com.sytalix.supplierapp.connect.ActivityListener;

import java.util.List;

public class MySystemDetialActivity extends CommonActivity
		implements View.OnClickListener, ActivityListener {

	private ProgressDialog progressDialog;
	private TextView mytitle_name;
	private TextView righttitle_name;
	private LinearLayout linearLayout_left;
	private LinearLayout linearLayout_right;

	private TextView tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_system_detial);
		linearLayout_left = (LinearLayout) findViewById(R.id.layout_myloan_title).findViewById(R.id.linearLayout_left);
		linearLayout_right = (LinearLayout) findViewById(R.id.layout_myloan_title).findViewById(R.id.linearLayout_right);
		mytitle_name = (TextView) findViewById(R.id.layout_myloan_title).findViewById(R.id.mytitle_name);
		righttitle_name = (TextView) findViewById(R.id.layout_myloan_title).findViewById(R.id.righttitle_name);
		mytitle_name.setText(this.getIntent().getStringExtra("title"));
		// Hiding the right header means only the left back area can take a tap.
		linearLayout_right.setVisibility(View.GONE);
		linearLayout_left.setOnClickListener(this);
		linearLayout_right.setOnClickListener(this);
		progressDialog = new ProgressDialog(this); 
		progressDialog.setTitle(null);
		progressDialog.setMessage("正在获取贷款数据...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		initView();
	}
	private void initView() {
		tv = (TextView) findViewById(R.id.tv);
		// Html.fromHtml turns markup in dis into styled text instead of showing the tags as they
		// are.
		tv.setText(Html.fromHtml(getIntent().getStringExtra("dis")));
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if(linearLayout_left.getId() == viewId){
			this.finish();
		}
	}


	@Override
	public void doRequestFailed(int errorCode) {
	}

	@Override
	public void doRequestSucessed(String actiontype, List<Object> values) {
	}

	@Override
	public void doRequestSucessedStr(String actiontype, String result) {
	}


}
