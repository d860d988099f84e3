/*
 * Tests RechargeActivity on its own, with a plain Application, a paused main looper and a
 * FinanceTestServer that returns one canned card list, an SMS id and a union order serial. setUp
 * installs a user with pay password enabled, login "ceshi" and balance 800.00 in HSSNApplication
 * before any page opens. openAndChoose opens the page and picks a payment row. typePassword then
 * drives the password keypad in the latest dialog. The tests check the limit and code rules, the
 * requests that reach the server, and the pages or toasts each plugin answer leads to.
 */
package com.sytalix.finance.mine.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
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
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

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
 * 充值:RechargeActivity(还款页"立即充值"打开,不带参数)。银行卡走短信验证码 + 支付密码 + abcPay;
 * 银联走 unionOrder 的 serialNum + 银联插件(stubs/unionpay,只会回答 fail/cancel)。请求只到本机服务。
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = Application.class)
public class RechargeJobTest {
    /**
     * A single card with id 8 and a per-payment limit of 5000; the dialog adds the union pay row
     * after it, giving two rows.
     */
    static final String CARDS = "[{\"id\":\"8\",\"bankName\":\"农业银行\",\"bankContent\":\"尾号6789\",\"imgName\":\"abc\","
            + "\"imgUrl\":\"\",\"payClass\":\"abc\",\"bankLimit\":[{\"dayLimit\":\"50000\",\"penLimit\":\"5000\"}]}]";
    FinanceTestServer server;

    @Before
    public void setUp() throws Exception {
        // Only these three paths have canned answers; other paths such as checkPayPwd and abcPay
        // are only checked for having been received.
        server = new FinanceTestServer().answer("/app/bankCard/queryBankreCharge", CARDS)
                .answer("/app/recharge/abcSms", "{\"id\":\"B1\"}")
                .answer("/app/recharge/unionOrder", "{\"serialNum\":\"201612160001\"}");
        // The ImageLoader singleton can still be set up from an earlier test, and init runs only
        // when it is not.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
        // An activity is built only to obtain the application instance; the user and token set on
        // it are what the recharge page reads.
        HSSNApplication app = HSSNApplication.getInstance(Robolectric.buildActivity(BaseActivity.class).setup().get());
        UserBean user = new UserBean();
        user.setIsPayPwd("1");
        user.setLoginName("ceshi");
        user.setBalance("800.00");
        app.setUserBean(user);
        app.setToken("t1");
    }

    @After
    public void tearDown() {
        // Each test starts its own server in setUp, so this one is stopped here.
        server.stop();
    }

    /** 打开充值页,点"选择银行卡",在支付方式弹框里选第 index 行并确定 */
    private RechargeActivity openAndChoose(int index) throws Exception {
        final RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class)).setup().get();
        // The shown balance is the user balance from setUp plus the 元 unit.
        assertEquals("800.00元", ((TextView) a.findViewById(R.id.balance)).getText().toString());
        a.findViewById(R.id.ry_bank).performClick();
        // The chooser dialog shows only after the card list request returns.
        FinanceTestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dlg = ShadowDialog.getLatestDialog();
        ListView list = dlg.findViewById(R.id.listView);
        // 服务端的一张卡 + 本地加的"银联支付"
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
        list.performItemClick(null, index, index);
        // The choice takes effect only on the dialog's confirm button, not on the row tap.
        dlg.findViewById(R.id.bn).performClick();
        return a;
    }

    /** 在支付密码弹框的键盘上按下 digits */
    static void typePassword(String digits) {
        // Reads the grid of the latest dialog, so the password dialog must already be showing.
        Dialog dlg = ShadowDialog.getLatestDialog();
        GridView grid = dlg.findViewById(R.id.gridView);
        for (char c : digits.toCharArray()) {
            // Digits 1 to 9 map to positions 0 to 8 and 0 maps to position 10, so "123456" presses
            // positions 0, 1, 2, 3, 4, 5.
            int pos = c == '0' ? 10 : c - '1';
            grid.getAdapter().getView(pos, null, grid).findViewById(R.id.bn).performClick();
        }
    }

    @Test
    public void cardRechargeNeedsLimitAndACodeForTheSameAmount() throws Exception {
        RechargeActivity a = openAndChoose(0);
        assertEquals("农业银行(尾号6789)", ((TextView) a.findViewById(R.id.zf_name)).getText().toString());
        // The code row is shown for the bank card, not for union pay, as the union test checks.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ry_code).getVisibility());
        EditText money = a.findViewById(R.id.ed_money);
        EditText phone = a.findViewById(R.id.ed_phone);
        EditText code = a.findViewById(R.id.ed_code);

        money.setText("6000");
        phone.setText("13800001234");
        code.setText("1234");
        a.findViewById(R.id.bn).performClick();
        // 6000 is above the card's limit of 5000 from CARDS, so the page refuses the recharge
        // before any request is sent.
        assertEquals("单笔限额5000元", ShadowToast.getTextOfLatestToast());

        money.setText("100");
        a.findViewById(R.id.code_txt).performClick();
        // The SMS request carries the card id from CARDS with the amount and phone as they are
        // when the code is requested.
        FinanceTestServer.waitFor(() -> server.received("/app/recharge/abcSms"));
        String sms = server.request("/app/recharge/abcSms");
        assertTrue(sms, sms.contains("bankCardId=8") && sms.contains("rechargeMoney=100") && sms.contains("phoneNum=13800001234"));
        FinanceTestServer.settle();

        // 验证码是为 100 元发的,改了金额就要重新获取
        money.setText("200");
        a.findViewById(R.id.bn).performClick();
        assertEquals("请重新获取短信验证", ShadowToast.getTextOfLatestToast());
        FinanceTestServer.settle();
        // After settling, no password check has reached the server, so the mismatch stops the flow
        // before the password step.
        assertFalse(server.received("/app/checkPayPwd"));

        money.setText("100");
        a.findViewById(R.id.bn).performClick();
        typePassword("123456");
        FinanceTestServer.waitFor(() -> server.received("/app/recharge/abcPay"));
        // The pay password is sent as getMessageCode of the typed digits followed by the login
        // name set in setUp.
        assertTrue(server.request("/app/checkPayPwd").contains("payPwd=" + MessageUtil.getMessageCode("123456ceshi")));
        String pay = server.request("/app/recharge/abcPay");
        // The id B1 returned by abcSms is carried into the payment, together with the amount and
        // the typed code.
        assertTrue(pay, pay.contains("id=B1") && pay.contains("rechargeMoney=100") && pay.contains("certCode=1234"));
        // The page finishes after a successful payment, so the toast and the next page are checked
        // only after that.
        FinanceTestServer.waitFor(() -> a.isFinishing());
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ActiveFinaceOutSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100", next.getStringExtra("money"));
    }

    /** 点了"银联支付"又取消:再打开时什么也不点就确定,用的是第一行,和第一次打开一样 */
    @Test
    public void aRowTappedInACancelledChooserIsNotUsedLater() throws Exception {
        final RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class)).setup().get();
        a.findViewById(R.id.ry_bank).performClick();
        FinanceTestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Row 1 is tapped and the dialog is cancelled, which must not carry the tapped row into
        // the next opening.
        Dialog first = ShadowDialog.getLatestDialog();
        ((ListView) first.findViewById(R.id.listView)).performItemClick(null, 1, 1);
        first.findViewById(R.id.cancel).performClick();
        a.findViewById(R.id.ry_bank).performClick();
        // Confirming without a tap picks row 0, so the zf_name check below shows the card.
        ShadowDialog.getLatestDialog().findViewById(R.id.bn).performClick();
        assertEquals("农业银行(尾号6789)", ((TextView) a.findViewById(R.id.zf_name)).getText().toString());
    }

    @Test
    public void unionPayOrderOpensThePluginWhichAnswersUnpaid() throws Exception {
        RechargeActivity a = openAndChoose(1);
        assertEquals("银联支付", ((TextView) a.findViewById(R.id.zf_name)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.ry_code).getVisibility());
        EditText money = a.findViewById(R.id.ed_money);

        money.setText("30000");
        a.findViewById(R.id.bn).performClick();
        // Union pay has its own limit of 20000, so 30000 is refused.
        assertEquals("单笔限额20000元", ShadowToast.getTextOfLatestToast());
        money.setText("0");
        a.findViewById(R.id.bn).performClick();
        assertEquals("充值金额不能为0", ShadowToast.getTextOfLatestToast());
        FinanceTestServer.settle();
        // Neither refused amount sent an order request.
        assertFalse(server.received("/app/recharge/unionOrder"));

        money.setText("100");
        a.findViewById(R.id.bn).performClick();
        typePassword("123456");
        FinanceTestServer.waitFor(() -> server.received("/app/recharge/unionOrder"));
        String order = server.request("/app/recharge/unionOrder");
        // The union order carries the amount and the same password code as the card flow.
        assertTrue(order, order.contains("rechargeMoney=100") && order.contains("payPwd=" + MessageUtil.getMessageCode("123456ceshi")));

        // serialNum 作为银联订单号交给插件
        FinanceTestServer.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent plugin = shadowOf(a).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), plugin.getComponent().getClassName());
        // The serialNum from the unionOrder answer is passed as paydata.
        assertEquals("201612160001", plugin.getStringExtra("paydata"));
        assertEquals("00", plugin.getStringExtra("mode"));

        // 插件这里付不了款:退出插件回答 cancel
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, plugin).setup().get();
        // Backing out of the plugin sets its cancel result, which is then handed to the recharge
        // page as the plugin's answer.
        pay.onBackPressed();
        shadowOf(a).receiveResult(plugin, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertEquals(" 你已取消了本次订单的支付！ ", ShadowToast.getTextOfLatestToast());
        // A cancelled payment leaves the page open so the user can try again.
        assertFalse(a.isFinishing());
    }

    @Test
    public void payResultDecidesBetweenSuccessPageAndMessage() throws Exception {
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class)).setup().get();
        ((EditText) a.findViewById(R.id.ed_money)).setText("100");
        // 银联插件的回答,按 startPayByJAR 的请求码送回
        shadowOf(a).callOnActivityResult(UPPayAssistEx.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("pay_result", "fail"));
        assertEquals(" 支付失败！ ", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        shadowOf(a).callOnActivityResult(UPPayAssistEx.REQUEST_CODE, Activity.RESULT_CANCELED, null);
        // A cancelled result with no data starts no page.
        assertNull(shadowOf(a).getNextStartedActivity());

        shadowOf(a).callOnActivityResult(UPPayAssistEx.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("pay_result", "SUCCESS"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ActiveFinaceOutSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100", next.getStringExtra("money"));
        // The success page gets flag 1 on the union path.
        assertEquals(1, next.getIntExtra("flag", 0));
        assertTrue(a.isFinishing());
    }
}
