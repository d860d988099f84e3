/*
 * Fills finance_item_account_list rows from AccountListBean records, showing an amount, a
 * type-info text, a time and a status icon. The flag passed at construction decides whether the
 * pledge name is also shown on the right of the content. AccountTools.getStringWithIm is given
 * both the type info and the im view, and the text it returns goes into the content view.
 */
package com.sytalix.finance.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.AccountListBean;
import com.sytalix.finance.mine.account.tools.AccountTools;

import java.util.List;

public class WithdrawAdapter extends BaseAdapter{
	Context context;
	List<AccountListBean> list;
	int flag;
	public WithdrawAdapter(Context context,List<AccountListBean> list,int flag){
		this.context=context;
		this.list=list;
		this.flag = flag;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.finance_item_account_list, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.account_name);
			viewHolder.content = (TextView) convertView.findViewById(R.id.account_content);
			viewHolder.account_content_right = (TextView) convertView.findViewById(R.id.account_content_right);
			viewHolder.time = (TextView) convertView.findViewById(R.id.account_time);
			viewHolder.im=(ImageView) convertView.findViewById(R.id.im);
			viewHolder.im_state=(ImageView) convertView.findViewById(R.id.im_state);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.name.setText(list.get(position).getRechargeMoney());
		// Both flag branches write the same content text; only flag 0 also writes
		// account_content_right, as the pledge name after a leading dash, and other flags leave
		// that view as it was.
		if(flag==0){
			viewHolder.content.setText(AccountTools.getStringWithIm(list.get(position).getTypeInfo(),viewHolder.im));
			viewHolder.account_content_right.setText("-"+list.get(position).getPledgeName());
		}else{
			viewHolder.content.setText(AccountTools.getStringWithIm(list.get(position).getTypeInfo(),viewHolder.im));
		}
		viewHolder.time.setText(list.get(position).getRechargeTime());
		// Two type strings show a status icon, shenhe_icon for the first and failed_icon for the
		// second; any other type hides it, which also clears an icon left on a recycled row.
		if(list.get(position).getType().equals("提现中")){
			viewHolder.im_state.setImageResource(R.mipmap.shenhe_icon);
			viewHolder.im_state.setVisibility(View.VISIBLE);
		}else if(list.get(position).getType().equals("提现失败")){
			viewHolder.im_state.setImageResource(R.mipmap.failed_icon);
			viewHolder.im_state.setVisibility(View.VISIBLE);
		}else{
			viewHolder.im_state.setVisibility(View.GONE);
		}
		return convertView;
	}
	static class ViewHolder { 
		TextView name;
		TextView content;
		TextView account_content_right;
		TextView time;
		ImageView im,im_state;
	}
	
}
