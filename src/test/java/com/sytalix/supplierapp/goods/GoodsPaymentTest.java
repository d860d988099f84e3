/*
 * Opens the payment screens one at a time in Robolectric, each against a SupplierTestServer with
 * canned replies, and checks rows, totals and the fields sent. setUp fills the static user and
 * supply ids the screens send and clears HttpTool before a screen is built; tearDown stops the
 * server. The frozen-credit screen takes its rows from an intent extra instead of a request. The
 * other tests wait with await for a list count, a tab text, a closed dialog or a started activity
 * before asserting.
 */
package com.sytalix.supplierapp.goods;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.supplierapp.LoginActivity;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.SupplierTestServer;
import com.sytalix.supplierapp.common.SupplyStatic;
import com.sytalix.supplierapp.common.UserStatic;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的货款: the screens CommonFragment opens, on a server on 127.0.0.1 */
@RunWith(RobolectricTestRunner.class)
public class GoodsPaymentTest {

    private SupplierTestServer server;

    @Before
    public void setUp() throws Exception {
        UserStatic.user_id = "u1";
        // These values come back in the requests: s1 as supply_id and supplyId, and p1 as corp_id.
        UserStatic.supply_id = "s1";
        UserStatic.custcode = "c1";
        SupplyStatic.supply_id = "s1";
        SupplyStatic.corp_id = "p1";
        server = new SupplierTestServer();
        HttpTool.clear(); // 前一页面 onDestroy 时所做
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the row at the given position without a view to reuse and reads one TextView from it.
     */
    private static String row(ListView list, int position, int id) {
        View v = list.getAdapter().getView(position, null, list);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void frozenCredit_listsTheRowsOfTheJsonExtra() {
        // No reply is set for this test; the screen lists the JSON array passed in the json extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FrezonCreditActivity.class);
        intent.putExtra("json", "[{\"name\":\"原煤货款\",\"type\":\"1\",\"typeName\":\"贷款冻结\",\"date\":\"2024-01-02\","
                + "\"deadLine\":\"2024-06-30\",\"money\":\"1200.00\"}]");
        FrezonCreditActivity activity = Robolectric.buildActivity(FrezonCreditActivity.class, intent).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.listView);
        // One object in the array gives one row.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("原煤货款", row(list, 0, R.id.frezon_name));
        assertEquals("2024-06-30", row(list, 0, R.id.frezon_dead));
        assertEquals("1200.00", row(list, 0, R.id.frezon_money));
    }

    @Test
    public void neverAccount_showsTotalsAndBills() throws Exception {
        // bill_detail_list holds one bill, B001, which becomes the list's only row.
        server.reply("queryNoInvoiceMoney.do", "{\"flag\":\"success\",\"total_nums\":\"35\",\"total_money\":\"1234.5\","
                + "\"sel_corp_list\":[],\"sel_goods_list\":[],\"bill_detail_list\":[{\"price\":\"500\",\"nums\":\"2.4\","
                + "\"money\":\"1200\",\"goods_name\":\"原煤\",\"bill_no\":\"B001\",\"deal_mon\":\"2024-05\"}]}");
        final NeverAccountActivity activity = Robolectric.buildActivity(NeverAccountActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.list);
        // The bill row appears only after the reply has been handled on the main looper.
        SupplierTestServer.await(() -> list.getAdapter().getCount() == 1);

        Map form = server.form("queryNoInvoiceMoney.do");
        assertEquals("s1", form.get("supply_id"));
        assertEquals("p1", form.get("corp_id"));
        assertEquals("35", ((TextView) activity.findViewById(R.id.sum_one_content)).getText().toString());
        // The money total is shown with two decimals, so 1234.5 becomes 1234.50, while the count
        // 35 is shown as sent.
        assertEquals("1234.50", ((TextView) activity.findViewById(R.id.sum_two_content)).getText().toString());
        assertEquals("B001", row(list, 0, R.id.gh_hao));
    }

    @Test
    public void goodsDetail_rowsShowGoodsTonnageAndMoney() throws Exception {
        server.reply("querySupplyDetail.do", "{\"flag\":\"success\",\"total_nums\":\"8.5\",\"total_money\":\"4250\","
                + "\"total_kou_dun\":\"0\",\"total_kou_kuan\":\"0\",\"kp_money\":\"0\",\"hand_money\":\"0\","
                + "\"sel_corp_list\":[],\"sel_goods_list\":[],\"supply_detail_list\":[{\"deal_date\":\"2024-05-03\","
                + "\"goods_name\":\"焦煤\",\"nums\":\"8.5\",\"money\":\"4250\",\"price\":\"500\",\"corp_name\":\"一厂\","
                + "\"orepoint_name\":\"一号点\",\"supply_nums\":\"8.5\",\"kou_dun\":\"0\",\"kou_kuan\":\"0\"}]}");
        GoodsDetialActivity activity = Robolectric.buildActivity(GoodsDetialActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.list);
        SupplierTestServer.await(() -> list.getAdapter().getCount() == 1);

        assertEquals("焦煤", row(list, 0, R.id.gd_name));
        // Tonnage gets the 吨 suffix and money the 元 suffix, with the values as sent (8.5 and
        // 4250).
        assertEquals("8.5吨", row(list, 0, R.id.gd_nums));
        assertEquals("4250元", row(list, 0, R.id.gd_money));
        // deal_mon is only checked against a year-month shape of four digits, a dash and two
        // digits, because the test does not choose the month that is sent.
        assertTrue(server.form("querySupplyDetail.do").get("deal_mon").toString().matches("\\d{4}-\\d{2}"));
    }

    @Test
    public void loggedInElsewhere_returnsToLogin() throws Exception {
        // A reply carrying only LOGIN_STATE OTHER_LOGIN, with no flag, sends the user back to the
        // login screen.
        server.reply("queryNoInvoiceMoney.do", "{\"LOGIN_STATE\":\"OTHER_LOGIN\"}");
        final NeverAccountActivity activity = Robolectric.buildActivity(NeverAccountActivity.class).setup().get();
        // peek keeps the intent in place for the check below.
        SupplierTestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void supplierTypes_giveOneTabEach() throws Exception {
        // Two types fill the first two tabs, and the third tab stays hidden.
        server.reply("getSupplierType.do", "{\"flag\":\"success\",\"result\":[{\"typeName\":\"原煤\",\"typeNo\":\"1\"},"
                + "{\"typeName\":\"焦炭\",\"typeNo\":\"2\"}]}");
        MyGoodsActivityNew activity = Robolectric.buildActivity(MyGoodsActivityNew.class).setup().get();
        final TextView tabTwo = (TextView) activity.findViewById(R.id.tv_two);
        // Waits on the second tab, whose text can only come from the reply.
        SupplierTestServer.await(() -> "焦炭".equals(tabTwo.getText().toString()));

        assertEquals("s1", server.form("getSupplierType.do").get("supplyId"));
        assertEquals("原煤", ((TextView) activity.findViewById(R.id.tv_one)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ly_two).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ly_three).getVisibility());
    }

    @Test
    public void tabTappedAfterTheTypesFailed_isIgnored() throws Exception {
        // A fail flag leaves no types loaded before the tap below.
        server.reply("getSupplierType.do", "{\"flag\":\"fail\"}");
        MyGoodsActivityNew activity = Robolectric.buildActivity(MyGoodsActivityNew.class).setup().get();
        // The latest dialog after setup is captured, and its closing is taken as the sign that the
        // failed reply has been handled.
        final Dialog loading = ShadowDialog.getLatestDialog();
        SupplierTestServer.await(() -> !loading.isShowing());
        activity.findViewById(R.id.ly_one).performClick();

        // When no types were loaded, the tap leaves the first tab's view_one hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.view_one).getVisibility());
    }

    @Test
    public void noSupplierType_showsNoDataWithoutTabs() throws Exception {
        // An empty result, even when flagged success, hides the tab title bar and makes
        // NoDataFragment the first fragment.
        server.reply("getSupplierType.do", "{\"flag\":\"success\",\"result\":[]}");
        MyGoodsActivityNew activity = Robolectric.buildActivity(MyGoodsActivityNew.class).setup().get();
        final View tabs = activity.findViewById(R.id.ly_tab_title);
        SupplierTestServer.await(() -> tabs.getVisibility() == View.GONE);

        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof
                com.sytalix.supplierapp.goods.fragment.NoDataFragment);
    }
}
