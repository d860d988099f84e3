/*
 * End-to-end wallet tests on the supplier App, run against StandIn's seeded data. Each test goes
 * through enterWallet() or the home page and then checks what the finance screens show. Seeded
 * user gys01 lands straight on MainActivity, gys02 first reaches AuthorizationSuppActivity, and
 * gys09 is turned away with a toast. A token the server does not know sends a screen back to the
 * supplier login. The base class resets the server, the opened screens and the global login flag
 * after each test.
 */
package com.sytalix.finance.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.WalletJobBase;
import com.sytalix.finance.mine.MyAssetsActivity;
import com.sytalix.supplierapp.MainpageActivity;
import com.sytalix.supplierapp.common.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * F1 进入钱包（供应商首页的 /app/init + /app/login，点“我的钱包”），未授权的第二个用户先授权；
 * F3 “我的”：名称、余额、理财、未读消息数、客服热线、我的资产。数据来自 stand-in 的种子账户。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class WalletEntryJobTest extends WalletJobBase {

    @Test
    public void walletOpensOnMineWithTheLedgerTotals() throws Exception {
        // enterWallet returns the started intent without opening it, so the target class is
        // checked before open().
        Intent intent = enterWallet("gys01");
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity main = open(MainActivity.class, intent);
        // The balance arrives asynchronously, so the test waits for it. The other fields are then
        // asserted directly, except the unread count, which is waited for on its own.
        until(() -> "53800.00".equals(text(main, R.id.balance)));
        assertEquals("恒通矿业有限公司", text(main, R.id.name));
        assertEquals("(供应商)", text(main, R.id.type));
        assertEquals("10000.00", text(main, R.id.financeMoney));
        until(() -> "2".equals(text(main, R.id.msg_count)));

        main.findViewById(R.id.bnHotLine).performClick();
        // The hotline click shows a dialog, and getLatestDialog returns it because it is the last
        // one shown.
        Dialog hotline = ShadowDialog.getLatestDialog();
        assertEquals("400-600-8800", ((TextView) hotline.findViewById(R.id.phone_tv)).getText().toString());
        hotline.dismiss();

        main.findViewById(R.id.bnBalance).performClick();
        // next() waits for the screen started by the balance click and opens it with its own
        // intent.
        Activity assets = next(main);
        assertEquals(MyAssetsActivity.class, assets.getClass());
        // The assets screen shows amounts with two decimals and the 元 suffix.
        assertEquals("53800.00元", text(assets, R.id.account_balance_tv));
        assertEquals("10000.00元", text(assets, R.id.finance_tv));
        assertEquals("20000.00元", text(assets, R.id.wallet_record_tv));
        assertEquals("100000.00元", text(assets, R.id.loan_record_tv));
    }

    @Test
    public void secondSupplierAuthorizesThenEntersTheWallet() throws Exception {
        Intent intent = enterWallet("gys02");
        // This supplier has not authorized yet, so the wallet click routes to the authorization
        // screen instead of MainActivity.
        assertEquals(AuthorizationSuppActivity.class.getName(), intent.getComponent().getClassName());
        AuthorizationSuppActivity auth = open(AuthorizationSuppActivity.class, intent);
        assertEquals("无法登录，请拨打400-600-8800", text(auth, R.id.call));

        // Confirming the authorization opens MainActivity, where this supplier's balance is 0.00.
        auth.findViewById(R.id.bn_sure).performClick();
        Activity main = next(auth);
        assertEquals(MainActivity.class, main.getClass());
        until(() -> "顺达物资贸易部".equals(text(main, R.id.name)));
        assertEquals("0.00", text(main, R.id.balance));
        // 授权已记下：再从首页进入直接打开钱包
        assertEquals(MainActivity.class.getName(), enterWallet("gys02").getComponent().getClassName());
    }

    @Test
    public void aSupplierWithoutAFinanceAccountIsToldSo() throws Exception {
        // Prefs are written by hand with customer code C0099. The flow ends at a toast with no
        // screen started, so enterWallet, which waits for a started activity, is not used.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                .putString("username", "gys09").putString("password", "123456").putString("custcode", "C0099").commit();
        MainpageActivity page = open(MainpageActivity.class, null);
        until(() -> server.log.contains("/mobile/app/login"));
        page.findViewById(com.sytalix.supplierapp.R.id.linearLayout_my_wallet).performClick();
        // The toast text is the outcome checked here; the thread check follows it.
        until(() -> "未关联金融账户".equals(ShadowToast.getTextOfLatestToast()));
        // 提示之后，送来回复的线程不被占住
        until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("OkHttp")
                && Arrays.stream(t.getStackTrace()).anyMatch(f -> f.getMethodName().equals("loop"))));
    }

    @Test
    public void anUnknownTokenSendsBackToTheSupplierLogin() throws Exception {
        // Enters the wallet normally, then replaces the token so the next request carries one the
        // server does not know.
        open(MainActivity.class, enterWallet("gys01"));
        app.setToken("expired");
        // The bill list is opened without extras; its request carries the replaced token.
        Activity bills = open(com.sytalix.finance.mine.bill.AccountListActivity.class, null);
        until(() -> org.robolectric.Shadows.shadowOf(bills).peekNextStartedActivity() != null);
        // With the unknown token, the screen starts the supplier LoginActivity and shows the toast
        // checked below.
        assertEquals(com.sytalix.supplierapp.LoginActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(bills).getNextStartedActivity().getComponent().getClassName());
        assertEquals("登录已失效，请重新登录", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
