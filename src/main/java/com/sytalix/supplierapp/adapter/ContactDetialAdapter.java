/*
 * Shows the goods of a contract detail, one row per map, reading the keys "name" and "amount" into
 * two TextViews. A ViewHold kept as the row's tag lets recycled rows skip the findViewById
 * lookups, and every bind sets both texts again.
 */
package com.sytalix.supplierapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.supplierapp.R;

import java.util.Map;
import java.util.List;

/**
 * 合同明细中的商品：名称和含税报价（键 name、amount）
 */
public class ContactDetialAdapter extends BaseAdapter {
    private Context context;

    private List<Map<String, String>> list;

    public ContactDetialAdapter(Context context, List<Map<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never called and its plain list.get is not
        // reached.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHold {

        public TextView contract_goods_name, contract_goods_amount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold hold = null;
        // Only a newly inflated row looks up its views; a recycled row gets them back from the tag
        // and has both texts overwritten below.
        if (convertView == null) {
            hold = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_contract_detail, null);
            hold.contract_goods_name = (TextView) convertView.findViewById(R.id.contract_goods_name);
            hold.contract_goods_amount = (TextView) convertView.findViewById(R.id.contract_goods_amount);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        // A map without one of the two keys yields null, and setText(null) leaves that field
        // empty.
        Map<String, String> item = list.get(position);
        hold.contract_goods_name.setText(item.get("name"));
        hold.contract_goods_amount.setText(item.get("amount"));
        return convertView;
    }

}
