/*
 * Walks one purchase across the finance screens against StandIn's ledger. The path covers the
 * product list on the finance tab, one product's detail with its investors and repayment plan, the
 * buy screen and the pay keypad. Afterwards it checks a reloaded detail, the server-side balance
 * and the holdings list. Each step opens the screen the previous one started via next(), so the
 * intents and extras are the ones the app itself built. The test ends by opening a detail and an
 * active-product detail for id 0 and checking that their rows start no screens.
 */
package com.sytalix.finance.fiance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.WalletJobBase;
import com.sytalix.finance.activity.MainActivity;
import com.sytalix.finance.fiance.active.FinaceActiveDetialActivity;
import com.sytalix.finance.fiance.fix.BuySuccessActivity;
import com.sytalix.finance.fiance.fix.FianceBuyActivity;
import com.sytalix.finance.fiance.fix.FianceDetialActivity;
import com.sytalix.finance.fiance.fix.InvestPeopleActivity;
import com.sytalix.finance.fiance.fix.RepaymentScheduleActivity;
import com.sytalix.finance.mine.fix.FixFianceActivity;
import com.sytalix.finance.tools.MessageUtil;
import com.sytalix.supplierapp.common.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * F5 理财：产品列表、详情、投资人、还款计划；用支付密码购买后余额下降、进度上升、加一笔账单，理财记录里有这笔持有。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class FinanceProductJobTest extends WalletJobBase {

    @Test
    public void buyAProductWithThePayPassword() throws Exception {
        // The seeded account's payPwd is set to the digest of a string that begins with 123456,
        // the digits typePayPassword() presses by default.
        server.finance.account("C0001").put("payPwd", MessageUtil.getMessageCode("123456hengtong01"));
        MainActivity main = open(MainActivity.class, enterWallet("gys01"));
        // tab() is used instead of performClick because the tab reacts to the touch-up event.
        tab(main, R.id.ly_finace);
        // The list view may not exist until the tab's content is shown, so the wait covers both
        // its presence and a count of 2 products.
        until(() -> main.findViewById(R.id.listview) != null
                && ((ListView) main.findViewById(R.id.listview)).getAdapter().getCount() == 2);
        ((ListView) main.findViewById(R.id.listview)).performItemClick(null, 0, 0);

        FianceDetialActivity detail = (FianceDetialActivity) next(main);
        until(() -> "稳盈90天".equals(text(detail, R.id.name)));
        // Before the purchase, 35% sold with 65000.00 left means a 100000.00 total; these values
        // are checked again after buying 10000.
        assertEquals("进度35%", text(detail, R.id.jd));
        assertEquals("剩余可投65000.00", text(detail, R.id.sykt));
        assertEquals("2人", text(detail, R.id.tzqk_num));

        detail.findViewById(R.id.ry_invest).performClick();
        InvestPeopleActivity people = (InvestPeopleActivity) next(detail);
        ListView investors = people.findViewById(R.id.listView);
        // The wait passes a null adapter and a count other than 2 until the investor list is
        // filled.
        until(() -> investors.getAdapter() != null && investors.getAdapter().getCount() == 2);
        // The detail screen is still open under the investor screen, and next(detail) picks up the
        // newly started plan screen.
        detail.findViewById(R.id.ry_payment_schedule).performClick();
        RepaymentScheduleActivity plan = (RepaymentScheduleActivity) next(detail);
        // A principal of 35000.00 matches the 35% already invested out of 100000.00.
        until(() -> text(plan, R.id.yhbj).equals("应还本金：35000.00元"));
        assertEquals("应还利息：560.95元", text(plan, R.id.yhlx));

        detail.findViewById(R.id.bn).performClick();
        FianceBuyActivity buy = (FianceBuyActivity) next(detail);
        // A non-null tag on kyye_money marks that the balance reply has reached the buy screen.
        until(() -> buy.findViewById(R.id.kyye_money).getTag() != null);
        assertEquals("可用余额：53800.00元", text(buy, R.id.kyye_money));
        ((CheckBox) buy.findViewById(R.id.cb)).setChecked(true);
        ((EditText) buy.findViewById(R.id.ed_money)).setText("10000");
        // The click sends the invest request. The purchase completes only after the keypad dialog
        // appears and six digits are typed.
        buy.findViewById(R.id.bn).performClick();
        // Waits for both the invest request in the server log and a latest dialog containing the
        // keypad grid, so typePayPassword finds the right dialog.
        until(() -> server.log.contains("/mobile/app/invest") && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.gridView) != null);
        typePayPassword();
        // The buy screen finishes itself on success; the toast and the started success screen are
        // checked next.
        until(buy::isFinishing);
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        Intent success = org.robolectric.Shadows.shadowOf(buy).getNextStartedActivity();
        assertEquals(BuySuccessActivity.class.getName(), success.getComponent().getClassName());

        // 下一次请求：进度、剩余、人数、余额、账单都变了
        Intent again = new Intent(main, FianceDetialActivity.class).putExtras(detail.getIntent());
        FianceDetialActivity detail2 = open(FianceDetialActivity.class, again);
        // After buying 10000: remaining 65000 − 10000 = 55000, progress 35% + 10% = 45%, and the
        // investor count goes from 2 to 3.
        until(() -> "剩余可投55000.00".equals(text(detail2, R.id.sykt)));
        assertEquals("进度45%", text(detail2, R.id.jd));
        assertEquals("3人", text(detail2, R.id.tzqk_num));
        // The balance is read from the server ledger: 53800.00 − 10000.00 = 43800.00.
        assertEquals("43800.00", server.finance.balance(server.finance.account("C0001")).toPlainString());

        FixFianceActivity records = open(FixFianceActivity.class, null);
        // Holdings total 20000.00 in two rows, and the first row is the product and amount just
        // bought.
        until(() -> "20000.00".equals(text(records, R.id.cyzc)));
        ListView holdings = records.findViewById(R.id.listView);
        until(() -> holdings.getAdapter() != null && holdings.getAdapter().getCount() == 2);
        android.view.View row = holdings.getAdapter().getView(0, null, holdings);
        assertEquals("稳盈90天", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("10000.00", ((TextView) row.findViewById(R.id.money)).getText().toString());
        // The holdings screen fetched its rows through the regularList request.
        assertTrue(server.log.contains("/mobile/app/account/regularList"));

        // a detail that did not load (no such product): its rows and the amount do nothing
        FianceDetialActivity none = open(FianceDetialActivity.class, new Intent(main, FianceDetialActivity.class)
                .putExtras(detail.getIntent()).putExtra("id", "0"));
        // Id 0 matches no product, so the detail shows the not-found toast.
        until(() -> "产品不存在".equals(ShadowToast.getTextOfLatestToast()));
        // With no product loaded, the protocol row starts nothing.
        none.findViewById(R.id.ry_protocol).performClick();
        assertNull(shadowOf(none).getNextStartedActivity());
        // Reset so the next wait needs a new toast rather than the one just checked.
        ShadowToast.reset();
        FinaceActiveDetialActivity active = open(FinaceActiveDetialActivity.class,
                new Intent(main, FinaceActiveDetialActivity.class).putExtra("loanId", "0"));
        until(() -> "产品不存在".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) active.findViewById(R.id.ed_money)).setText("10000");
        // Even with an amount entered, the record link on an active product that failed to load
        // starts no screen.
        active.findViewById(R.id.tz_record).performClick();
        assertNull(shadowOf(active).getNextStartedActivity());
    }
}
