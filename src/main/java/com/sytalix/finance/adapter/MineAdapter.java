/*
 * Renders a settings-style menu where each row is a Map with keys "name", "txt", "im", "line" and
 * "dot". The visibility of the top line, bottom divider and red dot is worked out from the row and
 * its next neighbour.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.finance.R;

import java.util.List;
import java.util.Map;

public class MineAdapter extends BaseAdapter {
	List<Map<String, Object>> list;
	Context context;

	

	public MineAdapter(Context context, List<Map<String, Object>> list) {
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.finance_item_mine, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.rot = (TextView) convertView.findViewById(R.id.rot);
			viewHolder.txt = (TextView) convertView.findViewById(R.id.txt);
			viewHolder.im = (ImageView) convertView.findViewById(R.id.im);
			viewHolder.line = convertView.findViewById(R.id.line);
			viewHolder.bom = convertView.findViewById(R.id.bom);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// "name" and "txt" must hold CharSequence values for these casts to succeed.
		viewHolder.name.setText((CharSequence) list.get(position).get("name"));
		viewHolder.txt.setText((CharSequence) list.get(position).get("txt"));
		// "im" must be a non-null Integer drawable resource id; a missing entry fails when it is
		// unboxed.
		viewHolder.im.setImageResource((Integer) list.get(position).get("im"));
		
		// Text equal to "未设置" is drawn pure red (255, 0, 0). Any other text goes back to gray
		// (102, 102, 102), which also resets the colour on a recycled row.
		if ("未设置".equals((CharSequence) list.get(position).get("txt"))) {
			viewHolder.txt.setTextColor(Color.rgb(255, 0, 0));
		} else {
			viewHolder.txt.setTextColor(Color.rgb(102, 102, 102));
		}
		// Every row must have a non-null "line" entry, since it is compared with equals here and
		// again when the previous row checks its neighbour.
		if (list.get(position).get("line").equals("1")) {
			viewHolder.line.setVisibility(View.VISIBLE);
		} else {
			viewHolder.line.setVisibility(View.GONE);
		}
		// The bottom divider is hidden when the next row draws its own top line, so the two never
		// double up. The last row has no next row, so it always shows its bottom divider.
		if(position<list.size()-1){
			if (list.get(position+1).get("line").equals("1")) {
				viewHolder.bom.setVisibility(View.GONE);
			} else {
				viewHolder.bom.setVisibility(View.VISIBLE);
			}
		} else {
			viewHolder.bom.setVisibility(View.VISIBLE);
		}
		// "dot" is compared constant-first, so a row without that key simply hides the dot.
		if("1".equals(list.get(position).get("dot"))){
			viewHolder.rot.setVisibility(View.VISIBLE);
		}else{
			viewHolder.rot.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView name,rot;
		TextView txt;
		ImageView im;
		View line, bom;

	}
}
