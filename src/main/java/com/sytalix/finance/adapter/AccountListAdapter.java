/*
 * Renders AccountListBean records as rows of finance_item_account_list, reusing recycled rows
 * through the ViewHolder tag. Each row shows the recharge amount, the record type (joined with the
 * pledge name when there is one) and the recharge time, with the state icon always hidden.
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
import com.sytalix.finance.bean.AccountListBean;

import java.util.List;

public class AccountListAdapter extends BaseAdapter {

    Context context;

    /**
     * Kept by reference, so changes to it appear only after notifyDataSetChanged.
     */
    List<AccountListBean> list;

    public AccountListAdapter(Context context, List<AccountListBean> list) {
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
        // The position is the id, so ids are not stable across reordering.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.finance_item_account_list, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.account_name);
            viewHolder.content = (TextView) convertView.findViewById(R.id.account_content);
            viewHolder.content_right = (TextView) convertView.findViewById(R.id.account_content_right);
            viewHolder.time = (TextView) convertView.findViewById(R.id.account_time);
            viewHolder.im = (ImageView) convertView.findViewById(R.id.im);
            viewHolder.im_state = (ImageView) convertView.findViewById(R.id.im_state);
            convertView.setTag(viewHolder);
            viewHolder.content_right.setTag(position);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The recharge amount goes into the view named name.
        viewHolder.name.setText(list.get(position).getRechargeMoney());
        // TextUtils.isEmpty treats both null and "" as empty; for example, type "A" with pledge
        // "B" shows "A-B", and type "A" with no pledge shows just "A".
        if (!TextUtils.isEmpty(list.get(position).getPledgeName())) {
            viewHolder.content.setText(list.get(position).getType() + "-" + list.get(position).getPledgeName());
        } else {
            viewHolder.content.setText(list.get(position).getType());
        }
        // Hidden on every bind, so no recycled row ever shows the state icon.
        viewHolder.im_state.setVisibility(View.GONE);
        viewHolder.time.setText(list.get(position).getRechargeTime());
        return convertView;
    }

    /**
     * Holds the child views found once per inflated row.
     */
    static class ViewHolder {
        ImageView im, im_state;
        TextView name, content, time, content_right;
    }
}
