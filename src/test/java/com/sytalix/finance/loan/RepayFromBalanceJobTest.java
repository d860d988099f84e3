/*
 * Drives the wallet against the test server from the home balance, through my assets and the
 * repayment bill list, into the one open loan. It pays the 600.00 interest due from the balance,
 * prepays 10000 of principal, and then reopens the loan to check the schedule and the server-side
 * balance. Both payments go through confirmAndPay, so they share the same confirm dialog and
 * pay-password keypad. The order matters because the principal screen's available balance already
 * reflects the interest payment.
 */
package com.sytalix.finance.loan;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.WalletJobBase;
import com.sytalix.finance.activity.MainActivity;
import com.sytalix.finance.tools.MessageUtil;
import com.sytalix.supplierapp.common.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * F14 还款：我的资产 → 还款账单 列出未还清的贷款；还款页先还当期利息，再提前还本，都从余额扣；还款计划和余额随之变化。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RepayFromBalanceJobTest extends WalletJobBase {

    /** 余额确认框点“确认还款”，再在键盘上输支付密码 */
    private static void confirmAndPay() throws Exception {
        // Waits for a showing dialog that contains restMoney, which marks the balance confirmation
        // dialog, before bn on it is clicked.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.restMoney) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.bn).performClick();
        typePayPassword();
    }

    @Test
    public void repayInterestThenPrincipalFromTheBalance() throws Exception {
        // Gives account C0001 a stored pay password, in MessageUtil.getMessageCode form, before
        // the wallet is opened.
        server.finance.account("C0001").put("payPwd", MessageUtil.getMessageCode("123456hengtong01"));
        MainActivity main = open(MainActivity.class, enterWallet("gys01"));
        // 53800.00 is the starting balance that the later checks subtract from.
        until(() -> "53800.00".equals(text(main, R.id.balance)));
        main.findViewById(R.id.bnBalance).performClick();
        Activity assets = next(main);
        assets.findViewById(R.id.payment_history_rl).performClick();
        Activity bills = next(assets);
        // Exactly one row means only one loan is still unpaid, so row 0 is the loan under test.
        until(() -> bills.findViewById(R.id.listView) != null
                && ((ListView) bills.findViewById(R.id.listView)).getAdapter().getCount() == 1);
        ListView list = bills.findViewById(R.id.listView);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("订单贷", ((TextView) row.findViewById(R.id.name)).getText().toString());
        row.findViewById(R.id.buy_bn).performClick();

        RepaymentBillDetial2Activity loan = (RepaymentBillDetial2Activity) next(bills);
        // 100000.00 is the remaining principal and 600.00 is the interest due for the period.
        until(() -> "100000.00".equals(text(loan, R.id.moneyTv)));
        assertEquals("600.00", text(loan, R.id.interestTv));

        loan.findViewById(R.id.bn_time).performClick();
        RepaymentPartActivity part = (RepaymentPartActivity) next(loan);
        // A set xsye tag marks the repayment info as loaded, and ed_money is then prefilled with
        // the 600.00 interest due.
        until(() -> part.findViewById(R.id.ed_money) != null && part.findViewById(R.id.xsye).getTag() != null);
        assertEquals("600.00", text(part, R.id.ed_money));
        part.findViewById(R.id.bn).performClick();
        confirmAndPay();
        // The saveLxRepay entry in the server log shows that the interest payment was submitted
        // before the success screen is checked.
        until(() -> server.log.contains("/mobile/app/debt/saveLxRepay"));
        Activity done = next(part);
        assertEquals(RepaymentSuccessActivity.class, done.getClass());

        loan.findViewById(R.id.bn_advance).performClick();
        RepaymentCorpusPartActivity corpus = (RepaymentCorpusPartActivity) next(loan);
        until(() -> corpus.findViewById(R.id.ryBn) != null && corpus.findViewById(R.id.xsye).getTag() != null);
        // 53800.00 minus the 600.00 interest just paid leaves 53200.00.
        assertEquals("可用余额：53200.00元", text(corpus, R.id.xsye));
        corpus.findViewById(R.id.ryBn).performClick();
        // ryBn opens a keypad dialog; the amount is set directly on ed_money and the keypad is
        // closed with cancel, after which ad_lx shows the 600.00 interest that comes with this
        // prepayment.
        Dialog keypad = ShadowDialog.getLatestDialog();
        ((TextView) corpus.findViewById(R.id.ed_money)).setText("10000");
        keypad.findViewById(R.id.cancel).performClick();
        until(() -> "600.00".equals(text(corpus, R.id.ad_lx)));
        corpus.findViewById(R.id.bn).performClick();
        confirmAndPay();
        until(() -> server.log.contains("/mobile/app/debt/saveBjRepay"));
        next(corpus);

        // 再打开这笔贷款：剩余本金、下期利息都变了；余额扣了 600 + 10000 + 600
        RepaymentBillDetial2Activity again = open(RepaymentBillDetial2Activity.class, loan.getIntent());
        // 100000.00 minus the 10000 prepaid leaves 90000.00.
        until(() -> "90000.00".equals(text(again, R.id.moneyTv)));
        assertEquals("600.00", text(again, R.id.interestTv));
        assertEquals("42600.00", server.finance.balance(server.finance.account("C0001")).toPlainString());
    }
}
