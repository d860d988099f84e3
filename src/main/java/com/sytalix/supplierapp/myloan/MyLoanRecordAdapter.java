/*
 * Binds a list of string maps to loan-record rows. Each row shows the name, progress, data and
 * money values and colours the progress text by the map's "status" code. The caller's list is
 * stored as given, and every count and lookup reads it directly.
 */
package com.sytalix.supplierapp.myloan;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.supplierapp.R;

import java.util.List;
import java.util.Map;

public class MyLoanRecordAdapter extends BaseAdapter{
	private Context context;
	List<Map<String, String>> list;
	/**
	 * Holds the four row TextViews so that a recycled row skips findViewById. It is attached to
	 * the row through setTag.
	 */
	static class ViewHold{
		public TextView loan_name,loan_progress,loan_data,loan_money;
	}
	
	
	public MyLoanRecordAdapter(Context context, List<Map<String, String>> list) {
		super();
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
		// Uses the row position as its id.
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		ViewHold viewhold;
		if(convertview==null){
			viewhold=new ViewHold();
			// Inflating with a null parent means layout_* attributes on the item layout's root are
			// not applied.
			convertview = LayoutInflater.from(context).inflate(R.layout.loan_record_item, null);
			viewhold.loan_name=(TextView)convertview.findViewById(R.id.loan_name);
			viewhold.loan_progress=(TextView)convertview.findViewById(R.id.loan_progess);
			viewhold.loan_data=(TextView)convertview.findViewById(R.id.loan_data);
			viewhold.loan_money=(TextView)convertview.findViewById(R.id.loan_money);
			
			convertview.setTag(viewhold);
		}else{
			viewhold=(ViewHold) convertview.getTag();
		}
		
		viewhold.loan_name.setText(list.get(position).get("name"));
		viewhold.loan_progress.setText(list.get(position).get("progress"));
		viewhold.loan_data.setText(list.get(position).get("data"));
		viewhold.loan_money.setText(list.get(position).get("money"));
		
		// 按状态设置进度文字颜色
		if(list.get(position).get("status").equals("0")){
			viewhold.loan_progress.setTextColor(Color.rgb(56, 183, 234));
		}else if(list.get(position).get("status").equals("1")){
			viewhold.loan_progress.setTextColor(Color.rgb(56, 183, 234));
		}else if(list.get(position).get("status").equals("2")){
			viewhold.loan_progress.setTextColor(Color.rgb(73, 175, 108));
		}else if(list.get(position).get("status").equals("3")){
			viewhold.loan_progress.setTextColor(Color.rgb(181, 181, 181));
		}else if(list.get(position).get("status").equals("4")){
			viewhold.loan_progress.setTextColor(Color.rgb(255, 0, 0));
		}else if(list.get(position).get("status").equals("5")){
			viewhold.loan_progress.setTextColor(Color.rgb(255, 0, 0));
		}
		
		return convertview;
	}

}
