/*
 * Displays one row per string map, copying its "month", "money", "type" and "time" values into
 * four text views of the salary row layout. Every value is shown as given, with no formatting
 * here, so any formatting of amounts or dates must happen when the maps are built. The list is the
 * caller's own, held by reference. Recycled rows find their views through the ViewHolder in their
 * tag.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.finance.R;

import java.util.List;
import java.util.Map;

/**
 * Payslip rows: month, amount, pay type (工资/驻外补贴/年终奖/其他) and the verify time, read from the
 * maps MySalaryActivity builds.
 */
public class MySalaryAdapter extends BaseAdapter {
    Context context;
    List<Map<String, String>> list;

    public MySalaryAdapter(Context context, List<Map<String, String>> list) {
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
        // Only a freshly inflated row pays for the four findViewById calls; a recycled one takes
        // its holder from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.finance_item_my_salary, null);
            viewHolder.month = (TextView) convertView.findViewById(R.id.month);
            viewHolder.money = (TextView) convertView.findViewById(R.id.money);
            viewHolder.type = (TextView) convertView.findViewById(R.id.type);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.month.setText(list.get(position).get("month"));
        viewHolder.money.setText(list.get(position).get("money"));
        viewHolder.type.setText(list.get(position).get("type"));
        viewHolder.time.setText(list.get(position).get("time"));
        return convertView;
    }

    static class ViewHolder {
        TextView month, money, type, time;
    }
}
