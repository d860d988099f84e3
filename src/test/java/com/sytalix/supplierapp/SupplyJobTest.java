/*
 * Walks the supply screens as user gys01 and checks that totals agree from level to level: a today
 * row against its tickets, a month against its days, and the year list after filtering by company
 * and material. Cells are read through the StandInApp helpers and summed as BigDecimal. Each list
 * is awaited with until before it is read, because rows arrive only after the main looper handles
 * the replies.
 */
package com.sytalix.supplierapp;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.math.BigDecimal;

import static com.sytalix.supplierapp.StandInApp.click;
import static com.sytalix.supplierapp.StandInApp.pick;
import static com.sytalix.supplierapp.StandInApp.rows;
import static com.sytalix.supplierapp.StandInApp.settle;
import static com.sytalix.supplierapp.StandInApp.tap;
import static com.sytalix.supplierapp.StandInApp.text;
import static com.sytalix.supplierapp.SupplierTestServer.until;
import static org.junit.Assert.assertEquals;

/** 我的供货：今日/昨日按物料和卸货点合计，每日磅单和单张磅单；年→月→日的合计，按公司和物料筛选 */
public class SupplyJobTest extends StandInJobBase {

    /** 一列的数加起来 */
    private static BigDecimal sum(ListView list, int id) {
        // BigDecimal keeps each cell's two decimals, so 33.60 + 33.40 gives 67.00, which equals
        // new BigDecimal("67.00"). equals also compares scale, so 67.0 would not match. Every cell
        // must parse as a number, or the constructor throws.
        BigDecimal sum = BigDecimal.ZERO;
        for (int i = 0; i < rows(list); i++) sum = sum.add(new BigDecimal(text(list, i, id)));
        return sum;
    }

    @Test
    public void todayGroupsTheTickets_andARowOpensItsTicketsAndOneTicket() throws Exception {
        MySupplyNewActivity supply = click(StandInApp.login("gys01", "123456"), R.id.linearLayout_manage);
        ListView today = supply.findViewById(R.id.listview_mynewsupply);
        ListView yesterday = supply.findViewById(R.id.listview_myyessupply);
        // Only yesterday's list is awaited; the assertions on today's list below take it as
        // already filled by then.
        until(() -> rows(yesterday) > 0);

        // 今天一厂：原煤在东区料场两车 33.60+33.40，精煤在西区料场一车；昨天三组
        assertEquals(2, rows(today));
        assertEquals("原煤", text(today, 0, R.id.supply_kind));
        assertEquals("东区料场", text(today, 0, R.id.supply_where));
        assertEquals("2", text(today, 0, R.id.supply_todaycarsize));
        assertEquals("67.00", text(today, 0, R.id.supply_todaysize));
        assertEquals(3, rows(yesterday));

        MySupplyNewScreeningActivity day = tap(supply, today, 0);
        ListView tickets = day.findViewById(R.id.listview_mysupplyscreening);
        until(() -> rows(tickets) == 2);
        // The day's tickets must add up to the today row they were opened from.
        assertEquals(new BigDecimal("67.00"), sum(tickets, R.id.supplyscreen_suttle));

        MySupplyDailsActivity ticket = tap(day, tickets, 0);
        // Ticket details fill in later, and an empty plate number means they have not arrived yet.
        until(() -> !text(ticket, R.id.supplydialog_carnum).isEmpty());
        assertEquals("冀A12345", text(ticket, R.id.supplydialog_carnum));
        assertEquals("一厂", text(ticket, R.id.supplydialog_company));
        assertEquals("33.60", text(ticket, R.id.supply_dialog_suttle));

        // 旧供货页按同样的参数打开的筛选结果页，列出同样两张磅单
        MySupplyScreeningActivity found = Robolectric.buildActivity(MySupplyScreeningActivity.class,
                new Intent(day.getIntent()).setClass(day, MySupplyScreeningActivity.class)).setup().get();
        ListView same = found.findViewById(R.id.listview_mysupplyscreening);
        until(() -> rows(same) == 2);
        assertEquals(new BigDecimal("67.00"), sum(same, R.id.supplyscreen_suttle));
    }

    @Test
    public void monthRowsAreTheSumsOfTheirDays_andTheFilterNarrowsTheYears() throws Exception {
        MySupplyNewActivity supply = click(StandInApp.login("gys01", "123456"), R.id.linearLayout_manage);
        until(() -> rows((ListView) supply.findViewById(R.id.listview_myyessupply)) > 0);
        MySupplyNewSelectActivity select = click(supply, R.id.newsupplyrel2);
        ListView months = select.findViewById(R.id.listview_supplymonth);
        until(() -> rows(months) > 0);
        // The month label and its total are read before the tap, to compare them with the day
        // rows.
        String month = text(months, 0, R.id.supply_date);
        String total = text(months, 0, R.id.supply_month_size);

        pick(months, 0);
        ListView days = select.findViewById(R.id.listview_supplyall);
        // Requiring the first day to start with the month label makes sure the rows shown belong
        // to that month before they are summed.
        until(() -> rows(days) > 0 && text(days, 0, R.id.supply_date).startsWith(month));
        assertEquals(new BigDecimal(total), sum(days, R.id.supply_todaysize));
        // The newest logged path must be the day-sum query, tying the day rows to that request.
        assertEquals("/HSSCM/appapi/findSupplyDaySum", server.log.get(server.log.size() - 1));

        // 筛选：全部公司、焦炭 → 每年一行
        pick((ListView) select.findViewById(R.id.mysupplyliste_company), 0);
        settle();
        select.findViewById(R.id.linear_supply_woods).performClick();
        ListView woods = select.findViewById(R.id.mysupplyliste_woods);
        // Waiting for all four choices before reading index 3 keeps the test from picking out of a
        // half-filled list.
        until(() -> rows(woods) == 4);
        assertEquals("焦炭", woods.getAdapter().getItem(3));
        pick(woods, 3);
        settle();
        select.findViewById(R.id.linear_supply_year).performClick();
        ListView years = select.findViewById(R.id.listview_supplyyear);
        until(() -> rows(years) == 2);
        assertEquals("焦炭", text(years, 0, R.id.supply_kind));
        assertEquals("焦炭", text(years, 1, R.id.supply_kind));
        // Both rows are for 焦炭, and the years fall by one from the first row to the second, as in
        // Y then Y − 1.
        assertEquals(Integer.parseInt(text(years, 0, R.id.supply_date)) - 1, Integer.parseInt(text(years, 1, R.id.supply_date)));
    }
}
