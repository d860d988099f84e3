/*
 * Drives the forgot-trade-password screen and the setting screen it opens, each built directly
 * with Robolectric on a plain Application. setUp stores a user with a phone and a login name.
 * openForget sets isPayPwd before building the screen, which selects between the reset flow (1)
 * and the first-time flow (0). Each test takes the SettingTradePwActivity intent the forget screen
 * recorded and builds that screen itself. The tests then check the sendVerification type, the code
 * passed along, the mismatch rule, and that the password is sent as MessageUtil.getMessageCode of
 * the password plus the login name, not as plain digits.
 */
package com.sytalix.finance.mine.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.HSSNApplication;
import com.sytalix.finance.bean.UserBean;
import com.sytalix.finance.loan.FinanceTestServer;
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
import org.robolectric.shadows.ShadowToast;

/**
 * 交易密码:交易密码页的"忘记交易密码"打开 ForgetTradePwActivity(不带参数),取短信验证码后到
 * SettingTradePwActivity(带 code);两次输入一致才发 resetPayPwd / setPayPwd,密码只以摘要发出。请求只到本机服务。
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = Application.class)
public class TradePasswordJobTest {
    /**
     * Created for each test and stopped in tearDown.
     */
    FinanceTestServer server;
    HSSNApplication app;

    @Before
    public void setUp() throws Exception {
        server = new FinanceTestServer();
        // HSSNApplication is obtained from a set-up BaseActivity, and the user and token are then
        // stored on it.
        app = HSSNApplication.getInstance(Robolectric.buildActivity(BaseActivity.class).setup().get());
        UserBean user = new UserBean();
        user.setLoginName("ceshi");
        user.setPhone("13800001234");
        app.setUserBean(user);
        app.setToken("t1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ForgetTradePwActivity openForget(String isPayPwd) {
        // Set before the screen is built; the two tests show that 1 leads to resetPayPwd and 0
        // leads to setPayPwd.
        app.getUserBean().setIsPayPwd(isPayPwd);
        return Robolectric.buildActivity(ForgetTradePwActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForgetTradePwActivity.class)).setup().get();
    }

    @Test
    public void resetSendsTheCodeAndTheDigestOfTwoMatchingEntries() throws Exception {
        ForgetTradePwActivity forget = openForget("1");
        // The phone is shown masked, keeping only its first three and last four digits.
        assertEquals("138****1234", ((TextView) forget.findViewById(R.id.phone_txt)).getText().toString());
        forget.findViewById(R.id.code_txt).performClick();
        FinanceTestServer.waitFor(() -> server.received("/app/sendVerification"));
        String sms = server.request("/app/sendVerification");
        // With isPayPwd 1, the code request goes to the user's phone with type
        // find_cash_password_by_mobile.
        assertTrue(sms, sms.contains("target=13800001234") && sms.contains("type=find_cash_password_by_mobile"));

        ((EditText) forget.findViewById(R.id.ed_code)).setText("5678");
        forget.findViewById(R.id.bn).performClick();
        // The code the user typed travels to the setting screen as the code extra.
        Intent next = shadowOf(forget).getNextStartedActivity();
        assertEquals(SettingTradePwActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5678", next.getStringExtra("code"));

        final SettingTradePwActivity set = Robolectric.buildActivity(SettingTradePwActivity.class, next).setup().get();
        EditText pw = set.findViewById(R.id.ed_pw);
        // The first entry switches the title to ask for the password again, and nothing is sent
        // yet.
        pw.setText("123456");
        assertEquals("请再次输入交易密码", ((TextView) set.findViewById(R.id.title_txt)).getText().toString());
        // A different second entry gives the mismatch toast and no resetPayPwd, while the first
        // entry is kept.
        pw.setText("654321");
        assertEquals("两次输入不一致", ShadowToast.getTextOfLatestToast());
        FinanceTestServer.settle();
        assertFalse(server.received("/app/resetPayPwd"));

        // The third entry matches the kept first one, so resetPayPwd goes out with verifyCode 5678
        // and the digest of 123456 plus the login name.
        pw.setText("123456");
        FinanceTestServer.waitFor(() -> server.received("/app/resetPayPwd"));
        String reset = server.request("/app/resetPayPwd");
        assertTrue(reset, reset.contains("verifyCode=5678")
                && reset.contains("newPayPwd=" + MessageUtil.getMessageCode("123456ceshi")));
        // The plain digits must not appear as any parameter value.
        assertFalse(reset, reset.contains("=123456"));
        FinanceTestServer.waitFor(() -> set.isFinishing());
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // Success finishes both the setting screen and the forget screen that opened it.
        assertTrue(forget.isFinishing());
    }

    @Test
    public void firstPasswordIsSetWithoutACode() throws Exception {
        ForgetTradePwActivity forget = openForget("0");
        forget.findViewById(R.id.code_txt).performClick();
        FinanceTestServer.waitFor(() -> server.received("/app/sendVerification"));
        // With isPayPwd 0, the code request uses type set_cash_password_by_mobile.
        assertTrue(server.request("/app/sendVerification").contains("type=set_cash_password_by_mobile"));
        ((EditText) forget.findViewById(R.id.ed_code)).setText("5678");
        forget.findViewById(R.id.bn).performClick();

        final SettingTradePwActivity set = Robolectric.buildActivity(SettingTradePwActivity.class,
                shadowOf(forget).getNextStartedActivity()).setup().get();
        EditText pw = set.findViewById(R.id.ed_pw);
        pw.setText("246810");
        pw.setText("246810");
        // Two equal entries send setPayPwd carrying the digest of 246810 plus the login name.
        FinanceTestServer.waitFor(() -> server.received("/app/setPayPwd"));
        assertTrue(server.request("/app/setPayPwd").contains("payPwd=" + MessageUtil.getMessageCode("246810ceshi")));
        FinanceTestServer.waitFor(() -> set.isFinishing());
        // After the password is set, the stored user is marked as having a pay password.
        assertEquals("1", app.getUserBean().getIsPayPwd());
    }
}
