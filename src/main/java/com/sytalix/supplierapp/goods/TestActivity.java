/*
 * Builds a loan-detail screen whose title bar's left area closes the activity and whose right
 * corner is hidden. getContractData sends a findMyloan request with the user id, a user type
 * chosen from UserStatic.is_supply and a fixed cid, and shows a progress dialog while it waits.
 * The string-reply callback dismisses that dialog and logs the raw reply.
 */
package com.sytalix.supplierapp.goods;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.tools.LogUtil;
import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.common.CommonActivity;
import com.sytalix.supplierapp.common.UserStatic;
import com.sytalix.supplierapp.connect.ActivityListener;
import com.sytalix.supplierapp.connect.CallBackPARAMDetail;
import com.sytalix.supplierapp.util.httputil.inter.CommonServers;

import java.util.List;

public class TestActivity extends CommonActivity implements OnClickListener,
		ActivityListener {
	private LinearLayout linearLayout_left;
	private LinearLayout linearLayout_right;
	private TextView mytitle_name;
	private TextView righttitle_name;
	private ProgressDialog progressDialog;
	/**
	 * Set to 1 by getContractData just before it issues its request.
	 */
	private int which=0;
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		};
	};
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_test);
		// Each title-bar view is looked up inside the layout_myloan_title container, so these ids
		// resolve within that included title bar.
		linearLayout_left = (LinearLayout) findViewById(R.id.layout_myloan_title)
				.findViewById(R.id.linearLayout_left);// 标题返回键
		linearLayout_right = (LinearLayout) findViewById(
				R.id.layout_myloan_title).findViewById(
				R.id.linearLayout_right);// 标题右角
		mytitle_name = (TextView) findViewById(R.id.layout_myloan_title)
				.findViewById(R.id.mytitle_name);// 标题名称
		righttitle_name = (TextView) findViewById(R.id.layout_myloan_title)
				.findViewById(R.id.righttitle_name);
		mytitle_name.setText("关联客户贷款详情");
		mytitle_name.setText("我的贷款详情");
		// The right corner is hidden, so the click listener registered on it just below has no
		// visible target on this screen.
		linearLayout_right.setVisibility(View.GONE);
		linearLayout_left.setOnClickListener(this);
		linearLayout_right.setOnClickListener(this);

		
		// The indeterminate, cancelable dialog is shown by getContractData and dismissed in
		// doRequestSucessedStr.
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("正在获取贷款数据...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		
	}
private void getContractData() {
	which=1;
	CallBackPARAMDetail param = CallBackPARAMDetail
			.createCommonAction("findMyloan");
	param.addPar("userid", UserStatic.user_id);// 用户id
	// user_type is "0" when is_supply equals "Y" and "1" for any other value; equals is called on
	// is_supply, so it must be non-null here.
	if(UserStatic.is_supply.equals("Y"))
	{
		param.addPar("user_type", "0");
	}else
	{
		param.addPar("user_type", "1");
	}
	param.addPar("cid", "loan_contract");
	progressDialog.show();
	// Passing this as the listener routes the reply to doRequestSucessedStr or doRequestFailed.
	request(CommonServers.getProtocalContent(this), param, this);
}
	@Override
	public void doRequestFailed(int code) {
		
	}

	@Override
	public void doRequestSucessed(String actiontype, List<Object> values) {
		
	}

	@Override
	public void doRequestSucessedStr(String actiontype, String values) {
		progressDialog.dismiss();
		LogUtil.d(values);
		}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only the back area is handled; a click on any other registered view does nothing.
		if (linearLayout_left.getId() == id) {
			finish();

		}
	}
}
