/*
 * Lets the user pick a province-level region from a fixed list and returns its name to the caller.
 * findView fills data from initData before the adapter is created, row taps move a single
 * selection mark, and the title bar's complete button returns the marked name. Nothing is sent
 * until complete is pressed.
 */
package com.sytalix.finance.mine.bank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.SelectBankCityAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.bean.SelectBankCityBean;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends BaseActivity{
    ListView listView;
    SelectBankCityAdapter adapter;
    List<SelectBankCityBean> data;
    /**
     * Starts at 0, matching the first entry that initData marks as selected, so pressing complete
     * without tapping a row returns the first region.
     */
    int index;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_select_city);
		findView();
	}
	private void findView() {
		titleView=(TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_select_city);
		listView=(ListView) findViewById(R.id.listView);
		data=new ArrayList<>();
		initData();
		adapter=new SelectBankCityAdapter(this, data);
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clears every mark before marking the tapped row, so only one row shows as
				// selected.
				for(int i=0;i<data.size();i++){
					data.get(i).setSelect(false);
				}
				index=position;
				data.get(position).setSelect(true);
				adapter.notifyDataSetChanged();
			}
		});
		titleView.setRight(R.string.app_complete, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				// Returns the name at index under result code 1, which differs from the code 0
				// that SelectBankActivity uses.
				intent.putExtra("name", data.get(index).getName());
				setResult(1, intent);
				finish();
			}
		});
	}
	private void initData(){
		// The 34 regions are paired by position with the select array below; both must keep the
		// same length or select[i] overruns in the loop.
		String name[]=new String[]{"河北省","山东省","辽宁省","黑龙江省","吉林省","甘肃省","青海省","河南省","江苏省",
				"湖北省","湖南省","江西省","浙江省","广东省","云南省","福建省","台湾省","海南省","山西省","四川省",
				"陕西省","贵州省","安徽省","重庆市","北京市","上海市","天津市","广西壮族自治区","内蒙古自治区","西藏自治区",
				"新疆维吾尔自治区","宁夏回族自治区","澳门特别行政区","香港特别行政区"};
		// Only the first region starts selected, matching the default index of 0.
		boolean select[]=new boolean[]{true,false,false,false,false,false,false,false,false,false,
				false,false,false,false,false,false,false,false,false,false,false,false,false,
				false,false,false,false,false,false,false,false,false,false,false};
		for(int i=0;i<name.length;i++){
			SelectBankCityBean selectBankCityBean=new SelectBankCityBean();
			selectBankCityBean.setSelect(select[i]);
			selectBankCityBean.setName(name[i]);
			data.add(selectBankCityBean);
		}
	}
	
}
