/*
 * Lists MyloanLastpayitem entries, one row each, with customer, date and money from the item
 * getters in three TextViews. Views are cached in a ViewHold kept as the row's tag, so recycled
 * rows only have their three texts replaced.
 */
package com.sytalix.supplierapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.bean.MyloanLastpayitem;

import java.util.List;

/**
 * 关联客户贷款"未到期待回款"列表：客户、还款日期、金额
 */
public class MyloanLastpayAdapter extends BaseAdapter {

    private List<MyloanLastpayitem> list;
    private Context context;

    public MyloanLastpayAdapter(Context context, List<MyloanLastpayitem> list) {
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
        // Only a newly inflated row looks up its views; a recycled row takes them back from the
        // tag.
        if (view == null) {
            viewHold = new ViewHold();
            view = LayoutInflater.from(context).inflate(R.layout.item_myloan_lastpay, null);
            viewHold.loan_custmer = (TextView) view.findViewById(R.id.loan_custmer);
            viewHold.loan_date = (TextView) view.findViewById(R.id.loan_date);
            viewHold.loan_money = (TextView) view.findViewById(R.id.loan_money);
            view.setTag(viewHold);
        } else {
            viewHold = (ViewHold) view.getTag();
        }
        // The item's strings are shown as they are, with no formatting of the date or amount.
        MyloanLastpayitem item = list.get(i);
        viewHold.loan_custmer.setText(item.getLoan_custmer());
        viewHold.loan_date.setText(item.getLoan_date());
        viewHold.loan_money.setText(item.getLoan_money());
        return view;
    }

    static class ViewHold {
        public TextView loan_custmer, loan_date, loan_money;
    }
}
