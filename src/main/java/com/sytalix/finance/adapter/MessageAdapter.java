/*
 * Fills message list rows from MesageBean items, showing each message's title and send time and
 * toggling a status image by whether a read time is present. The list is kept by reference, so
 * marking a message read in it only shows after the adapter is notified. Rows are inflated on
 * demand and then recycled, with their views cached in a ViewHolder tag.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.MesageBean;

import java.util.List;

/**
 * System message rows: title and send time; a message without a read time shows the unread dot.
 */
public class MessageAdapter extends BaseAdapter {
    Context context;
    List<MesageBean> list;

    public MessageAdapter(Context context, List<MesageBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the MesageBean itself, so a click handler can cast it back.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.finance_item_message, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.im_state = (ImageView) convertView.findViewById(R.id.im_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.title.setText(list.get(position).getDetailsTitle());
        viewHolder.time.setText(list.get(position).getSendTime());
        // 未读消息(readTime为空)显示红点
        if (TextUtils.isEmpty(list.get(position).getReadTime())) {
            // Both branches set the visibility explicitly, because a recycled row may still carry
            // the state of the message it showed before.
            viewHolder.im_state.setVisibility(View.VISIBLE);
        } else {
            viewHolder.im_state.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView title, time;
        ImageView im_state;
    }
}
