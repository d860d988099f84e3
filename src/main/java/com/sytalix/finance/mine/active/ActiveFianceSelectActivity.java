/*
 * Lets the user pick one entry from a list loaded from G.getLiveLoans. The choice goes back by
 * being written into a static field of BankFragment or BalanceFragment before the screen closes.
 * onCreate builds an empty adapter-backed list and sends one request. onSuccess appends the parsed
 * items, and doSomethings refreshes the list.
 */
package com.sytalix.finance.mine.active;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalix.finance.R;
import com.sytalix.finance.adapter.SelectBankStyleAdapter;
import com.sytalix.finance.adapter.SelectBankStyleBean;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.mine.active.fragment.fg.BalanceFragment;
import com.sytalix.finance.mine.active.fragment.fg.BankFragment;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

public class ActiveFianceSelectActivity extends BaseActivity implements HttpTool.HttpResult{

	ListView listView;
	SelectBankStyleAdapter adapter;
	List<SelectBankStyleBean> data;
	
	/**
	 * Fixed paging values: a single request for up to 10 rows starting at 0, and nothing here asks
	 * for later pages.
	 */
	int begin = 0;
	int rows = 10;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_active_fiance_select);
		findView();
		sendHttp(begin,rows);
	}
	
	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("选择");
		listView = (ListView) findViewById(R.id.listView);
		data = new ArrayList<SelectBankStyleBean>();
		adapter = new SelectBankStyleAdapter(this, data);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clears every check before setting the tapped one, so at most one entry is
				// checked.
				for (int i = 0; i < data.size(); i++) {
					data.get(i).setCheck(false);
				}
				data.get(position).setCheck(true);
				adapter.notifyDataSetChanged();
				// The inherited result's "type" flag picks the receiver. False or absent sends the
				// choice to BankFragment; true sends it to BalanceFragment.
				if(!result.getBoolean("type", false)){
					BankFragment.selectBankStyleBean = data.get(position);
				}else{
					BalanceFragment.selectBankStyleBean = data.get(position);
				}
				finish();
			}
		});
	}

	
	private void sendHttp(int begin, int rows) {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		fb.add("begin","" + begin);
		fb.add("rows","" + rows);
		HttpTool.sendHttp(this, 1, "加载中", G.address + G.getLiveLoans, fb,this);
	}


	@Override
	public void onFailure() {
		
	}


	@Override
	public void onSuccess(int flag,String result) {
		Gson gson = new Gson();
		// Expects the reply to be a JSON array of SelectBankStyleBean. A null parse adds nothing
		// and sends no refresh message.
		List<SelectBankStyleBean> ll = gson.fromJson(result, new TypeToken<List<SelectBankStyleBean>>() {
		}.getType());
		if (ll != null) {
			data.addAll(ll);
			handler.sendEmptyMessage(1);
		}
	}


	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if(msg.what==1){
			adapter.notifyDataSetChanged();
		}
	}
}
