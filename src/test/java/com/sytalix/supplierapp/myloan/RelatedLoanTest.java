/*
 * Follows one loan, L9, through two screens against a SupplierTestServer. The detail screen,
 * opened with a user id and a loan id, shows a pending loan's approval bar. Confirming approval
 * posts the decision and opens the state screen. The state screen shows a refused application, its
 * approval steps and the account tail. setUp sets the user_id and is_supply statics and starts the
 * server, and tearDown stops it.
 */
package com.sytalix.supplierapp.myloan;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.SupplierTestServer;
import com.sytalix.supplierapp.common.UserStatic;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 关联客户贷款: review a pending loan from a message and follow its application state */
@RunWith(RobolectricTestRunner.class)
public class RelatedLoanTest {

    private SupplierTestServer server;

    @Before
    public void setUp() throws Exception {
        UserStatic.user_id = "u1";
        UserStatic.is_supply = "Y";
        server = new SupplierTestServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pendingLoan_offersApproval_andApprovingOpensTheState() throws Exception {
        // status 0 in this reply is the pending case, which shows the approval bar.
        server.reply("getLoanRecordInfo.do", "{\"money\":\"50000\",\"user_name\":\"张三\",\"loan_date_limit\":\"3个月\","
                + "\"rate_month_value\":\"5\",\"status\":\"0\",\"loanid\":\"L9\",\"rate_money\":\"750\",\"approve_msg\":\"\","
                + "\"repay_way\":\"到期还款\",\"repay_unit\":\"一厂\",\"pledge_money\":\"0\",\"pledge_unit\":\"\","
                + "\"apply_user\":\"张三\",\"apply_user_phone\":\"13800000000\",\"apply_user_cert\":\"\"}");
        // A success state in the approval reply is followed by opening the state screen.
        server.reply("approval.do", "{\"state\":\"success\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerloandeailActivity.class);
        intent.putExtra("userId", "u1");
        intent.putExtra("id", "L9");
        final CustomerloandeailActivity activity = Robolectric.buildActivity(CustomerloandeailActivity.class, intent).setup().get();
        final View bar = activity.findViewById(R.id.customer_bottom);
        final TextView money = activity.findViewById(R.id.myloan_loanmoney);
        SupplierTestServer.await(() -> "50000".equals(money.getText().toString())); // the loan itself, not just its bar
        assertEquals(View.VISIBLE, bar.getVisibility());

        // Approval takes two taps: myloan_ok opens a dialog, and its tv_ok confirms.
        activity.findViewById(R.id.myloan_ok).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_ok).performClick();
        SupplierTestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        // The approval is sent with the loan id and type 1.
        assertEquals("L9", server.form("approval.do").get("id"));
        assertEquals("1", server.form("approval.do").get("type"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoanSupplyStateActivity.class.getName(), next.getComponent().getClassName());
        // The state screen receives the loan id under the key loanid, the same extra the second
        // test passes.
        assertEquals("L9", next.getStringExtra("loanid"));
    }

    @Test
    public void refusedApplication_showsEachApprovalStepAndTheAccountTail() throws Exception {
        // Loan status 4 is shown as refused; a step status of 1 shows as passed and 2 as not
        // passed.
        server.reply("getLoanRecordStatus.do", "{\"money\":\"50000\",\"bank_name\":\"工商银行\",\"bankAccount\":\"6222021234\","
                + "\"status\":\"4\",\"approve_list\":[{\"name\":\"供应商审核\",\"status\":\"1\"},{\"name\":\"NC审核\",\"status\":\"2\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoanSupplyStateActivity.class);
        intent.putExtra("loanid", "L9");
        LoanSupplyStateActivity activity = Robolectric.buildActivity(LoanSupplyStateActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.listview_examine);
        SupplierTestServer.await(() -> list.getAdapter().getCount() == 2);

        assertEquals("L9", server.form("getLoanRecordStatus.do").get("loanid"));
        // Only the last four digits are shown, after the label and a leading space: 6222021234
        // gives " 尾号 1234".
        assertEquals(" 尾号 1234", ((TextView) activity.findViewById(R.id.myloan_bankaccount)).getText().toString());
        assertEquals("审核不通过", ((TextView) activity.findViewById(R.id.myloan_loanstate)).getText().toString());
        assertEquals("已通过", state(list, 0));
        assertEquals("不通过", state(list, 1));
    }

    /**
     * Reads examine_state from a newly built row of the approval list.
     */
    private static String state(ListView list, int position) {
        View v = list.getAdapter().getView(position, null, list);
        return ((TextView) v.findViewById(R.id.examine_state)).getText().toString();
    }
}
