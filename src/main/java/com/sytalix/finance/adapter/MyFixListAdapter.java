/*
 * Shows a list of four-column records, one Map per row with keys "one" to "four" mapped to name,
 * money, time and the fourth column. The fourth column is recoloured depending on the adapter-wide
 * flag.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.finance.R;

import java.util.List;
import java.util.Map;

public class MyFixListAdapter extends BaseAdapter {
	List<Map<String, String>> list;
	Context context;
	String flag;

	public MyFixListAdapter(Context context, List<Map<String, String>> list,
			String flag) {
		this.context = context;
		this.list = list;
		this.flag = flag;
	}

	/**
	 * Leaves list and flag null. getCount reads list, so list must be set before this adapter is
	 * shown.
	 */
	public MyFixListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Items and ids are not exposed; callers that need the data read it from the list they
		// passed in.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.finance_item_invest_people, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.money = (TextView) convertView.findViewById(R.id.money);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.four = (TextView) convertView.findViewById(R.id.four);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The fourth column is made visible on every bind, whatever the layout's default is.
		viewHolder.four.setVisibility(View.VISIBLE);
		viewHolder.name.setText(list.get(position).get("one"));
		viewHolder.money.setText(list.get(position).get("two"));
		viewHolder.time.setText(list.get(position).get("three"));
		// flag is fixed for the whole adapter, so every row takes the same branch. A null flag
		// takes the else branch, which keeps the layout's own colour. With "0", the fourth column
		// is tinted (240, 79, 79).
		if ("0".equals(flag)) {
			viewHolder.four.setText(list.get(position).get("four"));
			viewHolder.four.setTextColor(Color.rgb(240, 79, 79));
		} else {
			viewHolder.four.setText(list.get(position).get("four"));
		}
		return convertView;
	}

	static class ViewHolder {
		TextView name, money, time, four;
	}
}
