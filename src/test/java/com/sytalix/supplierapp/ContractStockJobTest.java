/*
 * Walks the contract and stock screens after logging in through StandInApp, against the shared
 * server from StandInJobBase; a test may change that server's supply data first. Lists load
 * asynchronously, so each assertion follows an until on the row count, and settle runs before
 * clicks that start a new load. The contract screen opens on the current year and steps back a
 * year with the left arrow. The stock screen lists each material with a flag and switches company
 * through a second list.
 */
package com.sytalix.supplierapp;

import android.widget.Gallery;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import standin.StandIn;

import static com.sytalix.supplierapp.StandInApp.click;
import static com.sytalix.supplierapp.StandInApp.pick;
import static com.sytalix.supplierapp.StandInApp.rows;
import static com.sytalix.supplierapp.StandInApp.settle;
import static com.sytalix.supplierapp.StandInApp.tap;
import static com.sytalix.supplierapp.StandInApp.text;
import static com.sytalix.supplierapp.SupplierTestServer.until;
import static org.junit.Assert.assertEquals;

/** 我的合同：某年有效的合同，合同详情和它的商品；公司库存：每种物料的库存和状态，换公司 */
public class ContractStockJobTest extends StandInJobBase {

    @Test
    public void contractsOfTheYear_andADetailWithItsLines() throws Exception {
        MycontractActivity contracts = click(StandInApp.login("gys01", "123456"), R.id.linearLayout_contract);
        Gallery list = contracts.findViewById(R.id.gallery);
        until(() -> rows(list) == 2);
        // The year label starts at the current calendar year.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), text(contracts, R.id.mid_year));
        assertEquals("HT-1001-01", text(list, 0, R.id.text_contractnum));
        assertEquals("15000.00", text(list, 0, R.id.text_contractsize));
        assertEquals("HT-1001-02", text(list, 1, R.id.text_contractnum));

        // tap opens the detail for row 0, and the detail then loads its own lines into its own
        // gallery.
        MyContractDailsActivity detail = tap(contracts, list, 0);
        Gallery lines = detail.findViewById(R.id.gallery);
        until(() -> rows(lines) == 2);
        assertEquals("华北钢铁第一生产厂", text(detail, R.id.contractdialog_jia));
        assertEquals("原煤", text(lines, 0, R.id.invname));
        assertEquals("精煤", text(lines, 1, R.id.invname));

        // 上一年：只有跨年的那份
        settle();
        // Stepping back one year leaves only the contract that runs into the previous year.
        contracts.findViewById(R.id.linear_left_year).performClick();
        until(() -> rows(list) == 1);
        assertEquals("HT-1001-01", text(list, 0, R.id.text_contractnum));
    }

    @Test
    public void stockOfEachMaterial_andOfTheOtherCompany() throws Exception {
        CompanyStockActivity stock = click(StandInApp.login("gys01", "123456"), R.id.linearLayout_inventory);
        ListView list = stock.findViewById(R.id.listview_companystock);
        until(() -> rows(list) == 3);
        assertEquals("精煤", text(list, 1, R.id.item_stock_kind));
        assertEquals("420.8", text(list, 1, R.id.item_stock_size));
        // Each row's flag compares its stock with the limits: below safety stock, above maximum,
        // or normal.
        assertEquals("低于安全库存", text(list, 1, R.id.item_stock_flag));
        assertEquals("超过最高库存", text(list, 2, R.id.item_stock_flag));

        // Row 1 of the company list switches to the second company, whose two materials reload
        // into the same ListView.
        pick((ListView) stock.findViewById(R.id.stocklistMore), 1);
        until(() -> rows(list) == 2);
        assertEquals("二厂", text(stock, R.id.companystock_location_company));
        assertEquals("正常", text(list, 0, R.id.item_stock_flag));
    }
    /** 合同详情：执行人的名字不是 2 到 4 个字也显示；取不到详情时关掉载入框并提示 */
    @Test
    public void aLongExecutorName_andADetailThatFails() throws Exception {
        // Gives the first contract an executor name longer than four characters before login; the
        // detail must show it in full.
        server.supply.contracts.getJSONObject(0).put("custctexecutor", "阿卜杜拉·艾山");
        MycontractActivity contracts = click(StandInApp.login("gys01", "123456"), R.id.linearLayout_contract);
        Gallery list = contracts.findViewById(R.id.gallery);
        until(() -> rows(list) == 2);
        MyContractDailsActivity detail = tap(contracts, list, 0);
        until(() -> rows((Gallery) detail.findViewById(R.id.gallery)) == 2);
        assertEquals("阿卜杜拉·艾山", text(detail, R.id.contract_yiz));

        // From here the detail request answers 500 with an empty body, so opening row 1 must show
        // the failure toast and close the loading dialog.
        server.on("/HSSCM/appapi/findContractOne", r -> new StandIn.Answer(500, "text/plain", new byte[0]));
        tap(contracts, list, 1);
        until(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
    }
}
