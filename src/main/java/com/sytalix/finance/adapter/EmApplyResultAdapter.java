/*
 * Shows a list of string maps as two-column rows, putting each map's "name" value in the left text
 * view and its "content" value in the right. The adapter keeps the caller's list by reference, so
 * changes to it appear only after the caller notifies the adapter. getView inflates a row only
 * when none is offered for reuse, and finds its views again through the ViewHolder stored as the
 * row's tag.
 */
package com.sytalix.finance.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.finance.R;

import java.util.List;
import java.util.Map;

/**
 * 贷款详情的名称/内容两列,每行的 map 含 name 和 content。
 */
public class EmApplyResultAdapter extends BaseAdapter {
	Context context;
	List<Map<String, String>> list;

	public EmApplyResultAdapter(Context context, List<Map<String, String>> list) {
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
		// The row id is just the position, so ids do not stay with their items if the list is
		// reordered.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.finance_emp_item_record, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.name.setText(list.get(position).get("name"));
		viewHolder.content.setText(list.get(position).get("content"));
		return convertView;
	}

	static class ViewHolder {
		TextView name;
		TextView content;
	}
}
