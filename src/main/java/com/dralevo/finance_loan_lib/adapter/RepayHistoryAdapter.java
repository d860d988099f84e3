/*
 * Binds one row per past repayment: the amount paid, the repayment time and the source label. Each
 * row also holds a nested MyListView of label/value lines, built per bind for
 * RepayHistoryItemAdapter. It reuses repay_history_layout, the same layout as the plan detail
 * rows. Items are replaced in one step through setList.
 */
package com.dralevo.finance_loan_lib.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.share.com.utils.StringUtils;

import com.zenraren.uilibrary.view.MyListView;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.KeyValueBean;
import com.dralevo.finance_loan_lib.bean.RepayHistoryBean;

import java.util.ArrayList;
import java.util.List;

public class RepayHistoryAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount returns 0 until setList runs.
     */
    private List<RepayHistoryBean> list = new ArrayList<>();
    private ViewHolder viewHolder;
    private Activity activity;

    public RepayHistoryAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        viewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.repay_history_layout, null);
            viewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_repay_type = (TextView) convertView.findViewById(R.id.tv_repay_type);
            viewHolder.mlv_item = (MyListView) convertView.findViewById(R.id.mlv_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each amount passes through StringUtils.getCommaNumber and gets the 元 unit.
        viewHolder.tv_money.setText(StringUtils.getCommaNumber(list.get(position).getRepayAmount()) + "元");
        viewHolder.tv_time.setText(StringUtils.getNotNullStr(list.get(position).getRepayTime()));
        viewHolder.tv_repay_type.setText(StringUtils.getNotNullStr(list.get(position).getDisplayDataSource()));

        //详细数据
        List<KeyValueBean> dataList = new ArrayList<>();
        // The principal, interest and fee lines always appear. Each of the three overdue lines is
        // added only when StringUtils.isNotEmptyNumber accepts its value. A row therefore lists
        // three to six lines, in this order.
        dataList.add(new KeyValueBean("本金：", StringUtils.getCommaNumber(list.get(position).getRepayCapital()) + "元"));
        dataList.add(new KeyValueBean("利息：", StringUtils.getCommaNumber(list.get(position).getRepayInterest()) + "元"));
        if (StringUtils.isNotEmptyNumber(list.get(position).getOverdueInterestFee())){
            dataList.add(new KeyValueBean("利息逾期费用：", StringUtils.getCommaNumber(list.get(position).getOverdueInterestFee()) + "元"));
        }
        if (StringUtils.isNotEmptyNumber(list.get(position).getOverdueCapitalFee())){
            dataList.add(new KeyValueBean("本金逾期费用：", StringUtils.getCommaNumber(list.get(position).getOverdueCapitalFee()) + "元"));
        }
        if (StringUtils.isNotEmptyNumber(list.get(position).getOverdueFine())){
            dataList.add(new KeyValueBean("本金滞纳金：", StringUtils.getCommaNumber(list.get(position).getOverdueFine()) + "元"));
        }
        dataList.add(new KeyValueBean("手续费：", StringUtils.getCommaNumber(list.get(position).getPreRepayFee()) + "元"));
        // Rebuilt on every bind, so a recycled row cannot keep the previous item's lines.
        viewHolder.mlv_item.setAdapter(new RepayHistoryItemAdapter(activity, dataList));
        return convertView;
    }

    class ViewHolder {
        private TextView tv_money, tv_time, tv_repay_type;
        private MyListView mlv_item;
    }

    /**
     * Keeps the caller's list by reference and does not redraw, so call notifyDataSetChanged
     * afterwards. Never pass null, since getCount reads its size.
     */
    public void setList(List<RepayHistoryBean> list) {
        this.list = list;
    }

}
