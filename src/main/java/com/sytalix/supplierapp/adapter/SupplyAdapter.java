/*
 * Shows one supply summary row per MySupplyItem: kind, where, today's and month's sizes and car
 * counts, with the item's measname as the unit on both size figures. Rows reuse a ViewHold stored
 * as the view tag, but the TextViews are looked up again on every getView, and only the kind
 * label's original text size is kept in the holder. Long kind names switch to a fixed 25dip size
 * while shorter ones restore that captured size, so a recycled row never keeps a size set for
 * another item.
 */
package com.sytalix.supplierapp.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.bean.MySupplyItem;

import java.util.List;

public class SupplyAdapter extends BaseAdapter {
	private Context context;
	private List<MySupplyItem> list;

	private int selectItem;
	public SupplyAdapter(Context context, List<MySupplyItem> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHold {

		public TextView supply_kind, supply_todaysize, supply_todaycarsize,
				supply_mouthsize, supply_mouthcarsize, supply_where, supply_dun2, supply_dun1;
		public TextView supply_pk_cubasdoc;
		public TextView supply_pk_corp;
		public TextView supply_cgkd;
		public float supply_kind_size;
	}

	/**
	 * Redraws only when the index changes; the field starts at 0, so a first call with 0 does not
	 * trigger notifyDataSetChanged.
	 */
	public void setSelectItem(int selectItem) {
		if (this.selectItem != selectItem) {
			this.selectItem = selectItem;
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold hold = null;
		if (convertView == null) {
			hold = new ViewHold();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_mysupply, null);
			// Read right after inflation, before any setTextSize on this view, so it holds the
			// layout's default size in pixels, the unit getTextSize returns.
			hold.supply_kind_size = ((TextView) convertView
					.findViewById(R.id.supply_kind)).getTextSize();
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}
		hold.supply_where = (TextView) convertView.findViewById(R.id.supply_where);
		hold.supply_kind = (TextView) convertView.findViewById(R.id.supply_kind);
		hold.supply_todaysize = (TextView) convertView
				.findViewById(R.id.supply_todaysize);
		hold.supply_todaycarsize = (TextView) convertView
				.findViewById(R.id.supply_todaycarsize);
		hold.supply_mouthsize = (TextView) convertView
				.findViewById(R.id.supply_mouthsize);
		hold.supply_mouthcarsize = (TextView) convertView
				.findViewById(R.id.supply_mouthcarsize);
		hold.supply_pk_cubasdoc = (TextView) convertView
				.findViewById(R.id.supply_pk_cubasdoc);
		hold.supply_pk_corp = (TextView) convertView
				.findViewById(R.id.supply_pk_corp);
		hold.supply_cgkd = (TextView) convertView
				.findViewById(R.id.supply_cgkd);

		// These three views receive the pk_cubasdoc, pk_corp and cgkd text below on each bind but
		// are set to GONE here, so they are never shown.
		hold.supply_pk_cubasdoc.setVisibility(View.GONE);
		hold.supply_pk_corp.setVisibility(View.GONE);
		hold.supply_cgkd.setVisibility(View.GONE);
		// Example: a six-character kind is drawn at 25dip; a five-character one is reset in PX to
		// the cached size. The kind must be non-null or length() throws.
		if (list.get(position).getSupply_kind().length() > 5){
			hold.supply_kind.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
		} else {
			hold.supply_kind.setTextSize(TypedValue.COMPLEX_UNIT_PX, hold.supply_kind_size);
		}
		hold.supply_where.setText(list.get(position).getSupply_where());
		hold.supply_kind.setText(list.get(position).getSupply_kind());
		hold.supply_todaysize.setText(list.get(position).getSupply_todaysize());
		hold.supply_todaycarsize.setText(list.get(position)
				.getSupply_todaycarsize());
		hold.supply_mouthsize.setText(list.get(position).getSupply_mouthsize());
		hold.supply_mouthcarsize.setText(list.get(position)
				.getSupply_mouthcarsize());
		hold.supply_pk_cubasdoc.setText(list.get(position).getPk_cubasdoc());
		hold.supply_pk_corp.setText(list.get(position).getPk_corp());
		hold.supply_cgkd.setText(list.get(position).getSupply_cgkd());

		hold.supply_dun2 = (TextView) convertView.findViewById(R.id.supply_dun2);
		hold.supply_dun1 = (TextView) convertView.findViewById(R.id.supply_dun1);
		// Both unit labels show the same measname.
		hold.supply_dun1.setText(list.get(position).getMeasname());
		hold.supply_dun2.setText(list.get(position).getMeasname());

		return convertView;

	}

}
