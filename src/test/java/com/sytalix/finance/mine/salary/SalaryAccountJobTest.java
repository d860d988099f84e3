/*
 * Opens the salary account from the wallet home for "gys01" and checks the investment count, the
 * latest goods payment with its time, and four recent record rows. The more button opens the full
 * records, whose count label must match and whose list must hold four rows.
 */
package com.sytalix.finance.mine.salary;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sytalix.finance.R;
import com.sytalix.finance.WalletJobBase;
import com.sytalix.finance.activity.MainActivity;
import com.sytalix.supplierapp.common.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * F13 工资账户：理财人次和最近记录、全部理财记录、最近一笔货款到账。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SalaryAccountJobTest extends WalletJobBase {

    @Test
    public void investCountRecordsAndTheLatestGoodsPayment() throws Exception {
        MainActivity main = open(MainActivity.class, enterWallet("gys01"));
        until(() -> "53800.00".equals(text(main, R.id.balance)));
        main.findViewById(R.id.bnSalary).performClick();
        Activity salary = next(main);
        // The count and payment fields are filled by separate loads, so each is waited on before
        // the time is read.
        until(() -> "共有4人次参与理财".equals(text(salary, R.id.count)));
        until(() -> "20000.00".equals(text(salary, R.id.dzed_tv)));
        assertEquals("2026-12-01 14:30:00", text(salary, R.id.receive_time_tv));
        // ly_add holds one child view per recent record, so four children match the four records.
        assertEquals(4, ((LinearLayout) salary.findViewById(R.id.ly_add)).getChildCount());

        salary.findViewById(R.id.more).performClick();
        Activity records = next(salary);
        assertEquals("共有4人次参与理财", text(records, R.id.people_num));
        ListView list = records.findViewById(R.id.listView);
        // The adapter is null until the records arrive.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
    }
}
