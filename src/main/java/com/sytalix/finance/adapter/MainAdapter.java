/*
 * Fills home-page rows from MainBean entries, each showing a served-user count, a phone number and
 * four scrolling MarqueeViews. Two marquees take names and times from the shared list_loan, shared
 * by every row. The other two take names and times from that row's own listInvest. Click handlers
 * on the two sections and the phone number call back into the hosting MainActivity or dial the
 * number, so the adapter must be created with a MainActivity as its context.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.activity.MainActivity;
import com.sytalix.finance.base.MainBean;
import com.sytalix.finance.marque.MarqueeView;
import com.sytalix.finance.tools.BaseTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainAdapter extends BaseAdapter {
	List<MainBean> list;
	List<Map<String, String>> list_loan;
	Context context;

	public MainAdapter(Context context, List<MainBean> list,
			List<Map<String, String>> list_loan) {
		this.list = list;
		this.context = context;
		this.list_loan = list_loan;
	}

	/**
	 * Replaces both data sources together and triggers a rebind of all visible rows. This is the
	 * way to refresh both the row data and the shared loan feed.
	 */
	public void setList(List<MainBean> list,
			List<Map<String, String>> list_loan) {
		this.list = list;
		this.list_loan = list_loan;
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


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.finance_item_main, null);
			viewHolder.num = (TextView) convertView.findViewById(R.id.num);
			viewHolder.phone = (TextView) convertView.findViewById(R.id.phone);
			viewHolder.name = (MarqueeView) convertView.findViewById(R.id.name);
			viewHolder.time = (MarqueeView) convertView.findViewById(R.id.time);

			viewHolder.name_finance = (MarqueeView) convertView
					.findViewById(R.id.name_finance);
			viewHolder.time_finance = (MarqueeView) convertView
					.findViewById(R.id.time_finance);
			viewHolder.ly_one = (LinearLayout) convertView
					.findViewById(R.id.ly_one);
			viewHolder.ly_two = (LinearLayout) convertView
					.findViewById(R.id.ly_two);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.num.setText("已为" + list.get(position).getNum() + "用户提供服务");
		viewHolder.phone.setText(list.get(position).getPhone());
		List<String> name_list = new ArrayList<String>();
		List<String> date_list = new ArrayList<String>();

		// The loan feed is the same for every row. Names and times are collected into two parallel
		// lists with matching indices. When list_loan is null, the marquees are not restarted and
		// keep whatever a recycled row last showed.
		if (list_loan != null) {
			for (int i = 0; i < list_loan.size(); i++) {
				name_list.add(list_loan.get(i).get("loginName"));
				date_list.add(list_loan.get(i).get("time"));
			}
			viewHolder.name.startWithList(name_list);
			viewHolder.time.startWithList(date_list);
		}
		List<String> name_finance_list = new ArrayList<String>();
		List<String> date_finance_list = new ArrayList<String>();
		// Each row's listInvest must be non-null. Its "loginName" and "time" entries go into
		// parallel lists at matching positions.
		for (int i = 0; i < list.get(position).getListInvest().size(); i++) {
			name_finance_list.add(list.get(position).getListInvest().get(i)
					.get("loginName"));
			date_finance_list.add(list.get(position).getListInvest().get(i)
					.get("time"));
		}
		viewHolder.name_finance.startWithList(name_finance_list);
		viewHolder.time_finance.startWithList(date_finance_list);
		// Listeners are reassigned on every bind so a recycled row never keeps a handler from an
		// earlier position. Both casts fail unless the context is a MainActivity.
		viewHolder.ly_one.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				((MainActivity) context).setChangeFragment(3);
			}
		});
		viewHolder.ly_two.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				((MainActivity) context).setPage(2, true);
			}
		});
		viewHolder.phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				BaseTool.callIntent(context,
						list.get(position).getPhone());  //拨打电话
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView num, phone;
		MarqueeView name, time, name_finance, time_finance;
		LinearLayout ly_one, ly_two;
	}
}
