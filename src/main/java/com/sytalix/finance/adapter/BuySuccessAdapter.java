/*
 * Binds each map in the caller's list to a row view, one map per row in list order. getView
 * inflates a row only when no recycled view is offered and caches its four child views in a
 * ViewHolder tag. Every field, including visibility, is then rewritten on each call. The list is
 * held by reference, so changes to it show after notifyDataSetChanged.
 */
package com.sytalix.finance.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.finance.R;

import java.util.List;
import java.util.Map;

/**
 * 购买成功的进度行,每行的 map 含 name、money、content、im。
 * im 为 "0" 的行显示已完成的图标,其他值显示未完成的图标;money 为空时隐藏金额。
 */
public class BuySuccessAdapter extends BaseAdapter {
	Context context;
	List<Map<String, String>> list;

	public BuySuccessAdapter(Context context, List<Map<String, String>> list) {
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
	 * Silences the lint warning about inflating with a null parent below.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.finance_item_buy_success, null);
			viewHolder.im = (ImageView) convertView.findViewById(R.id.im);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.money = (TextView) convertView.findViewById(R.id.money);
			viewHolder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Map<String, String> map = list.get(position);
		// Comparing from the literal side means a missing "im" key gives null and falls through to
		// the not-done icon without throwing.
		if ("0".equals(map.get("im"))) {
			viewHolder.im.setImageResource(R.mipmap.loan_icon_schedule_1);
		} else {
			viewHolder.im.setImageResource(R.mipmap.unselected_icon);
		}
		viewHolder.name.setText(map.get("name"));
		viewHolder.money.setText(map.get("money"));
		// Visibility is set in both directions on every call because rows are recycled. A row with
		// an empty or null amount hides the field, and a later row with an amount must show it
		// again.
		viewHolder.money.setVisibility(TextUtils.isEmpty(map.get("money")) ? View.GONE : View.VISIBLE);
		viewHolder.content.setText(map.get("content"));
		return convertView;
	}

	static class ViewHolder {
		ImageView im;
		TextView name;
		TextView money;
		TextView content;
	}
}
