/*
 * Turns each balance-row map into an account_item view showing deal_date, final_money,
 * receive_money and invoice_money. It wires two tappable areas per row to detail screens for that
 * row's deal_date. The list is the caller's own object, so the adapter shows whatever the activity
 * has appended once notifyDataSetChanged is called.
 */
package com.sytalix.supplierapp.goods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.supplierapp.R;

import java.util.List;
import java.util.Map;

public class AccountAdapter extends BaseAdapter
{
	Context context;
	List<Map<String, String>> list;
	
	
	public AccountAdapter(Context context,
			List<Map<String, String>> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The row index doubles as the id, since the maps carry no separate key.
		return position;
	}

	/**
	 * Rows are recycled: a view is inflated only when convertView is null; otherwise the
	 * ViewHolder stored in its tag supplies the text views without new lookups.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if(convertView == null)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.account_item, null);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.money = (TextView) convertView.findViewById(R.id.money);		
			holder.day_money = (TextView) convertView.findViewById(R.id.day_money);
			holder.day_num = (TextView) convertView.findViewById(R.id.day_num);
			holder.ry_one = (RelativeLayout)convertView.findViewById(R.id.ry_one);
			holder.ry_two = (RelativeLayout)convertView.findViewById(R.id.ry_two);
			convertView.setTag(holder);
		}
		
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.date.setText(list.get(position).get("deal_date"));
		holder.money.setText(list.get(position).get("final_money"));
		holder.day_money.setText(list.get(position).get("receive_money"));
		holder.day_num.setText(list.get(position).get("invoice_money"));
		// Listeners are set on every call, not only on inflation, because a recycled view would
		// otherwise keep the listener for the position it showed before.
		holder.ry_one.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CurrentActivity.class);
				intent.putExtra("year", list.get(position).get("deal_date"));
				context.startActivity(intent);
			}
		});
		// Passes the same deal_date as "year", plus flag true, to the ticketed screen.
		holder.ry_two.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TicketedActivity.class);
				intent.putExtra("year", list.get(position).get("deal_date"));
				intent.putExtra("flag", true);
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}

	static class ViewHolder
	{
		TextView date;
		TextView money;
		TextView day_money;
		TextView day_num;
		RelativeLayout ry_one;
		RelativeLayout ry_two;
	}
	private void setIntent(Class<? extends Activity> ac)
	{
		Intent intent = new Intent(context,ac);
		context.startActivity(intent);
	}
}
