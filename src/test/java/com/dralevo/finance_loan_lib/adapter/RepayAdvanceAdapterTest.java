/*
 * Drives the advance-repayment adapters under Robolectric with three seeded loans and reads back
 * what the screen shows after each selection change: the number of loans picked, the summed amount
 * as a string, the 0/1/2 status and the picked loan IDs. setList comes before any changeSelect,
 * and a fresh setList empties the selection again. The principal-flag constructor, the interest
 * form of the same adapter and the overdue adapter each sum a different field of the same beans.
 */
package com.dralevo.finance_loan_lib.adapter;

import android.app.Activity;

import com.dralevo.finance_loan_lib.bean.AdvanceRepayInterestBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * 提前还款选借款：选中笔数、合计金额、选中状态（0 未选 / 1 全选 / 2 部分）和选中的借款 ID
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RepayAdvanceAdapterTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds one loan bean from strings; a null overdue fee is passed through as is, so the
     * overdue sum has to count it as zero.
     */
    private static AdvanceRepayInterestBean.DetailVoListBean loan(String id, String money, String interest, String overdueFee) {
        AdvanceRepayInterestBean.DetailVoListBean bean = new AdvanceRepayInterestBean.DetailVoListBean();
        bean.setLoanRecordId(id);
        bean.setWaitRepayMoney(money);
        bean.setWaitRepayInterest(interest);
        bean.setWaitRepayOverdueFee(overdueFee);
        return bean;
    }

    /**
     * Returns a new mutable list on each call, so each setList gets its own list.
     */
    private static List<AdvanceRepayInterestBean.DetailVoListBean> loans() {
        return new ArrayList<>(Arrays.asList(
                loan("201", "10000.50", "30.10", "5.00"),
                loan("202", "2000.25", "6.05", null),
                loan("203", "300", "0.85", "1.50")));
    }

    @Test
    public void principalSelectionCountsSumsAndReportsStatus() {
        RepayAdvanceAdapter adapter = new RepayAdvanceAdapter(activity, true);
        adapter.setList(loans());
        assertEquals(0, adapter.getSelectStatus());
        assertEquals(0, adapter.getSelectNum());
        // With nothing picked the amount is the bare "0", not "0.00" as the non-empty sums are
        // formatted.
        assertEquals("0", adapter.getSelectAmount());

        adapter.changeSelect(0);
        adapter.changeSelect(2);
        assertEquals(2, adapter.getSelectNum());
        // Rows 0 and 2 are picked: 10000.50 + 300 = 10300.50.
        assertEquals("10300.50", adapter.getSelectAmount());
        assertEquals(2, adapter.getSelectStatus());
        assertEquals(Arrays.asList("201", "203"), adapter.getLoanRecordIdList());

        // 部分选中时全选
        adapter.changeSelectAll();
        assertEquals(1, adapter.getSelectStatus());
        assertEquals(3, adapter.getSelectNum());
        // All three principals: 10000.50 + 2000.25 + 300 = 12300.75.
        assertEquals("12300.75", adapter.getSelectAmount());

        // 已全选时取消全选
        adapter.changeSelectAll();
        assertEquals(0, adapter.getSelectStatus());
        assertEquals(Collections.<String>emptyList(), adapter.getLoanRecordIdList());

        // 新数据清空选择
        adapter.changeSelect(1);
        adapter.setList(loans());
        assertEquals(0, adapter.getSelectNum());
    }

    @Test
    public void interestAndOverdueSumTheirOwnAmounts() {
        // With false the same adapter sums the interest field instead: 30.10 + 6.05 + 0.85 =
        // 37.00.
        RepayAdvanceAdapter interest = new RepayAdvanceAdapter(activity, false);
        interest.setList(loans());
        interest.changeSelectAll();
        assertEquals("37.00", interest.getSelectAmount());

        RepayAdvanceOverDueAdapter overdue = new RepayAdvanceOverDueAdapter(activity);
        overdue.setList(loans());
        // Overdue fees of all three rows: 5.00 + 0 + 1.50 = 6.50.
        overdue.changeSelectAll();
        // 没有逾期费的借款按 0 计
        assertEquals("6.50", overdue.getSelectAmount());
        assertEquals(3, overdue.getLoanRecordIdList().size());
    }

    @Test
    public void emptyListIsAllSelectedWithNoLoans() {
        RepayAdvanceAdapter adapter = new RepayAdvanceAdapter(activity, true);
        // A null list is accepted and treated as an empty one.
        adapter.setList(null);
        // 页面对状态 1 且没有借款 ID 的情况显示为未选、不可提交
        assertEquals(1, adapter.getSelectStatus());
        assertEquals(0, adapter.getLoanRecordIdList().size());
        assertEquals(0, adapter.getCount());
    }
}
