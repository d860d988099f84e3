/*
 * Runs the loan library's home-page journeys end to end against the test server inherited from
 * StandInJobBase, polling with until helpers because the screens fill in only after the server
 * answers. The first test starts in the wallet, binds a phone through the SMS dialog, then opens
 * the loan home and checks the figures the server's seed data gives. The others open the home
 * through LoanJobs.home and go on to the credit page, the messages page, a failed loan login and a
 * blacklisted loan attempt. Data a test puts on server.loan, such as a user's phone, is what the
 * screens it opens read back.
 */
package com.dralevo.finance_loan_lib.ui;

import static com.dralevo.finance_loan_lib.LoanJobs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.dralevo.finance_loan_lib.LoanJobs;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.ui.loan.FLMyLoanCreditActivity;
import com.sytalix.finance.activity.MainActivity;
import com.sytalix.finance.base.HSSNApplication;
import com.sytalix.finance.bean.UserBean;
import com.sytalix.supplierapp.SupplierTestServer;

import com.sytalix.supplierapp.StandInJobBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * L1 借款登录和首页：钱包打开时借款系统要求先绑定手机（700001），短信验证码绑定后“贷款”页签打开借款首页，
 * 显示本机替身的额度、利率、轮播、浮动图、弹窗图和消息红点。
 */
public class LoanHomeJobTest extends StandInJobBase {

    @Test
    public void bindPhoneThenHomeShowsCreditAndMessages() throws Exception {
        // 钱包登录后的用户：借款系统的 channelUserName 是它的 loginName
        UserBean user = new UserBean();
        user.setLoginName("hengtong01");
        // Set on the application singleton before MainActivity is built, so the loan login at
        // start-up already sees this user.
        HSSNApplication.getInstance(Robolectric.buildActivity(android.app.Activity.class).get()).setUserBean(user);
        LoanJobs.grant();
        MainActivity w = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog is looked up by its tag only once the flag is set, and then awaited until its
        // Dialog exists and shows, since its views are reachable only through that window.
        SupplierTestServer.until(() -> w.needBindingPhone);
        DialogFragment dialog = (DialogFragment) w.getFragmentManager().findFragmentByTag("bindPhoneDialogFragment");
        SupplierTestServer.until(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());
        View v = dialog.getDialog().getWindow().getDecorView();
        ((EditText) v.findViewById(com.sytalix.finance.R.id.et_phone)).setText("13800000001");
        v.findViewById(com.sytalix.finance.R.id.tv_getcode).performClick();
        // The server records the code it sent, and the test types that code back.
        SupplierTestServer.until(() -> server.lastSms() != null);
        ((EditText) v.findViewById(com.sytalix.finance.R.id.et_code)).setText(server.lastSms());
        v.findViewById(com.sytalix.finance.R.id.tv_commit).performClick();
        // The flag drops once binding succeeds; the server's user record then holds the new phone,
        // checked below.
        SupplierTestServer.until(() -> !w.needBindingPhone);
        assertEquals("手机号码绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000001", server.loan.userByName("hengtong01").getString("phone"));

        // Index 3 is the loan tab; switching to it starts FLMainActivity, whose intent is taken
        // from the shadow and built here because Robolectric does not launch started activities by
        // itself.
        w.setChangeFragment(3);
        FLMainActivity home = Robolectric.buildActivity(FLMainActivity.class, shadowOf(w).getNextStartedActivity()).setup().get();
        // Worked: loan 201 was 60000 with 19583.68 repaid, leaving 40416.32, and 300000 − 40416.32
        // = 259583.68, shown with thousands grouping and two decimals.
        LoanJobs.until(() -> "259,583.68".equals(text(home, R.id.tv_loan_amount)) && text(home, R.id.tv_notice).length() > 0);
        // 可用额度 = 授信 200000 + 100000 − 借款 201 未还本金
        assertEquals("259,583.68", text(home, R.id.tv_loan_amount));
        assertEquals("日利率低至万分之3.5", text(home, R.id.tv_hint_information));
        assertEquals("恭喜用户138****0002成功借款30000元", text(home, R.id.tv_notice));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_repay_money).getVisibility());
        // The advertising image appears only after a separate picture request, whose path is then
        // looked up in the server log.
        SupplierTestServer.until(() -> home.findViewById(R.id.iv_advertise).getVisibility() == View.VISIBLE);
        assertTrue(server.log.contains("/api/content/mobile/picture/getPicturesByType"));
    }

    @Test
    public void homeClosesWhenTheLoanLoginFails() throws Exception {
        // 借款系统登录失败（addUser 回答“用户名不能为空”）：首页关闭，不留空白页
        LoanJobs.grant();
        // userType 1 and an empty userName go straight into the intent, bypassing the wallet, so
        // the failure comes from the loan login itself.
        FLMainActivity home = Robolectric.buildActivity(FLMainActivity.class, new android.content.Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), FLMainActivity.class).putExtra("userType", 1).putExtra("userName", "")).setup().get();
        // until polls until the activity reports that it is finishing.
        LoanJobs.until(home::isFinishing);
    }

    @Test
    public void myCreditShowsTheLinesAndEachProductsNotice() throws Exception {
        // Seeding the phone on the server takes the place of the binding walked through in the
        // first test.
        server.loan.userByName("hengtong01").put("phone", "13800000001");
        FLMainActivity home = LoanJobs.home("hengtong01");
        home.findViewById(R.id.lay_loan_credit).performClick();
        FLMyLoanCreditActivity credit = LoanJobs.next(home, FLMyLoanCreditActivity.class);
        // Two credit lines are expected; the total 300,000.00 is 200000 + 100000, and the
        // available amount matches the home page.
        LoanJobs.until(() -> credit.mPageBinding.mlvList.getAdapter().getCount() == 2);
        assertEquals("259,583.68", credit.mPageBinding.tvLoanAmount.getText().toString());
        assertEquals("总额度:300,000.00", credit.mPageBinding.tvTotalSum.getText().toString());
        android.widget.ListView lines = credit.mPageBinding.mlvList;
        View equipment = lines.getAdapter().getView(0, null, lines);
        assertEquals("设备贷", ((android.widget.TextView) equipment.findViewById(R.id.tv_product_name)).getText().toString());
        // The icon on the equipment row fetches that product's notice by its code, equipment_loan,
        // and shows it in a dialog titled with the product name.
        equipment.findViewById(R.id.iv_img).performClick();
        LoanJobs.until(() -> server.log.contains("/api/content/mobile/notice/getNoticeForSupplierLoan/equipment_loan"));
        LoanJobs.until(() -> "设备贷".equals(text(LoanJobs.dialog(), R.id.tv_title)));
        // The shared-amount label on the second row opens its own dialog, titled 共享额度.
        lines.getAdapter().getView(1, null, lines).findViewById(R.id.tv_share_amount).performClick();
        LoanJobs.until(() -> "共享额度".equals(text(LoanJobs.dialog(), R.id.tv_title)));
    }

    @Test
    public void readingMessagesTakesTheHomeDotAway() throws Exception {
        server.loan.userByName("hengtong01").put("phone", "13800000001");
        FLMainActivity home = LoanJobs.home("hengtong01");
        android.widget.ImageView dot = home.mParentPageBinding.commonHeaderContainer.getIv_menu_one();
        // The header's first menu icon carries the red-dot drawable while unread messages remain.
        LoanJobs.until(() -> shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.financeloan_message_redpoint);
        home.mParentPageBinding.commonHeaderContainer.getLay_menu_one().performClick();
        com.dralevo.finance_loan_lib.ui.message.FLMessageActivity messages =
                LoanJobs.next(home, com.dralevo.finance_loan_lib.ui.message.FLMessageActivity.class);
        android.widget.ListView list = messages.mPageBinding.lvMessage;
        LoanJobs.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // Three messages, of which the title counts two as unread.
        assertEquals("消息(2)", messages.mPageBinding.tvTitle.getText().toString());
        // Opening the second row marks it read, and the title count drops by one.
        list.getAdapter().getView(1, null, list).findViewById(R.id.lay_item).performClick();
        LoanJobs.until(() -> "消息(1)".equals(messages.mPageBinding.tvTitle.getText().toString()));
        messages.mPageBinding.layClean.performClick();
        messages.mPageBinding.layClean.performClick();
        LoanJobs.until(() -> "消息".equals(messages.mPageBinding.tvTitle.getText().toString()));

        // RESULT_OK is delivered to the home as if the messages page had returned, after which the
        // header icon switches to the plain message drawable.
        shadowOf(home).receiveResult(new android.content.Intent(home, messages.getClass()), android.app.Activity.RESULT_OK, null);
        LoanJobs.until(() -> shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.financeloan_message);
    }

    @Test
    public void blacklistedUserIsRefusedALoan() throws Exception {
        FLMainActivity home = LoanJobs.home("xingwang09");
        home.findViewById(R.id.tv_loan_money).performClick();
        SupplierTestServer.until(() -> "该用户是黑名单用户不可借款".equals(ShadowToast.getTextOfLatestToast()));
        // No activity was started: the refusal stays on the home page with only the toast.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }
}
