/*
 * Builds the rows of a loan record list from LoanRecordBean items: title, state, amount, term and
 * creation time. When the bean lacks a product name, the title falls back to the serial number.
 * When it lacks a state name, the state comes from getStateName applied to the page number passed
 * in at construction. Views are looked up once per inflated row and reused through the ViewHolder
 * tag.
 */
package com.sytalix.finance.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.text.TextUtils;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.LoanRecordBean;
import com.sytalix.finance.tools.BaseTool;

import java.util.List;

/**
 * 贷款记录列表。i 是 LoanRecordFragment 的状态页:0 申请中,1 待放款,3 审核不通过;
 * 服务端没给状态名称时按 i 显示。
 */
public class LoanRecordAdapter extends BaseAdapter {
	Context context;
	List<LoanRecordBean> list;
	int i;

	public LoanRecordAdapter(Context context, List<LoanRecordBean> list, int i) {
		this.context = context;
		this.list = list;
		this.i = i;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.finance_item_loan_record, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.state = (TextView) convertView.findViewById(R.id.state);
			viewHolder.money = (TextView) convertView.findViewById(R.id.money);
			viewHolder.dead_line = (TextView) convertView.findViewById(R.id.dead_line);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		LoanRecordBean bean = list.get(position);
		if (TextUtils.isEmpty(bean.getBorrow_product_name())) {
			// A null serial number yields the bare label followed by a space rather than the text
			// null.
			viewHolder.name.setText("贷款编号 " + (bean.getSerial_num() == null ? "" : bean.getSerial_num()));
		} else {
			viewHolder.name.setText(bean.getBorrow_product_name());
		}
		if (TextUtils.isEmpty(bean.getLoan_status_front_name())) {
			// Every row of one adapter that lacks a state name gets the same fallback text, since
			// i is fixed at construction.
			viewHolder.state.setText(getStateName(i));
		} else {
			viewHolder.state.setText(bean.getLoan_status_front_name());
		}
		viewHolder.money.setText(BaseTool.getSaveTwo(BaseTool.getNum(bean.getLoan_money())));
		viewHolder.dead_line.setText(bean.getDead_line());
		viewHolder.time.setText(bean.getCreate_time());
		return convertView;
	}

	/** 状态页对应的名称 */
	private String getStateName(int i) {
		// Only 0, 1 and 3 have names; for example a page value of 2 falls through every check and
		// returns an empty string.
		if (i == 0) {
			return "申请中";
		}
		if (i == 1) {
			return "待放款";
		}
		if (i == 3) {
			return "审核不通过";
		}
		return "";
	}

	static class ViewHolder {
		TextView name;
		TextView state;
		TextView money;
		TextView dead_line;
		TextView time;
	}
}
