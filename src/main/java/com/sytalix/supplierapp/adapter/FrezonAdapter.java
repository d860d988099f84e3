/*
 * Lists detail rows held as maps, reading the keys name, typeName, date, dead and money into five
 * TextViews. The ViewHolder is stored as the row's tag, so a recycled row skips the lookups and
 * only has its five texts replaced.
 */
package com.sytalix.supplierapp.adapter;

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
 * 冻结额度明细：名称、类型、日期、到期日、金额
 */
public class FrezonAdapter extends BaseAdapter {
	List<Map<String, String>> list;
	Context context;

	public FrezonAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// getCount and getItem use the list directly, so the list passed to the constructor must
		// not be null.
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
		// A newly inflated row caches all five views in a holder; a recycled row takes the holder
		// back from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.frezon_item, null);
			holder.frezon_name = (TextView) convertView.findViewById(R.id.frezon_name);
			holder.frezon_type = (TextView) convertView.findViewById(R.id.frezon_type);
			holder.frezon_date = (TextView) convertView.findViewById(R.id.frezon_date);
			holder.frezon_dead = (TextView) convertView.findViewById(R.id.frezon_dead);
			holder.frezon_money = (TextView) convertView.findViewById(R.id.frezon_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each key is read from the row's map; a missing key gives null, and that field shows
		// empty.
		holder.frezon_name.setText(list.get(position).get("name"));
		holder.frezon_type.setText(list.get(position).get("typeName"));
		holder.frezon_date.setText(list.get(position).get("date"));
		holder.frezon_dead.setText(list.get(position).get("dead"));
		holder.frezon_money.setText(list.get(position).get("money"));
		return convertView;
	}

	static class ViewHolder {
		TextView frezon_name;
		TextView frezon_type;
		TextView frezon_date;
		TextView frezon_dead;
		TextView frezon_money;
	}
}
