/*
 * Shows a table of five text columns, one row per map in list, reading the keys "one" through
 * "five". Position 0 is handled as a heading row: its strings appear as given, with the layout's
 * own gravity. Every later row left-aligns columns four and five, passes columns two to four
 * through BaseTool.getSaveTwo and reformats column five as a date.
 */
package com.sytalix.finance.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.tools.BaseTool;

import java.util.List;
import java.util.Map;

public class RepaymentBillDetialAdapterOne extends BaseAdapter {
	Context context;
	List<Map<String, String>> list;

	public RepaymentBillDetialAdapterOne(Context context, List<Map<String, String>> list) {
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.finance_item_repayment_bill_detial_zero, null);
			viewHolder.one = (TextView) convertView.findViewById(R.id.one);
			viewHolder.two = (TextView) convertView.findViewById(R.id.two);
			viewHolder.three = (TextView) convertView.findViewById(R.id.three);
			viewHolder.four = (TextView) convertView.findViewById(R.id.four);
			viewHolder.five = (TextView) convertView.findViewById(R.id.five);
			// The gravity the layout gives these two views is captured once, when the row is
			// inflated and before any call here changes it, so that row 0 can put it back later.
			viewHolder.fourGravity = viewHolder.four.getGravity();
			viewHolder.fiveGravity = viewHolder.five.getGravity();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Both branches set gravity because rows are recycled: a view last used for position 3
		// arrives already left-aligned, and if it now shows position 0 it must be reset to the
		// saved values.
		if (position > 0) {
			viewHolder.four.setGravity(Gravity.LEFT);
			viewHolder.five.setGravity(Gravity.LEFT);
		} else {
			viewHolder.four.setGravity(viewHolder.fourGravity);
			viewHolder.five.setGravity(viewHolder.fiveGravity);
		}
		// Column one is written as given in every row, the heading row included.
		viewHolder.one.setText(list.get(position).get("one"));
		if (position > 0) {
			viewHolder.two.setText(BaseTool.getSaveTwo(list.get(position).get("two")));
			viewHolder.three.setText(BaseTool.getSaveTwo(list.get(position).get("three")));
			viewHolder.four.setText(BaseTool.getSaveTwo(list.get(position).get("four")));
		} else {
			viewHolder.two.setText(list.get(position).get("two"));
			viewHolder.three.setText(list.get(position).get("three"));
			viewHolder.four.setText(list.get(position).get("four"));
		}
		// Column five is reformatted only for data rows, from "yyyy-MM-dd HH:mm:ss" to
		// "yyyy-MM-dd". Row 0 keeps column five's text as given.
		if (position > 0) {
			viewHolder.five.setText(BaseTool.getDate(list.get(position).get("five"), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
		} else {
			viewHolder.five.setText(list.get(position).get("five"));
		}

		return convertView;
	}

	static class ViewHolder {
		TextView one;
		TextView two;
		TextView three;
		TextView four;
		TextView five;
		int fourGravity;
		int fiveGravity;
	}

}
