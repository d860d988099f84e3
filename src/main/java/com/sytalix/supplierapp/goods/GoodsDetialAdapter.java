/*
 * Turns a list of string maps into goods_detial_item rows, one row per map, reading the keys
 * deal_date, goods_name, nums and money.
 */
package com.sytalix.supplierapp.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.supplierapp.R;

import java.util.List;
import java.util.Map;

/**
 * 供货明细：日期、货物、数量、金额，点击行看明细
 */
public class GoodsDetialAdapter extends BaseAdapter {
	/**
	 * The adapter keeps the caller's list rather than a copy. After changing that list, the caller
	 * must notify the adapter before the rows refresh.
	 */
	List<Map<String, String>> list;
	Context context;

	public GoodsDetialAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates the row and looks up its four views only for a new row. A recycled row reuses
		// the holder stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the item layout's root layout params are dropped.
			convertView = LayoutInflater.from(context).inflate(R.layout.goods_detial_item, null);
			holder.gd_date = (TextView) convertView.findViewById(R.id.gd_date);
			holder.gd_name = (TextView) convertView.findViewById(R.id.gd_name);
			holder.gd_nums = (TextView) convertView.findViewById(R.id.gd_nums);
			holder.gd_money = (TextView) convertView.findViewById(R.id.gd_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.gd_date.setText(list.get(position).get("deal_date"));
		holder.gd_name.setText(list.get(position).get("goods_name"));
		// Units are appended to the raw text, so nums 12.5 shows as 12.5吨 and money 300 as 300元. A
		// missing key shows as null吨 or null元.
		holder.gd_nums.setText(list.get(position).get("nums") + "吨");
		holder.gd_money.setText(list.get(position).get("money") + "元");
		return convertView;
	}

	static class ViewHolder {
		TextView gd_date;
		TextView gd_name;
		TextView gd_nums;
		TextView gd_money;
	}
}
