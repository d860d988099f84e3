/*
 * Binds a list of SupplyMoneyDetialBean objects to rows of three text views: the name, the time
 * string as stored, and the amount passed through BaseTool.getSaveTwo with 元 appended. It uses the
 * same holder-and-recycle pattern as the other adapters and rewrites every field on each bind.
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
import com.sytalix.finance.bean.SupplyMoneyDetialBean;
import com.sytalix.finance.tools.BaseTool;

import java.util.List;

/**
 * 额度补贴明细:企业名称、时间、补贴金额。
 */
public class SupplyMoneyDetialAdapter extends BaseAdapter {
	Context context;
	List<SupplyMoneyDetialBean> list;

	public SupplyMoneyDetialAdapter(Context context, List<SupplyMoneyDetialBean> list) {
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

	/**
	 * Suppresses the lint warning for inflating with a null parent.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.finance_item_supply_money_detial, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.money = (TextView) convertView.findViewById(R.id.money);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SupplyMoneyDetialBean bean = list.get(position);
		viewHolder.name.setText(bean.getName());
		// The time is shown without parsing or reformatting, so its format is whatever the bean
		// holds.
		viewHolder.time.setText(bean.getTime());
		// Only the amount is formatted; the name and time are set as they are.
		viewHolder.money.setText(BaseTool.getSaveTwo(bean.getMoney()) + "元");
		return convertView;
	}

	static class ViewHolder {
		TextView name;
		TextView time;
		TextView money;
	}
}
