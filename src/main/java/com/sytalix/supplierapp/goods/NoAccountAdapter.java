/*
 * Binds each map in a caller-owned list to a no_account_item row with six text fields. Recycled
 * rows are reused through a ViewHolder stored in the row's tag. The caller changes the list in
 * place and calls notifyDataSetChanged, while getCount and getItem read the list directly.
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

/**
 * 没有入账
 */
public class NoAccountAdapter extends BaseAdapter{
	/**
	 * Shared with the caller, not copied. Rows read the keys deal_date, bill_no, goods_name,
	 * price, nums and money.
	 */
	List<Map<String, String>> list ;
	Context context;
	public NoAccountAdapter( Context context,List<Map<String, String>> list) {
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
		// Positions double as ids, so an id only identifies a row until the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		  ViewHolder holder  ;
		  // A row is inflated and its six views are looked up only when no recycled view is
		  // offered.
		  if(convertView == null){
			  holder = new ViewHolder();
			  convertView  = LayoutInflater.from(context).inflate(R.layout.no_account_item, null);
			  holder.tk_data = (TextView)convertView.findViewById(R.id.tk_data);
			  holder.gh_hao = (TextView)convertView.findViewById(R.id.gh_hao);
			  holder.gh_name = (TextView)convertView.findViewById(R.id.gh_name);
			  holder.gh_money = (TextView)convertView.findViewById(R.id.gh_money);
			  holder.ykp_sum = (TextView)convertView.findViewById(R.id.ykp_sum);
			  holder.ykp_money = (TextView)convertView.findViewById(R.id.ykp_money);
			  
			  convertView.setTag(holder);
		  }else {
			  holder = (ViewHolder)convertView.getTag();
		  }
		  // The date is shown exactly as stored, with no suffix added, unlike the never-account
		  // rows.
		  holder.tk_data.setText(list.get(position).get("deal_date"));
		  holder.gh_hao.setText(list.get(position).get("bill_no"));
		  holder.gh_name.setText(list.get(position).get("goods_name"));
		  holder.gh_money.setText(list.get(position).get("price"));
		  holder.ykp_sum.setText(list.get(position).get("nums"));
		  holder.ykp_money.setText(list.get(position).get("money"));
		return convertView;
	}
	
	static class ViewHolder{
		TextView tk_data ;
		TextView gh_hao ;
		TextView gh_name ;
		TextView gh_money ;
		TextView ykp_sum ;
		TextView ykp_money ;
	}

}
