/*
 * Renders rows from a list of string maps, using the same row layout as the multi-select adapter
 * but reading the map keys name, value and show instead of a bean. Each bind sets the text, the
 * value field's visibility and the image again, so a recycled row carries no state from the item
 * it showed before.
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
import java.util.Map;

import java.util.List;

/**
 * 单选对话框的行，数据为 Map：name 为名称，value（可为空）显示在右侧，show 为 "1" 时选中。
 */
public class SelectMapAdapter extends BaseAdapter {
    Context context;
    /**
     * Shared by reference with the caller; each map is read by key on every bind, and a missing
     * key gives null from Map.get.
     */
    List<Map<String, String>> list;

    public SelectMapAdapter(Context context, List<Map<String, String>> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.finance_item_select, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.value = (TextView) convertView.findViewById(R.id.value);
            viewHolder.cb = (ImageView) convertView.findViewById(R.id.cb);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Map<String, String> map = list.get(position);
        viewHolder.name.setText(map.get("name"));
        // The view may have been hidden for an earlier row, so the non-null branch must reset it
        // to VISIBLE. An empty string counts as present and shows an empty field.
        if (map.get("value") == null) {
            viewHolder.value.setVisibility(View.GONE);
        } else {
            viewHolder.value.setVisibility(View.VISIBLE);
            viewHolder.value.setText(map.get("value"));
        }
        // Only the exact string "1" selects, so null, "0" or " 1" all give xuan_1_icon; calling
        // equals on the literal keeps a missing show key from throwing.
        viewHolder.cb.setImageResource("1".equals(map.get("show")) ? R.mipmap.xuan_2_icon : R.mipmap.xuan_1_icon);
        return convertView;
    }

    static class ViewHolder {
        TextView name, value;
        ImageView cb;
    }
}
