/*
 * Shows one row per SupplyallSelect with its cgkd, kind, where, today's size and car count, date
 * and measname as the unit. getCount treats a null list as empty, so the list view asks for no
 * rows; otherwise getView reads the shared list directly by position. The ViewHold created at
 * inflation stays empty, so each bind looks up every TextView again and then overwrites all texts,
 * leaving nothing from a recycled row's previous item.
 */
package com.sytalix.supplierapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.bean.SupplyallSelect;

import java.util.List;

public class SupplyAllSelectAdapter extends BaseAdapter {
    private Context context;

    private List<SupplyallSelect> list;

    private int selectItem;

    public SupplyAllSelectAdapter(Context context,
                                  List<SupplyallSelect> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no list is set; a position past the end still throws from the list.
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHold {

        public TextView cgkd, supply_kind, supply_todaysize, supply_todaycarsize, supply_date, supply_where, supply_dun;
    }

    /**
     * Calls notifyDataSetChanged only when the index changes; the field starts at 0, so passing 0
     * first does nothing.
     */
    public void setSelectItem(int selectItem) {
        if (this.selectItem != selectItem) {
            this.selectItem = selectItem;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold hold = null;
        if (convertView == null) {
            hold = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_supply_all, null);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        // Fields are resolved again on each call because nothing is stored in the holder when the
        // row is inflated.
        hold.cgkd = (TextView) convertView.findViewById(R.id.cgkd);
        hold.supply_kind = (TextView) convertView.findViewById(R.id.supply_kind);
        hold.supply_todaysize = (TextView) convertView
                .findViewById(R.id.supply_todaysize);
        hold.supply_todaycarsize = (TextView) convertView
                .findViewById(R.id.supply_todaycarsize);
        hold.supply_date = (TextView) convertView
                .findViewById(R.id.supply_date);
        hold.supply_where = (TextView) convertView
                .findViewById(R.id.supply_where);

        hold.cgkd.setText(list.get(position).getCgkd());
        hold.supply_where.setText(list.get(position).getSupply_where());
        hold.supply_kind.setText(list.get(position).getSupply_kind());
        hold.supply_todaysize.setText(list.get(position).getSupply_todaysize());
        hold.supply_todaycarsize.setText(list.get(position)
                .getSupply_todaycarsize());
        hold.supply_date.setText(list.get(position).getSupply_date());

        hold.supply_dun = (TextView) convertView.findViewById(R.id.supply_dun);
        hold.supply_dun = (TextView) convertView.findViewById(R.id.supply_dun);
        hold.supply_dun.setText(list.get(position).getMeasname());


        return convertView;

    }

}
