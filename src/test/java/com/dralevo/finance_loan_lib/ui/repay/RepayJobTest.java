/*
 * Runs repayments through the repay pages against the server object from StandInJobBase. choose
 * opens the repay page from home, waits until a tab's fragment list has rows, picks the first loan
 * and commits; principal continues to the principal page and waits for the account and the total.
 * The tests then pay with the wallet balance or a bank card by entering a PIN, open
 * FLRepaySuccessActivity and check its status, and check the server-side balance, repay records
 * and the home loan amount. One test resets the trade password by SMS and pays with the new one;
 * another types into the interest page before its trial is answered.
 */
package com.dralevo.finance_loan_lib.ui.repay;

import static com.dralevo.finance_loan_lib.LoanJobs.next;
import static com.dralevo.finance_loan_lib.LoanJobs.pin;
import static com.dralevo.finance_loan_lib.LoanJobs.smsCode;
import static com.dralevo.finance_loan_lib.LoanJobs.text;
import static com.dralevo.finance_loan_lib.LoanJobs.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.dralevo.finance_loan_lib.LoanJobs;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.ui.FLMainActivity;

import com.sytalix.supplierapp.StandInJobBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import standin.StandIn;

/**
 * L6 还款：首页“还款”选借款还本金；还款账户是钱包余额时付款后余额减少、计划已还、额度恢复、到“支付成功”；
 * 是农业银行卡时，短信验证码后银行未扣款，结果页说“支付失败”，借款不变。
 */
public class RepayJobTest extends StandInJobBase {

    /**
     * Before each test the first user is given a phone number in server.loan.
     */
    @Before
    public void bindPhone() {
        server.loan.userByName("hengtong01").put("phone", "13800000001");
    }

    /** 首页“还款”，在“还本金”（0）或“还利息”（1）页签选第一笔借款并提交 */
    private static FLRepayAdvanceActivity choose(FLMainActivity home, int tab) throws Exception {
        // The view with id tv_repay_money opens FLRepayAdvanceActivity.
        home.findViewById(R.id.tv_repay_money).performClick();
        FLRepayAdvanceActivity advance = next(home, FLRepayAdvanceActivity.class);
        // Fragments and their views appear after the page starts; loans returns null until the
        // tab's fragment has a view, so the wait covers both that and the first rows.
        until(() -> loans(advance, tab) != null && loans(advance, tab).getAdapter().getCount() > 0);
        ListView loans = loans(advance, tab);
        // Selects the first loan row of that tab.
        loans.performItemClick(loans.getAdapter().getView(0, null, loans), 0, 0);
        ((FLRepayAdvanceFragment) advance.getSupportFragmentManager().getFragments().get(tab)).mPageBinding.tvCommit.performClick();
        return advance;
    }

    /** 还本金页，等到还款账户和试算显示 */
    private FLRepayAdvancePrincipalActivity principal(FLMainActivity home) throws Exception {
        FLRepayAdvancePrincipalActivity page = next(choose(home, 0), FLRepayAdvancePrincipalActivity.class);
        // The page is ready only when the account title and the trial total are both filled.
        until(() -> page.mPageBinding.tvTitle.getText().length() > 0 && page.mPageBinding.tvTotalMoney.getText().length() > 0);
        return page;
    }

    private static ListView loans(FLRepayAdvanceActivity advance, int tab) {
        // Fewer fragments than the tab index means the tab is not created yet.
        if (advance.getSupportFragmentManager().getFragments().size() <= tab) return null;
        Fragment f = advance.getSupportFragmentManager().getFragments().get(tab);
        // A fragment without a view has not built its layout, so its list is not read.
        return f.getView() == null ? null : ((FLRepayAdvanceFragment) f).mPageBinding.listview;
    }

    @Test
    public void walletPaysPrincipalAheadOfTime() throws Exception {
        FLMainActivity home = LoanJobs.home("hengtong01");
        // The amount shown on home before any repayment.
        assertEquals("259,583.68", text(home, R.id.tv_loan_amount));
        FLRepayAdvancePrincipalActivity page = principal(home);
        assertEquals("钱包余额", page.mPageBinding.tvTitle.getText().toString());
        assertEquals("可用余额53800.00元", page.mPageBinding.tvContent.getText().toString());
        page.mPageBinding.etMoney.setText("10000");
        // The capital label shows the typed amount with commas and two decimals: 10000 becomes
        // 10,000.00 with the unit.
        until(() -> "10,000.00元".equals(page.mPageBinding.tvCapital.getText().toString()));
        // Commas are stripped so the shown total parses, for example 10,012.50 becomes 10012.50.
        BigDecimal total = new BigDecimal(page.mPageBinding.tvTotalMoney.getText().toString().replace(",", ""));
        page.mPageBinding.tvCommit.performClick();
        // The PIN dialog is ready once its keypad grid is found.
        until(() -> LoanJobs.dialog().findViewById(com.dralevo.uilibrary.R.id.gridView) != null);
        pin("123456");
        until(() -> shadowOf(page).peekNextStartedActivity() != null);
        FLRepaySuccessActivity done = next(page, FLRepaySuccessActivity.class);
        assertEquals("支付成功", done.mPageBinding.tvStatus.getText().toString());

        // The wallet dropped by exactly the total the page showed.
        assertEquals(new BigDecimal("53800.00").subtract(total), server.loan.balance(server.loan.userByName("hengtong01")));
        // 还款后回到首页：额度恢复 10000
        shadowOf(home).receiveResult(new Intent(home, FLRepayAdvanceActivity.class), Activity.RESULT_OK, null);
        // The amount grows by the repaid capital: 259,583.68 + 10,000 = 269,583.68.
        until(() -> "269,583.68".equals(text(home, R.id.tv_loan_amount)));
    }

    @Test
    public void walletPaysTheInterestAndOverdueFees() throws Exception {
        FLRepayAdvanceInterestActivity page = next(choose(LoanJobs.home("hengtong01"), 1), FLRepayAdvanceInterestActivity.class);
        // The interest page fills the amount box itself once the trial answers.
        until(() -> "钱包余额".equals(page.mPageBinding.tvTitle.getText().toString()) && page.mPageBinding.etMoney.getText().length() > 0);
        BigDecimal total = new BigDecimal(page.mPageBinding.tvTotalMoney.getText().toString().replace(",", ""));
        page.mPageBinding.tvCommit.performClick();
        until(() -> LoanJobs.dialog().findViewById(com.dralevo.uilibrary.R.id.gridView) != null);
        pin("123456");
        until(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals("支付成功", next(page, FLRepaySuccessActivity.class).mPageBinding.tvStatus.getText().toString());
        assertEquals(new BigDecimal("53800.00").subtract(total), server.loan.balance(server.loan.userByName("hengtong01")));

        // 再打开还利息：已无到期利息和逾期费
        FLRepayAdvanceInterestActivity again = next(choose(LoanJobs.home("hengtong01"), 1), FLRepayAdvanceInterestActivity.class);
        until(() -> again.mPageBinding.tvOverdueFee.getText().length() > 0);
        // After paying, the interest trial reports no overdue fee.
        assertEquals("0.00元", again.mPageBinding.tvOverdueFee.getText().toString());
    }

    /** 试算回答之前就在金额框输入：清空后重新试算，回答到了填上利息 */
    @Test
    public void typingBeforeTheInterestTrialAnswers() throws Exception {
        FLRepayAdvanceActivity advance = choose(LoanJobs.home("hengtong01"), 1);
        FLRepayAdvanceInterestActivity page;
        synchronized (server) { // 测试持有 stand-in 时它不回答：试算未到就输入
            page = next(advance, FLRepayAdvanceInterestActivity.class);
            page.mPageBinding.etMoney.setText("100");
        }
        FLRepayAdvanceInterestActivity opened = page;
        // Once the server answers, the amount box and the total are filled despite the earlier
        // typing.
        until(() -> opened.mPageBinding.etMoney.getText().length() > 0 && opened.mPageBinding.tvTotalMoney.getText().length() > 0);
    }

    /** 借款详情“还款”：一笔借款还清；先选建设银行卡（银行未支付，借款不变），再用钱包余额还清 */
    @Test
    public void oneLoanSettledFromItsDetail() throws Exception {
        LoanJobs.home("hengtong01");
        // The detail page is built directly with loan 201 and an overdue status, after home has
        // logged the user in.
        com.dralevo.finance_loan_lib.ui.loan.FLLoanDetailActivity detail = org.robolectric.Robolectric.buildActivity(
                com.dralevo.finance_loan_lib.ui.loan.FLLoanDetailActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.dralevo.finance_loan_lib.ui.loan.FLLoanDetailActivity.class)
                        .putExtra("id", "201").putExtra("loanStatus", "overdue")).setup().get();
        // The detail shows the loan's outstanding amount before repaying.
        until(() -> "40,416.32".equals(detail.mPageBinding.tvLoanAmount.getText().toString()));
        detail.mPageBinding.tvCommit.performClick();
        FLSingleRepayActivity page = next(detail, FLSingleRepayActivity.class);
        until(() -> "钱包余额".equals(page.mPageBinding.tvTitle.getText().toString()) && page.mPageBinding.tvTotalMoney.getText().length() > 0);

        page.mPageBinding.payWayRl.performClick();
        // Picks option 2 in the dialog that payWayRl opens, a bank card here.
        com.dralevo.finance_loan_lib.LoanJobs.choose(2);
        assertEquals("建设银行(尾号8902)", page.mPageBinding.tvTitle.getText().toString());
        page.mPageBinding.tvCommit.performClick();
        until(() -> LoanJobs.dialog().findViewById(com.dralevo.uilibrary.R.id.gridView) != null);
        pin("123456");
        until(() -> shadowOf(page).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the bank page off the queue, so the later peek only sees
        // the next start.
        assertEquals("建行支付", shadowOf(page).getNextStartedActivity().getStringExtra("title"));
        // The first order stays in status 2 and the wallet is untouched, so the bank payment did
        // not go through.
        assertEquals(2, server.loan.orders.getJSONObject(0).getIntValue("status"));
        assertEquals(new BigDecimal("53800.00"), server.loan.balance(server.loan.userByName("hengtong01")));

        page.mPageBinding.payWayRl.performClick();
        // Option 0 switches back to the wallet account shown first.
        com.dralevo.finance_loan_lib.LoanJobs.choose(0);
        page.mPageBinding.tvCommit.performClick();
        // isShown is also checked because the keypad from the bank attempt can still be found.
        until(() -> LoanJobs.dialog().findViewById(com.dralevo.uilibrary.R.id.gridView) != null && LoanJobs.dialog().isShown());
        pin("123456");
        until(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals("支付成功", next(page, FLRepaySuccessActivity.class).mPageBinding.tvStatus.getText().toString());
        // Loan 201 now has three repay records in the server data.
        assertEquals(3, StandIn.where(server.loan.repays, "loanRecordId", "201").size());
        // Settling this loan restores the full amount: 259,583.68 + 40,416.32 = 300,000.00.
        assertEquals("300,000.00", text(LoanJobs.home("hengtong01"), R.id.tv_loan_amount));
    }

    /** L7 找回交易密码：付款时“忘记密码”，短信验证码设新密码，新密码能付款 */
    @Test
    public void forgottenTradePasswordIsResetBySmsThenPays() throws Exception {
        FLRepayAdvancePrincipalActivity page = principal(LoanJobs.home("hengtong01"));
        page.mPageBinding.tvCommit.performClick();
        until(() -> LoanJobs.dialog().findViewById(com.dralevo.uilibrary.R.id.forget_pw) != null);
        // The forget-password link on the PIN dialog opens FLTradePasswordActivity from the
        // principal page.
        LoanJobs.dialog().findViewById(com.dralevo.uilibrary.R.id.forget_pw).performClick();
        com.dralevo.finance_loan_lib.ui.tradepassword.FLTradePasswordActivity reset =
                next(page, com.dralevo.finance_loan_lib.ui.tradepassword.FLTradePasswordActivity.class);
        // The page shows the bound phone with the middle digits masked.
        until(() -> "138****0001".equals(reset.mPageBinding.tvPhone.getText().toString()));
        reset.mPageBinding.verificationCodeInput.getTv_vertifycode().performClick();
        // The code is requested by a click, then read back from the server once it exists.
        until(() -> server.lastSms() != null);
        reset.mPageBinding.passwordview1.getEt_password().setText("246810");
        reset.mPageBinding.passwordview2.getEt_password().setText("246810");
        reset.mPageBinding.verificationCodeInput.getEt_input().setText(server.lastSms());
        reset.mPageBinding.tvCommit.performClick();
        until(reset::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());

        // The PIN dialog left from the first commit is closed before paying again.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        page.mPageBinding.tvCommit.performClick();
        until(() -> LoanJobs.dialog().findViewById(com.dralevo.uilibrary.R.id.gridView) != null && LoanJobs.dialog().isShown());
        // The new password is now the one that pays.
        pin("246810");
        until(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals("支付成功", next(page, FLRepaySuccessActivity.class).mPageBinding.tvStatus.getText().toString());
    }

    @Test
    public void bankRepayIsLeftUnpaid() throws Exception {
        // The second user's account is a bank card, so the payment needs an SMS code after the
        // PIN.
        FLRepayAdvancePrincipalActivity page = principal(LoanJobs.home("shunda02"));
        assertEquals("农业银行(尾号2103)", page.mPageBinding.tvTitle.getText().toString());
        page.mPageBinding.tvCommit.performClick();
        until(() -> LoanJobs.dialog().findViewById(com.dralevo.uilibrary.R.id.gridView) != null);
        pin("654321");
        // The PIN leads to an SMS being sent, shown by this toast, before the code can be entered.
        until(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        smsCode(server.lastSms());
        until(() -> shadowOf(page).peekNextStartedActivity() != null);
        FLRepaySuccessActivity result = next(page, FLRepaySuccessActivity.class);
        until(() -> "支付失败".equals(result.mPageBinding.tvStatus.getText().toString()));
        assertEquals("农业银行未完成扣款，本次还款未成功", ShadowToast.getTextOfLatestToast());
        // The second user's wallet balance is zero, since the bank did not pay.
        assertEquals(0, server.loan.balance(server.loan.userByName("shunda02")).signum());
        // No repay record exists for the second user's loan 203.
        assertEquals(0, StandIn.where(server.loan.repays, "loanRecordId", "203").size());
    }
}
