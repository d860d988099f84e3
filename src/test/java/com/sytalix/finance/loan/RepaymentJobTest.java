/*
 * Each test builds one repayment screen directly with Robolectric, passing the intent extras its
 * caller would pass, and scripts the JSON that FinanceTestServer returns for each path. setUp
 * gives every test a balance answer of 5000.00, a judgePayPwd flag of 1, and a logged-in user who
 * already has a pay password. tearDown stops the server and clears sticky EventBus events, so a
 * refresh event posted in one test cannot reach the next. Because the looper is paused,
 * FinanceTestServer.settle is called before each check that a request was never received.
 */
package com.sytalix.finance.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.HSSNApplication;
import com.sytalix.finance.bean.UserBean;
import com.sytalix.finance.event.PaySuccessRefleshEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/**
 * 还款:还款账单详情(RepaymentBillDetial2Activity)按"部分还款"/逾期打开 RepaymentPartActivity,
 * 还款金额的规则挡住不合规的提交;提交成功后的 RepaymentSuccessActivity。请求只到本机服务。
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RepaymentJobTest {
    /**
     * Created in setUp and stopped in tearDown; tests add path answers to it and then check which
     * paths it received.
     */
    FinanceTestServer server;

    @Before
    public void setUp() throws Exception {
        server = new FinanceTestServer().answer("/app/account/balance", "{\"balance\":\"5000.00\"}")
                .answer("/app/judgePayPwd", "{\"flag\":\"1\"}");
        // 和应用里一样,由第一个界面创建(它量屏幕尺寸要用 Activity)
        HSSNApplication app = HSSNApplication.getInstance(Robolectric.buildActivity(Activity.class).setup().get());
        // With isPayPwd set to 1, the user counts as already having a pay password.
        UserBean user = new UserBean();
        user.setIsPayPwd("1");
        user.setLoginName("ceshi");
        app.setUserBean(user);
        app.setToken("t1");
    }

    @After
    public void tearDown() {
        server.stop();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** RepaymentBillDetial2Activity 的 bn_time / 逾期行传的参数 */
    private RepaymentPartActivity open(String type) throws Exception {
        // userLoanId 77 must reach getLxRepayInfo, which the first test checks; money and type
        // select the amount and the mode, as the bill detail screen would.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepaymentPartActivity.class)
                .putExtra("userLoanId", "77").putExtra("money", "1050.00").putExtra("type", type);
        final RepaymentPartActivity a = Robolectric.buildActivity(RepaymentPartActivity.class, intent).setup().get();
        // Returns once ly_add has gained children, which the tests take as the sign that the
        // getLxRepayInfo answer is on screen.
        FinanceTestServer.waitFor(() -> ((LinearLayout) a.findViewById(R.id.ly_add)).getChildCount() > 0);
        return a;
    }

    @Test
    public void partRepaymentKeepsAmountBetweenMinimumAndInterestDue() throws Exception {
        // The answer gives dhlx 50, dhbj 1000, all_repay_money 1050 and less_money 20.
        server.answer("/app/debt/getLxRepayInfo", "{\"dhlx\":\"50\",\"dhbj\":\"1000\",\"all_repay_money\":\"1050\","
                + "\"less_money\":\"20\",\"more_money\":\"0\",\"rate\":\"0.06\",\"cropRate\":\"0.12\",\"interestRate\":\"0.18\"}");
        RepaymentPartActivity a = open("PART");
        assertTrue(server.request("/app/debt/getLxRepayInfo").contains("userLoanId=77"));
        EditText money = a.findViewById(R.id.ed_money);
        // 预填应还利息 = 应还总额 - 待还本金
        assertEquals("50.00", money.getText().toString());

        // 10 is below the less_money of 20, so the submit is refused with a toast.
        money.setText("10");
        a.findViewById(R.id.bn).performClick();
        assertEquals("应大于最小还款金额20.00元", ShadowToast.getTextOfLatestToast());

        // 80 exceeds the 50 interest due; the field is capped while typing, with no submit, and
        // reset to 50.00.
        money.setText("80");
        assertEquals("最大还款利息为50.00", ShadowToast.getTextOfLatestToast());
        assertEquals("50.00", money.getText().toString());
        // After the rejected amounts, no pay-password check may reach the server.
        FinanceTestServer.settle();
        assertFalse(server.received("/app/judgePayPwd"));
    }

    @Test
    public void aPartRepaymentTriedOnceKeepsTheInterestCap() throws Exception {
        server.answer("/app/debt/getLxRepayInfo", "{\"dhlx\":\"50\",\"dhbj\":\"1000\",\"all_repay_money\":\"1050\","
                + "\"less_money\":\"20\",\"more_money\":\"0\",\"rate\":\"0.06\",\"cropRate\":\"0.12\",\"interestRate\":\"0.18\"}");
        RepaymentPartActivity a = open("PART");
        EditText money = a.findViewById(R.id.ed_money);
        // The submit in between must leave the 50 cap in force; 40 staying as typed shows the
        // field was neither cleared nor clamped.
        money.setText("30");
        a.findViewById(R.id.bn).performClick();
        // 提交过 30 后改输 40:仍在应还利息 50 以内
        money.setText("40");
        assertEquals("40", money.getText().toString());
    }

    @Test
    public void overduePrincipalMustBeWholeHundreds() throws Exception {
        // In YQ mode the three overdue charges are 1, 2 and 3, and dhlx is 0.
        server.answer("/app/debt/getLxRepayInfo", "{\"dhlx\":\"0\",\"dhbj\":\"1000\",\"all_repay_money\":\"1006\","
                + "\"yqlxznj\":\"1\",\"yqbjlx\":\"2\",\"yqbjznj\":\"3\",\"expire_time\":\"2020-01-01 00:00:00\"}");
        RepaymentPartActivity a = open("YQ");
        // The xsye tag marks the overdue info as loaded before any corpus amount is typed.
        FinanceTestServer.waitFor(() -> ((TextView) a.findViewById(R.id.xsye)).getTag() != null);
        EditText corpus = a.findViewById(R.id.ed_cropus_money);
        View bn = a.findViewById(R.id.bn);

        // 150 is not a multiple of 100, so the submit is refused before any request is sent.
        corpus.setText("150");
        bn.performClick();
        assertEquals("还款本金必须是100的整数倍", ShadowToast.getTextOfLatestToast());
        FinanceTestServer.settle();
        assertFalse(server.received("/app/judgePayPwd"));

        // 合规后才去问服务端有没有支付密码;合计 = 1 + 2 + 3 + 0 + 200
        corpus.setText("200");
        // money_txt is updated while the corpus is typed, before any submit.
        assertEquals("206.00", ((TextView) a.findViewById(R.id.money_txt)).getText().toString());
        bn.performClick();
        FinanceTestServer.waitFor(() -> server.received("/app/judgePayPwd"));
    }

    /** 还款中的贷款(还款账单列表的行)打开的贷款详情:每期应还 = corpus + interest + txInterest */
    @Test
    public void loanDetailAddsEachPeriodsDueExactly() throws Exception {
        // Period one adds up as 333.33 + 33.34 + 0.01 = 366.68 and period two as 1000 + 50 =
        // 1050.00; the parts are chosen so the sum must come out exact to the cent.
        server.answer("/app/debt/queryUserLoanInfos_pt", "{\"money\":\"1000\",\"actual_money\":\"0\",\"remain_money\":\"1416.68\",\"repays\":["
                + "{\"corpus\":\"333.33\",\"interest\":\"33.34\",\"txInterest\":\"0.01\",\"actual_money\":\"0\",\"actual_txInterest\":\"0\","
                + "\"actual_interest\":\"0\",\"repay_date\":\"2026-12-20 00:00:00\"},"
                + "{\"corpus\":\"1000\",\"interest\":\"50\",\"txInterest\":\"\",\"actual_money\":\"0\",\"actual_txInterest\":\"0\","
                + "\"actual_interest\":\"0\",\"repay_date\":\"2027-01-20 00:00:00\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepaymentBillDetialActivity.class)
                .putExtra("id", "77").putExtra("moneySource", "1");
        RepaymentBillDetialActivity a = Robolectric.buildActivity(RepaymentBillDetialActivity.class, intent).setup().get();
        ListView plan = a.findViewById(R.id.listView);
        FinanceTestServer.waitFor(() -> plan.getAdapter().getCount() == 3); // 表头 + 2 期
        // Row 0 is the header, so rows 1 and 2 are the two periods, and column two holds each
        // period's total.
        assertEquals("366.68", ((TextView) plan.getAdapter().getView(1, null, plan).findViewById(R.id.two)).getText().toString());
        assertEquals("1050.00", ((TextView) plan.getAdapter().getView(2, null, plan).findViewById(R.id.two)).getText().toString());
    }

    /** 还款成功后再打开还款账单:刷新事件的请求就是首次加载,每笔贷款一行 */
    @Test
    public void billsOpenedAfterARepaymentListEachLoanOnce() throws Exception {
        // The server has one settled loan, and the list must show it once even though both the
        // sticky refresh event and the first load fetch it.
        server.answer("/app/debt/queryUserLoanComplete", "{\"rows\":[{\"id\":\"78\",\"serialNum\":\"D78\",\"loan_money\":\"1000\"}]}");
        // Building the success screen first leaves the sticky PaySuccessRefleshEvent, which the
        // bill screen receives when it registers.
        Robolectric.buildActivity(RepaymentSuccessActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RepaymentSuccessActivity.class).putExtra("id", "77").putExtra("money", "1,050.00")).setup();
        RepaymentBillActivity billScreen = Robolectric.buildActivity(RepaymentBillActivity.class).setup().get();
        ListView settled = billScreen.v_l.get(1).getView().findViewById(R.id.listView); // 已还清
        FinanceTestServer.waitFor(() -> settled.getAdapter().getCount() > 0);
        // settle lets any second load finish before the count is checked, so a duplicated row
        // would show up as 2.
        FinanceTestServer.settle();
        assertEquals(1, settled.getAdapter().getCount());
    }

    @Test
    public void successScreenShowsAmountRefreshesBillsAndLinksToRecords() {
        // 之前打开又关掉的还款账单不再接刷新事件
        ActivityController<RepaymentBillActivity> closed = Robolectric.buildActivity(RepaymentBillActivity.class).setup();
        Object closedList = closed.get().v_l.get(0);
        closed.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(closedList));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepaymentSuccessActivity.class)
                .putExtra("id", "77").putExtra("money", "1,050.00");
        RepaymentSuccessActivity a = Robolectric.buildActivity(RepaymentSuccessActivity.class, intent).setup().get();
        // The 1,050.00 extra is shown without the thousands separator and with the 元 suffix.
        assertEquals("1050.00元", ((TextView) a.findViewById(R.id.money)).getText().toString());
        // The event stays sticky, so bill screens opened later still receive it.
        assertTrue(EventBus.getDefault().getStickyEvent(PaySuccessRefleshEvent.class).isNeedReflesh());

        // The title's right button opens the repayment records, passing the same loan id as
        // userLoanId.
        a.findViewById(a.titleView.getRightId()).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RepaymentRecordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("77", next.getStringExtra("userLoanId"));
    }
}
