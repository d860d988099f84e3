/*
 * Gives employees two entries: applying for a loan, which opens EmApplyLoanActivity, and the
 * repayment bill, which opens CreditLoanActivity. Both layouts share one click handler that tells
 * them apart by view id. It opens screens through the host's setIntent, so the fragment must sit
 * in a BaseActivity or the cast fails.
 */
package com.sytalix.finance.loan.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.loan.CreditLoanActivity;
import com.sytalix.finance.loan.EmApplyLoanActivity;

public class EmployFragment extends Fragment implements View.OnClickListener {

    View view;

    LinearLayout ly_apply_loan;
    LinearLayout ly_repayment_bill;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment returns the view and the system adds it
        // to the container.
        view = inflater.inflate(R.layout.finance_fragment_employ, container, false);
        findView(view);
        return view;
    }

    private void findView(View view) {
        ly_apply_loan = (LinearLayout) view.findViewById(R.id.ly_apply_loan);
        ly_repayment_bill = (LinearLayout) view.findViewById(R.id.ly_repayment_bill);
        ly_apply_loan.setOnClickListener(this);
        ly_repayment_bill.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The two checks are independent ifs, and each view triggers only the one whose id it
        // matches.
        int id = v.getId();
        if (id == ly_apply_loan.getId()) {
            ((BaseActivity) getActivity()).setIntent(EmApplyLoanActivity.class, null);
        }
        if (id == ly_repayment_bill.getId()) {
            ((BaseActivity) getActivity()).setIntent(CreditLoanActivity.class, null);
        }
    }
}
