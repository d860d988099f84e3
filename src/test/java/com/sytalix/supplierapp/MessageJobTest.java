/*
 * Drives the push-notification path into the message list. messagesFromAPush builds a
 * LoginActivity intent carrying source=1 and a message type, signs in as gys01 through
 * StandInApp.signIn, and builds MyMessageDailsActivity from the intent the login starts. Each test
 * waits for both the rows and the mark-read request before touching a row. One test approves one
 * loan and rejects another, then checks the approval progress and the rejection reason. The other
 * replaces the mark-read reply with a bare OK and checks that a contract row still opens with its
 * contract number.
 */
package com.sytalix.supplierapp;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.sytalix.supplierapp.myloan.CustomerloandeailActivity;
import com.sytalix.supplierapp.myloan.LoanSupplyStateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

import static com.sytalix.supplierapp.StandInApp.open;
import static com.sytalix.supplierapp.StandInApp.pick;
import static com.sytalix.supplierapp.StandInApp.rows;
import static com.sytalix.supplierapp.StandInApp.settle;
import static com.sytalix.supplierapp.StandInApp.tap;
import static com.sytalix.supplierapp.StandInApp.text;
import static com.sytalix.supplierapp.SupplierTestServer.until;
import static org.junit.Assert.assertEquals;

/**
 * 推送消息：点通知打开登录(source=1, name=消息类型)，登录后是该类消息；"我的贷款"的消息打开关联客户的贷款，
 * 同意后进入审批进度，驳回后详情显示驳回原因。
 */
public class MessageJobTest extends StandInJobBase {

    @Test
    public void loanMessagesFromAPush_approveOneAndRejectAnother() throws Exception {
        MyMessageDailsActivity messages = messagesFromAPush("我的贷款");
        ListView list = messages.findViewById(R.id.listview_message);
        // Both conditions are needed: the read flag asserted below is set on the server by the
        // updateState request, which can arrive after the rows are shown.
        until(() -> rows(list) == 3 && server.log.contains("/HSSCM/app/message/updateState"));
        // Lets background request threads finish before the row tap, so the detail screen's
        // request is not dropped.
        settle();
        assertEquals("我的贷款", text(messages, R.id.title_name));
        assertEquals("关联客户王五申请贷款50000元，请审核", text(list, 0, R.id.message_listtext));
        // The seeded message X01 reading "1" shows that the mark-read request reached the server.
        assertEquals("1", StandIn.find(server.supply.messages, "id", "X01").getString("read"));

        // 同意王五的贷款 → 审批进度：审核中，供应商审核已通过
        CustomerloandeailActivity loan = tap(messages, list, 0);
        until(() -> !text(loan, R.id.myloan_loanmoney).isEmpty());
        assertEquals(View.VISIBLE, loan.findViewById(R.id.customer_bottom).getVisibility());
        assertEquals("50000", text(loan, R.id.myloan_loanmoney));
        assertEquals("750.00元", text(loan, R.id.myloan_ratemoney));
        settle();
        loan.findViewById(R.id.myloan_ok).performClick();
        // The approve button only opens a confirmation dialog; its tv_ok sends the approval, and
        // then the screen starts LoanSupplyStateActivity, which open picks up.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        LoanSupplyStateActivity state = open(loan);
        ListView steps = state.findViewById(R.id.listview_examine);
        // Exactly one step is expected: the supplier's own approval.
        until(() -> rows(steps) == 1);
        assertEquals("审核中", text(state, R.id.myloan_loanstate));
        assertEquals("已通过", text(steps, 0, R.id.examine_state));

        // 驳回赵六的贷款，再打开时显示驳回原因，没有同意/驳回按钮
        CustomerloandeailActivity other = tap(messages, list, 1);
        until(() -> !text(other, R.id.myloan_loanmoney).isEmpty());
        settle();
        // Reject opens a dialog whose ed_content holds the reason that is sent with tv_ok.
        other.findViewById(R.id.myloan_no).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_content)).setText("应收账款不足");
        dialog.findViewById(R.id.tv_ok).performClick();
        // Builds the screen started after the rejection, which also takes that intent off the
        // queue, so the next tap below reads its own intent.
        open(other);
        CustomerloandeailActivity again = tap(messages, list, 1);
        // A freshly opened detail shows the reason only once the rejected loan has loaded; until
        // then myloan_bhyy is not visible.
        until(() -> again.findViewById(R.id.myloan_bhyy).getVisibility() == View.VISIBLE);
        assertEquals("驳回原因：应收账款不足", text(again, R.id.myloan_bhyy));
        assertEquals(View.GONE, again.findViewById(R.id.customer_bottom).getVisibility());
    }

    @Test
    public void contractMessage_opensItsContract_whenTheMarkReadReplyHasNoList() throws Exception {
        // The updateState reply carries only result OK and no message list, so the row below can
        // come only from the list request.
        server.on("/HSSCM/app/message/updateState", r -> "{\"result\":\"OK\"}");
        MyMessageDailsActivity messages = messagesFromAPush("我的合同");
        ListView list = messages.findViewById(R.id.listview_message);
        until(() -> rows(list) == 1 && server.log.contains("/HSSCM/app/message/updateState"));

        // pick clicks without building the next screen; StandInApp.next then reads the started
        // intent so only its contractnum extra is checked.
        pick(list, 0);
        assertEquals("HT-1001-02", StandInApp.next(messages).getStringExtra("contractnum"));
    }

    /** 点这类消息的推送：登录页（source=1），gys01 登录后打开的消息列表 */
    private static MyMessageDailsActivity messagesFromAPush(String type) throws Exception {
        // source=1 and the name extra are what a notification tap hands to LoginActivity; name is
        // the message type, and the list title is expected to equal it.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("source", 1).putExtra("name", type);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, push).setup().get();
        // The intent started after login keeps the extras, and the message list is built from it.
        Intent next = StandInApp.signIn(login, "gys01", "123456");
        return Robolectric.buildActivity(MyMessageDailsActivity.class, next).setup().get();
    }
}
