/*
 * Shows up to four loan products in a RecyclerView with one highlighted selection, which starts on
 * the first row. Each row holds two alternative layouts and shows only one, depending on whether
 * the product's credit total is the string "-1". Binding fills both layouts, so whichever is
 * visible is complete. setCurrentSelect stores the index and calls notifyDataSetChanged, so every
 * row rebinds and the highlight moves. Taps on either layout pass the bound position to
 * OnMyItemClickListener, which AllBorrowProductAdapter also uses as its listener type.
 */
package com.dralevo.finance_loan_lib.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.ProductListBean;
import com.dralevo.finance_loan_lib.utils.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

public class LoanProductAdapter extends RecyclerView.Adapter<LoanProductAdapter.ViewHolder> {
    private List<ProductListBean> list = new ArrayList<>();
    private Activity activity;
    /**
     * Starts at 0, so the first product is highlighted before any selection is made.
     */
    private int currentSelect = 0;
    private OnMyItemClickListener listener;

    public LoanProductAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.loan_product_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        TypefaceUtils.setTypeface(activity, viewHolder.tv_money);
        viewHolder.tv_money.setText(list.get(position).getCreditResidue() + "");
        // The day rate string is appended after the literal prefix as-is, with no numeric
        // conversion.
        viewHolder.tv_interest.setText("日利率万" + list.get(position).getDayRate());
        // Comparing the bound position with currentSelect decides each background and color below.
        // When a row is selected, the company name turns blue rather than white.
        viewHolder.rlay_item.setBackground(activity.getResources().getDrawable(currentSelect == position ? R.drawable.product_select : R.drawable.product_unselect));
        viewHolder.lay_item2.setBackground(activity.getResources().getDrawable(currentSelect == position ? R.drawable.product_select : R.drawable.product_unselect));

        viewHolder.tv_product.setText(list.get(position).getProductName());
        viewHolder.tv_product2.setText(list.get(position).getProductName());

        viewHolder.tv_product.setTextColor(activity.getResources().getColor(currentSelect == position ? R.color.white : R.color.gray_666));
        viewHolder.tv_product2.setTextColor(activity.getResources().getColor(currentSelect == position ? R.color.white : R.color.black_333));
        viewHolder.tv_interest.setTextColor(activity.getResources().getColor(currentSelect == position ? R.color.white : R.color.gray_999));
        viewHolder.tv_money.setTextColor(activity.getResources().getColor(currentSelect == position ? R.color.white : R.color.black_333));
        viewHolder.tv_money_sign.setTextColor(activity.getResources().getColor(currentSelect == position ? R.color.white : R.color.black_333));
        viewHolder.tv_company.setText(list.get(position).getRelatedCompanyName());
        viewHolder.tv_company2.setText(list.get(position).getRelatedCompanyName());

        viewHolder.tv_company.setTextColor(activity.getResources().getColor(currentSelect == position ? R.color.blue_bee : R.color.gray_999));
        viewHolder.tv_company2.setTextColor(activity.getResources().getColor(currentSelect == position ? R.color.blue_bee : R.color.gray_999));

        // Both layouts report the position captured at bind time, and only the visible one can be
        // tapped.
        viewHolder.rlay_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.myClick(v, position);
                }
            }
        });
        viewHolder.lay_item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.myClick(v, position);
                }
            }
        });

        // A credit total of "-1" shows lay_item2 and hides rlay_item, and any other value does the
        // reverse. getCreditTotal must not be null.
        viewHolder.rlay_item.setVisibility(list.get(position).getCreditTotal().equals("-1") ? View.GONE : View.VISIBLE);
        viewHolder.lay_item2.setVisibility(list.get(position).getCreditTotal().equals("-1") ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // Caps the rows at four, so 6 products give 4 rows and 3 give 3. Entries past index 3 are
        // never bound.
        return list.size() <= 4 ? list.size() : 4;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_money;
        TextView tv_interest;
        TextView tv_product;
        TextView tv_company;
        TextView tv_money_sign;
        TextView tv_product2;
        TextView tv_company2;
        RelativeLayout rlay_item;
        LinearLayout lay_item2;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_interest = itemView.findViewById(R.id.tv_interest);
            tv_product = itemView.findViewById(R.id.tv_product);
            tv_company = itemView.findViewById(R.id.tv_company);
            tv_money_sign = itemView.findViewById(R.id.tv_money_sign);
            tv_product2 = itemView.findViewById(R.id.tv_product2);
            tv_company2 = itemView.findViewById(R.id.tv_company2);
            rlay_item = itemView.findViewById(R.id.rlay_item);
            lay_item2 = itemView.findViewById(R.id.lay_item2);
        }
    }

    public interface OnMyItemClickListener {
        void myClick(View v, int position);
    }


    /**
     * Replaces the list reference without refreshing, so callers notify the adapter afterwards.
     */
    public void setList(List<ProductListBean> list) {
        this.list = list;
    }

    public int getCurrentSelect() {
        return currentSelect;
    }

    /**
     * Refreshes every row, so both the old and the new selected rows are rebound with their new
     * colors.
     */
    public void setCurrentSelect(int currentSelect) {
        this.currentSelect = currentSelect;
        notifyDataSetChanged();
    }

    public List<ProductListBean> getList() {
        return list;
    }
}
