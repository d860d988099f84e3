/*
 * Turns a grid of PasswordBean buttons into a PIN keypad. Key presses build up one StringBuffer
 * shared by every button. The caller's list of TextViews mirrors that buffer as one "●" per
 * entered character. getStr hands out that live buffer so the caller can read the entered code.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.PasswordBean;

import java.util.List;

public class PawwsordAdapter extends BaseAdapter {
	Context context;
	List<PasswordBean> list;
	List<TextView> list_txt;
	/**
	 * The one buffer shared by every button in the grid. It lives as long as the adapter and is
	 * never reset here.
	 */
	private StringBuffer stringBuffer;

	public PawwsordAdapter(Context context, List<PasswordBean> list,
			List<TextView> list_txt) {
		this.context = context;
		this.list = list;
		this.list_txt = list_txt;
		stringBuffer = new StringBuffer();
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
					R.layout.finance_item_gridview_password, null);
			viewHolder.bn = (Button) convertView.findViewById(R.id.bn);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.bn.setText(list.get(position).getName());

		viewHolder.bn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A key appends its name only if it is non-empty, is not the clear key "清除", and
				// the buffer is still shorter than the number of display views.
				if (!TextUtils.isEmpty(list.get(position).getName()) && !list.get(position).getName().equals("清除")
						&& stringBuffer.length() < list_txt.size()) {
					stringBuffer.append(list.get(position).getName());
				}
				// Clear removes one character and blanks the dots, and the loop below redraws the
				// remaining ones. Example: with "123" entered, one clear leaves "12", blanks all
				// six and redraws dots at positions 0 and 1. An empty buffer makes clear do
				// nothing.
				if ("清除".equals(list.get(position).getName()) && stringBuffer.length() > 0) {
					stringBuffer.deleteCharAt(stringBuffer.length() - 1);
					// Always blanks exactly six views, so list_txt must hold at least six entries.
					for (int i = 0; i < 6; i++) {
						list_txt.get(i).setText("");
					}
				} 
				// Appends stop at list_txt.size() characters, so every character has a dot.
				for (int i = 0; i < stringBuffer.length() && i < list_txt.size(); i++) {
					list_txt.get(i).setText("●");
				}
			}
		});

		return convertView;
	}

	static class ViewHolder {
		Button bn;
	}

	/**
	 * Returns the live buffer rather than a copy, so later key presses change what the caller
	 * holds.
	 */
	public StringBuffer getStr() {

		return stringBuffer;

	}

}
