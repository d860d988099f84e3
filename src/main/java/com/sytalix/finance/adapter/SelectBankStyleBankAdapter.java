/*
 * Lists ProduceBean entries as selectable bank rows in the finance_item_select_style layout. Each
 * row shows the bank name and content text, plus a cb image that marks whether the entry is
 * checked. It also shows up to two card-style icons chosen from the entry's type string. A bank
 * image is loaded by the Universal Image Loader library from the entry's URL. The adapter only
 * reads isCheck and sets no listeners.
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
import com.sytalix.finance.bean.ProduceBean;
import com.sytalix.finance.tools.ImageLoaderTool;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SelectBankStyleBankAdapter extends BaseAdapter {
	private Context context;
	private List<ProduceBean> list;

	public SelectBankStyleBankAdapter(Context context, List<ProduceBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of throwing; getItem and getView do not test for
		// null and rely on the count to keep them from being asked for a position.
		return list == null ? 0 : list.size();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.finance_item_select_style, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.cb = (ImageView) convertView.findViewById(R.id.cb);
			viewHolder.content = (TextView) convertView.findViewById(R.id.content);
			viewHolder.im = (ImageView) convertView.findViewById(R.id.im);
			viewHolder.card_style_iv = (ImageView) convertView.findViewById(R.id.card_style_iv);
			viewHolder.card_style_iv1 = (ImageView) convertView.findViewById(R.id.card_style_iv1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.name.setText(list.get(position).getBankName());
		viewHolder.content.setText(list.get(position).getBankContent());
		if (list.get(position).isCheck()) {
			viewHolder.cb.setImageResource(R.mipmap.xuan_2_icon);
		} else {
			viewHolder.cb.setImageResource(R.mipmap.xuan_1_icon);
		}

		// Type strings map as follows: "2" shows one icon with icon_cash_card_2, "1" shows one
		// icon with card_style_2, "0" shows both icons with card_style_1 and card_style_2, and
		// anything else, null included because the literal is on the left of equals, hides both.
		// Each branch sets both visibilities because a recycled row may still show the icons of
		// its last entry.
		if ("2".equals(list.get(position).getType())) {
			viewHolder.card_style_iv.setVisibility(View.VISIBLE);
			viewHolder.card_style_iv1.setVisibility(View.GONE);
			viewHolder.card_style_iv.setImageResource(R.mipmap.icon_cash_card_2);
		} else if ("1".equals(list.get(position).getType())) {
			viewHolder.card_style_iv.setVisibility(View.VISIBLE);
			viewHolder.card_style_iv1.setVisibility(View.GONE);
			viewHolder.card_style_iv.setImageResource(R.mipmap.card_style_2);
		} else if ("0".equals(list.get(position).getType())) {
			viewHolder.card_style_iv.setVisibility(View.VISIBLE);
			viewHolder.card_style_iv1.setVisibility(View.VISIBLE);
			viewHolder.card_style_iv.setImageResource(R.mipmap.card_style_1);
			viewHolder.card_style_iv1.setImageResource(R.mipmap.card_style_2);
		} else {
			viewHolder.card_style_iv.setVisibility(View.GONE);
			viewHolder.card_style_iv1.setVisibility(View.GONE);
		}
		ImageLoader.getInstance().displayImage(list.get(position).getImgUrl(), viewHolder.im,
				ImageLoaderTool.setImageOptions(R.mipmap.bank_china));
		return convertView;
	}
	static class ViewHolder {
		TextView name;
		ImageView cb;
		TextView content;
		ImageView im;
		ImageView card_style_iv, card_style_iv1;
	}
}
