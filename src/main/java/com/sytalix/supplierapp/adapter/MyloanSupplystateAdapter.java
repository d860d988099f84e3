/*
 * Lists approval steps, one row per LoanSupplystateitem, with the step name and a status label
 * coloured by its getIsok value. Views are cached in a ViewHold kept as the row's tag, so a
 * recycled row only has its name, label and colour replaced.
 */
package com.sytalix.supplierapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.bean.LoanSupplystateitem;

import java.util.List;

/**
 * 申请状态页的审批记录：每个审批环节的名称和结果。
 * status "1" 为通过，"2" 为不通过，其余为待审批。
 */
public class MyloanSupplystateAdapter extends BaseAdapter {

    private List<LoanSupplystateitem> list;
    private Context context;

    public MyloanSupplystateAdapter(Context context, List<LoanSupplystateitem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView's plain list.get is not reached.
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

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHold viewHold;
        if (view == null) {
            viewHold = new ViewHold();
            view = LayoutInflater.from(context).inflate(R.layout.item_supplystate, null);
            viewHold.examine_name = (TextView) view.findViewById(R.id.examine_name);
            viewHold.examine_state = (TextView) view.findViewById(R.id.examine_state);
            view.setTag(viewHold);
        } else {
            viewHold = (ViewHold) view.getTag();
        }
        LoanSupplystateitem item = list.get(i);
        viewHold.examine_name.setText(item.getName());
        // Every branch sets both the text and the colour. A recycled row would otherwise keep the
        // previous row's colour; for example, a red "2" row reused for a "1" row must turn green.
        if ("1".equals(item.getIsok())) {
            viewHold.examine_state.setText("已通过");
            viewHold.examine_state.setTextColor(Color.rgb(73, 175, 108));
        } else if ("2".equals(item.getIsok())) {
            viewHold.examine_state.setText("不通过");
            viewHold.examine_state.setTextColor(Color.rgb(255, 0, 0));
        } else {
            // Any other value lands here, including null, since "1".equals(null) and
            // "2".equals(null) are both false.
            viewHold.examine_state.setText("待审批");
            viewHold.examine_state.setTextColor(Color.rgb(181, 181, 181));
        }
        return view;
    }

    static class ViewHold {
        public TextView examine_name, examine_state;
    }
}
