/*
 * Exercises the loan application screen against the test server. open taps the home's loan entry
 * and waits until the card, deadline and repay type are all filled; submit taps commit, waits for
 * the PIN pad and types a PIN, after which an SMS dialog has to be answered through smsCode. The
 * tests cover a loan that succeeds, lowers the credit and adds a loan record, refusals for a wrong
 * PIN or a wrong code, and a chosen term that survives a cancelled repay-way picker.
 */
package com.dralevo.finance_loan_lib.ui.loan;

import static com.dralevo.finance_loan_lib.LoanJobs.choose;
import static com.dralevo.finance_loan_lib.LoanJobs.next;
import static com.dralevo.finance_loan_lib.LoanJobs.pin;
import static com.dralevo.finance_loan_lib.LoanJobs.smsCode;
import static com.dralevo.finance_loan_lib.LoanJobs.text;
import static com.dralevo.finance_loan_lib.LoanJobs.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dralevo.finance_loan_lib.LoanJobs;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.ui.FLMainActivity;

import com.sytalix.supplierapp.StandInJobBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/**
 * L2 借款：首页“借款”（不在黑名单）打开“我要借钱”；产品、金额、期限和还款方式给出预计利息，选借款说明、
 * 经办人的收款卡，同意协议，交易密码和短信验证码后提交，到借款结果页；回到首页额度减少，多一笔借款。
 */
public class LoanApplyJobTest extends StandInJobBase {

    private FLLoanActivity open(FLMainActivity home) throws Exception {
        home.findViewById(R.id.tv_loan_money).performClick();
        // The tap may be refused, as for the blacklisted user on the home page, so the start is
        // awaited rather than assumed.
        until(() -> shadowOf(home).peekNextStartedActivity() != null);
        FLLoanActivity loan = next(home, FLLoanActivity.class);
        // the card, the product's detail and its repay type come in separate answers
        until(() -> card(loan).contains("尾号") && loan.mPageBinding.loanmoneyviewDeadline.getTv_content().length() > 0
                && loan.mPageBinding.loanmoneyviewType.getTv_content().length() > 0);
        return loan;
    }

    private static String card(FLLoanActivity loan) {
        // The card view's title line reads the bank and tail digits, such as 农业银行(尾号2103).
        return ((android.widget.TextView) loan.mPageBinding.bankcardview.findViewById(R.id.tv_title)).getText().toString();
    }

    private void submit(FLLoanActivity loan, String pin) throws Exception {
        loan.mPageBinding.tvCommit.performClick();
        // The grid view shows that the PIN pad dialog is up before any digits are typed.
        until(() -> LoanJobs.dialog().findViewById(com.dralevo.uilibrary.R.id.gridView) != null);
        pin(pin);
    }

    @Test
    public void applyWithPasswordAndSmsMakesALoanAndLowersTheCredit() throws Exception {
        FLMainActivity home = LoanJobs.home("shunda02");
        // The server gives shunda02 a credit of 50,000.00.
        assertEquals("50,000.00", text(home, R.id.tv_loan_amount));
        FLLoanActivity loan = open(home);
        assertEquals("每月10号", loan.mPageBinding.loanmoneyviewDeadline.getTv_content().getText().toString());
        assertEquals("3个月", loan.mPageBinding.loanmoneyviewTerm.getTv_content().getText().toString());
        assertEquals("先息后本", loan.mPageBinding.loanmoneyviewType.getTv_content().getText().toString());
        assertEquals("农业银行(尾号2103)", card(loan));

        loan.mPageBinding.etMoney.setText("20000");
        // Entering the amount recalculates the estimated interest for 20000 over 3 months to
        // 720.00元.
        until(() -> loan.mPageBinding.loanmoneyviewInterest.getTv_content().getText().toString().equals("720.00元"));
        loan.mPageBinding.loanmoneyviewLoanExplain.performClick();
        // choose picks a row of the open list dialog; row 0 of the loan purposes is 购买原材料.
        choose(0);
        assertEquals("购买原材料", loan.mPageBinding.loanmoneyviewLoanExplain.getTv_content().getText().toString());
        loan.mPageBinding.ivAgreement.performClick();
        // 654321 is the PIN that succeeds for shunda02, while the wrong-PIN test uses 111111.
        submit(loan, "654321");
        until(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        smsCode(server.lastSms());
        until(() -> shadowOf(loan).peekNextStartedActivity() != null);
        FLLoanResultActivity result = next(loan, FLLoanResultActivity.class);
        assertEquals("20000元", result.mPageBinding.tvMoney.getText().toString());

        // 借款结果页“完成”后回到首页：额度少了 20000
        shadowOf(home).receiveResult(new android.content.Intent(home, FLLoanActivity.class), Activity.RESULT_OK, null);
        // 50,000.00 − 20000 = 30,000.00 once the home reloads on the result.
        until(() -> "30,000.00".equals(text(home, R.id.tv_loan_amount)));
        // The server already held one loan for this user; the new one makes two.
        assertEquals(2, StandIn.where(server.loan.loans, "userId", "LU1002").size());
    }

    @Test
    public void wrongPasswordOrCodeMakesNoLoan() throws Exception {
        FLLoanActivity loan = open(LoanJobs.home("shunda02"));
        loan.mPageBinding.etMoney.setText("20000");
        loan.mPageBinding.loanmoneyviewLoanExplain.performClick();
        choose(1);
        loan.mPageBinding.ivAgreement.performClick();
        // A wrong PIN ends in the 密码错误 toast, and the same screen is then submitted again with the
        // right one.
        submit(loan, "111111");
        until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        submit(loan, "654321");
        until(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // Types whichever of two fixed codes differs from the one just sent, so the check is sure
        // to fail.
        smsCode("000000".equals(server.lastSms()) ? "111111" : "000000");
        until(() -> "短信验证码校验失败".equals(ShadowToast.getTextOfLatestToast()));
        // Still one loan: neither failure added a record.
        assertEquals(1, StandIn.where(server.loan.loans, "userId", "LU1002").size());
    }

    @Test
    public void termKeptWhenTheRepayWayPickerIsClosed() throws Exception {
        server.loan.userByName("hengtong01").put("phone", "13800000001");
        FLLoanActivity loan = open(LoanJobs.home("hengtong01"));
        // The term picker is recognised by its title; row 1 is 6个月.
        loan.mPageBinding.loanmoneyviewTerm.performClick();
        until(() -> "选择任意期限都可提前还款".equals(text(LoanJobs.dialog(), R.id.tv_title)));
        choose(1);
        assertEquals("6个月", loan.mPageBinding.loanmoneyviewTerm.getTv_content().getText().toString());
        // 打开还款方式再取消：仍是 6个月 等额本息（T13）
        loan.mPageBinding.loanmoneyviewType.performClick();
        until(() -> "选择还款方式".equals(text(LoanJobs.dialog(), R.id.tv_title)));
        // Cancel closes the repay-way picker without a choice.
        LoanJobs.dialog().findViewById(com.dralevo.uilibrary.R.id.tv_cancel).performClick();
        loan.mPageBinding.etMoney.setText("20000");
        loan.mPageBinding.ivAgreement.performClick();
        submit(loan, "123456");
        until(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        smsCode(server.lastSms());
        until(() -> shadowOf(loan).peekNextStartedActivity() != null);
        // The newest loan is the last entry, and its period ID records the term and repay way that
        // were kept.
        assertEquals("T13", server.loan.loans.getJSONObject(server.loan.loans.size() - 1).getString("loanPeriodId"));
    }
}
