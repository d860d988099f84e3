/*
 * Lists Myloanfistitem entries with company, state, date and money in the shared
 * item_myloan_records layout. Views are cached in a ViewHold kept as the row's tag, so a recycled
 * row only has its four texts replaced.
 */
package com.sytalix.supplierapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.bean.Myloanfistitem;

import java.util.List;

/**
 * 贷款列表：公司、状态、日期、金额
 */
public class MyloanfistAdapter extends BaseAdapter {

    private List<Myloanfistitem> list;
    private Context context;

    public MyloanfistAdapter(Context context, List<Myloanfistitem> list) {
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
            // The layout also holds loan_custmer, but this adapter never looks it up or sets it,
            // so that view keeps whatever the layout gives it.
            view = LayoutInflater.from(context).inflate(R.layout.item_myloan_records, null);
            viewHold.loan_company = (TextView) view.findViewById(R.id.loan_company);
            viewHold.loan_state = (TextView) view.findViewById(R.id.loan_state);
            viewHold.loan_date = (TextView) view.findViewById(R.id.loan_date);
            viewHold.loan_money = (TextView) view.findViewById(R.id.loan_money);
            view.setTag(viewHold);
        } else {
            viewHold = (ViewHold) view.getTag();
        }
        Myloanfistitem item = list.get(i);
        viewHold.loan_company.setText(item.getLoan_company());
        // The state string is shown as given, unlike MyloanWaitAdapter, which maps it through
        // MyTools.getStutas. No colour is set here, so the layout's colour applies.
        viewHold.loan_state.setText(item.getLoan_state());
        viewHold.loan_date.setText(item.getLoan_date());
        viewHold.loan_money.setText(item.getLoan_money());
        return view;
    }

    static class ViewHold {
        public TextView loan_company, loan_state, loan_date, loan_money;
    }
}
