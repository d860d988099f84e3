/*
 * Backs a picker list in which each row shows one MoneyUserBean's getLoanPurpose_name in the tv
 * TextView of the loan_company_item layout.
 */
package com.sytalix.supplierapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.bean.MoneyUserBean;

import java.util.ArrayList;

/**
 * 资金用途选择列表：每行一个用途名称
 */
public class MoneyUseAdapter extends BaseAdapter {

    private ArrayList<MoneyUserBean> list;
    private Context context;

    public MoneyUseAdapter(Context context, ArrayList<MoneyUserBean> list) {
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
        // There is no holder: a recycled row is reused, but tv is looked up again on every call
        // before its text is replaced.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.loan_company_item, null);
        }
        TextView tv = (TextView) view.findViewById(R.id.tv);
        tv.setText(list.get(i).getLoanPurpose_name());
        return view;
    }
}
