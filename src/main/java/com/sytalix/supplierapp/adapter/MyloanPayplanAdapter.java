/*
 * Fills ListView rows of a loan payment plan: amount, planned date, payment method and an optional
 * status label. The state value decides whether the status label is shown. It also decides how the
 * planned-date view is positioned in its RelativeLayout. New layout params are built on every
 * bind, so recycled rows do not keep the positioning of an earlier item.
 */
package com.sytalix.supplierapp.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.bean.MyloanPayplanitem;

import java.util.List;

public class MyloanPayplanAdapter extends BaseAdapter {
    private Context context;
    private List<MyloanPayplanitem> list;
    /**
     * Only setSelectItem writes it, and it refreshes the list when the value changes; getView does
     * not read it.
     */
    private int selectItem;//存放选中项的位置

    public MyloanPayplanAdapter(Context context, List<MyloanPayplanitem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return this.list != null ? this.list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.list != null ? this.list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public void setSelectItem(int selectItem) {//设置选中项，变化时刷新列表
        if (this.selectItem != selectItem) {
            this.selectItem = selectItem;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold hold;
        if (convertView == null) {
            hold = new ViewHold();
            //加载一个item layout
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.item_payplan, null);
            convertView.setTag(hold);

        } else {
            hold = (ViewHold)convertView.getTag();
        }
        hold.loan_state = (TextView) convertView.findViewById(R.id.loan_state);
        hold.loan_money = (TextView) convertView.findViewById(R.id.loan_money);
        hold.loan_money.setText(list.get(position).getLoan_money());
        hold.loan_plandate = (TextView) convertView.findViewById(R.id.loan_plandate);
        hold.loan_plandate.setText(list.get(position).getLoan_plandate());
        hold.loan_payway = (TextView) convertView.findViewById(R.id.loan_payway);
        hold.loan_payway.setText(list.get(position).getLoan_payway());
        // Only the exact string "1" counts as paid; a null state or any other value takes the else
        // branch, because the constant is the receiver of equals.
        if("1".equals(list.get(position).getLoan_state())){
            hold.loan_state.setText("已代付");
            hold.loan_state.setVisibility(View.VISIBLE);
            // The fresh params replace any rules that the layout XML gave the date view, leaving
            // only a 20-pixel left margin next to the visible status label.
            RelativeLayout.LayoutParams lp =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin =20;
            hold.loan_plandate.setLayoutParams(lp);
        }else{
            // With the status hidden, the date is centred vertically both by its text gravity and
            // by a CENTER_VERTICAL rule in the parent, with the same 20-pixel left margin.
            hold.loan_state.setText("");
            hold.loan_state.setVisibility(View.GONE);
            hold.loan_plandate. setGravity(Gravity.CENTER_VERTICAL);
            RelativeLayout.LayoutParams lp =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            lp.leftMargin =20;
            hold.loan_plandate.setLayoutParams(lp);
        }
        return convertView;
    }

    /**
     * Stored as the row's tag; its fields are looked up again on every bind.
     */
    static class ViewHold {
        public TextView loan_state, loan_money, loan_plandate,loan_payway;
    }
}
