/*
 * Binds one row per loan in a repayment plan: the current amount due, the loan date with its
 * applied amount, and the period as current/maximum. Each row also holds a nested MyListView of
 * label/value lines drawn by RepayHistoryItemAdapter. The list given to the constructor is used
 * directly, never copied.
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
import com.dralevo.finance_loan_lib.bean.RepayFirstPageBean;

import java.util.ArrayList;
import java.util.List;

public class RepayDetailAdapter extends BaseAdapter {

    private List<RepayFirstPageBean.DetailVoListBean> list;
    private ViewHolder viewHolder;
    private Activity activity;

    /**
     * The list must not be null, since getCount reads its size.
     */
    public RepayDetailAdapter(Activity activity, List<RepayFirstPageBean.DetailVoListBean> list) {
        this.activity = activity;
        this.list = list;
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

        // Amounts pass through StringUtils.getCommaNumber, and the 元 unit is appended.
        viewHolder.tv_money.setText(StringUtils.getCommaNumber(list.get(position).getCurRepayTotal()) + "元");
        viewHolder.tv_time.setText(list.get(position).getLendTime() + "借款" + list.get(position).getApplyMoney() + "元");
        // For example, period 3 of 12 shows as 3/12.
        viewHolder.tv_repay_type.setText(list.get(position).getCurPeriod() + "/" + list.get(position).getMaxPeriod());

        //详细数据
        List<KeyValueBean> dataList = new ArrayList<>();
        dataList.add(new KeyValueBean("本金：", StringUtils.getCommaNumber(list.get(position).getCurRepayCapital()) + "元"));
        dataList.add(new KeyValueBean("利息：", StringUtils.getCommaNumber(list.get(position).getCurRepayInterest()) + "元"));
        // The overdue interest line appears only when StringUtils.isNotEmptyNumber accepts the
        // fee. The principal, interest and product name lines always appear, so a row has three or
        // four lines.
        if (StringUtils.isNotEmptyNumber(list.get(position).getOverdueInterestFee())){
            dataList.add(new KeyValueBean("利息逾期费用：", StringUtils.getCommaNumber(list.get(position).getOverdueInterestFee()) + "元"));
        }
        // Concatenating with "" makes a null product name show as the text null.
        dataList.add(new KeyValueBean("产品名称：", "" + list.get(position).getLoanProductName()));
        // A new nested adapter is built on every bind, so a recycled row always shows the current
        // item's lines.
        viewHolder.mlv_item.setAdapter(new RepayHistoryItemAdapter(activity, dataList));
        return convertView;
    }

    class ViewHolder {
        private TextView tv_money, tv_time, tv_repay_type;
        private MyListView mlv_item;
    }

}
