/*
 * Lists pending Myloanwaititem entries with type, customer, date, money and a state label in five
 * TextViews. The state code is turned into text by MyTools.getStutas and always drawn in the same
 * blue. Views are cached in a ViewHold kept as the row's tag, so a recycled row only has its texts
 * replaced.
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
import com.sytalix.supplierapp.bean.Myloanwaititem;
import com.sytalix.supplierapp.tools.MyTools;

import java.util.List;

/**
 * 关联客户贷款"待审核"列表：类型、客户、贷款日期、金额和状态
 */
public class MyloanWaitAdapter extends BaseAdapter {

    private List<Myloanwaititem> list;
    private Context context;

    public MyloanWaitAdapter(Context context, List<Myloanwaititem> list) {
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
            // Uses the same item_myloan_records layout as MyloanfistAdapter, but this adapter also
            // fills loan_custmer.
            view = LayoutInflater.from(context).inflate(R.layout.item_myloan_records, null);
            viewHold.loan_company = (TextView) view.findViewById(R.id.loan_company);
            viewHold.loan_custmer = (TextView) view.findViewById(R.id.loan_custmer);
            viewHold.loan_state = (TextView) view.findViewById(R.id.loan_state);
            viewHold.loan_date = (TextView) view.findViewById(R.id.loan_date);
            viewHold.loan_money = (TextView) view.findViewById(R.id.loan_money);
            view.setTag(viewHold);
        } else {
            viewHold = (ViewHold) view.getTag();
        }
        // The item's date and money strings are shown as they are; only the state goes through a
        // mapping.
        Myloanwaititem item = list.get(i);
        viewHold.loan_company.setText(item.getLoan_company());
        viewHold.loan_custmer.setText(item.getLoan_custmer());
        viewHold.loan_date.setText(item.getLoan_date());
        viewHold.loan_money.setText(item.getLoan_money());
        // 待审核的状态文字与贷款记录相同（"0" 待供应商审核）
        viewHold.loan_state.setText(MyTools.getStutas(item.getLoan_state()));
        // The colour is fixed whatever the state code, and setting it on every bind keeps recycled
        // rows consistent.
        viewHold.loan_state.setTextColor(Color.rgb(56, 183, 234));
        return view;
    }

    static class ViewHold {
        public TextView loan_company, loan_custmer, loan_state, loan_date, loan_money;
    }
}
