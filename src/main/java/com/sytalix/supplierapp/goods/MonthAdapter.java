/*
 * Turns a list of string maps into month_item rows, one row per map. Each row reads the keys
 * deal_date, goods_name, nums, money, kp_nums and kp_money.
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
 * 月度供货开票：每月每种货物的供货与开票数量、金额
 */
public class MonthAdapter extends BaseAdapter {
	/**
	 * The adapter keeps the caller's list rather than a copy. The caller must notify the adapter
	 * after changing it, or the rows will not refresh.
	 */
	List<Map<String, String>> list;
	Context context;

	public MonthAdapter(Context context, List<Map<String, String>> list) {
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
		// Only a new row is inflated and has its six views looked up. A recycled row takes its
		// holder from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the root layout params in month_item are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.month_item, null);
			holder.month_date = (TextView) convertView.findViewById(R.id.month_date);
			holder.month_goods = (TextView) convertView.findViewById(R.id.month_goods);
			holder.month_nums = (TextView) convertView.findViewById(R.id.month_nums);
			holder.month_money = (TextView) convertView.findViewById(R.id.month_money);
			holder.month_kp_nums = (TextView) convertView.findViewById(R.id.month_kp_nums);
			holder.month_kp_money = (TextView) convertView.findViewById(R.id.month_kp_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Values are shown unformatted and without units, unlike the goods detail rows. A missing
		// key passes null to setText, which shows an empty field.
		holder.month_date.setText(list.get(position).get("deal_date"));
		holder.month_goods.setText(list.get(position).get("goods_name"));
		holder.month_nums.setText(list.get(position).get("nums"));
		holder.month_money.setText(list.get(position).get("money"));
		holder.month_kp_nums.setText(list.get(position).get("kp_nums"));
		holder.month_kp_money.setText(list.get(position).get("kp_money"));
		return convertView;
	}

	/**
	 * Holds the six text views of a row, so a recycled row skips findViewById.
	 */
	static class ViewHolder {
		TextView month_date;
		TextView month_goods;
		TextView month_nums;
		TextView month_money;
		TextView month_kp_nums;
		TextView month_kp_money;
	}
}
