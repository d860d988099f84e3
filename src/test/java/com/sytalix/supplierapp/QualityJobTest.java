/*
 * Checks the quality-report screen reached from the home page as gys01: the list loads five seeded
 * reports, and the filter dialog narrows it either by material chosen in a popup grid or by an
 * arrival end date set on wheel pickers. row() creates and binds a view holder for a position
 * itself, so a row can be read or clicked without relying on the list's own layout. The first test
 * also opens one filtered report and checks its header fields and its single inspection item.
 */
package com.sytalix.supplierapp;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.sytalix.supplierapp.StandInApp.click;
import static com.sytalix.supplierapp.StandInApp.open;
import static com.sytalix.supplierapp.StandInApp.text;
import static com.sytalix.supplierapp.SupplierTestServer.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 我的质量：质检单列表、按物料或到厂日期筛选、一张质检单和它的检验项目 */
public class QualityJobTest extends StandInJobBase {

    /** 第 i 行的视图(已绑定) */
    private static View row(RecyclerView list, int i) {
        // Each call makes a new holder, so the returned view is not a child of the list; clicks on
        // it run whatever listeners the adapter set while binding.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        // Throws ClassCastException if the id is not a TextView, or NullPointerException if the
        // row lacks it.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void reportsFilteredByMaterial_andAReportWithItsItems() throws Exception {
        MyQualityActivity quality = click(StandInApp.login("gys01", "123456"), R.id.linearLayout_quality);
        RecyclerView list = quality.findViewById(R.id.listview_myquality);
        until(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("原煤", text(row(list, 0), R.id.tv_title));
        assertEquals("东区料场", text(row(list, 0), R.id.tv_address));

        // 筛选：物料选焦炭
        quality.findViewById(R.id.linearLayout_right).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.edit_inv).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = popup.getContentView().findViewById(R.id.gridView);
        until(() -> grid.getAdapter().getCount() == 4); // 全部 + 有质检单的三种物料
        // Scans every grid cell and keeps the last one labelled 焦炭; if none matches, coke stays
        // null and the click below fails with NullPointerException.
        View coke = null;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View v = grid.getAdapter().getView(i, null, grid);
            if ("焦炭".equals(((TextView) v.findViewById(R.id.tv_type_all)).getText().toString())) coke = v;
        }
        // Selecting the cell, then tv_commit in the popup, then btn_confirm in the dialog is the
        // full order needed before the list reloads with the filter.
        coke.findViewById(R.id.cll_type_all).performClick();
        popup.getContentView().findViewById(R.id.tv_commit).performClick();
        filter.findViewById(R.id.btn_confirm).performClick();
        // Of the five seeded reports, two are for this material.
        until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("焦炭", text(row(list, 0), R.id.tv_title));
        assertEquals("焦炭", text(row(list, 1), R.id.tv_title));

        // The row view comes from a fresh bind, and clicking it starts the details screen that
        // open waits for.
        row(list, 0).performClick();
        MyQualityDailsActivity report = open(quality);
        RecyclerView items = report.findViewById(R.id.list);
        // The adapter can still be null while the report loads, so it is checked before its count.
        until(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 1);
        assertEquals("焦炭", StandInApp.text(report, R.id.tv_mid1_content));
        assertEquals("吴刚", StandInApp.text(report, R.id.tv_bot2));
    }

    @Test
    public void endDatePickedInTheFilterDropsLaterReports() throws Exception {
        MyQualityActivity quality = click(StandInApp.login("gys01", "123456"), R.id.linearLayout_quality);
        RecyclerView list = quality.findViewById(R.id.listview_myquality);
        until(() -> list.getAdapter().getItemCount() == 5);

        // 筛选：到厂日期的两个年月轮都拨到最早的月份(去年一月)；质检单都在近 20 天
        quality.findViewById(R.id.linearLayout_right).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.edit_end_date).performClick();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Both year wheels get the same drag, so start and end land on the same month.
        for (int id : new int[]{R.id.wheel_start_year, R.id.wheel_end_year}) {
            View wheel = picker.findViewById(id);
            // MotionEvent.obtain takes down time, event time, action, x, y and meta state;
            // dragging from y 0 to y 100000 pulls the wheel far past its first entry so it rests
            // on the earliest one.
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 100000, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 100000, 0));
        }
        picker.findViewById(R.id.submit).performClick();
        filter.findViewById(R.id.btn_confirm).performClick();
        // Every seeded report is later than that month, so the filtered list is empty.
        until(() -> list.getAdapter().getItemCount() == 0);
    }
}
