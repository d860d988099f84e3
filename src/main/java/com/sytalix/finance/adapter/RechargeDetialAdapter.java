/*
 * Shows RechargeDetialBean items as rows of amount, state and time, reusing the three-column
 * invest-people row layout instead of a layout of its own. The list stays the caller's, held by
 * reference. Rows are recycled through a ViewHolder kept as each row's tag.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.RechargeDetialBean;

import java.util.List;

/**
 * Recharge detail rows: amount, time and state.
 */
public class RechargeDetialAdapter extends BaseAdapter {
    Context context;
    List<RechargeDetialBean> list;

    public RechargeDetialAdapter(Context context, List<RechargeDetialBean> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.finance_item_invest_people, null);
            // Because the layout is shared, the amount goes into the view with id name and the
            // state into the view with id money, so the on-screen column order follows that
            // layout.
            viewHolder.money = (TextView) convertView.findViewById(R.id.name);
            viewHolder.state = (TextView) convertView.findViewById(R.id.money);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each value is shown exactly as the bean holds it.
        viewHolder.money.setText(list.get(position).getMoney());
        viewHolder.state.setText(list.get(position).getState());
        viewHolder.time.setText(list.get(position).getTime());
        return convertView;
    }

    static class ViewHolder {
        TextView money, state, time;
    }
}
