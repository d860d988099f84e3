/*
 * Binds loan products into RecyclerView rows, where each row holds two alternative layouts and
 * shows only one of them. The choice depends on whether the product's credit total is the string
 * "-1". The constructor takes the list and an initial selected index, and setCurrentSelect changes
 * that index. onBindViewHolder paints the row at the selected index with the selected background
 * and white text. Taps on either layout go to a listener typed by LoanProductAdapter's callback
 * interface, which receives the bound position. setCurrentSelect only stores the index, so the
 * caller must notify the adapter afterwards for the highlight to move.
 */
package com.dralevo.finance_loan_lib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.ProductListBean;

import java.text.DecimalFormat;
import java.util.List;

public class AllBorrowProductAdapter extends RecyclerView.Adapter<AllBorrowProductAdapter.ViewHolder> {
    private Context mContext;
    private List<ProductListBean> list;
    /**
     * Typed by LoanProductAdapter's callback interface, so one listener implementation can be
     * handed to both adapters.
     */
    private LoanProductAdapter.OnMyItemClickListener listener;
    /**
     * Index of the highlighted row; a value such as -1 matches no position, so no row is
     * highlighted.
     */
    private int currentSelect = -1;

    public AllBorrowProductAdapter(Context mContext, List<ProductListBean> list, int currentSelect) {
        this.mContext = mContext;
        this.list = list;
        this.currentSelect = currentSelect;
    }

    public void setOnMyItemClickListener(LoanProductAdapter.OnMyItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.all_borrow_product_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ProductListBean bean = list.get(position);
        // A credit total of "-1" shows lay_type1 and hides lay_normal, and any other value does
        // the reverse. getCreditTotal must not return null, since equals is called on it.
        holder.lay_normal.setVisibility(bean.getCreditTotal().equals("-1") ? View.GONE : View.VISIBLE);
        holder.lay_type1.setVisibility(bean.getCreditTotal().equals("-1") ? View.VISIBLE : View.GONE);

        // Concatenating with "" turns whatever the getter returns into text for setText.
        holder.tv_canuse_amount.setText(bean.getCreditResidue() + "");
        // The day rate string is parsed and divided by 100, so "5" displays as "0.05". A
        // non-numeric rate makes Double.valueOf throw NumberFormatException.
        holder.tv_interest.setText(Double.valueOf(bean.getDayRate()) / 100 + "");
        // Name and company go into both layouts' views, so whichever layout is visible is
        // complete.
        holder.tv_name.setText(bean.getProductName() + "");
        holder.tv_name2.setText(bean.getProductName() + "");
        holder.tv_company.setText(bean.getRelatedCompanyName() + "");
        holder.tv_company2.setText(bean.getRelatedCompanyName() + "");
        // Both layouts report the position captured at bind time. Only one layout is visible per
        // row, so a tap reaches the listener once.
        holder.lay_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.myClick(v, position);
                }
            }
        });
        holder.lay_type1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.myClick(v, position);
                }
            }
        });
        // This flag decides every background and text color below, so a row's look changes only
        // when it is rebound. Unselected views fall back to different gray or black tones per
        // view.
        boolean isSelected = currentSelect == position ? true : false;
        holder.lay_normal.setBackgroundResource(currentSelect == position ? R.drawable.product_bg_selected : R.drawable.product_bg_normal);
        holder.lay_type1.setBackgroundResource(currentSelect == position ? R.drawable.product_bg_selected : R.drawable.product_bg_normal);
        holder.tv_canuse_amount.setTextColor(mContext.getResources().getColor(isSelected ? R.color.white : R.color.black_333));
        holder.tv_interest.setTextColor(mContext.getResources().getColor(isSelected ? R.color.white : R.color.black_333));
        holder.tv_name.setTextColor(mContext.getResources().getColor(isSelected ? R.color.white : R.color.gray_666));
        holder.tv_company.setTextColor(mContext.getResources().getColor(isSelected ? R.color.white : R.color.gray_999));
        holder.tv_name2.setTextColor(mContext.getResources().getColor(isSelected ? R.color.white : R.color.black_333));
        holder.tv_company2.setTextColor(mContext.getResources().getColor(isSelected ? R.color.white : R.color.gray_666));
        holder.tv_money_str.setTextColor(mContext.getResources().getColor(isSelected ? R.color.white : R.color.black_333));
        holder.tv_canuse_amount_str.setTextColor(mContext.getResources().getColor(isSelected ? R.color.white : R.color.gray_999));
        holder.tv_precent_str.setTextColor(mContext.getResources().getColor(isSelected ? R.color.white : R.color.black_333));
        holder.tv_interest_str.setTextColor(mContext.getResources().getColor(isSelected ? R.color.white : R.color.gray_999));
    }

    @Override
    public int getItemCount() {
        // The row count is exactly the list size, so the list passed to the constructor must not
        // be null.
        return list.size();
    }

    public void setCurrentSelect(int currentSelect) {
        this.currentSelect = currentSelect;
    }

    /**
     * Looks up both layouts' views once per inflated row, so binding only has to set values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_canuse_amount;
        TextView tv_interest;
        TextView tv_name;
        TextView tv_company;
        TextView tv_name2;
        TextView tv_company2;

        TextView tv_money_str;
        TextView tv_canuse_amount_str;
        TextView tv_precent_str;
        TextView tv_interest_str;
        LinearLayout lay_normal;
        LinearLayout lay_type1;

        public ViewHolder(View itemView) {
            super(itemView);
            lay_normal = (LinearLayout) itemView.findViewById(R.id.lay_normal);
            lay_type1 = (LinearLayout) itemView.findViewById(R.id.lay_type1);
            tv_canuse_amount = (TextView) itemView.findViewById(R.id.tv_canuse_amount);
            tv_interest = (TextView) itemView.findViewById(R.id.tv_interest);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_company = (TextView) itemView.findViewById(R.id.tv_company);
            tv_name2 = (TextView) itemView.findViewById(R.id.tv_name2);
            tv_company2 = (TextView) itemView.findViewById(R.id.tv_company2);

            tv_money_str = (TextView) itemView.findViewById(R.id.tv_money_str);
            tv_canuse_amount_str = (TextView) itemView.findViewById(R.id.tv_canuse_amount_str);
            tv_precent_str = (TextView) itemView.findViewById(R.id.tv_precent_str);
            tv_interest_str = (TextView) itemView.findViewById(R.id.tv_interest_str);
        }
    }

    private String dayRate(double money) {
        DecimalFormat df = new DecimalFormat("0.0000000");
        return df.format(money);
    }

    public interface OnMyItemClickListener {
        void myClick(View v, int position);
    }
}
