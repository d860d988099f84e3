/*
 * Shows a list of contacts in a RecyclerView followed by one extra trailing row that acts as an
 * add button. This is why the item count is the list size plus one. Selection is kept as the
 * selected entry's id rather than its index: setCurrentSelect turns an index into an id, and
 * getCurrentSelect finds the index again by linear search. Taps go to a listener with separate
 * callbacks for a row, the add row and a row's modify button. Rows show the name and a masked
 * phone number.
 */
package com.dralevo.finance_loan_lib.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.share.com.utils.StringUtils;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.ListCompanyContractBean;

import java.util.ArrayList;
import java.util.List;

public class LoanOperatorAdapter extends RecyclerView.Adapter<LoanOperatorAdapter.ViewHolder> {
    private List<ListCompanyContractBean> list = new ArrayList<>();
    private Activity activity;
    private OnMyItemClickListener listener;
    /**
     * Id of the selected entry, compared with equals against each entry's id when binding and when
     * searching for the index.
     */
    private String currentSelectId = "";

    public LoanOperatorAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.loan_operator_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // A position equal to list.size() is the trailing add row created by getItemCount. With 3
        // contacts, position 3 is the add row.
        final boolean isLastOne = position == list.size() ? true : false;
        viewHolder.lay_item_add.setVisibility(isLastOne ? View.VISIBLE : View.GONE);
        viewHolder.lay_item.setVisibility(isLastOne ? View.GONE : View.VISIBLE);
        // Both layouts get their listeners on every bind, before the add-row return, because a
        // recycled holder can switch between the two roles.
        viewHolder.lay_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.itemClick(v, position);
                }
            }
        });
        viewHolder.lay_item_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.add();
                }
            }
        });
        // The add row has no list entry, so returning here avoids list.get(list.size()), which
        // would throw.
        if (isLastOne) {
            return;
        }
        // The comparison runs through currentSelectId.equals, so a null entry id simply reads as
        // not selected.
        boolean currentselect = currentSelectId.equals(list.get(position).getId());
        viewHolder.lay_item.setBackground(activity.getResources().getDrawable(currentselect ? R.drawable.borrow_money_agent_bg : R.drawable.borrow_money_agent_2));
        viewHolder.tv_name.setTextColor(activity.getResources().getColor(currentselect ? R.color.white : R.color.black_333));
        viewHolder.tv_phone.setTextColor(activity.getResources().getColor(currentselect ? R.color.white : R.color.gray_666));
        viewHolder.tv_modify.setTextColor(activity.getResources().getColor(currentselect ? R.color.white : R.color.gray_666));
        viewHolder.tv_modify.setBackgroundResource(currentselect ? R.drawable.half_oval_white4d_left : R.drawable.half_oval_gray59_left);
        viewHolder.tv_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.modifyButtonClick(v, position);
                }
            }
        });
        viewHolder.tv_name.setText(StringUtils.getNotNullStr(list.get(position).getName()));
        viewHolder.tv_phone.setText(getPhoneFormatStr(list.get(position).getPhone()));
    }

    /**
     * An 11-character phone string keeps its first three and last four characters, so
     * "12345678901" becomes "123 **** 8901". Text of any other length is shown unchanged.
     */
    private String getPhoneFormatStr(Object phone) {
        String temp = StringUtils.getNotNullStr(phone);
        if (temp.length() == 11) {
            temp = temp.substring(0, 3) + " **** " + temp.substring(temp.length() - 4, temp.length());
        }
        return temp;
    }

    @Override
    public int getItemCount() {
        // The extra 1 reserves the trailing add row, so an empty list still shows one row.
        return list.size() + 1;
    }

    public void setList(List<ListCompanyContractBean> list) {
        this.list = list;
    }

    /**
     * Returns the index of the first entry whose id equals the selected id, or -1 if none matches.
     */
    public int getCurrentSelect() {
        int temp = -1;
        for (int i = 0; i < list.size(); i++) {
            if (currentSelectId.equals(list.get(i).getId())) {
                temp = i;
                break;
            }
        }
        return temp;
    }

    public void setCurrentSelect(int currentSelect) {
        // The index must be inside the list or list.get throws. The adapter is not refreshed here,
        // so callers notify it to repaint the highlight.
        currentSelectId = list.get(currentSelect).getId();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_phone;
        TextView tv_modify;
        LinearLayout lay_item;
        LinearLayout lay_item_add;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            tv_modify = itemView.findViewById(R.id.tv_modify);
            lay_item = itemView.findViewById(R.id.lay_item);
            lay_item_add = itemView.findViewById(R.id.lay_item_add);

        }
    }

    public interface OnMyItemClickListener {
        void itemClick(View v, int position);

        void add();

        void modifyButtonClick(View v, int position);
    }

    public List<ListCompanyContractBean> getList() {
        return list;
    }
}
