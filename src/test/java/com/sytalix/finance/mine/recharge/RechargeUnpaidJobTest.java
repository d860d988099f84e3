/*
 * Runs both recharge methods from a wallet session for login "gys01" against the shared test
 * server and checks that neither changes the balance. The card recharge gets its code from the
 * server's record of the sent SMS, then submits with the pay password, and the server answers that
 * the bank did not confirm the debit. The union recharge places an order and then cancels in the
 * plugin. Reopening the home page must fetch the account again and still show 53800.00.
 */
package com.sytalix.finance.mine.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.sytalix.finance.R;
import com.sytalix.finance.WalletJobBase;
import com.sytalix.finance.activity.MainActivity;
import com.sytalix.finance.tools.MessageUtil;
import com.sytalix.supplierapp.common.App;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * F10 充值（还款页余额不足时打开的充值页）：银行卡充值凭短信验证码提交，银行不确认扣款；银联支付下单后插件答未支付；余额都不变。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RechargeUnpaidJobTest extends WalletJobBase {

    /**
     * Opens the chooser on the given page, taps the index row and confirms; index 0 is the card
     * and 1 is union pay.
     */
    private static void choose(RechargeActivity a, int index) throws Exception {
        a.findViewById(R.id.ry_bank).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.listView) != null); // the card list, not a loading dialog
        Dialog dlg = ShadowDialog.getLatestDialog();
        ((ListView) dlg.findViewById(R.id.listView)).performItemClick(null, index, index);
        dlg.findViewById(R.id.bn).performClick();
    }

    @Test
    public void cardAndUnionPayRechargesStayUnpaid() throws Exception {
        // The account stores the pay password as getMessageCode of 123456 followed by hengtong01,
        // which is the value the app must send for the check to pass.
        server.finance.account("C0001").put("payPwd", MessageUtil.getMessageCode("123456hengtong01"));
        MainActivity main = open(MainActivity.class, enterWallet("gys01"));
        until(() -> "53800.00".equals(text(main, R.id.balance)));

        RechargeActivity card = open(RechargeActivity.class, null);
        choose(card, 0);
        assertEquals("中国工商银行(尾号8866)", text(card, R.id.zf_name));
        ((EditText) card.findViewById(R.id.ed_money)).setText("500");
        ((EditText) card.findViewById(R.id.ed_phone)).setText("13800000001");
        card.findViewById(R.id.code_txt).performClick();
        // The code is read only after the SMS request has reached the server.
        until(() -> server.log.contains("/mobile/app/recharge/abcSms"));
        until(() -> server.lastSms() != null);
        ((EditText) card.findViewById(R.id.ed_code)).setText(server.lastSms());
        card.findViewById(R.id.bn).performClick();
        typePayPassword();
        until(() -> "银行未确认扣款，充值未到账".equals(ShadowToast.getTextOfLatestToast()));
        // The page stays open after the unconfirmed debit, unlike a successful recharge.
        assertFalse(card.isFinishing());

        RechargeActivity union = open(RechargeActivity.class, null);
        choose(union, 1);
        assertEquals("银联支付", text(union, R.id.zf_name));
        ((EditText) union.findViewById(R.id.ed_money)).setText("500");
        union.findViewById(R.id.bn).performClick();
        typePayPassword();
        // The plugin start is requested after the order answer, so the test waits for it.
        until(() -> shadowOf(union).peekNextStartedActivity() != null);
        Intent plugin = shadowOf(union).getNextStartedActivity();
        PayActivity pay = open(PayActivity.class, plugin);
        pay.onBackPressed();
        // The cancel result from the plugin's back press is handed back to the union page.
        shadowOf(union).receiveResult(plugin, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertEquals(" 你已取消了本次订单的支付！ ", ShadowToast.getTextOfLatestToast());

        // Reusing main's intent opens the home page in the same wallet session.
        MainActivity again = open(MainActivity.class, main.getIntent());
        // Waits for the second account request, the one made for this reopened page, so the
        // balance below comes from fresh data.
        until(() -> server.log.stream().filter("/mobile/app/account/user"::equals).count() == 2);
        until(() -> "53800.00".equals(text(again, R.id.balance)));
    }
}
