/*
 * Lists monthly SupplymonthSelect rows in five TextViews: date, kind, month size, month car size,
 * and supply_dun filled from getMeasname. A ViewHold stored as the row's tag caches the views, so
 * a recycled row skips the findViewById lookups and only has its texts replaced.
 */
package com.sytalix.supplierapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.bean.SupplymonthSelect;

import java.util.List;

/**
 * 按月统计的供货：月份、木料、本月累计吨位和车数
 */
public class SupplyMonthSelectAdapter extends BaseAdapter {
    private Context context;

    private List<SupplymonthSelect> list;

    public SupplyMonthSelectAdapter(Context context, List<SupplymonthSelect> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never asked for a position and its plain
        // list.get is not reached.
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

        public TextView supply_date, supply_kind, supply_month_size, supply_month_carsize, supply_dun;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold hold = null;
        // A newly inflated row caches all five views in a holder; a recycled row takes the holder
        // back from its tag, and every text is overwritten below.
        if (convertView == null) {
            hold = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_supply_month, null);
            hold.supply_date = (TextView) convertView.findViewById(R.id.supply_date);
            hold.supply_kind = (TextView) convertView.findViewById(R.id.supply_kind);
            hold.supply_month_size = (TextView) convertView.findViewById(R.id.supply_month_size);
            hold.supply_month_carsize = (TextView) convertView.findViewById(R.id.supply_month_carsize);
            hold.supply_dun = (TextView) convertView.findViewById(R.id.supply_dun);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        // The item's strings are shown as they are, with no formatting or unit added.
        SupplymonthSelect item = list.get(position);
        hold.supply_date.setText(item.getSupply_date());
        hold.supply_kind.setText(item.getSupply_kind());
        hold.supply_month_size.setText(item.getSupply_monthsize());
        hold.supply_month_carsize.setText(item.getSupply_monthcarsize());
        // supply_dun shows the item's getMeasname value, not a number from the item.
        hold.supply_dun.setText(item.getMeasname());
        return convertView;
    }

}
