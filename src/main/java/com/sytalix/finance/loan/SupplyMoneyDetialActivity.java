/*
 * Sets up the credit subsidy screen using the same layout and title as the summary screen. It
 * binds a ListView to SupplyMoneyDetialAdapter over a list of SupplyMoneyDetialBean. The class
 * sends no request and nothing here adds to the list, and a tap on an item does nothing.
 */
package com.sytalix.finance.loan;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.SupplyMoneyDetialAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.bean.SupplyMoneyDetialBean;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 额度补贴
 */
public class SupplyMoneyDetialActivity extends BaseActivity {

	ListView listView;
	List<SupplyMoneyDetialBean> data;
	SupplyMoneyDetialAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_supply_money);
		findView();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_supply_money);
		listView = (ListView) findViewById(R.id.listView);
		data = new ArrayList<>();
		adapter = new SupplyMoneyDetialAdapter(this, data);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});
	}
	
}
