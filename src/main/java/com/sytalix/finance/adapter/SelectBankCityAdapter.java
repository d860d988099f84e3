/*
 * Shows SelectBankCityBean items as rows with a name and a check image: the selected icon when the
 * bean's isSelect flag is set, the unselected one otherwise. The adapter keeps the caller's list
 * by reference, so the mark moves when a flag is changed there and the adapter is notified. Rows
 * are inflated once and reused, with their views cached in a ViewHolder tag.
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
import com.sytalix.finance.bean.SelectBankCityBean;

import java.util.List;

/**
 * Province rows of SelectCityActivity with the check mark of the chosen one.
 */
public class SelectBankCityAdapter extends BaseAdapter {
    Context context;
    List<SelectBankCityBean> list;

    public SelectBankCityAdapter(Context context, List<SelectBankCityBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.finance_item_select_city, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.cb = (ImageView) convertView.findViewById(R.id.cb);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(list.get(position).getName());
        // Setting the icon in both branches keeps a recycled row from showing the mark of the item
        // it held before.
        if (list.get(position).isSelect()) {
            viewHolder.cb.setImageResource(R.mipmap.xuan_2_icon);
        } else {
            viewHolder.cb.setImageResource(R.mipmap.xuan_1_icon);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        ImageView cb;
    }
}
