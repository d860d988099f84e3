/*
 * Binds loan records to rows of an adapter-backed list, showing company, date, amount, customer
 * and a status label. The list is read on each getView call, so a caller who edits it must call
 * notifyDataSetChanged for rows to update. Each row's status code picks the label text and one
 * colour, and that colour is applied to the status and to three other text fields together.
 * setSelectItem stores a position and redraws the list only when the value changes.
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
import com.sytalix.supplierapp.bean.MyloanRecordsitem;

import java.util.List;

/**
 * Each row keeps a ViewHold in its tag so a recycled row reuses the holder made when it was first
 * inflated.
 */
public class MyloanRecordsAdapter extends BaseAdapter {

    /**
     * The caller's list is kept as given, not copied, so later edits to it show up on the next
     * redraw.
     */
    private List<MyloanRecordsitem> list;
    private Context context;
    private int selectItem;

    public MyloanRecordsAdapter(Context context, List<MyloanRecordsitem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // With a null list this returns null, but a non-null list still needs a valid index or get
        // throws.
        return list != null ? list.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The row position is used as its id, so ids are not stable if the list is reordered.
        return i;
    }

    /**
     * Redrawing only on a change avoids a full rebind when the same position is set twice; the
     * field starts at 0.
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
            // Inflating with a null parent means the row's root layout parameters from the XML are
            // not applied.
            view = LayoutInflater.from(context).inflate(R.layout.item_myloan_records, null);
            view.setTag(viewHold);
        } else {
            viewHold = (ViewHold) view.getTag();
        }
        // The views are looked up again on every bind, not only on inflation, so the holder's
        // fields are always current.
        viewHold.loan_company = (TextView) view.findViewById(R.id.loan_company);
        viewHold.loan_text1 = (TextView) view.findViewById(R.id.loan_text1);
        viewHold.loan_text2 = (TextView) view.findViewById(R.id.loan_text2);
        viewHold.loan_custmer = (TextView) view.findViewById(R.id.loan_custmer);
        viewHold.loan_company.setText(list.get(i).getLoan_company());
        viewHold.loan_state = (TextView) view.findViewById(R.id.loan_state);
        // Codes "0" and "1" give the same label in blue (56, 183, 234); "2" is green (73, 175,
        // 108), "3" grey (181, 181, 181), and "4" and "5" share one label in red (255, 0, 0).
        if (list.get(i).getLoan_state().equals("0")) {
            viewHold.loan_state.setText("审批中");
            viewHold.loan_state.setTextColor(Color.rgb(56, 183, 234));
            viewHold.loan_custmer.setTextColor(Color.rgb(56, 183, 234));
            viewHold.loan_text1.setTextColor(Color.rgb(56, 183, 234));
            viewHold.loan_text2.setTextColor(Color.rgb(56, 183, 234));
        } else if (list.get(i).getLoan_state().equals("1")) {
            viewHold.loan_state.setText("审批中");
            viewHold.loan_state.setTextColor(Color.rgb(56, 183, 234));
            viewHold.loan_custmer.setTextColor(Color.rgb(56, 183, 234));
            viewHold.loan_text1.setTextColor(Color.rgb(56, 183, 234));
            viewHold.loan_text2.setTextColor(Color.rgb(56, 183, 234));
        } else if (list.get(i).getLoan_state().equals("2")) {
            viewHold.loan_state.setText("使用中");
            viewHold.loan_state.setTextColor(Color.rgb(73, 175, 108));
            viewHold.loan_custmer.setTextColor(Color.rgb(73, 175, 108));
            viewHold.loan_text1.setTextColor(Color.rgb(73, 175, 108));
            viewHold.loan_text2.setTextColor(Color.rgb(73, 175, 108));
        } else if (list.get(i).getLoan_state().equals("3")) {
            viewHold.loan_state.setText("已还清");
            viewHold.loan_state.setTextColor(Color.rgb(181, 181, 181));
            viewHold.loan_custmer.setTextColor(Color.rgb(181, 181, 181));
            viewHold.loan_text1.setTextColor(Color.rgb(181, 181, 181));
            viewHold.loan_text2.setTextColor(Color.rgb(181, 181, 181));
        } else if (list.get(i).getLoan_state().equals("4")) {
            viewHold.loan_state.setText("不通过");
            viewHold.loan_state.setTextColor(Color.rgb(255, 0, 0));
            viewHold.loan_custmer.setTextColor(Color.rgb(255, 0, 0));
            viewHold.loan_text1.setTextColor(Color.rgb(255, 0, 0));
            viewHold.loan_text2.setTextColor(Color.rgb(255, 0, 0));
        } else if (list.get(i).getLoan_state().equals("5")) {
            viewHold.loan_state.setText("不通过");
            viewHold.loan_state.setTextColor(Color.rgb(255, 0, 0));
            viewHold.loan_custmer.setTextColor(Color.rgb(255, 0, 0));
            viewHold.loan_text1.setTextColor(Color.rgb(255, 0, 0));
            viewHold.loan_text2.setTextColor(Color.rgb(255, 0, 0));
        }
        // Date, amount and customer are set after the status block, so the colour chosen above
        // carries over to the customer text.
        viewHold.loan_date = (TextView) view.findViewById(R.id.loan_date);
        viewHold.loan_date.setText(list.get(i).getLoan_date());
        viewHold.loan_money = (TextView) view.findViewById(R.id.loan_money);
        viewHold.loan_money.setText(list.get(i).getLoan_money());
        viewHold.loan_custmer.setText(list.get(i).getLoan_custmer());


        return view;
    }

    static class ViewHold {
        public TextView loan_company, loan_date, loan_money, loan_state, loan_text1, loan_text2, loan_custmer;
    }
}
