/*
 * Walks the loan and repayment record pages for hengtong01 against the test server.
 * FLLoanRecordsActivity holds two fragments in a view pager, each with a list of the same ID, so
 * list finds a fragment by its class and row renders a fresh row through the adapter to read its
 * text. The test goes from a loan row to its detail, repayment plan, repaid parts and contract,
 * then switches to the repayment tab and opens one repayment.
 */
package com.dralevo.finance_loan_lib.ui.loan;

import static com.dralevo.finance_loan_lib.LoanJobs.choose;
import static com.dralevo.finance_loan_lib.LoanJobs.next;
import static com.dralevo.finance_loan_lib.LoanJobs.text;
import static com.dralevo.finance_loan_lib.LoanJobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import com.dralevo.finance_loan_lib.LoanJobs;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.ui.FLMainActivity;
import com.dralevo.finance_loan_lib.ui.h5.FLAgreementActivity;
import com.dralevo.finance_loan_lib.ui.repay.FLRepayHistoryDetailActivity;

import com.sytalix.supplierapp.StandInJobBase;

import org.junit.Before;
import org.junit.Test;

/**
 * L5 借还记录：借款记录（新的在前）、一笔借款的详情（待还本金、还款计划、已还部分、合同），
 * 还款记录和一笔还款的详情。
 */
public class LoanRecordsJobTest extends StandInJobBase {

    @Before
    public void bindPhone() {
        // 已在钱包里绑定过手机（L1）
        server.loan.userByName("hengtong01").put("phone", "13800000001");
    }

    /**
     * Both fragments use lv_loan_record, so the fragment class decides which list is returned;
     * AssertionError is thrown if no fragment of that class is present.
     */
    private static ListView list(FLLoanRecordsActivity records, Class<?> fragment) {
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) return f.getView().findViewById(R.id.lv_loan_record);
        }
        throw new AssertionError("no " + fragment);
    }

    /**
     * getView with no recycled view builds the row from the adapter's data alone, independent of
     * what the ListView has laid out.
     */
    private static String row(ListView list, int i, int id) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void loansRepaysDetailPlanAndAgreement() throws Exception {
        FLMainActivity home = LoanJobs.home("hengtong01");
        home.findViewById(R.id.tv_loan_history).performClick();
        FLLoanRecordsActivity records = next(home, FLLoanRecordsActivity.class);
        until(() -> list(records, FLLoanRecordsFragment.class).getAdapter().getCount() == 2);
        ListView loans = list(records, FLLoanRecordsFragment.class);
        // Newest first: loan 201 of 60000 heads the list, and the paid-off 20000 loan follows it.
        assertEquals("60,000.00元", row(loans, 0, R.id.tv_money));
        assertEquals("20,000.00元", row(loans, 1, R.id.tv_money));
        assertEquals("已还清", row(loans, 1, R.id.tv_status));

        loans.performItemClick(loans.getAdapter().getView(0, null, loans), 0, 0);
        FLLoanDetailActivity detail = next(records, FLLoanDetailActivity.class);
        // 40,416.32 is what remains of 60,000 after the 19,583.68 repaid that is checked further
        // down.
        until(() -> "40,416.32".equals(detail.mPageBinding.tvLoanAmount.getText().toString()));
        detail.mPageBinding.rlayRepayPlan.performClick();
        until(() -> LoanJobs.dialog().findViewById(R.id.tv_total_money) != null);
        // 未还的 4 期：本金 40416.32 加各期利息
        assertEquals("41,482.78", ((TextView) LoanJobs.dialog().findViewById(R.id.tv_total_money)).getText().toString());
        detail.mPageBinding.tvRepayDetail.performClick();
        // The repaid-part request is keyed by loan ID 201.
        until(() -> server.log.contains("/api/loan/mobile/repayPlan/queryRepayedInfoByRecordId/201"));
        until(() -> ((TextView) detail.mPageBinding.loandetialitemviewHaspayCapital.findViewById(R.id.tv_content)).getText().toString().equals("19,583.68元"));

        detail.mPageBinding.tvLoanDetail.performClick();
        detail.mPageBinding.loandetialitemviewSeeAgreement.performClick();
        // Protocols 11 and 12 are listed; choose(0) opens protocol 11 for loan 201, titled 借款合同.
        until(() -> server.log.contains("/api/content/mobile/protocol/getProtocolist/11,12"));
        until(() -> LoanJobs.dialog().findViewById(com.dralevo.uilibrary.R.id.mlv_list) != null);
        choose(0);
        FLAgreementActivity agreement = next(detail, FLAgreementActivity.class);
        until(() -> server.log.contains("/api/content/mobile/protocol/getProtocol/11/201"));
        until(() -> "借款合同".equals(agreement.mParentPageBinding.commonHeaderContainer.getTv_title().getText().toString()));

        // Page 1 of the pager is the repayment records tab, expected to hold five rows.
        records.mPageBinding.viewpager.setCurrentItem(1);
        until(() -> list(records, com.dralevo.finance_loan_lib.ui.loan.FLRepayRecordsFragment.class).getAdapter().getCount() == 5);
        ListView repays = list(records, FLRepayRecordsFragment.class);
        repays.performItemClick(repays.getAdapter().getView(0, null, repays), 0, 0);
        FLRepayHistoryDetailActivity repay = next(records, FLRepayHistoryDetailActivity.class);
        until(() -> repay.mPageBinding.tvLoanAmount.getText().length() > 0);
        assertEquals("60,000.00元", repay.mPageBinding.tvLoanAmount.getText().toString());
        assertEquals("农业银行", repay.mPageBinding.tvRepayWay.getText().toString());
        // 借款 201 在今天之前 128 天放款（种子数据的日期都按今天推算）
        assertTrue(repay.mPageBinding.tvLoanTime.getText().toString().startsWith(java.time.LocalDate.now().minusDays(128) + "至"));
    }
}
