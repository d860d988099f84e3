/*
 * Shows a saved bank card (bank name, card number reduced to its last four digits, masked phone
 * number, and a background and logo picked by type) and binds it after an SMS check. Tapping
 * code_txt sends a code request (request id 11). Tapping bn sends the typed code for checking (id
 * 3). A passing check then sends the bind request (id 1). Each reply goes from onSuccess through
 * the shared handler into doSomethings, which starts the next request or ends the screen, so the
 * steps only run in that order.
 */
package com.sytalix.finance.mine.bank;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.BankStyleBean;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.VerifyCodeTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

public class BankCardBindActivity extends BaseActivity implements View.OnClickListener,HttpTool.HttpResult{
	EditText ed_num,ed_pw,ed_code;
	TextView bank_num,bank_name,style,code_txt;
	ImageView im_bank;
	Button bn;
	RelativeLayout ry_style,ry_bk;
	List<BankStyleBean> data;
	/**
	 * Bind type sent with the bind request; it starts as "2", so the empty check in onClick passes
	 * unless a dialog choice replaces it.
	 */
	String style_str="2";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_bank_card_bind);
		findView();
	}
	private void findView() {
		titleView=(TitleView) findViewById(R.id.titleView);
		ry_style=(RelativeLayout) findViewById(R.id.ry_style);
		ry_bk=(RelativeLayout) findViewById(R.id.ry_bk);
		bank_num=(TextView) findViewById(R.id.bank_num);
		bank_name=(TextView) findViewById(R.id.bank_name);
		style=(TextView) findViewById(R.id.style);
		ed_num=(EditText) findViewById(R.id.ed_num);
		ed_pw=(EditText) findViewById(R.id.ed_pw);
		im_bank=(ImageView) findViewById(R.id.im_bank);
		bn=(Button) findViewById(R.id.bn);
		code_txt=(TextView) findViewById(R.id.code_txt);
		ed_code=(EditText) findViewById(R.id.ed_code);
		titleView.setTitle(R.string.activity_bank_bind);
		bank_name.setText(result.getString("name"));
		// Only the last four characters of the card number are shown, after a fixed masked prefix.
		bank_num.setText("**** **** **** "+BaseTool.getLastStr(result.getString("num"),4));
		// The field only holds masked display text; every request sends the unmasked phoneNum from
		// result, so onClick and sendCodeHttp only check this field for emptiness.
		ed_num.setText(BaseTool.getBeforeStr(result.getString("phoneNum"),3)+"****"+BaseTool.getLastStr(result.getString("phoneNum"),4));
		// Card types "0", "1" and "2" map to the second, first and third background and logo; any
		// other value keeps the layout's defaults.
		if("0".equals(result.getString("type"))){
			ry_bk.setBackgroundResource(R.drawable.bank_bk_two);
			im_bank.setImageResource(R.mipmap.bank_logo_2_icon);
		}else if("1".equals(result.getString("type"))){
			ry_bk.setBackgroundResource(R.drawable.bank_bk_one);
			im_bank.setImageResource(R.mipmap.bank_logo_1_icon);
		}else if("2".equals(result.getString("type"))){
			ry_bk.setBackgroundResource(R.drawable.bank_bk_three);
            im_bank.setImageResource(R.mipmap.bank_logo_3_icon);
		}
		ry_style.setOnClickListener(null);
		bn.setOnClickListener(this);
		code_txt.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(code_txt.getId()==id){
			sendCodeHttp();
		}
		if(id==ry_style.getId()){
			// The option list is rebuilt on every open, so the dialog always starts from the three
			// fixed entries.
			initDialog();
			DialogTool.BankStyleDialog(this, data, new DialogTool.DComplete() {
				
				@Override
				public void sucess(int flag) {
					// flag is the position of the chosen entry in data, so the chosen entry's
					// style code becomes the bind type.
					style_str=data.get(flag).getStyle();
					style.setText(data.get(flag).getTitle());
				}
			});
		}
		if(id==bn.getId()){
			if(TextUtils.isEmpty(style_str)){
			    BaseTool.toMSG(this, "请先选择绑卡类型");
		    }else if(TextUtils.isEmpty(ed_num.getText().toString().trim())){
			    BaseTool.toMSG(this, "请先填写手机号");
		    }else{
			    // Only gets here when a bind type and a phone text are present; the code field is
			    // checked inside sendVeryCodeHttp.
			    sendVeryCodeHttp();
		    }
		}
	}
	
	/**
	 * Builds three bind options with codes "0", "1" and "2"; the show array marks only the first,
	 * and its length must match title and style or the loop overruns.
	 */
	private void initDialog() {
		data=new ArrayList<>();
		String title[]=new String[]{"绑定为理财提现卡","绑定为贷款提现卡","同时绑定为理财提现卡与贷款提现卡"};
		String style[]=new String[]{"0","1","2"};
		boolean show[]=new boolean[]{true,false,false};
		for(int i=0;i<title.length;i++){
			BankStyleBean bankStyleBean=new BankStyleBean();
			bankStyleBean.setShow(show[i]);
			bankStyleBean.setTitle(title[i]);
			bankStyleBean.setStyle(style[i]);
			data.add(bankStyleBean);
		}
	}
	private void sendCodeHttp(){
		if(TextUtils.isEmpty(ed_num.getText().toString().trim())){
            BaseTool.toMSG(this, "未找到关联账户的手机号");
			return;
		}
		FormEncodingBuilder fb=new FormEncodingBuilder();
		fb.add("token", app.getToken());
		fb.add("target", result.getString("phoneNum"));
		fb.add("type", "binding_tx_bank_user_loan");
		fb.add("loginName", app.getUserBean().getLoginName());
		// The countdown on code_txt is started before the request is sent, using the shared
		// handler.
		VerifyCodeTool.initCode(code_txt, handler);
		HttpTool.sendHttp(this, 11, G.address+G.sendVerification, fb, this);
	}
	/**verification 验证码校验
	 * */
	private void sendVeryCodeHttp(){
		if(TextUtils.isEmpty(ed_code.getText().toString().trim())){
			BaseTool.toMSG(this, "请重新获取短信验证码");
			return;
		}
		FormEncodingBuilder fb=new FormEncodingBuilder();
		fb.add("token", app.getToken());
		fb.add("target", result.getString("phoneNum"));
		fb.add("type", "binding_tx_bank_user_loan");
		fb.add("verifyCode", ed_code.getText().toString().trim());
		HttpTool.sendHttp(this, 3, G.address+G.checkVerification, fb, this);
	}
	/**绑卡
	 * */
	private void sendHttp(){
		FormEncodingBuilder fb=new FormEncodingBuilder();
		fb.add("token", app.getToken());
		fb.add("phone", result.getString("phoneNum"));
		fb.add("type", style_str);
		fb.add("id", result.getString("id"));
		HttpTool.sendHttp(this, 1, G.address+G.bindBankCard, fb, this);
	}
	@Override
	public void onFailure() {
		
	}

	@Override
	public void onSuccess(int flag, String s) {
		// The reply text s is not read here; only the request id decides the next step. Any id
		// other than 0, 3 or 11 becomes what 1, which is how the bind reply (id 1) reaches the
		// success branch.
		Message msg=new Message();
		if(flag==0){
			msg.what=0;
		}else if(flag==3){
			msg.what=3;
		}else if(flag==11){
			msg.what=11;
		}else{
			msg.what=1;
		}
		handler.sendMessage(msg);
		
	}
	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if(msg.what==100){
			VerifyCodeTool.resultCode(code_txt, handler, this);
		}else if(msg.what==3){
			sendHttp();
		}else if(msg.what==11){
			
		}else if(msg.what==0){
			sendHttp();
		}else{
            BaseTool.toMSG(this, "绑卡成功");
			finish();
		}
	}
}
