/*
 * Binds rows for wood kinds with their monthly and yearly amounts and the unit name, and marks one
 * row as selected. Each row holds two layouts, selected and unselected, and getView shows exactly
 * one of them by comparing the row position with selectItem. The text sizes from the layout are
 * captured once when a row is inflated so that a row shrunk for a long name can later be set back.
 * setSelectItem is the way to move the highlight, as it redraws the list when the position
 * changes.
 */
package com.sytalix.supplierapp.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.bean.NewSupplyWoods;

import java.util.List;

public class NewSupplyWoodsAdapter extends BaseAdapter {

    private List<NewSupplyWoods> list;
    private Context context;
    /**
     * Defaults to 0, so the first row is highlighted until setSelectItem picks another.
     */
    private int selectItem;

    public NewSupplyWoodsAdapter(Context context, List<NewSupplyWoods> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list != null ? list.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Redraws only on a real change, which rebinds every visible row and moves the highlight.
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
            view = LayoutInflater.from(context).inflate(R.layout.item_newsupply_woods, null);
            // Sizes are read in pixels before any change is made, so they hold the layout's own
            // sizes for later resets.
            viewHold.woodsTextSize = ((TextView) view.findViewById(R.id.newsupply_woods)).getTextSize();
            viewHold.selectWoodsTextSize = ((TextView) view.findViewById(R.id.newsupply_selectwoods)).getTextSize();
            view.setTag(viewHold);
        } else {
            viewHold = (ViewHold) view.getTag();
        }
        // The views are fetched again on each bind; the stored text sizes come only from the first
        // inflation.
        viewHold.newsupply_woods = (TextView) view.findViewById(R.id.newsupply_woods);
        viewHold.newsupply_monthhow = (TextView) view.findViewById(R.id.newsupply_monthhow);
        viewHold.newsupply_yearhow = (TextView) view.findViewById(R.id.newsupply_yearhow);
        viewHold.woods_unselect = (RelativeLayout) view.findViewById(R.id.woods_unselect);
        viewHold.woods_select = (RelativeLayout) view.findViewById(R.id.woods_select);
        viewHold.newsupply_selectwoods = (TextView) view.findViewById(R.id.newsupply_selectwoods);
        // Names longer than five characters drop to 8dip; e.g. a six-character name shrinks, a
        // five-character one keeps the original size.
        if(list.get(i).getInvname().length()>5){
            viewHold.newsupply_woods.setTextSize(TypedValue.COMPLEX_UNIT_DIP,8);
            viewHold.newsupply_selectwoods.setTextSize(TypedValue.COMPLEX_UNIT_DIP,8);
        }else {
            // The original sizes are restored in pixels because a recycled row may still carry the
            // 8dip size from a long name.
            viewHold.newsupply_woods.setTextSize(TypedValue.COMPLEX_UNIT_PX,viewHold.woodsTextSize);
            viewHold.newsupply_selectwoods.setTextSize(TypedValue.COMPLEX_UNIT_PX,viewHold.selectWoodsTextSize);
        }
        viewHold.newsupply_woods.setText(list.get(i).getInvname());
        viewHold.newsupply_monthhow.setText(list.get(i).getMonthhow());
        viewHold.newsupply_yearhow.setText(list.get(i).getYearhow());
        viewHold.newsupply_selectwoods.setText(list.get(i).getInvname());
        // Exactly one of the two layouts is visible per row, with GONE for the other so it takes
        // no space.
        if(i==selectItem){
            viewHold.woods_unselect.setVisibility(View.GONE);
            viewHold.woods_select.setVisibility(View.VISIBLE);
        }else {
            viewHold.woods_unselect.setVisibility(View.VISIBLE);
            viewHold.woods_select.setVisibility(View.GONE);
        }
        viewHold.newsupply_dun = (TextView) view.findViewById(R.id.newsupply_dun);
        viewHold.newsupply_dun.setText(list.get(i).getMeasname());
        return view;
    }


    static class ViewHold {
        public TextView newsupply_woods,  newsupply_monthhow,
                newsupply_yearhow,  newsupply_selectwoods,newsupply_dun;
        public RelativeLayout woods_unselect,woods_select;
        public float woodsTextSize, selectWoodsTextSize;
    }
}
