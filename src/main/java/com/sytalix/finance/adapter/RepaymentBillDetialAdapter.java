/*
 * Renders detail rows in one of two layouts, chosen by the mode fixed at construction. Mode 0
 * shows disbursement rows with amount, date, paid, unpaid and repayment count; any other mode
 * shows plain name/content pairs. Amounts go through BaseTool.getSaveTwo and get the 元 suffix. The
 * disbursement time is handed to BaseTool.getDate with a date-time input pattern and a date-only
 * output pattern. Each layout has its own holder class, stored as the row's tag.
 */
package com.sytalix.finance.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.tools.BaseTool;

import java.util.List;
import java.util.Map;

/**
 * 贷款/还款详情列表。mode 0 是放款明细(map 含 yh 已还、wh 未还、loan_money 放款金额、
 * give_money_time 放款时间、repays 还款次数),其他 mode 是名称/内容两列(map 含 name、content)。
 */
public class RepaymentBillDetialAdapter extends BaseAdapter {
	Context context;
	List<Map<String, String>> list;
	int mode;

	public RepaymentBillDetialAdapter(Context context, List<Map<String, String>> list, int mode) {
		this.context = context;
		this.list = list;
		this.mode = mode;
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
		Map<String, String> map = list.get(position);
		// 两种 mode 用不同的行布局,mode 在构造时固定,所以复用的行布局总是同一种
		if (mode == 0) {
			GiveHolder holder;
			if (convertView == null) {
				holder = new GiveHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.finance_item_repayment_bill_detial_give, null);
				holder.loan_money = (TextView) convertView.findViewById(R.id.loan_money);
				holder.give_money_time = (TextView) convertView.findViewById(R.id.give_money_time);
				holder.yh = (TextView) convertView.findViewById(R.id.yh);
				holder.wh = (TextView) convertView.findViewById(R.id.wh);
				holder.repays = (TextView) convertView.findViewById(R.id.repays);
				convertView.setTag(holder);
			} else {
				holder = (GiveHolder) convertView.getTag();
			}
			holder.loan_money.setText(BaseTool.getSaveTwo(map.get("loan_money")) + "元");
			String time = map.get("give_money_time");
			// A missing give_money_time shows as empty text; otherwise it is passed to
			// BaseTool.getDate with input pattern yyyy-MM-dd HH:mm:ss and output pattern
			// yyyy-MM-dd, which leaves out the clock time.
			holder.give_money_time.setText(time == null ? "" : BaseTool.getDate(time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
			holder.yh.setText("已还" + BaseTool.getSaveTwo(map.get("yh")) + "元");
			holder.wh.setText("未还" + BaseTool.getSaveTwo(map.get("wh")) + "元");
			holder.repays.setText("已还款" + map.get("repays") + "次");
		} else {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.finance_emp_item_record, null);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.content = (TextView) convertView.findViewById(R.id.content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText(map.get("name"));
			holder.content.setText(map.get("content"));
		}
		return convertView;
	}

	/**
	 * Holder for the name/content layout used by every mode other than 0.
	 */
	static class ViewHolder {
		TextView name;
		TextView content;
	}

	/**
	 * Holder for the layout of mode 0, with one text view per disbursement field.
	 */
	static class GiveHolder {
		TextView loan_money;
		TextView give_money_time;
		TextView yh;
		TextView wh;
		TextView repays;
	}
}
