/*
 * Lists the banks the server offers and returns the tapped one to the calling screen. onCreate
 * builds an empty list bound to the adapter, then requests the bank list (request id 0). onSuccess
 * fills the shared data list and posts what 1 through the handler, so the adapter is refreshed in
 * doSomethings.
 */
package com.sytalix.finance.mine.bank;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.SelectBankCardAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.SelectBankBean;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SelectBankActivity extends BaseActivity implements HttpTool.HttpResult{
	ListView listView;
	SelectBankCardAdapter adapter;
	List<SelectBankBean> data;
    /**
     * Position of the last tapped row; it is only read inside the click handler that sets it.
     */
    int index;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_select_bank);
		findView();
		sendHttp();
	}
	private void findView() {
		titleView=(TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_select_bank);
		listView=(ListView) findViewById(R.id.listView);
		data=new ArrayList<>();
		adapter=new SelectBankCardAdapter(this, data);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clears every check mark before setting the tapped one, so exactly one row is
				// marked.
				for(int i=0;i<data.size();i++){
					data.get(i).setCkeck(false);
				}
				index=position;
				data.get(position).setCkeck(true);
				adapter.notifyDataSetChanged();
				Intent intent =new Intent();
				intent.putExtra("name", data.get(index).getBankName());
				intent.putExtra("bankId", data.get(index).getBankCode());
				// Returns the bank name and bank code under result code 0 and closes at once, so
				// the caller gets the choice from the first tap.
				setResult(0, intent);
				finish();
			}
		});
	}
	private void sendHttp(){
		FormEncodingBuilder fb=new FormEncodingBuilder();
		fb.add("token", app.getToken());
		HttpTool.sendHttp(this, 0, G.address+G.queryBankList, fb, this);
	}
	@Override
	public void onFailure() {
		
	}

	@Override
	public void onSuccess(int flag, String s) {
		// The shared image prefix is read once and joined to each entry's imgName: a prefix P and
		// imgName "abc" give "Pabc.png".
		String im_url=GsonTool.getValue(s, "imgUrl");
		JSONArray array=GsonTool.getArray(s, "bankList");
		for(int i=0;i<array.length();i++){
			SelectBankBean selectBankBean=new SelectBankBean();
			selectBankBean.setBankName(GsonTool.getValue(array, i, "bankName"));
			selectBankBean.setBankCode(GsonTool.getValue(array, i, "bankCode"));
			selectBankBean.setImgName(GsonTool.getValue(array, i, "imgName"));
			selectBankBean.setImgUrl(im_url+GsonTool.getValue(array, i, "imgName")+".png");
			// Integer.parseInt throws NumberFormatException if an entry's id is missing or not
			// numeric, which stops the parse partway.
			selectBankBean.setId(Integer.parseInt(GsonTool.getValue(array, i, "id")));
			selectBankBean.setType(GsonTool.getValue(array, i, "type"));
			selectBankBean.setPayClass(GsonTool.getValue(array, i, "payClass"));
			// Entries are appended to the list the adapter holds, so the refresh posted below is
			// needed before they show on screen.
			data.add(selectBankBean);
		}
		Message msg=new Message();
		msg.what=1;
		handler.sendMessage(msg);
	}
	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if(msg.what==1){
			adapter.notifyDataSetChanged();
		}
	}
}
