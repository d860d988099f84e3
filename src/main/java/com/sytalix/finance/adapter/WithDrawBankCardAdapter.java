/*
 * Lists BankCardBean entries as selectable cards in the finance_item_select_style layout, with one
 * card kind picked out by the image name "yinlian". For that kind the row shows only the bank
 * name, a fixed limit text that opens BankLimitActivity through the hosting BaseActivity, and a
 * bundled drawable. Every other card shows its name with the bank content in brackets, limits
 * taken from its first bank-limit entry, and an image loaded from its URL.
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
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.bean.BankCardBean;
import com.sytalix.finance.mine.bank.BankLimitActivity;
import com.sytalix.finance.tools.ImageLoaderTool;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class WithDrawBankCardAdapter extends BaseAdapter {
	Context context;
	List<BankCardBean> list;

	public WithDrawBankCardAdapter(Context context, List<BankCardBean> list) {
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

	@SuppressLint({ "InflateParams", "ResourceAsColor" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.finance_item_select_style, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.cb = (ImageView) convertView.findViewById(R.id.cb);
			viewHolder.content = (TextView) convertView.findViewById(R.id.content);
			viewHolder.im = (ImageView) convertView.findViewById(R.id.im);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if(list.get(position).getImgName().equals("yinlian")){
			viewHolder.name.setText(list.get(position).getBankName());
		}else{
			viewHolder.name.setText(list.get(position).getBankName() + "(" + list.get(position).getBankContent() + ")");
		}
		if(list.get(position).getImgName().equals("yinlian")){
			viewHolder.content.setText("银联单笔限额2万元,单日限额5万;查看银行卡限额说明");
			// The click handler casts the context to BaseActivity, so this adapter must be built
			// with a BaseActivity as its context, or a tap here throws ClassCastException.
			viewHolder.content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((BaseActivity) context).setIntent(BankLimitActivity.class, null);	
				}
			});
		}else{
			// Clearing the listener matters because the row may be a recycled yinlian row whose
			// content view would still open the limit screen.
			viewHolder.content.setOnClickListener(null);
			// Only the first limit entry's per-transaction and daily values are shown; with no
			// entries the text is set to empty so that a recycled row drops its old limits.
			if(list.get(position).getBankLimit().size()>0){
				viewHolder.content.setText("单笔限额："+list.get(position).getBankLimit().get(0).getPenLimit()+"元,单日限额："+list.get(position).getBankLimit().get(0).getDayLimit()+"元");
			}else{
				viewHolder.content.setText("");
			}
		}
		
		if (list.get(position).isCheck()) {
			viewHolder.cb.setImageResource(R.mipmap.xuan_2_icon);
		} else {
			viewHolder.cb.setImageResource(R.mipmap.xuan_1_icon);
		}
		if(list.get(position).getImgName().equals("yinlian")){
			viewHolder.im.setImageResource(R.mipmap.bank_yinlian);
		}else{
			ImageLoader.getInstance().displayImage(list.get(position).getImgUrl(), viewHolder.im, ImageLoaderTool.setImageOptions(R.mipmap.bank_china));
		}
		return convertView;
	}

	static class ViewHolder {
		TextView name;
		ImageView cb;
		TextView content;
		ImageView im;
	}
}
