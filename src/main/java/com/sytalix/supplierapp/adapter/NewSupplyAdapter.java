/*
 * Fills supply summary rows with the place, kind, today's and this month's amounts and truck
 * counts, and the date for each item. Three identifier fields are filled but always hidden, so
 * they carry values without being shown. Both unit labels show the same measure name from the
 * item. The list is the caller's own and is read on every bind, so changing it needs
 * notifyDataSetChanged.
 */
package com.sytalix.supplierapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.bean.MySupplyItem;

import java.util.List;

public class NewSupplyAdapter extends BaseAdapter {

    private List<MySupplyItem> list;
    private Context context;
    private int selectItem;

    public NewSupplyAdapter(Context context, List<MySupplyItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows so the list stays empty instead of failing.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // The null guard covers only the list; an index outside its range still throws.
        return list != null ? list.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Stores the position and redraws only on change; nothing in this adapter's getView reads it.
     */
    public void setSelectItem(int selectItem) {
        if (this.selectItem != selectItem) {
            this.selectItem = selectItem;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        ViewHold viewHold;
        if (view == null) {
            viewHold = new ViewHold();
            view = LayoutInflater.from(context).inflate(R.layout.item_newsupply, null);
            view.setTag(viewHold);
        } else {
            viewHold = (ViewHold) view.getTag();
        }
        // Lookups run on every bind, so the holder's views are refreshed each time rather than
        // cached once.
        viewHold.supply_where = (TextView) view.findViewById(R.id.supply_where);
        viewHold.supply_kind = (TextView) view.findViewById(R.id.supply_kind);
        viewHold.supply_todaysize = (TextView) view.findViewById(R.id.supply_todaysize);
        viewHold.supply_todaycarsize = (TextView) view.findViewById(R.id.supply_todaycarsize);
        viewHold.supply_mouthsize = (TextView) view.findViewById(R.id.supply_mouthsize);
        viewHold.supply_mouthcarsize = (TextView) view.findViewById(R.id.supply_mouthcarsize);
        viewHold.supply_pk_cubasdoc = (TextView) view.findViewById(R.id.supply_pk_cubasdoc);
        viewHold.supply_pk_corp = (TextView) view.findViewById(R.id.supply_pk_corp);
        viewHold.supply_cgkd = (TextView) view.findViewById(R.id.supply_cgkd);
        viewHold.supply_date = (TextView) view.findViewById(R.id.supply_date);

        // These three views are hidden on every bind, so a recycled row never shows them even
        // though their text is set below.
        viewHold.supply_pk_cubasdoc.setVisibility(View.GONE);
        viewHold.supply_pk_corp.setVisibility(View.GONE);
        viewHold.supply_cgkd.setVisibility(View.GONE);
        viewHold.supply_where.setText(list.get(i).getSupply_where());
        viewHold.supply_kind.setText(list.get(i).getSupply_kind());
        viewHold.supply_todaysize.setText(list.get(i).getSupply_todaysize());
        viewHold.supply_todaycarsize.setText(list.get(i).getSupply_todaycarsize());
        viewHold.supply_mouthsize.setText(list.get(i).getSupply_mouthsize());
        viewHold.supply_mouthcarsize.setText(list.get(i).getSupply_mouthcarsize());
        viewHold.supply_pk_cubasdoc.setText(list.get(i).getPk_cubasdoc());
        viewHold.supply_pk_corp.setText(list.get(i).getPk_corp());
        viewHold.supply_cgkd.setText(list.get(i).getSupply_cgkd());
        viewHold.supply_date.setText(list.get(i).getSupply_date());
        // Both unit views are looked up late in the method but bound like the rest, each to the
        // same measure name.
        viewHold.supply_dun1 = (TextView) view.findViewById(R.id.supply_dun1);
        viewHold.supply_dun2 = (TextView) view.findViewById(R.id.supply_dun2);

        viewHold.supply_dun1.setText(list.get(i).getMeasname());
        viewHold.supply_dun2.setText(list.get(i).getMeasname());

        return view;
    }


    static class ViewHold {
        public TextView supply_where, supply_kind, supply_todaysize, supply_todaycarsize,
                supply_mouthsize, supply_mouthcarsize, supply_pk_cubasdoc, supply_pk_corp, supply_cgkd,
                supply_date,supply_dun1,supply_dun2;
    }
}
