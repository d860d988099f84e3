/*
 * Shows the user's bank cards, fetched from G.getBankToWithdraw with type 2, plus a footer row
 * that opens BankCardActivity to add a card. The tapped card is stored in the static produceBean
 * of WithdrawActivity or BankFragment, and the screen closes. Loading happens in onStart, so the
 * list is rebuilt each time the screen comes back into view, for example after returning from
 * adding a card.
 */
package com.sytalix.finance.mine.active;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalix.finance.R;
import com.sytalix.finance.adapter.SelectBankStyleBankAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.ProduceBean;
import com.sytalix.finance.mine.active.fragment.fg.BankFragment;
import com.sytalix.finance.mine.bank.BankCardActivity;
import com.sytalix.finance.mine.withdraw.WithdrawActivity;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

/*
 * 选择银行卡
 */
public class ActiveFianceSelectBankActivity extends BaseActivity implements HttpTool.HttpResult{

	/**
	 * 银行卡列表
	 */
	ListView listView;
	SelectBankStyleBankAdapter adapter;
	List<ProduceBean> data;
	private RelativeLayout use_new_card_rl;
	@Override
	protected void onStart() {
		super.onStart();
		// Clears old rows before reloading so a return visit does not show each card twice.
		if (data != null) {
			data.clear();
			adapter.notifyDataSetChanged();
		}
		sendHttp();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_active_fiance_select);
		findView();
	}
	
	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("选择");
		listView = (ListView) findViewById(R.id.listView);
		View footView = LayoutInflater.from(this).inflate(R.layout.finance_activity_selected_bank, null);
		listView.addFooterView(footView);
		use_new_card_rl = (RelativeLayout) footView.findViewById(R.id.use_new_card_rl);
		data = new ArrayList<ProduceBean>();
		adapter = new SelectBankStyleBankAdapter(this, data);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Unchecks all rows before checking the tapped one, keeping a single checked card.
				for (int i = 0; i < data.size(); i++) {
					data.get(i).setCheck(false);
				}
				data.get(position).setCheck(true);
				adapter.notifyDataSetChanged();
				
				// Here the "type" flag defaults to true. Absent or true sends the card to
				// WithdrawActivity; false sends it to BankFragment.
				if(result.getBoolean("type", true)){
					WithdrawActivity.produceBean = data.get(position);
				}else{
					BankFragment.produceBean = data.get(position);
				}
				finish();
			}
		});
		use_new_card_rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setIntent(BankCardActivity.class, null);
			}
		});
	}
	
	private void sendHttp() {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		fb.add("type","2");
		HttpTool.sendHttp(this, 1, "加载中", G.address + G.getBankToWithdraw, fb, this);
	}


	@Override
	public void onFailure() {
		
	}


	@Override
	public void onSuccess(int flag,String result) {
		Gson gson = new Gson();
		List<ProduceBean> ll = gson.fromJson(result, new TypeToken<List<ProduceBean>>() {
		}.getType());
		if (ll != null) {
			data.addAll(ll);
			if(ll.size()>0){
				// Because data is cleared in onStart, the first parsed card becomes the first row
				// and shows as checked. Nothing is stored for the caller until a row is tapped.
				ll.get(0).setCheck(true);
			}
			handler.sendEmptyMessage(1);
		}
	}


	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if(msg.what==1){
			// The refresh is wrapped in runOnUiThread, so notifyDataSetChanged runs on the main
			// thread whichever thread calls doSomethings.
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					adapter.notifyDataSetChanged();
				}
			});
		}
	}
	
}
