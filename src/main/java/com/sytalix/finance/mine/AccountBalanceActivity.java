/*
 * Shows the account balance screen as a three-row list of totals read from result. The first row
 * expands to reveal extra detail, and the other two open bill history screens. findView must run
 * after setContentView because it looks up views in that layout. initListView fills data before
 * the adapter is built on it, so every row exists when the list first draws.
 */
package com.sytalix.finance.mine;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.AccountBalanceAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.mine.bill.RechargeBillActivity;
import com.sytalix.finance.mine.bill.WithdrawBillOneActivity;
import com.sytalix.finance.tools.DateTool;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账户余额
 * 
 */
public class AccountBalanceActivity extends BaseActivity implements
		OnClickListener {
	ListView listView;
	List<Map<String, Object>> data;
	AccountBalanceAdapter adapter;
	/**
	 * Toggle state for row 0's inner panel: true means the next tap shows it, and false means the
	 * next tap hides it.
	 */
	boolean is_show=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_account_balance);
		findView();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_account_balance);
		listView = (ListView) findViewById(R.id.listView);
		data = new ArrayList<Map<String, Object>>();
		initListView();
		adapter = new AccountBalanceAdapter(this, data);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position == 0) {
					// Row 0's view is fetched as the list's first child, and ly_inner inside it is
					// flipped between VISIBLE and GONE. Starting from true, the first tap shows it
					// and the second tap hides it again.
					LinearLayout layout = (LinearLayout) listView.getChildAt(0);
					LinearLayout ly_inner = (LinearLayout) layout.findViewById(R.id.ly_inner);
					if (is_show) {
						ly_inner.setVisibility(View.VISIBLE);
						is_show=false;
					} else {
						ly_inner.setVisibility(View.GONE);
						is_show=true;
					}
				}
				// Rows 2 and 1 pass start and end strings from DateTool.getData, with offsets -1
				// and 0, to the withdraw and recharge bill screens. Only the recharge screen also
				// gets flag set to true.
				if (position==2) {
					Bundle bundle=new Bundle();
					bundle.putString("start", DateTool.getData(-1));
					bundle.putString("end", DateTool.getData(0));
					setIntent(WithdrawBillOneActivity.class, bundle);
				}
				if (position==1) {
					Bundle bundle=new Bundle();
					bundle.putString("start", DateTool.getData(-1));
					bundle.putString("end", DateTool.getData(0));
					bundle.putBoolean("flag", true);
					setIntent(RechargeBillActivity.class, bundle);
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
	}

	/**
	 * Builds one map per icon, so the three icons set the row count, and the name, line and arrow
	 * arrays must each hold at least three entries or indexing throws. Row i shows content[i]:
	 * total, then rechargeTotal, then withdrawSuccess.
	 */
	private void initListView() {
		int im[] = { R.mipmap.total_revenue_one_icon,R.mipmap.recharge_2_icon,
				R.mipmap.withdraw_2_icon };
		String name[] = getResources().getStringArray(R.array.balance_name);
		String line[] = getResources().getStringArray(R.array.balance_line);
		String arrow[] = getResources().getStringArray(R.array.balance_arrow);
		String content[]={result.getString("total"),result.getString("rechargeTotal"),result.getString("withdrawSuccess")};
		for (int i = 0, length = im.length; i < length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", name[i]);
			map.put("im", im[i]);
			map.put("line", line[i]);
			map.put("arrow", arrow[i]);
			map.put("content", content[i]);
			
			// These four detail values are the same for every row and are copied into each map
			// rather than stored once.
			map.put("zhye", result.getString("balance"));
			map.put("frozen", result.getString("financeMoney"));
			map.put("walletFinanceMoney", result.getString("walletFinanceMoney"));
			map.put("withdrawIng", result.getString("withdrawIng"));
			
			data.add(map);
		}
	}

}
