/*
 * Binds each bill row map from the activity's list to an electronic_item row that shows date,
 * quantity, price, deductions, supplied quantity, amount and note. The adapter keeps the caller's
 * list object, so clears and adds made by the activity show after notifyDataSetChanged. Row views
 * are reused through a ViewHolder kept in each view's tag.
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

public class ElectronicAdapter extends BaseAdapter {

	Context context;
	List<Map<String, String>> list;

	public ElectronicAdapter(Context context, List<Map<String, String>> list) {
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
		// The position is used as the id, so ids follow list order rather than any field of the
		// row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new view is inflated only when there is no recycled one, and its child lookups are
		// stored once in the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.electronic_item, null);

			viewHolder.date = (TextView) convertView.findViewById(R.id.date);
			viewHolder.dun = (TextView) convertView.findViewById(R.id.dun);
			viewHolder.yuan = (TextView) convertView.findViewById(R.id.yuan);

			viewHolder.k_dun = (TextView) convertView.findViewById(R.id.k_dun);
			viewHolder.k_kuan = (TextView) convertView.findViewById(R.id.k_kuan);
			viewHolder.sum = (TextView) convertView.findViewById(R.id.sum);
			viewHolder.money = (TextView) convertView.findViewById(R.id.money);
			viewHolder.beizhu = (TextView) convertView.findViewById(R.id.beizhu);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The first five characters of deal_date are dropped, so a value such as "yyyy-MM-dd"
		// shows as "MM-dd"; deal_date must be non-null and at least five characters long.
		viewHolder.date.setText(list.get(position).get("deal_date").substring(5, list.get(position).get("deal_date").length()));
		viewHolder.dun.setText(list.get(position).get("nums"));
		viewHolder.yuan.setText(list.get(position).get("price"));
		viewHolder.k_dun.setText(list.get(position).get("kou_dun"));
		viewHolder.k_kuan.setText(list.get(position).get("kou_kuan"));
		viewHolder.sum.setText(list.get(position).get("supply_nums"));
		viewHolder.money.setText(list.get(position).get("money"));
		viewHolder.beizhu.setText(list.get(position).get("note"));

		return convertView;
	}

	/**
	 * Holds the row's text views so a reused row skips findViewById.
	 */
	static class ViewHolder {
		TextView date;
		TextView dun;
		TextView yuan;
		TextView k_dun;
		TextView k_kuan;
		TextView sum;
		TextView money;
		TextView beizhu;
	}

}
