/*
 * Shows one row per credit line from a list of string maps: a name and four amounts, each with a
 * label before it and 元 after it. Every amount goes through BaseTool.getSaveTwo before display.
 * Each bind rewrites all five text views, so recycled rows never show another row's figures.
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
import com.sytalix.finance.tools.BaseTool;

import java.util.List;
import java.util.Map;

/**
 * 各核心企业的授信额度,每行的 map 含 name、money(总额度)、freezon_money(冻结)、
 * use_money(已用)、remain_money(剩余)。
 */
public class SupplyMoneyAdapter extends BaseAdapter {
	Context context;
	List<Map<String, String>> list;

	public SupplyMoneyAdapter(Context context, List<Map<String, String>> list) {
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
	 * The lint suppression covers inflating with a null parent, which means layout params declared
	 * on the row's root element are not applied.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.finance_item_supply_money, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.money = (TextView) convertView.findViewById(R.id.money);
			viewHolder.freezon_money = (TextView) convertView.findViewById(R.id.freezon_money);
			viewHolder.use_money = (TextView) convertView.findViewById(R.id.use_money);
			viewHolder.remain_money = (TextView) convertView.findViewById(R.id.remain_money);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// An absent key passes null to BaseTool.getSaveTwo, and what is shown then depends on that
		// helper.
		Map<String, String> map = list.get(position);
		viewHolder.name.setText(map.get("name"));
		// The four amounts are formatted on their own; nothing here checks that used, frozen and
		// remaining add up to the total, so the row shows exactly what the map holds.
		viewHolder.money.setText("授信额度:" + BaseTool.getSaveTwo(map.get("money")) + "元");
		viewHolder.freezon_money.setText("冻结额度:" + BaseTool.getSaveTwo(map.get("freezon_money")) + "元");
		viewHolder.use_money.setText("已用额度:" + BaseTool.getSaveTwo(map.get("use_money")) + "元");
		viewHolder.remain_money.setText("剩余额度:" + BaseTool.getSaveTwo(map.get("remain_money")) + "元");
		return convertView;
	}

	static class ViewHolder {
		TextView name;
		TextView money;
		TextView freezon_money;
		TextView use_money;
		TextView remain_money;
	}
}
