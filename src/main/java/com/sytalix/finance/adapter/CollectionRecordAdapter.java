/*
 * Binds AccountListBean records to rows of the account-list layout, one record per row in list
 * order. getView recycles rows through a ViewHolder kept in the view's tag. The type text comes
 * from AccountTools.getStringWithIm, which also receives the row's icon view. The state icon that
 * the layout provides is always hidden here.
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
import com.sytalix.finance.bean.AccountListBean;
import com.sytalix.finance.mine.account.tools.AccountTools;

import java.util.List;

/**
 * Goods-payment collection rows: signed amount, the type label with its icon, and the time.
 */
public class CollectionRecordAdapter extends BaseAdapter {
    Context context;
    List<AccountListBean> list;

    public CollectionRecordAdapter(Context context, List<AccountListBean> list) {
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
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // With a null parent, the layout_ attributes on the row's root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.finance_item_account_list, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.account_name);
            viewHolder.content = (TextView) convertView.findViewById(R.id.account_content);
            viewHolder.time = (TextView) convertView.findViewById(R.id.account_time);
            viewHolder.im = (ImageView) convertView.findViewById(R.id.im);
            viewHolder.im_state = (ImageView) convertView.findViewById(R.id.im_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The amount string goes into the account_name view as given, and any sign is part of the
        // string itself.
        viewHolder.name.setText(list.get(position).getRechargeMoney());
        // im is passed to AccountTools together with the type. Nothing else in this adapter
        // touches that icon, so the helper decides what a recycled row shows there.
        viewHolder.content.setText(AccountTools.getStringWithIm(list.get(position).getType(), viewHolder.im));
        viewHolder.time.setText(list.get(position).getRechargeTime());
        // Hidden on every bind, so no row in this list ever shows the state mark.
        viewHolder.im_state.setVisibility(View.GONE);
        return convertView;
    }

    static class ViewHolder {
        TextView name, content, time;
        ImageView im, im_state;
    }
}
