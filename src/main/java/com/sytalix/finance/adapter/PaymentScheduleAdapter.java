/*
 * Binds a list of PaymentScheduleBean entries to rows of the finance_item_payment_schedule layout,
 * one row per entry in list order. When the list widget supplies a recycled row, getView takes its
 * cached TextViews from the row's tag. Otherwise it inflates a new row and stores a ViewHolder in
 * that tag. Each call then writes the entry's period, corpus, shown interest and repay date into
 * the four views.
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
import com.sytalix.finance.bean.PaymentScheduleBean;

import java.util.List;

@SuppressLint("ViewHolder")
public class PaymentScheduleAdapter extends BaseAdapter {
	Context context;
	/**
	 * getCount and getView read this reference on every call, so its current size sets the row
	 * count.
	 */
	List<PaymentScheduleBean> list;
	public PaymentScheduleAdapter(Context context,List<PaymentScheduleBean> list){
		this.context=context;
		this.list=list;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.finance_item_payment_schedule, null);
			viewHolder.qs = (TextView) convertView.findViewById(R.id.qs);
			viewHolder.yhbj = (TextView) convertView.findViewById(R.id.yhbj);
			viewHolder.yhlx = (TextView) convertView.findViewById(R.id.yhlx);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		} 
		viewHolder.qs.setText(list.get(position).getPeriod());
		viewHolder.yhlx.setText(list.get(position).getShowInterest());
		viewHolder.yhbj.setText(list.get(position).getCorpus());
		viewHolder.time.setText(list.get(position).getRepayDate());
		return convertView;
	}
	static class ViewHolder { 
		TextView qs;
		TextView yhbj;
		TextView yhlx;
		TextView time;
	}
}
