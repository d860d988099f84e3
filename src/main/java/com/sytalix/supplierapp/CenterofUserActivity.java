/*
 * Displays the logged-in user's profile, read from static fields in UserStatic, and opens the
 * screens for email binding, help and feedback, and account security. initview runs only from
 * onCreate, so the text reflects UserStatic as it was when the activity was created. Nothing here
 * issues a network request, and the listener callbacks are empty.
 */
package com.sytalix.supplierapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.supplierapp.common.CommonActivity;
import com.sytalix.supplierapp.common.UserStatic;
import com.sytalix.supplierapp.connect.ActivityListener;
import com.sytalix.supplierapp.feedback.FeedbackActivity;

import java.util.List;

/**
 * 用户中心
 */
public class CenterofUserActivity extends CommonActivity implements View.OnClickListener, ActivityListener
{

	/** 公司名称 */
	private TextView center_companyname;
	/** 是否已认证 */
	private TextView issupply;
	/** 姓名 */
	private TextView center_name;
	/** 是否绑定邮箱 */
	private TextView center_email;
	/** 认证ICON */
	private ImageView image_issupply;
	/** 验证手机 */
	private TextView center_tel;
	/** 绑定邮箱 */
	private RelativeLayout center_rel_email;
	/** 帮助与反馈 */
	private RelativeLayout center_rel_feedback;
	/** 账户与安全 */
	private RelativeLayout center_relsafe;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_centerofuser);
		initview();
	}

	private void initview()
	{
		center_companyname = (TextView) findViewById(R.id.center_companyname);
		issupply = (TextView) findViewById(R.id.issupply);
		center_name = (TextView) findViewById(R.id.center_name);
		center_email = (TextView) findViewById(R.id.center_email);
		center_tel = (TextView) findViewById(R.id.center_tel);
		image_issupply = (ImageView) findViewById(R.id.image_issupply);
		center_companyname.setText(UserStatic.supply_name);
		center_name.setText(UserStatic.username);
		center_tel.setText(UserStatic.phone);
		// Only the exact value "Y" counts as verified; any other value shows the unverified text
		// and icon.
		if (UserStatic.is_supply.equals("Y"))
		{
			issupply.setText("已认证");
			image_issupply.setBackgroundResource(R.drawable.yrz_icon);
		}
		else
		{
			issupply.setText("未认证");
			image_issupply.setBackgroundResource(R.drawable.wrz_icon);
		}
		// A null or empty email shows the not-bound text in a different color from a real address.
		if (UserStatic.email == null || UserStatic.email.equals(""))
		{
			center_email.setText("尚未绑定");
			center_email.setTextColor(getResources().getColor(R.color.common_user_lblack));
		}
		else
		{
			center_email.setText(UserStatic.email);
			center_email.setTextColor(getResources().getColor(R.color.common_user_sblack));
		}
		// The row listeners are attached after the text is filled, and onClick compares against
		// these rows' ids.
		center_rel_email = (RelativeLayout) findViewById(R.id.center_rel_email);
		center_rel_email.setOnClickListener(this);
		center_rel_feedback = (RelativeLayout) findViewById(R.id.center_rel_feedback);
		center_rel_feedback.setOnClickListener(this);
		center_relsafe = (RelativeLayout) findViewById(R.id.center_relsafe);
		center_relsafe.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		int vid = v.getId();
		// The email row opens LockEmailActivity only when no email is bound; with an email
		// present, tapping it does nothing.
		if (vid == center_rel_email.getId())
		{
			if (UserStatic.email == null || UserStatic.email.equals(""))
			{
				Intent intent = new Intent(CenterofUserActivity.this, LockEmailActivity.class);
				startActivity(intent);
			}
		}
		// Feedback and security are checked with separate ifs, so each tap is tested against every
		// row id.
		if (vid == center_rel_feedback.getId())
		{
			// 帮助与反馈
			Intent intent = new Intent(CenterofUserActivity.this, FeedbackActivity.class);
			startActivity(intent);
		}
		if (vid == center_relsafe.getId())
		{
			// 账户与安全
			Intent intent = new Intent(CenterofUserActivity.this, SafeCenterActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 未请求到数据
	 */
	@Override
	public void doRequestFailed(int errorCode)
	{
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
	public void doRequestSucessedStr(String actiontype, String values)
	{
	}
}
