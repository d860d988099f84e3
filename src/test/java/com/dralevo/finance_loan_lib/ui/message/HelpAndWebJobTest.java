/*
 * Covers the help page and the home float picture. The first test opens help from home, waits for
 * both list adapters, expects three hot and ten common questions, opens the third hot question and
 * votes it useful, then reopens it and expects both vote buttons no longer clickable once the
 * question has been fetched a second time. The second test waits for the float picture, opens its
 * web page, checks the header title and the URL the WebView last loaded, then picks the first
 * share target and waits for a toast starting with the failure text.
 */
package com.dralevo.finance_loan_lib.ui.message;

import static com.dralevo.finance_loan_lib.LoanJobs.next;
import static com.dralevo.finance_loan_lib.LoanJobs.text;
import static com.dralevo.finance_loan_lib.LoanJobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;

import com.dralevo.finance_loan_lib.LoanJobs;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.ui.FLMainActivity;
import com.dralevo.finance_loan_lib.ui.h5.FLWebViewActivity;

import com.sytalix.supplierapp.StandInJobBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * L10 帮助中心：热门问题和分页的常见问题、一个问题的答案，“有用”被记住；
 * L11 首页浮动图打开网页，分享（分享服务的替身以失败告终，提示“失败”）。
 */
public class HelpAndWebJobTest extends StandInJobBase {

    @Before
    public void bindPhone() {
        // Before each test the logged-in user is given a phone number in server.loan.
        server.loan.userByName("hengtong01").put("phone", "13800000001");
    }

    @Test
    public void questionsAnswerAndAVoteThatIsKept() throws Exception {
        FLMainActivity home = LoanJobs.home("hengtong01");
        // In this app the view with id tv_repay_history is the one that opens FLHelpActivity.
        home.findViewById(R.id.tv_repay_history).performClick();
        FLHelpActivity help = next(home, FLHelpActivity.class);
        // Both adapters are set only after their answers arrive, so the test waits for both before
        // counting rows.
        until(() -> help.mPageBinding.list2.getAdapter() != null && help.mPageBinding.list1.getAdapter() != null);
        assertEquals(3, help.mPageBinding.list1.getAdapter().getCount());
        assertEquals(10, help.mPageBinding.list2.getAdapter().getCount());

        ListView hot = help.mPageBinding.list1;
        // getView builds a row for position 2, and performItemClick with position and id 2 selects
        // the third hot question.
        hot.performItemClick(hot.getAdapter().getView(2, null, hot), 2, 2);
        until(() -> "可以提前还款吗？".equals(text(LoanJobs.dialog(), R.id.tv_title)));
        assertTrue(text(LoanJobs.dialog(), R.id.web_content).startsWith("可以。"));
        LoanJobs.dialog().findViewById(R.id.ll_useful).performClick();
        until(() -> "感谢您的鼓励，我们会再接再厉".equals(ShadowToast.getTextOfLatestToast()));

        hot.performItemClick(hot.getAdapter().getView(2, null, hot), 2, 2);
        // Counting two fetches of the question path proves the dialog now shows the second answer;
        // the useful button not being clickable shows the vote was kept.
        until(() -> server.log.stream().filter("/api/content/mobile/question/getQuestion//Q3"::equals).count() == 2
                && LoanJobs.dialog().findViewById(R.id.ll_useful) != null && !LoanJobs.dialog().findViewById(R.id.ll_useful).isClickable());
        // The other vote button is also disabled once a vote exists.
        assertFalse(LoanJobs.dialog().findViewById(R.id.ll_no_useless).isClickable());
    }

    @Test
    public void floatPictureOpensItsPageWhoseShareFails() throws Exception {
        FLMainActivity home = LoanJobs.home("hengtong01");
        // The float picture becomes shown only after the home page has loaded it, so the click
        // waits for isShown.
        until(() -> home.findViewById(R.id.iv_advertise).isShown());
        home.findViewById(R.id.iv_advertise).performClick();
        FLWebViewActivity page = next(home, FLWebViewActivity.class);
        assertEquals("借款攻略", page.mParentPageBinding.commonHeaderContainer.getTv_title().getText().toString());
        assertEquals("http://192.168.13.155:8810/file/page/guide.html", org.robolectric.Shadows.shadowOf(page.mPageBinding.webview).getLastLoadedUrl());

        // The header's first menu button opens the share dialog with its grid of targets.
        page.mParentPageBinding.commonHeaderContainer.getLay_menu_one().performClick();
        GridView targets = LoanJobs.dialog().findViewById(com.dralevo.uilibrary.R.id.gridview);
        // Position 0 picks the first share target in the grid.
        targets.performItemClick(targets.getAdapter().getView(0, null, targets), 0, 0);
        until(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("失败"));
    }
}
