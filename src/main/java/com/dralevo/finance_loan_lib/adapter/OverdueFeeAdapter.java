/*
 * Adapter that shows one fee line of text per row, reusing rows through a holder kept in the row's
 * tag. A null list becomes an empty one, and a given list is used as is, not copied.
 */
package com.dralevo.finance_loan_lib.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 逾期费用明细：每行一条费用文字
 */
public class OverdueFeeAdapter extends BaseAdapter {
    private List<String> list;
    private Activity activity;

    public OverdueFeeAdapter(Activity activity, List<String> list) {
        this.activity = activity;
        this.list = list == null ? new ArrayList<String>() : list;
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
        // Ids are positions, so they shift when entries are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated only when no recycled row is offered; reused rows skip the view lookups.
            convertView = View.inflate(activity, R.layout.overdue_fee_item_layout, null);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The string is set unchanged, without passing through StringUtils.getNotNullStr as the
        // other adapters do.
        viewHolder.tv_content.setText(list.get(position));
        return convertView;
    }

    class ViewHolder {
        private TextView tv_content;
    }
}
