/*
 * Exercises the goods-payment section against the shared server from StandInJobBase: the summary
 * screen, its drill-down screens, the month filters and the electronic statement. Screens are
 * reached by clicking a row or a title button, and StandInApp returns the activity that was
 * started. Data loads asynchronously, so tests wait with until on text or row counts and settle
 * before clicks. Some tests make a path answer 500 to check the failure toast and that old rows
 * are cleared. Confirming or disputing a statement is read back when the statement is opened
 * again.
 */
package com.sytalix.supplierapp;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.supplierapp.goods.CurrentActivity;
import com.sytalix.supplierapp.goods.ElectronicActivity;
import com.sytalix.supplierapp.goods.FrezonCreditActivity;
import com.sytalix.supplierapp.goods.GoodsDetialActivity;
import com.sytalix.supplierapp.goods.MonthTicketActivity;
import com.sytalix.supplierapp.goods.MyDialog;
import com.sytalix.supplierapp.goods.MyGoodsActivityNew;
import com.sytalix.supplierapp.goods.NeverAccountActivity;
import com.sytalix.supplierapp.goods.NeverAccountSelectActivity;
import com.sytalix.supplierapp.goods.NoAccountActivity;
import com.sytalix.supplierapp.goods.TicketedActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import standin.StandIn;

import static com.sytalix.supplierapp.StandInApp.click;
import static com.sytalix.supplierapp.StandInApp.rows;
import static com.sytalix.supplierapp.StandInApp.settle;
import static com.sytalix.supplierapp.StandInApp.text;
import static com.sytalix.supplierapp.SupplierTestServer.until;
import static org.junit.Assert.assertEquals;

/**
 * 我的货款：按供应商类型分页，余额、未开发票、票到未入账、冻结额度、供货明细、收款明细各自的页面和筛选；
 * 电子对账单的同意和拒绝改变它的状态，再打开时显示新状态。
 */
public class GoodsPaymentJobTest extends StandInJobBase {

    /**
     * Every summary row has a child with the same tv_money id, so the lookup starts from the row
     * view to keep the rows apart.
     */
    private static String money(MyGoodsActivityNew goods, int item) {
        return ((TextView) goods.findViewById(item).findViewById(R.id.tv_money)).getText().toString();
    }

    /** 标题右边的"电子对账单" */
    private static ElectronicActivity statement(MyGoodsActivityNew goods) throws Exception {
        // The right button in the title bar opens the statement, and StandInApp.open returns the
        // started activity.
        goods.findViewById(R.id.layout_myloan_title).findViewById(R.id.righttitle_name).performClick();
        return StandInApp.open(goods);
    }

    @Test
    public void balancesAndTheScreenOfEachRow() throws Exception {
        MyGoodsActivityNew goods = click(StandInApp.login("gys01", "123456"), R.id.linearLayout_payment);
        // Waits until the type tabs and both money texts are filled, since they arrive
        // asynchronously and are checked together.
        until(() -> "焦炭".equals(text(goods, R.id.tv_two)) && money(goods, R.id.item_frozen_lines).endsWith("元")
                && !money(goods, R.id.item_not_invoice).isEmpty());
        assertEquals("煤炭", text(goods, R.id.tv_one));
        // 41.70万 is 417044.00, the not-invoiced total checked below, divided by 10000 and kept to
        // two places.
        assertEquals("41.70万", money(goods, R.id.item_not_invoice));
        assertEquals("21.21万", money(goods, R.id.item_tickets_unaccounted));
        assertEquals("42000.00元", money(goods, R.id.item_frozen_lines));

        NeverAccountActivity never = click(goods, R.id.item_not_invoice);
        ListView neverList = never.findViewById(R.id.list);
        until(() -> rows(neverList) == 3);
        // The total of the three not-invoiced rows, shown in yuan.
        assertEquals("417044.00", text(never, R.id.sum_two_content));

        NoAccountActivity notBooked = click(goods, R.id.item_tickets_unaccounted);
        ListView notBookedList = notBooked.findViewById(R.id.list);
        until(() -> rows(notBookedList) == 3);
        assertEquals("323100.00", text(notBooked, R.id.sum_two_content));

        FrezonCreditActivity frozen = click(goods, R.id.item_frozen_lines);
        // Frozen rows are checked without waiting.
        assertEquals(2, rows((ListView) frozen.findViewById(R.id.listView)));

        GoodsDetialActivity supplied = click(goods, R.id.item_delivery_detail);
        ListView suppliedList = supplied.findViewById(R.id.list);
        until(() -> rows(suppliedList) == 3);

        CurrentActivity received = click(goods, R.id.item_payment_detail);
        ListView receivedList = received.findViewById(R.id.list);
        until(() -> rows(receivedList) == 1);

        // 筛选(未开发票)：二厂
        Intent picked = new Intent(RuntimeEnvironment.getApplication(), NeverAccountSelectActivity.class)
                .putExtra("start", "").putExtra("end", "").putExtra("comname", "").putExtra("company", "1002");
        // Opened directly with the extras the filter dialog would pass: empty dates and name, and
        // company 1002, which shows as the second plant with one row.
        NeverAccountSelectActivity select = Robolectric.buildActivity(NeverAccountSelectActivity.class, picked).setup().get();
        ListView selectList = select.findViewById(R.id.list);
        until(() -> rows(selectList) == 1);
        assertEquals("公司：二厂", text(select, R.id.text_com));
        assertEquals("74400.00", text(select, R.id.goods_total));
    }

    @Test
    public void statementConfirmAndDisputeChangeItsState() throws Exception {
        MyGoodsActivityNew goods = click(StandInApp.login("gys01", "123456"), R.id.linearLayout_payment);
        ElectronicActivity statement = statement(goods);
        // The confirm/dispute bar and both rows must be present before acting.
        until(() -> statement.findViewById(R.id.bom_ly).getVisibility() == View.VISIBLE && rows((ListView) statement.findViewById(R.id.list)) == 2);
        assertEquals("原煤", text(statement, R.id.txt_center));
        assertEquals("233564.00", text(statement, R.id.jine));

        settle();
        // The confirm dialog's OK sends the agreement, and the state text then changes.
        statement.findViewById(R.id.aggree_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        until(() -> "已同意".equals(text(statement, R.id.state_text)));

        // 换到精煤，提出疑问
        settle();
        View other = statement.findViewById(R.id.no_ly_one);
        // The second material is selected by delivering an ACTION_UP touch to no_ly_one.
        other.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        until(() -> "精煤".equals(text(statement, R.id.txt_center)) && statement.findViewById(R.id.bom_ly).getVisibility() == View.VISIBLE);
        settle();
        statement.findViewById(R.id.refuse_text).performClick();
        Dialog dispute = ShadowDialog.getLatestDialog();
        ((EditText) dispute.findViewById(R.id.ed_content)).setText("扣吨有误");
        // OK sends the dispute together with the reason typed in the dialog.
        dispute.findViewById(R.id.tv_ok).performClick();
        until(() -> "已拒绝".equals(text(statement, R.id.state_text)));

        // 再打开：原煤已同意，精煤已拒绝
        ElectronicActivity again = statement(goods);
        // The reopened statement starts on the first material and shows the state saved earlier.
        until(() -> "已同意".equals(text(again, R.id.state_text)));
        settle();
        again.findViewById(R.id.no_ly_one).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        until(() -> "精煤".equals(text(again, R.id.txt_center)) && "已拒绝".equals(text(again, R.id.state_text)));
    }
    /** 已入账发票换月份：那个月取不到时提示，列表也不留着上个月的票 */
    @Test
    public void anotherMonthThatFailsLeavesNoBillOfTheLastOne() throws Exception {
        // Logs in, then opens the screen directly with flag true and the month two months back,
        // which has one bill.
        StandInApp.login("gys01", "123456");
        Calendar twoAgo = Calendar.getInstance();
        twoAgo.add(Calendar.MONTH, -2);
        Intent month = new Intent(RuntimeEnvironment.getApplication(), TicketedActivity.class)
                .putExtra("flag", true).putExtra("year", new SimpleDateFormat("yyyy-MM").format(twoAgo.getTime()));
        TicketedActivity booked = Robolectric.buildActivity(TicketedActivity.class, month).setup().get();
        ListView list = booked.findViewById(R.id.list);
        until(() -> rows(list) == 1);

        // From here the bill query answers 500.
        server.on("/HSSCM/app/mpg/queryBillDetail.do", r -> new StandIn.Answer(500, "text/plain", new byte[0]));
        settle();
        booked.findViewById(R.id.select_mon).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the picker reloads the chosen month; on failure the toast shows and the list
        // is emptied instead of keeping the earlier bill.
        until(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getCount());
    }

    /** 以滚轮显示的"选择月份"（英文的列序：月、日、年）藏起的是日，年还在 */
    @Test
    @Config(qualifiers = "en-rUS")
    public void theMonthPickerHidesItsDayColumn() throws Exception {
        StandInApp.login("gys01", "123456");
        TicketedActivity booked = Robolectric.buildActivity(TicketedActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TicketedActivity.class).putExtra("flag", true).putExtra("year", "2026-10")).setup().get();
        // The Holo theme is set before the picker opens, and the day and year columns are then
        // found by their system ids.
        booked.setTheme(android.R.style.Theme_Holo_Light);
        booked.findViewById(R.id.select_mon).performClick();
        DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        // In the en-US column order of month, day and year, the hidden column must be the day.
        assertEquals(View.GONE, picker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).getVisibility());
        assertEquals(View.VISIBLE, picker.findViewById(Resources.getSystem().getIdentifier("year", "id", "android")).getVisibility());
    }

    /** 月度供货开票和未开发票筛选结果取不到时提示 */
    @Test
    public void aFailedQuerySaysSo() throws Exception {
        StandInApp.login("gys01", "123456");
        // Each query is made to fail before its screen is built, so the load started by setup
        // shows the toast.
        server.on("/HSSCM/app/mpg/querySupplyMon.do", r -> new StandIn.Answer(500, "text/plain", new byte[0]));
        Robolectric.buildActivity(MonthTicketActivity.class).setup();
        until(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));

        // Clears the first toast so the second wait cannot pass on the first screen's message.
        ShadowToast.reset();
        server.on("/HSSCM/app/mpg/queryNoInvoiceMoney.do", r -> new StandIn.Answer(500, "text/plain", new byte[0]));
        Robolectric.buildActivity(NeverAccountSelectActivity.class).setup();
        until(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 按月的筛选框点"重置"后确定，给的仍是 年-月 */
    @Test
    public void resetInAMonthFilterKeepsYearAndMonth() throws Exception {
        MyGoodsActivityNew goods = click(StandInApp.login("gys01", "123456"), R.id.linearLayout_payment);
        // The expected month comes from MyDialog.c, the calendar the filter dialog works from.
        String month = new SimpleDateFormat("yyyy-MM").format(MyDialog.c.getTime());
        // The two drill-down screens and the monthly invoicing screen must each still pass
        // year-month after reset; the last one has its filter in a different title slot.
        assertEquals(month, reset(click(goods, R.id.item_not_invoice), R.id.linearLayout_right));
        assertEquals(month, reset(click(goods, R.id.item_delivery_detail), R.id.linearLayout_right));
        assertEquals(month, reset(Robolectric.buildActivity(MonthTicketActivity.class).setup().get(), R.id.righttitle_name));
    }

    /** 标题右边的筛选：重置，确定；返回筛选结果页收到的开始日期 */
    private static String reset(Activity screen, int filter) throws Exception {
        // Drains pending loads so that the dialog read next is the one this click opens.
        settle();
        screen.findViewById(R.id.layout_myloan_title).findViewById(filter).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // dlg_bn resets the filter and dlg_ok confirms it; the start extra of the started result
        // screen is returned.
        dialog.findViewById(R.id.dlg_bn).performClick();
        dialog.findViewById(R.id.dlg_ok).performClick();
        return StandInApp.next(screen).getStringExtra("start");
    }
}
