/*
 * Drives the withdrawal screen under Robolectric against a local FinanceTestServer, which answers
 * canned JSON per path and records each request. setUp puts a logged-in user with a balance of
 * 500.00 on the shared HSSNApplication, and WithdrawActivity shows that balance when it opens.
 * Each test scripts the card-list reply, opens the screen, types an amount and clicks submit. It
 * then checks the toast, the requests the server recorded and the result activity that was
 * started. The insert request is checked only after the six keypad cells of the pay-password
 * dialog have been clicked.
 */
package com.sytalix.finance.mine.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.HSSNApplication;
import com.sytalix.finance.bean.UserBean;
import com.sytalix.finance.loan.FinanceTestServer;
import com.sytalix.finance.mine.active.ActiveFinaceOutSuccessActivity;
import com.sytalix.finance.tools.MessageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 提现:WithdrawActivity(我的页"提现"打开,不带参数)载入默认提现卡;金额规则挡住提现,
 * 支付密码通过后才发 insert,成功后打开结果页。请求只到本机服务。
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = Application.class)
public class WithdrawJobTest {
    /**
     * Recreated for each test; the insert path is answered here with a day value that the result
     * screen later receives as its time extra.
     */
    FinanceTestServer server;

    @Before
    public void setUp() throws Exception {
        server = new FinanceTestServer()
                .answer("/app/withdraw/insert", "{\"day\":\"2026-12-18\"}");
        // ImageLoader is a process-wide singleton, so it is initialised only when no earlier test
        // has done it.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
        // The user set here is what the withdraw screen reads: a balance of 500.00 becomes the
        // "可用余额 500.00元" label.
        HSSNApplication app = HSSNApplication.getInstance(Robolectric.buildActivity(BaseActivity.class).setup().get());
        UserBean user = new UserBean();
        // isPayPwd "1" marks a pay password as set; the login name is appended to the typed digits
        // in the checkPayPwd assertion.
        user.setIsPayPwd("1");
        user.setLoginName("ceshi");
        user.setBalance("500.00");
        app.setUserBean(user);
        app.setToken("t1");
    }

    @After
    public void tearDown() {
        // Each test starts its own server in setUp, so each one is stopped here.
        server.stop();
    }

    /**
     * Opens the screen with a bare intent, as the "mine" page does; the card reply must be
     * scripted before this call, because setup starts the card request.
     */
    private WithdrawActivity open() throws Exception {
        final WithdrawActivity a = Robolectric.buildActivity(WithdrawActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class)).setup().get();
        return a;
    }

    @Test
    public void withdrawalNeedsACardAnAmountWithinBalanceAndThePayPassword() throws Exception {
        // A single card of type 2; the request itself must carry type=2, as asserted below.
        server.answer("/app/bankCard/getBankToWithdraw",
                "[{\"id\":\"5\",\"bankName\":\"工商银行\",\"bankContent\":\"尾号1234\",\"imgUrl\":\"\",\"type\":\"2\"}]");
        final WithdrawActivity a = open();
        assertEquals("可用余额 500.00元", ((TextView) a.findViewById(R.id.balance)).getText().toString());
        // Waits for the async card reply to fill in the card name, since the submit button ignores
        // clicks while no card is loaded (see the last test).
        FinanceTestServer.waitFor(() -> "工商银行".equals(((TextView) a.findViewById(R.id.zf_name)).getText().toString()));
        assertTrue(server.request("/app/bankCard/getBankToWithdraw").contains("type=2"));
        EditText money = a.findViewById(R.id.ed_money);

        // 600 is more than the 500.00 balance, so a toast refuses it and nothing is sent.
        money.setText("600");
        a.findViewById(R.id.bn).performClick();
        assertEquals("提现金额不能大于可用余额", ShadowToast.getTextOfLatestToast());
        money.setText("0");
        a.findViewById(R.id.bn).performClick();
        assertEquals("提现金额不能为0", ShadowToast.getTextOfLatestToast());
        // "全部提现"填入全部余额
        a.findViewById(R.id.tx).performClick();
        assertEquals("500.00", money.getText().toString());
        // Lets pending work finish, so the check that no insert was sent cannot pass before a late
        // request arrives.
        FinanceTestServer.settle();
        assertFalse(server.received("/app/withdraw/insert"));

        // 100 passes both amount rules, so the click opens the pay-password dialog instead of
        // showing a toast.
        money.setText("100");
        a.findViewById(R.id.bn).performClick();
        Dialog dlg = ShadowDialog.getLatestDialog();
        GridView grid = dlg.findViewById(R.id.gridView);
        // getView with a null convertView builds each keypad cell fresh; clicking cells 0 to 5
        // enters the six digits that the checkPayPwd assertion expects as 123456.
        for (int pos : new int[] {0, 1, 2, 3, 4, 5}) {
            grid.getAdapter().getView(pos, null, grid).findViewById(R.id.bn).performClick();
        }
        FinanceTestServer.waitFor(() -> server.received("/app/withdraw/insert"));
        assertTrue(server.request("/app/checkPayPwd").contains("payPwd=" + MessageUtil.getMessageCode("123456ceshi")));
        String insert = server.request("/app/withdraw/insert");
        // The card id 5 comes from the only card in the reply, and the amount is the typed 100.
        assertTrue(insert, insert.contains("bankCardId=5") && insert.contains("withdrawMoney=100") && insert.contains("account=0"));
        // The screen finishes on success; only after that are the toast and the started activity
        // checked.
        FinanceTestServer.waitFor(() -> a.isFinishing());
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ActiveFinaceOutSuccessActivity.class.getName(), next.getComponent().getClassName());
        // The result screen receives the typed amount as money and the day from the insert reply
        // as time.
        assertEquals("100", next.getStringExtra("money"));
        assertEquals("2026-12-18", next.getStringExtra("time"));
    }

    @Test
    public void zeroWithAPointIsRefusedAsZero() throws Exception {
        server.answer("/app/bankCard/getBankToWithdraw",
                "[{\"id\":\"5\",\"bankName\":\"工商银行\",\"bankContent\":\"尾号1234\",\"imgUrl\":\"\",\"type\":\"2\"}]");
        final WithdrawActivity a = open();
        FinanceTestServer.waitFor(() -> "工商银行".equals(((TextView) a.findViewById(R.id.zf_name)).getText().toString()));
        ((EditText) a.findViewById(R.id.ed_money)).setText("0.");
        a.findViewById(R.id.bn).performClick();
        assertEquals("提现金额不能为0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAWithdrawalCardNothingIsSent() throws Exception {
        // An empty card list means there is no withdrawal card.
        server.answer("/app/bankCard/getBankToWithdraw", "[]");
        final WithdrawActivity a = open();
        // Waits for the card request and settles, so the screen has handled the empty reply before
        // the amount is typed.
        FinanceTestServer.waitFor(() -> server.received("/app/bankCard/getBankToWithdraw"));
        FinanceTestServer.settle();
        ((EditText) a.findViewById(R.id.ed_money)).setText("100");
        // 没有可提现的卡时按钮不接点击
        assertFalse(a.findViewById(R.id.bn).performClick());
        // performClick returned false, so no listener ran; settling first shows that no password
        // check was started later either.
        FinanceTestServer.settle();
        assertFalse(server.received("/app/checkPayPwd"));
    }
}
