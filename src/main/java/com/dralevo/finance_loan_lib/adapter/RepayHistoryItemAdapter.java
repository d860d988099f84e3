/*
 * Adapter that shows one key and value pair per row, name on the left and amount on the right,
 * both passed through StringUtils.getNotNullStr. Rows are reused through a holder kept in the
 * row's tag. A null list gives zero rows, and a given list is held by reference, not copied.
 */
package com.dralevo.finance_loan_lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.share.com.utils.StringUtils;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 还款明细行：左边名称，右边金额
 */
public class RepayHistoryItemAdapter extends BaseAdapter {
    private List<KeyValueBean> list;
    private Context context;

    public RepayHistoryItemAdapter(Context context, List<KeyValueBean> list) {
        this.context = context;
        this.list = list == null ? new ArrayList<KeyValueBean>() : list;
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
        // Ids are positions and shift when pairs are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated only for a new row; a recycled row reuses its holder and skips the view
            // lookups.
            convertView = View.inflate(context, R.layout.repay_history_item_layout, null);
            viewHolder.tv_key = (TextView) convertView.findViewById(R.id.tv_key);
            viewHolder.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both texts are reset on every call, since a recycled row still shows the previous pair.
        viewHolder.tv_key.setText(StringUtils.getNotNullStr(list.get(position).getKey()));
        viewHolder.tv_value.setText(StringUtils.getNotNullStr(list.get(position).getValue()));
        return convertView;
    }

    class ViewHolder {
        private TextView tv_key, tv_value;
    }
}
