/*
 * Turns a list of string maps into three-column rows, reading the keys "name", "money" and "time"
 * of each map into the matching text views of the invest-people row layout. The list is held by
 * reference and not copied, so the caller edits it and then notifies the adapter. Rows are
 * inflated once and afterwards reused through the ViewHolder kept in each row's tag.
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
 * Three-column rows (name / money / time) read from maps, as the invest record screens build them.
 */
public class InvestPeopleAdapter extends BaseAdapter {
    Context context;
    List<Map<String, String>> list;

    public InvestPeopleAdapter(Context context, List<Map<String, String>> list) {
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
        // A recycled row already carries its holder in the tag, so the view lookups happen only
        // when a new row is inflated.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.finance_item_invest_people, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.money = (TextView) convertView.findViewById(R.id.money);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(list.get(position).get("name"));
        viewHolder.money.setText(list.get(position).get("money"));
        viewHolder.time.setText(list.get(position).get("time"));
        return convertView;
    }

    static class ViewHolder {
        TextView name, money, time;
    }
}
