/*
 * Runs a full withdrawal from the wallet's main screen against the shared server in WalletJobBase.
 * The stored pay password is in the form the app sends, so typePayPassword passes the check. A
 * withdrawal of 1000 succeeds, and reopening the wallet shows the balance cut by the amount plus
 * the fee. A second attempt for the whole remaining balance is then refused by the server while
 * the screen stays open.
 */
package com.sytalix.finance.mine.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.sytalix.finance.R;
import com.sytalix.finance.WalletJobBase;
import com.sytalix.finance.activity.MainActivity;
import com.sytalix.finance.mine.active.ActiveFinaceOutSuccessActivity;
import com.sytalix.finance.tools.MessageUtil;
import com.sytalix.supplierapp.common.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * F9 提现：到默认提现卡，输支付密码；余额减去金额和 2 元手续费，账单多两笔；余额不够付手续费时服务端答“余额不足”。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class WithdrawStandInJobTest extends WalletJobBase {

    @Test
    public void withdrawToTheCardThenTheWholeBalanceIsShort() throws Exception {
        // Stored as getMessageCode of the digits followed by the login name, the same form the app
        // produces from what typePayPassword enters.
        server.finance.account("C0001").put("payPwd", MessageUtil.getMessageCode("123456hengtong01"));
        MainActivity main = open(MainActivity.class, enterWallet("gys01"));
        until(() -> "53800.00".equals(text(main, R.id.balance)));

        main.findViewById(R.id.bnWithdraw).performClick();
        // next returns the activity started by the last click.
        WithdrawActivity w = (WithdrawActivity) next(main);
        assertEquals("可用余额 53800.00元", text(w, R.id.balance));
        until(() -> "中国工商银行".equals(text(w, R.id.zf_name)));
        assertEquals("尾号8866", text(w, R.id.zf_sm));
        ((EditText) w.findViewById(R.id.ed_money)).setText("1000");
        w.findViewById(R.id.bn).performClick();
        typePayPassword();
        until(w::isFinishing);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        assertEquals(ActiveFinaceOutSuccessActivity.class.getName(),
                shadowOf(w).getNextStartedActivity().getComponent().getClassName());

        // 再打开钱包，“我的”余额已扣金额和手续费
        MainActivity again = open(MainActivity.class, main.getIntent());
        // 53800.00 minus 1000 minus the 2.00 fee gives 52798.00.
        until(() -> "52798.00".equals(text(again, R.id.balance)));
        again.findViewById(R.id.bnWithdraw).performClick();
        WithdrawActivity w2 = (WithdrawActivity) next(again);
        until(() -> "中国工商银行".equals(text(w2, R.id.zf_name)));
        ((EditText) w2.findViewById(R.id.ed_money)).setText("52798.00");
        w2.findViewById(R.id.bn).performClick();
        typePayPassword();
        until(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // A refused withdrawal keeps the screen open.
        assertFalse(w2.isFinishing());
    }
}
