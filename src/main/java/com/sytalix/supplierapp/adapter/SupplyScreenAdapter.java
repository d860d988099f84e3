/*
 * Lists filtered supply records, one MySupplyScreenItem per row, showing kind, gbmz, receipt
 * number, suttle, car number, date, order id, cgkdmc in the where label, and measname as the unit.
 * The list is supplied by setData and extended by AddData, which appends to that same list object,
 * so setData must be called before AddData or any adapter method. Each bind looks up the TextViews
 * again, shrinks long kind names, blanks car numbers that are empty or the text "null", and shows
 * the first unit label only when gbmz has such a value.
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
import com.sytalix.supplierapp.bean.MySupplyScreenItem;

import java.util.ArrayList;

public class SupplyScreenAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<MySupplyScreenItem> list;
	private LayoutInflater inflater;

	private int selectItem;
	/**
	 * LayoutInflater.from is static, so it resolves through the field's type; only the inflater is
	 * kept, and the list stays null until setData.
	 */
	public SupplyScreenAdapter(Context context) {
		inflater = inflater.from(context);
	}

	public void setData(ArrayList<MySupplyScreenItem> list) {
		this.list = list;
	}

	/**
	 * Appends into the list passed to setData, so the caller's list grows too; fails with a
	 * NullPointerException if setData was never called.
	 */
	public void AddData(ArrayList<MySupplyScreenItem> list) {
		this.list.addAll(list);
	}

	@Override
	public int getCount() {
		// No null guard: setData must have supplied a list first.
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

	static class ViewHold {

		public TextView supplyscreen_kind,supplyscreen_maosuttle,
				supplyscreen_carnum,carriveorderid;
		public TextView supplyscreen_receiptsnum;
		public TextView supplyscreen_suttle;
		public TextView supplyscreen_where;
		public TextView supplyscreen_date;
		public TextView supplyscreen_pk_cubasdoc;
		public TextView supplyscreen_dun1;
		public TextView supplyscreen_dun2;
		public float kindTextSize;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold hold = null;
		if (convertView == null) {
			hold = new ViewHold();
			convertView = inflater.inflate(R.layout.item_mysupplyscreening,
					null);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}

			hold.supplyscreen_maosuttle = (TextView) convertView.findViewById(R.id.supplyscreen_maosuttle);
			hold.supplyscreen_kind = (TextView) convertView
					.findViewById(R.id.supplyscreen_kind);
			hold.carriveorderid = (TextView) convertView
					.findViewById(R.id.carriveorderid);
			hold.supplyscreen_where = (TextView) convertView
					.findViewById(R.id.supplyscreen_where);


			hold.supplyscreen_receiptsnum = (TextView) convertView
					.findViewById(R.id.supplyscreen_receiptsnum);
			hold.supplyscreen_suttle = (TextView) convertView
					.findViewById(R.id.supplyscreen_suttle);
			hold.supplyscreen_carnum = (TextView) convertView
					.findViewById(R.id.supplyscreen_carnum);
			hold.supplyscreen_date = (TextView) convertView
					.findViewById(R.id.supplyscreen_date);
			hold.supplyscreen_pk_cubasdoc = (TextView) convertView
					.findViewById(R.id.supplyscreen_pk_cubasdoc);
			// A new holder starts at 0, so the first bind captures the inflated layout's default
			// size in pixels; later binds on a recycled row keep that value even after the size is
			// changed below.
			if (hold.kindTextSize == 0) {
				hold.kindTextSize = hold.supplyscreen_kind.getTextSize();
			}
			// Example: a six-character kind is drawn at 12dip; a five-character one gets the
			// cached pixel size back.
			if (list.get(position).getSupplyscreen_kind().length() > 5){
				hold.supplyscreen_kind.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
			} else {
				hold.supplyscreen_kind.setTextSize(TypedValue.COMPLEX_UNIT_PX, hold.kindTextSize);
			}
			hold.supplyscreen_maosuttle.setText(list.get(position).getGbmz());
			hold.supplyscreen_kind.setText(list.get(position)
					.getSupplyscreen_kind());
			hold.supplyscreen_receiptsnum.setText(list.get(position)
					.getSupplyscreen_receiptsnum());
			hold.supplyscreen_suttle.setText(list.get(position)
					.getSupplyscreen_suttle());


			// The literal string "null" is treated like an empty value, so a missing car number
			// shows blank instead of that word.
			if (!"null".equals(list.get(position).getSupplyscreen_carnum())&&!"".equals(list.get(position).getSupplyscreen_carnum())){
				hold.supplyscreen_carnum.setText(list.get(position).getSupplyscreen_carnum());
			}else {
				hold.supplyscreen_carnum.setText("");
			}
			hold.supplyscreen_date.setText(list.get(position).getSupplyscreen_date());
			hold.supplyscreen_pk_cubasdoc.setText(list.get(position).getPk_cubasdoc());
			hold.carriveorderid.setText(list.get(position).getCarriveorderid());
			hold.supplyscreen_where.setText(list.get(position).getCgkdmc());

			hold.supplyscreen_dun2 = (TextView) convertView.findViewById(R.id.supplyscreen_dun2);
			hold.supplyscreen_dun1 = (TextView) convertView.findViewById(R.id.supplyscreen_dun1);
			hold.supplyscreen_dun2.setText(list.get(position).getMeasname());
			// The same check on gbmz decides whether the first unit label appears; it is hidden
			// otherwise, while the second label always shows measname.
			if (!"null".equals(list.get(position).getGbmz())&&!"".equals(list.get(position).getGbmz())){
				hold.supplyscreen_dun1.setVisibility(View.VISIBLE);
				hold.supplyscreen_dun1.setText(list.get(position).getMeasname());
			}else {
				hold.supplyscreen_dun1.setVisibility(View.GONE);
			}



		return convertView;

	}

}
