/*
 * Fills rows of the finance_item_repayment_bill layout from a list of RepaymentBillBean, and the
 * type flag picks one of two column sets. Type 0 shows the loan money, repaying interest and
 * complete time as given. Any other value formats the money and the repay interest to two places
 * and cuts the complete time down to a date. Clicks on a row's lay_item and buy_bn go to the one
 * shared MyClickListener. Both views carry their row position as a tag, so that listener can tell
 * which entry was tapped.
 */
package com.sytalix.finance.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.RepaymentBillBean;
import com.sytalix.finance.impl.MyClickListener;
import com.sytalix.finance.tools.BaseTool;

import java.util.List;

public class RepaymentBillAdapter extends BaseAdapter {
	Context context;
	List<RepaymentBillBean> list;
	/**
	 * This is fixed for the adapter's life: 0 selects the first label set with raw values, and any
	 * other number selects the second label set with formatted values.
	 */
	int type;
	private MyClickListener myClickListener;

	public RepaymentBillAdapter(Context context, List<RepaymentBillBean> list,int type, MyClickListener myClickListener) {
		this.context = context;
		this.list = list;
		this.type = type;
		this.myClickListener = myClickListener;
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

	@SuppressLint("InflateParams")	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.finance_item_repayment_bill, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.name_txt = (TextView) convertView.findViewById(R.id.name_txt);
			viewHolder.time_txt = (TextView) convertView.findViewById(R.id.time_txt);
			viewHolder.style_txt = (TextView) convertView.findViewById(R.id.style_txt);
			viewHolder.ly = (LinearLayout) convertView.findViewById(R.id.ly);
			viewHolder.lay_item = (LinearLayout) convertView.findViewById(R.id.lay_item);
			viewHolder.line = convertView.findViewById(R.id.line);
			viewHolder.buy_bn = (TextView) convertView.findViewById(R.id.buy_bn);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The tags and listeners are set on every call, not only at inflation, because a recycled
		// row may last have shown another position.
		viewHolder.lay_item.setTag(position);
		viewHolder.lay_item.setOnClickListener(myClickListener);
		viewHolder.buy_bn.setTag(position);
		viewHolder.buy_bn.setOnClickListener(myClickListener);
		
		// Only the three column labels change with type here; the values under them are filled in
		// further down.
		if (type == 0) {			
			viewHolder.name_txt.setText("应还金额(元)");
			viewHolder.time_txt.setText("已还金额(元)");
			viewHolder.style_txt.setText("未还金额(元)");
		} else {
			viewHolder.name_txt.setText("贷款额度(元)");
			viewHolder.time_txt.setText("还款利息(元)");
			viewHolder.style_txt.setText("结清时间");
		}
		// The button, time and divider only show for product "73" when type is 0
		int visibility;
		if(type ==0&&list.get(position).getBorrow_product().equals("73")){
			visibility = View.VISIBLE;
		}else{
			visibility = View.GONE;
		}
		viewHolder.buy_bn.setVisibility(visibility);
		
		viewHolder.time.setVisibility(visibility);
		viewHolder.line.setVisibility(visibility);
		viewHolder.name.setText(list.get(position).getBorrow_product_name());
		// The value row is inflated anew on each call, so the container is emptied first; without
		// this, a recycled row would stack one more value row every time it is reused.
		viewHolder.ly.removeAllViews();
		if (type == 0) {	
			View view = LayoutInflater.from(context).inflate(R.layout.finance_item_repayment_add, null);
			TextView txt_one = (TextView) view.findViewById(R.id.money);
			TextView txt_two = (TextView) view.findViewById(R.id.time);
			TextView txt_three = (TextView) view.findViewById(R.id.rato);
			txt_one.setText(list.get(position).getLoanMoney());
			txt_two.setText(list.get(position).getRepayingInterest());
			txt_three.setText(list.get(position).getCompleteTime());
			viewHolder.ly.addView(view);
		} else {	
			View view = LayoutInflater.from(context).inflate(R.layout.finance_item_repayment_add, null);
			TextView txt_one = (TextView) view.findViewById(R.id.money);
			TextView txt_two = (TextView) view.findViewById(R.id.time);
			TextView txt_three = (TextView) view.findViewById(R.id.rato);
			// BaseTool.getSaveTwo and getDate turn the raw strings into display text; getDate is
			// given the input pattern yyyy-MM-dd HH:mm:ss and the output pattern yyyy-MM-dd, so
			// only the year, month and day fields of the complete time remain.
			txt_one.setText(BaseTool.getSaveTwo(list.get(position).getLoanMoney()));
			txt_two.setText(BaseTool.getSaveTwo(list.get(position).getRepayInterest()));
			txt_three.setText(BaseTool.getDate(list.get(position).getCompleteTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
			viewHolder.ly.addView(view);
		}

		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView time;
		TextView name_txt;
		TextView time_txt;
		TextView style_txt;
		LinearLayout ly;
		LinearLayout lay_item;
		View line;
		TextView buy_bn;
	}
}
