/*
 * Walks the bank-card screens against the test server: the list, adding a card across two pages
 * with a bank picker and SMS code, opening the new card, signing it and unbinding it, with the
 * list count going 2 → 3 → 2. Each child page is built from the next started intent, and list
 * reloads are triggered by delivering RESULT_OK to the list as a returning page would. A second
 * test checks that the code button's countdown blocks a repeat code request.
 */
package com.dralevo.finance_loan_lib.ui.bankcard;

import static com.dralevo.finance_loan_lib.LoanJobs.next;
import static com.dralevo.finance_loan_lib.LoanJobs.smsCode;
import static com.dralevo.finance_loan_lib.LoanJobs.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dralevo.finance_loan_lib.LoanJobs;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.ui.FLMainActivity;

import com.sytalix.supplierapp.StandInJobBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * L8 银行卡：列表、添加（选银行、短信验证码）、详情、签约（短信验证码）、解绑（短信验证码），列表随之变化。
 */
public class BankcardJobTest extends StandInJobBase {

    @Before
    public void bindPhone() {
        // Runs before each test, so both start with a user whose phone is already bound, as the L1
        // binding would leave it.
        server.loan.userByName("hengtong01").put("phone", "13800000001");
    }

    /**
     * Number of rows held by the card list's adapter.
     */
    private static int count(FLBankcardListActivity list) {
        return list.mPageBinding.lvBankcard.getAdapter().getCount();
    }

    @Test
    public void addSignAndUnbindACard() throws Exception {
        FLMainActivity home = LoanJobs.home("hengtong01");
        home.findViewById(R.id.tv_bankcard).performClick();
        FLBankcardListActivity list = next(home, FLBankcardListActivity.class);
        // The server's seed data holds two cards for this user.
        until(() -> count(list) == 2);

        list.mParentPageBinding.commonHeaderContainer.getLay_menu_one().performClick();
        FLAddBankcardActivity add = next(list, FLAddBankcardActivity.class);
        add.mPageBinding.commoninputName.getEt_content().setText("张明");
        add.mPageBinding.commoninputBankcardNumber.getEt_content().setText("6228480011112222333");
        add.mPageBinding.tvCommit.performClick();
        FLAddBankcardDetailActivity detail = next(add, FLAddBankcardDetailActivity.class);
        detail.mPageBinding.layBankname.performClick();
        until(() -> LoanJobs.dialog().findViewById(R.id.easypickview) != null);
        // Committing the picker without scrolling takes its current entry, asserted next to be
        // 农业银行.
        LoanJobs.dialog().findViewById(R.id.tv_commit).performClick();
        assertEquals("农业银行", detail.mPageBinding.tvBankname.getText().toString());
        detail.mPageBinding.commoninputBankBranch.getEt_content().setText("石家庄长安支行");
        detail.mPageBinding.commoninputIdcard.getEt_content().setText("130102198001011234");
        detail.mPageBinding.commoninputPhone.getEt_content().setText("13800000001");
        // Ask for a code, wait until the server has produced one, then type it back.
        detail.mPageBinding.verificationCodeInput.getTv_vertifycode().performClick();
        until(() -> server.lastSms() != null);
        detail.mPageBinding.verificationCodeInput.getEt_input().setText(server.lastSms());
        detail.mPageBinding.tvCommit.performClick();
        // Polling with peek leaves the intent in place, so next can still consume it.
        until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        next(detail, FLBankcardBindingSuccessActivity.class);

        // Delivering RESULT_OK as if the add page had returned makes the list reload, now with
        // three cards.
        shadowOf(list).receiveResult(new android.content.Intent(list, FLAddBankcardActivity.class), Activity.RESULT_OK, null);
        until(() -> count(list) == 3);
        // Position 2 is the third row, the card just added.
        list.mPageBinding.lvBankcard.performItemClick(null, 2, 2);
        FLBankcardDetailActivity card = next(list, FLBankcardDetailActivity.class);
        until(() -> "未签约".equals(card.mPageBinding.tvBankcardStatus.getText().toString()));
        card.mPageBinding.tvCommit.performClick();
        // Signing first sends a code; the toast confirms it before the code goes into the SMS
        // dialog.
        until(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        smsCode(server.lastSms());
        until(() -> "已签约".equals(card.mPageBinding.tvBankcardStatus.getText().toString()));

        card.mParentPageBinding.commonHeaderContainer.getLay_menu_two().performClick();
        // Unbinding sends a second code; waiting for the second checkAuthCode entry in the log
        // makes sure lastSms is the new code and not the signing one.
        until(() -> LoanJobs.dialog().findViewById(R.id.et_code) != null && LoanJobs.dialog().isShown()
                && server.log.stream().filter("/api/finance/mobile/bankCard/checkAuthCode"::equals).count() == 2);
        smsCode(server.lastSms());
        // After unbinding the detail page closes itself, and the list reload then drops back to
        // two cards.
        until(card::isFinishing);
        shadowOf(list).receiveResult(new android.content.Intent(list, FLBankcardDetailActivity.class), Activity.RESULT_OK, null);
        until(() -> count(list) == 2);
    }

    @Test
    public void aSecondTapDuringTheCountdownSendsNoSecondCode() throws Exception {
        FLMainActivity home = LoanJobs.home("hengtong01");
        // The detail page is built directly with the name and card number the add page would pass,
        // skipping the list.
        FLAddBankcardDetailActivity detail = Robolectric.buildActivity(FLAddBankcardDetailActivity.class,
                new android.content.Intent(home, FLAddBankcardDetailActivity.class)
                        .putExtra("name", "张明").putExtra("cardNum", "6228480011112222333")).setup().get();
        detail.mPageBinding.commoninputPhone.getEt_content().setText("13800000001");
        detail.mPageBinding.verificationCodeInput.getTv_vertifycode().performClick();
        until(() -> server.lastSms() != null);

        // 2 s later the 60 s countdown still runs, past the tap guard's 1 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        detail.mPageBinding.verificationCodeInput.getTv_vertifycode().performClick();
        // A real one-second sleep and a final idle give any request the second tap might send time
        // to reach the server log before it is counted.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first tap's request may appear in the log.
        assertEquals(1, server.log.stream().filter("/api/finance/mobile/bankCard/checkAuthCode"::equals).count());
    }
}
