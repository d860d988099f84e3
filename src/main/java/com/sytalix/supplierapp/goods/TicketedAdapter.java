/*
 * Binds each map in a list to one ticketed_item row, showing date, bill number, goods name, price,
 * quantity and money. The list passed to the constructor is kept as given, so the caller's later
 * edits show after notifyDataSetChanged. getView inflates a row only when no recycled view is
 * offered and caches its six TextViews in a ViewHolder stored as the view's tag.
 */
package com.sytalix.supplierapp.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.supplierapp.R;

import java.util.List;
import java.util.Map;

public class TicketedAdapter extends BaseAdapter {
    Context context;
    /**
     * Holds the caller's own list object, so getCount and getView always reflect its current
     * contents.
     */
    List<Map<String, String>> list;

    public TicketedAdapter(Context context, List<Map<String, String>> list) {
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
        // The row position doubles as its id, so ids are not stable when rows are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // A null convertView means a new row: it is inflated, its views found once and the holder
        // stored as the tag. Otherwise the holder is read back from the recycled view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.ticketed_item, null);
            holder.tk_data = (TextView) convertView.findViewById(R.id.tk_data);
            holder.gh_hao = (TextView) convertView.findViewById(R.id.gh_hao);
            holder.gh_name = (TextView) convertView.findViewById(R.id.gh_name);
            holder.gh_money = (TextView) convertView
                    .findViewById(R.id.gh_money);
            holder.ykp_sum = (TextView) convertView.findViewById(R.id.ykp_sum);
            holder.ykp_money = (TextView) convertView
                    .findViewById(R.id.ykp_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every view is reset on each call, so a recycled row never keeps values from its previous
        // position; the map keys match those filled in TicketedActivity.
        holder.tk_data.setText(list.get(position).get("deal_date"));
        holder.gh_hao.setText(list.get(position).get("bill_no"));
        holder.gh_name.setText(list.get(position).get("goods_name"));
        // gh_money shows the unit price, ykp_sum the quantity and ykp_money the amount.
        holder.gh_money.setText(list.get(position).get("price"));
        holder.ykp_sum.setText(list.get(position).get("nums"));
        holder.ykp_money.setText(list.get(position).get("money"));

        return convertView;

    }

    /**
     * Caches the six row views so scrolling avoids repeated findViewById lookups.
     */
    static class ViewHolder {

        TextView tk_data;
        TextView gh_hao;
        TextView gh_name;
        TextView gh_money;
        TextView ykp_sum;
        TextView ykp_money;// 发票金额
    }

}
