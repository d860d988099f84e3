/*
 * Reuses the parent's selection and totaling, switching the shown and summed amount to the unpaid
 * overdue fee; the false passed to the parent has no effect because both overrides ignore it.
 */
package com.dralevo.finance_loan_lib.adapter;

import android.app.Activity;

import com.dralevo.finance_loan_lib.bean.AdvanceRepayInterestBean;

/**
 * 还逾期-选择借款（多选）：每笔显示未还逾期费，合计逾期费
 */
public class RepayAdvanceOverDueAdapter extends RepayAdvanceAdapter {

    public RepayAdvanceOverDueAdapter(Activity activity) {
        super(activity, false);
    }

    @Override
    protected String getItemAmount(AdvanceRepayInterestBean.DetailVoListBean bean) {
        return bean.getWaitRepayOverdueFee();
    }

    @Override
    protected String getAmountTitle() {
        return "未还逾期(元)";
    }
}
