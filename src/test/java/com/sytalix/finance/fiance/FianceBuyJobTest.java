/*
 * Checks FianceBuyActivity's amount rules and BuySuccessActivity's summary without the rest of the
 * app. setUp creates HSSNApplication from a throwaway Activity, gives it a user with pay password
 * flag "1" and token t1, and answers the balance request with 3000. The buy test builds the intent
 * the detail screen would send and waits for the balance to load. It then tries amounts that must
 * be refused before one that reaches /app/invest.
 */
package com.sytalix.finance.fiance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.HSSNApplication;
import com.sytalix.finance.bean.UserBean;
import com.sytalix.finance.fiance.fix.BuySuccessActivity;
import com.sytalix.finance.fiance.fix.FianceBuyActivity;
import com.sytalix.finance.loan.FinanceTestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * 理财购买:理财详情(FianceDetialActivity)的"立即购买"打开 FianceBuyActivity,金额规则挡住购买请求;
 * 购买成功后的 BuySuccessActivity。请求只到本机服务。
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FianceBuyJobTest {
    /**
     * One server per test; its constructor redirects the HTTP proxy, and tearDown restores it.
     */
    FinanceTestServer server;

    @Before
    public void setUp() throws Exception {
        // An available balance of 3000 is below the remaining 5000 in the test intent, so 4000 is
        // refused for the balance rather than for the remaining amount.
        server = new FinanceTestServer().answer("/app/account/balance", "{\"balance\":\"3000\"}");
        // 和应用里一样,由第一个界面创建(它量屏幕尺寸要用 Activity)
        HSSNApplication app = HSSNApplication.getInstance(Robolectric.buildActivity(Activity.class).setup().get());
        UserBean user = new UserBean();
        user.setIsPayPwd("1");
        user.setLoginName("ceshi");
        app.setUserBean(user);
        app.setToken("t1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void buyAmountRulesBlockThePurchaseRequest() throws Exception {
        // FianceDetialActivity 的 bn 传的参数
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FianceBuyActivity.class)
                .putExtra("id", "9").putExtra("rato", "6").putExtra("start_money", "1000").putExtra("day", "90")
                .putExtra("unit", "天").putExtra("increase", "100").putExtra("remain", "5000")
                .putExtra("name", "稳健理财90天").putExtra("bom", "满标计息").putExtra("deal_id", "3");
        // The wait treats a non-null tag on kyye_money as the sign that the balance reply has been
        // applied.
        final FianceBuyActivity a = Robolectric.buildActivity(FianceBuyActivity.class, intent).setup().get();
        FinanceTestServer.waitFor(() -> ((TextView) a.findViewById(R.id.kyye_money)).getTag() != null);
        // The term combines day 90 and unit 天 from the extras.
        assertEquals("90天", ((TextView) a.findViewById(R.id.cpqx)).getText().toString());

        EditText money = a.findViewById(R.id.ed_money);
        ((CheckBox) a.findViewById(R.id.cb)).setChecked(true);
        // 预估收益 = 金额 × 年化% × 天数 / 36500,不四舍五入
        money.setText("10000");
        // Traced: 10000 × 6 × 90 / 36500 = 147.945…, shown as 147.94, so the value is cut rather
        // than rounded up to 147.95.
        assertEquals("预估收益：147.94元", ((TextView) a.findViewById(R.id.ygsy)).getText().toString());

        // Each amount breaks exactly one rule against the extras: 500 is under start_money 1000,
        // 6000 is over remain 5000, 1250 is off the increase step of 100, and 4000 is over the
        // 3000 balance.
        String[][] blocked = {{"500", "投资金额必须大于起投额度"}, {"6000", "投资金额大于剩余可投金额"},
                {"1250", "递增额度为100元"}, {"4000", "余额不足"}};
        for (String[] c : blocked) {
            money.setText(c[0]);
            a.findViewById(R.id.bn).performClick();
            // Each refusal is checked by the latest toast text, so every case must show its own
            // message.
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // settle() gives any request that was sent about 300 ms to arrive before the test asserts
        // that none did.
        FinanceTestServer.settle();
        assertFalse(server.received("/app/invest"));

        // 1300 passes all four rules: it is at least 1000, at most 5000, on the 100 step and
        // within the 3000 balance.
        money.setText("1300");
        a.findViewById(R.id.bn).performClick();
        FinanceTestServer.waitFor(() -> server.received("/app/invest"));
        // The product id extra 9 is sent as loanId.
        assertTrue(server.request("/app/invest").contains("loanId=9"));
    }

    @Test
    public void successScreenListsTheSteps() {
        // FianceBuyActivity 购买成功时传的参数(服务端没给计息时间)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuySuccessActivity.class)
                .putExtra("money", "1300").putExtra("sy", "19.23").putExtra("time", "");
        // The intent carries an empty time, the case the comment above describes.
        BuySuccessActivity a = Robolectric.buildActivity(BuySuccessActivity.class, intent).setup().get();
        // Money 1300 is shown with two decimals and 元.
        assertEquals("1300.00元", ((TextView) a.findViewById(R.id.money)).getText().toString());
        ListView list = a.findViewById(R.id.listView);
        // The list has three steps; the first carries the sy value and the second is a fixed text
        // while time is empty.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("19.23元", ((Map<?, ?>) list.getAdapter().getItem(0)).get("content"));
        assertEquals("标满次日计息", ((Map<?, ?>) list.getAdapter().getItem(1)).get("content"));
    }
}
