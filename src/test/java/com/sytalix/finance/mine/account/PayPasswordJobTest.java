/*
 * Covers the pay-password life cycle of one wallet user in a single test. The first withdrawal
 * finds no pay password and leads to setting one with an SMS code. The account settings then
 * change it, and a second SMS code resets it. A final withdrawal shows that only the newest
 * password pays. The steps must run in this order because each password replaces the one before
 * it, and the last check uses both the changed value and the reset value.
 */
package com.sytalix.finance.mine.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.sytalix.finance.R;
import com.sytalix.finance.WalletJobBase;
import com.sytalix.finance.activity.MainActivity;
import com.sytalix.finance.mine.withdraw.WithdrawActivity;
import com.sytalix.supplierapp.common.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * F11 支付密码：提现时提示先设置 → 设置；账户设置里修改；凭短信验证码重置；之后只有最新的密码能付款。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PayPasswordJobTest extends WalletJobBase {

    /** 在 PasswordView（6 格输入）里输入 */
    private static void typeInto(Activity a, String digits) {
        ((EditText) a.findViewById(R.id.pw_ly).findViewById(R.id.ed_pw)).setText(digits);
    }

    @Test
    public void setChangeResetThenOnlyTheNewestPays() throws Exception {
        MainActivity main = open(MainActivity.class, enterWallet("gys01"));
        until(() -> "53800.00".equals(text(main, R.id.balance)));
        main.findViewById(R.id.bnWithdraw).performClick();
        WithdrawActivity w = (WithdrawActivity) next(main);
        // The bank name shows that the withdrawal screen has loaded its card before an amount is
        // entered.
        until(() -> "中国工商银行".equals(text(w, R.id.zf_name)));
        ((EditText) w.findViewById(R.id.ed_money)).setText("100");
        w.findViewById(R.id.bn).performClick();
        // 还没有支付密码：提示去设置
        Dialog ask = ShadowDialog.getLatestDialog();
        // With no pay password yet, the submit opens this dialog instead of the keypad, and its ok
        // button leads to ForgetTradePwActivity to set one.
        assertEquals("请设置支付密码", ((android.widget.TextView) ask.findViewById(R.id.title)).getText().toString());
        ask.findViewById(R.id.ok).performClick();
        ForgetTradePwActivity forget = (ForgetTradePwActivity) next(w);
        forget.findViewById(R.id.code_txt).performClick();
        until(() -> server.log.contains("/mobile/app/sendVerification"));
        ((EditText) forget.findViewById(R.id.ed_code)).setText(server.lastSms());
        // bn carries the entered SMS code on to SettingTradePwActivity.
        forget.findViewById(R.id.bn).performClick();
        SettingTradePwActivity set = (SettingTradePwActivity) next(forget);
        ((EditText) set.findViewById(R.id.ed_pw)).setText("123456");
        ((EditText) set.findViewById(R.id.ed_pw)).setText("123456");
        // The two equal setText calls above are the first entry and its confirmation; matching
        // entries save the password and finish the screen.
        until(set::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        // 账户设置 → 交易密码 → 修改
        AccountActivity account = open(AccountActivity.class, null);
        ((ListView) account.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        // Row 0 of the account settings opens the trade password screen, which now offers a reset
        // because a password exists.
        TradePasswordActivity trade = (TradePasswordActivity) next(account);
        assertEquals("重置交易密码", text(trade, R.id.set_txt));
        trade.findViewById(R.id.ry_change).performClick();
        ChangeTradePwActivity change = (ChangeTradePwActivity) next(trade);
        // The change screen takes the current 123456 first, then the new 654321, and the next
        // screen asks for 654321 again.
        typeInto(change, "123456");
        change.findViewById(R.id.bn).performClick();
        typeInto(change, "654321");
        change.findViewById(R.id.bn).performClick();
        ChangeTradePwNextActivity confirm = (ChangeTradePwNextActivity) next(change);
        typeInto(confirm, "654321");
        confirm.findViewById(R.id.bn).performClick();
        until(confirm::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // 忘记了：凭短信验证码重置
        AccountActivity account2 = open(AccountActivity.class, null);
        ((ListView) account2.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        TradePasswordActivity trade2 = (TradePasswordActivity) next(account2);
        trade2.findViewById(R.id.ry_forget).performClick();
        ForgetTradePwActivity forget2 = (ForgetTradePwActivity) next(trade2);
        forget2.findViewById(R.id.code_txt).performClick();
        // The second sendVerification is the reset code, which lastSms then returns.
        until(() -> server.log.stream().filter("/mobile/app/sendVerification"::equals).count() == 2);
        ((EditText) forget2.findViewById(R.id.ed_code)).setText(server.lastSms());
        forget2.findViewById(R.id.bn).performClick();
        SettingTradePwActivity reset = (SettingTradePwActivity) next(forget2);
        ((EditText) reset.findViewById(R.id.ed_pw)).setText("112233");
        ((EditText) reset.findViewById(R.id.ed_pw)).setText("112233");
        // 112233 entered twice replaces 654321.
        until(reset::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        // 旧密码付不了，新密码能付
        WithdrawActivity w2 = open(WithdrawActivity.class, null);
        until(() -> "中国工商银行".equals(text(w2, R.id.zf_name)));
        ((EditText) w2.findViewById(R.id.ed_money)).setText("100");
        w2.findViewById(R.id.bn).performClick();
        // The old 654321 is refused with a toast and the withdrawal screen stays open, so bn can
        // be pressed again.
        typePayPassword("654321");
        until(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        w2.findViewById(R.id.bn).performClick();
        // Only 112233 completes the 100 withdrawal and finishes the screen.
        typePayPassword("112233");
        until(w2::isFinishing);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
    }
}
