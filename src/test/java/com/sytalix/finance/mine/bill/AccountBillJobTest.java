/*
 * Follows the account pages from the wallet home of login "gys01" through the test server. The
 * bill list must hold five bills with the sr and zc totals, and the newest bill must be the
 * -1200.00 repayment. Tapping the third bill opens a detail page whose key/value rows are checked
 * by index. The finance button on the home page then opens a list that should hold only one
 * finance bill.
 */
package com.sytalix.finance.mine.bill;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.sytalix.finance.R;
import com.sytalix.finance.WalletJobBase;
import com.sytalix.finance.activity.MainActivity;
import com.sytalix.finance.bean.AccountListBean;
import com.sytalix.supplierapp.common.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/**
 * F6 账户明细：“我的”→账单 列出全部账单和收支合计，点一笔看详情；“我的”→理财资产 只列理财类账单。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AccountBillJobTest extends WalletJobBase {

    @Test
    public void billsTheirTotalsADetailAndOneCategory() throws Exception {
        MainActivity main = open(MainActivity.class, enterWallet("gys01"));
        until(() -> "53800.00".equals(text(main, R.id.balance)));

        main.findViewById(R.id.bnAccount).performClick();
        AccountListActivity bills = (AccountListActivity) next(main);
        ListView list = bills.findViewById(R.id.listView);
        // The adapter stays null until the bills arrive, so both conditions are needed before the
        // totals are read.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        assertEquals("70000.00", text(bills, R.id.sr));
        assertEquals("16200.00", text(bills, R.id.zc));
        AccountListBean newest = (AccountListBean) list.getAdapter().getItem(0);
        assertEquals("-1200.00", newest.getRechargeMoney());
        assertEquals("还款", newest.getType());

        // Position 2 is the 20000.00 goods payment whose detail is checked next.
        list.performItemClick(null, 2, 2);
        Activity detail = next(bills);
        ListView rows = detail.findViewById(R.id.listView);
        // The detail rows fill in after the amount loads, so waiting on money also covers the rows
        // read below.
        until(() -> "20000.00".equals(text(detail, R.id.money)));
        // Each detail row is a map whose "content" entry holds the shown value: index 0 is the
        // purpose, 1 is the number, 4 is the payer.
        assertEquals("供应商货款", ((Map<?, ?>) rows.getAdapter().getItem(0)).get("content"));
        assertEquals("HK202612010001", ((Map<?, ?>) rows.getAdapter().getItem(1)).get("content"));
        assertEquals("华北钢铁第一生产厂", ((Map<?, ?>) rows.getAdapter().getItem(4)).get("content"));

        // main is still alive under the detail page, so its finance button can be clicked without
        // going back first.
        main.findViewById(R.id.bnFinance).performClick();
        Activity finance = next(main);
        ListView fin = finance.findViewById(R.id.listView);
        until(() -> fin.getAdapter() != null && fin.getAdapter().getCount() == 1);
        assertEquals("10000.00", text(finance, R.id.tx));
    }
}
