/*
 * Multi-select list of loans for early repayment: list holds the loans and selectList holds a flag
 * per loan at the same index. setList replaces both, and row clicks toggle a flag and then notify
 * the callback. The summary methods count, total and collect IDs from the selected rows.
 * Subclasses change only which amount a row shows and sums, through getItemAmount and
 * getAmountTitle.
 */
package com.dralevo.finance_loan_lib.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.share.com.utils.StringUtils;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.AdvanceRepayInterestBean;
import com.dralevo.finance_loan_lib.impl.SingleSelectCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 提前还款-选择借款（多选）：还本金显示每笔未还本金，还利息显示每笔未还利息
 */
public class RepayAdvanceAdapter extends BaseAdapter {
    /**
     * Empty until setList is called, so a new adapter shows no rows.
     */
    protected List<AdvanceRepayInterestBean.DetailVoListBean> list = new ArrayList<>();
    /**
     * 与 list 一一对应的选中状态
     */
    protected List<Boolean> selectList = new ArrayList<>();
    protected Activity activity;
    private boolean repayPrinciple = true;      //true为还本金，false为还利息
    private SingleSelectCallback callback;

    public RepayAdvanceAdapter(Activity activity, boolean repayPrinciple) {
        this.activity = activity;
        this.repayPrinciple = repayPrinciple;
    }

    /**
     * 换新数据，选中状态清空
     */
    public void setList(List<AdvanceRepayInterestBean.DetailVoListBean> list) {
        // Every new list starts with all rows unselected, even when the same list is passed again.
        this.list = list == null ? new ArrayList<AdvanceRepayInterestBean.DetailVoListBean>() : list;
        selectList = new ArrayList<>();
        for (int i = 0; i < this.list.size(); i++) {
            selectList.add(false);
        }
    }

    public void setCallback(SingleSelectCallback callback) {
        this.callback = callback;
    }

    /**
     * 切换一笔的选中状态
     */
    public void changeSelect(int position) {
        // Out-of-range positions are ignored instead of throwing.
        if (position < 0 || position >= selectList.size()) {
            return;
        }
        selectList.set(position, !selectList.get(position));
        notifyDataSetChanged();
    }

    /**
     * 全选；已全选时取消全选
     */
    public void changeSelectAll() {
        // Selects all unless everything is already selected: with 3 rows and 1 selected the status
        // is 2, so all become true; a second call sees status 1 and clears all.
        boolean selectAll = getSelectStatus() != 1;
        for (int i = 0; i < selectList.size(); i++) {
            selectList.set(i, selectAll);
        }
        notifyDataSetChanged();
    }

    /**
     * 选中笔数
     */
    public int getSelectNum() {
        int num = 0;
        for (Boolean select : selectList) {
            if (select) {
                num++;
            }
        }
        return num;
    }

    /**
     * 选中金额合计
     */
    public String getSelectAmount() {
        BigDecimal amount = BigDecimal.ZERO;
        for (int i = 0; i < list.size(); i++) {
            // Indexes selectList by list position, which relies on setList having kept both lists
            // the same length.
            if (selectList.get(i)) {
                // Each selected amount goes through StringUtils.getNotExceptionBigDecimal before
                // parsing, and BigDecimal keeps the sum exact: "100.50" plus "20" gives 120.50.
                amount = amount.add(new BigDecimal(StringUtils.getNotExceptionBigDecimal(getItemAmount(list.get(i)))));
            }
        }
        // toPlainString keeps exponent notation out of the returned text.
        return amount.toPlainString();
    }

    /**
     * 0: 未选, 1: 全选, 2: 部分选中
     */
    public int getSelectStatus() {
        int num = getSelectNum();
        // An empty list has 0 selected out of 0, so it reports 1, all selected.
        if (num == selectList.size()) {
            return 1;
        }
        return num == 0 ? 0 : 2;
    }

    /**
     * 选中借款的 ID
     */
    public List<String> getLoanRecordIdList() {
        List<String> idList = new ArrayList<>();
        // IDs come out in list order, not in the order rows were selected.
        for (int i = 0; i < list.size(); i++) {
            if (selectList.get(i)) {
                idList.add(list.get(i).getLoanRecordId());
            }
        }
        return idList;
    }

    /**
     * 每笔参与合计的金额
     */
    protected String getItemAmount(AdvanceRepayInterestBean.DetailVoListBean bean) {
        // Rows show and sum the unpaid principal or the unpaid interest, chosen once in the
        // constructor.
        return repayPrinciple ? bean.getWaitRepayMoney() : bean.getWaitRepayInterest();
    }

    protected String getAmountTitle() {
        return repayPrinciple ? "未还本金(元)" : "未还利息(元)";
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.repay_advance_item_layout, null);
            viewHolder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
            viewHolder.tv_product_name = (TextView) convertView.findViewById(R.id.tv_product_name);
            viewHolder.tv_period = (TextView) convertView.findViewById(R.id.tv_period);
            viewHolder.tv_loan_info = (TextView) convertView.findViewById(R.id.tv_loan_info);
            viewHolder.tv_amount_title = (TextView) convertView.findViewById(R.id.tv_amount_title);
            viewHolder.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AdvanceRepayInterestBean.DetailVoListBean bean = list.get(position);
        viewHolder.iv_select.setBackgroundResource(selectList.get(position) ? R.drawable.select_circle_all : R.drawable.select_circle_none);
        viewHolder.tv_product_name.setText(StringUtils.getNotNullStr(bean.getLoanProductName()));
        // Example: current period 2 of 6 shows 2/6期; a maximum of 0 or less leaves the field
        // empty.
        viewHolder.tv_period.setText(bean.getMaxPeriod() > 0 ? bean.getCurPeriod() + "/" + bean.getMaxPeriod() + "期" : "");
        viewHolder.tv_loan_info.setText(StringUtils.getNotNullStr(bean.getLendTime()) + "借款" + StringUtils.getCommaNumber(bean.getApplyMoney()) + "元");
        viewHolder.tv_amount_title.setText(getAmountTitle());
        viewHolder.tv_amount.setText(StringUtils.getCommaNumber(getItemAmount(bean)));
        // A new listener is set on every call, so a recycled row toggles its current position, not
        // the one it was built for.
        viewHolder.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // changeSelect runs first, so the callback already sees the updated counts and
                // totals.
                changeSelect(position);
                if (callback != null) {
                    callback.select(position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        private ImageView iv_select;
        private TextView tv_product_name, tv_period, tv_loan_info, tv_amount_title, tv_amount;
    }
}
