/*
 * Lists RepaymentRecordBean items as rows of description, time and amount, appending 元 to the
 * amount as it comes from the bean. The caller's list is held by reference, and each row's views
 * are cached in a ViewHolder tag so recycling skips the lookups.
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
import com.sytalix.finance.bean.RepaymentRecordBean;

import java.util.List;

/**
 * 还款记录列表:说明、时间、金额。
 */
public class RepaymentRecordAdapter extends BaseAdapter {
	Context context;
	List<RepaymentRecordBean> list;

	public RepaymentRecordAdapter(Context context, List<RepaymentRecordBean> list) {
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
		// Using the position as id means ids do not stay with their items when the list changes.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.finance_item_repayment_record, null);
			viewHolder.sm = (TextView) convertView.findViewById(R.id.sm);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.money = (TextView) convertView.findViewById(R.id.money);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		RepaymentRecordBean bean = list.get(position);
		viewHolder.sm.setText(bean.getSm());
		viewHolder.time.setText(bean.getTime());
		// The amount is concatenated as is, with no number formatting; for example a bean amount
		// of 100.5 appears as 100.5元.
		viewHolder.money.setText(bean.getMoney() + "元");
		return convertView;
	}

	static class ViewHolder {
		TextView sm;
		TextView time;
		TextView money;
	}
}
