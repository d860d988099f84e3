/*
 * Adapts a list of BankStyleBean to rows of a selection list, showing each bean's title and a
 * selected or unselected icon chosen by isShow. Rows are recycled through a ViewHolder stored as
 * the view's tag. The adapter reads the caller's list directly, so a change to that list shows
 * after notifyDataSetChanged.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.BankStyleBean;

import java.util.List;

/**
 * 绑卡/解绑类型选择对话框的选项行：标题和选中标记。
 */
public class BankStyleAdapter extends BaseAdapter {
    Context context;
    List<BankStyleBean> list;

    public BankStyleAdapter(Context context, List<BankStyleBean> list) {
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
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // With a null parent, the layout_ attributes on the row's root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.finance_item_select, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.value = (TextView) convertView.findViewById(R.id.value);
            viewHolder.cb = (ImageView) convertView.findViewById(R.id.cb);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(list.get(position).getTitle());
        // The row layout has a value field that this list never uses, so it is hidden on every
        // bind.
        viewHolder.value.setVisibility(View.GONE);
        // Set on every bind, because a recycled row would otherwise keep the previous row's mark.
        viewHolder.cb.setImageResource(list.get(position).isShow() ? R.mipmap.xuan_2_icon : R.mipmap.xuan_1_icon);
        return convertView;
    }

    static class ViewHolder {
        TextView name, value;
        ImageView cb;
    }
}
