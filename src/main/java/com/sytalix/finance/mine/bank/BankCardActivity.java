/*
 * Lists the user's bank cards and lets the user add, delete or unbind them. onCreate asks once for
 * card status (flag 102), and onStart reloads the list each time the screen becomes visible, so
 * the list is current when the add screen closes. Each successful request becomes a handler
 * message with the same number. doSomethings parses the list, or after a delete or unbind shows a
 * toast and reloads. The cards live in data, which the adapter shares, so every change to data is
 * followed by notifyDataSetChanged.
 */
package com.sytalix.finance.mine.bank;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalix.finance.R;
import com.sytalix.finance.adapter.BankCardAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.BankCaraBean;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡
 */
public class BankCardActivity extends BaseActivity implements View.OnClickListener,
		HttpTool.HttpResult {

	List<BankCaraBean> data;
	ListView listView;
	View footer;
	BankCardAdapter adapter;
	/**
	 * Set from the status response in onSuccess just before message 102 is posted.
	 */
	String isDKCard ,isHasCard ,isTXCard; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_bank_card);
		findView();
		sendIsBankHttp();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Reloading here rather than in onCreate refreshes the list after the add screen closes.
		sendHttp();
	}
	
	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_bank_card);
		titleView.setImRight(R.mipmap.shuoming_icon, this);
		listView = (ListView) findViewById(R.id.listView);
		data = new ArrayList<BankCaraBean>();
		footer = LayoutInflater.from(this).inflate(
				R.layout.finance_item_add_bank, null);
		// The add-card row is a footer, not an entry in data, and is added before setAdapter,
		// which older Android releases require for footers.
		listView.addFooterView(footer);
		adapter = new BankCardAdapter(this , data);
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// Cards whose isSalary is "1" are refused with a toast; any other card needs
				// confirmation in a dialog before the delete request goes out.
				if("1".equals(data.get(position).getIsSalary()) ){
					BaseTool.toMSG(BankCardActivity.this, "工资卡不能删除");
				}else{
					DialogTool.ComDialog(BankCardActivity.this, "是否删除选中银行卡？",
							new DialogTool.DPComplete() {
								@Override
								public void sucess(String value) {
									// position is final so the dialog callback can read it later;
									// the numeric id is turned into a string for the form.
									sendDeteleHttp(data.get(position).getId()+"");
								}
							});	
				}
				// Returning true uses up the long press, so no ordinary click follows it.
				return true;
			}
		});
		footer.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == footer.getId()) {
			setIntent(AddBankActivity.class, null);
		}
		if(id== titleView.getRightId()){
		 DialogTool.KnowDialog(this , app.getUser_loan_phone());
		}
	}

	private void sendIsBankHttp() {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		HttpTool.sendHttp(this, 102, "获取中", G.address
				+ G.status, fb, this);
	}
	private void sendHttp() {
		// Clearing first matters because message 0 appends to data rather than replacing it; the
		// list stays empty until the reply arrives.
		data.clear();
		adapter.notifyDataSetChanged();
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		HttpTool.sendHttp(this, 0, G.address
				+ G.queryBankCardList, fb, this);
	}

	/**
	 * 删除
	 */
	private void sendDeteleHttp(String bankCardId) {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		fb.add("bankCardId", bankCardId);
		HttpTool.sendHttp(this, 1, G.address
				+ G.deleteBankCard, fb, this);
	}

	/**
	 * 解绑
	 * @param id
	 * @param unbindStatus
     */
	public void sendUnbindHttp(String id,String unbindStatus) {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		fb.add("id", id);
		fb.add("unBindStatus", ""+unbindStatus);
		HttpTool.sendHttp(this, 2, G.address
				+ G.unbindBankCard, fb, this);
	}
	
	@Override
	public void onFailure() {

	}
	/*
	 * handler处理返回结果
	 */
	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 0) {
			Gson gson = new Gson();
			// Parses the response as a JSON array of cards; a null result leaves data unchanged,
			// so the list stays empty after the clear in sendHttp.
			@SuppressWarnings("serial")
			List<BankCaraBean> list = gson.fromJson((String) msg.obj,
					new TypeToken<List<BankCaraBean>>() {
					}.getType());
			if (list != null) {
				data.addAll(list);
				adapter.notifyDataSetChanged();
			}
		}
		if(msg.what == 1){
			BaseTool.toMSG(this, "银行卡删除成功");
			// The list is reloaded from the server rather than having the row removed locally.
			sendHttp();
		}
		if(msg.what ==2 ){
			BaseTool.toMSG(this, "银行卡解绑成功");
			sendHttp();
		}
		
		if (msg.what == 102) {
			if ("1".equals(isHasCard)) {
				if ("1".equals(isTXCard)) {

				} else {
				}
			}
		}
		
	}
	

	@Override
	public void onSuccess(int flag, String response) {
		if (flag == 0) {
			Message message = new Message();
			message.obj = response;
			message.what = 0;
			handler.sendMessage(message);
		}
		if(flag== 1){
			handler.sendEmptyMessage(1);
		}
		if(flag == 2){
			handler.sendEmptyMessage(2);
		}
		
		if (flag == 102) {
			// These fields are written in the HTTP callback and read by doSomethings when message
			// 102 arrives.
			isDKCard = GsonTool.getValue(response, "isDKCard");
			isHasCard = GsonTool.getValue(response, "isHasCard");
			isTXCard = GsonTool.getValue(response, "isTXCard");
			handler.sendEmptyMessage(102);
		}
	}
}
