/*
 * Lists bank cards from string maps, showing each map's bankName and bankNumber values and loading
 * its imgUrl into the logo view through Universal Image Loader. The display options come from
 * ImageLoaderTool, built with a default logo resource. Besides the usual adapter methods it offers
 * clearList and setList to replace what is shown, and both call notifyDataSetChanged.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytalix.finance.R;
import com.sytalix.finance.tools.ImageLoaderTool;

import java.util.List;
import java.util.Map;

/**
 * 选择银行卡列表,每行的 map 含 imgUrl、bankName、bankNumber(带星号的卡号)。
 * clearList 清空的是适配器持有的那份列表(也就是界面的 datas),setList 换上新列表并刷新。
 */
public class SelectCustomerBankCardAdapter extends BaseAdapter {
	Context context;
	List<Map<String, String>> list;

	public SelectCustomerBankCardAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
	}

	public void clearList() {
		// This clears the list object itself, so any other holder of the same list sees it emptied
		// too; after setList, it is the newly set list that gets cleared.
		list.clear();
		notifyDataSetChanged();
	}

	public void setList(List<Map<String, String>> list) {
		// Only the reference changes here; the old list is left as it was.
		this.list = list;
		notifyDataSetChanged();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.finance_item_select_customer_bank_card, null);
			viewHolder.im_bank = (ImageView) convertView.findViewById(R.id.im_bank);
			viewHolder.bank_name = (TextView) convertView.findViewById(R.id.bank_name);
			viewHolder.bank_num = (TextView) convertView.findViewById(R.id.bank_num);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Map<String, String> map = list.get(position);
		viewHolder.bank_name.setText(map.get("bankName"));
		viewHolder.bank_num.setText(map.get("bankNumber"));
		// The image request is made on every bind, so recycled rows get this card's logo.
		ImageLoader.getInstance().displayImage(map.get("imgUrl"), viewHolder.im_bank,
				ImageLoaderTool.setImageOptions(R.mipmap.bank_logo_2_icon));
		return convertView;
	}

	static class ViewHolder {
		ImageView im_bank;
		TextView bank_name;
		TextView bank_num;
	}
}
