/*
 * Runs the loan library's home, borrowing, loan-record and bank-card flows with
 * Constants.isMockData on. The main looper is paused, so main-thread work runs only as it is
 * idled. setUp adds a network interceptor that records and fails any request reaching the network,
 * and the last assertion requires that list to be empty. tearDown undoes the flag and both
 * interceptor changes on the shared OkHttp builder. open finds the next activity, pick clicks a
 * dialog row by its text, and screen gathers a window's text through texts.
 */
package com.dralevo.finance_loan_lib;

import static com.sytalix.supplierapp.SupplierTestServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import app.share.com.Constants;
import app.share.com.okhttp.OkHttpUtils;

import com.dralevo.finance_loan_lib.ui.FLMainActivity;
import com.dralevo.finance_loan_lib.ui.bankcard.FLBankcardDetailActivity;
import com.dralevo.finance_loan_lib.ui.bankcard.FLBankcardListActivity;
import com.dralevo.finance_loan_lib.ui.loan.FLLoanActivity;
import com.dralevo.finance_loan_lib.ui.loan.FLLoanDetailActivity;
import com.dralevo.finance_loan_lib.ui.loan.FLLoanRecordsActivity;
import com.dralevo.finance_loan_lib.ui.loan.FLLoanResultActivity;
import com.solvilix.mock.MockApiInterceptor;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 本地模拟数据模式（Constants.isMockData = true）：借款首页、借款、借款记录与详情、银行卡都由
 * assets/mockdata/api 的文件作答，没有服务器，也没有请求发出去。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = app.share.com.base.BaseApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MockDataModeTest {
    /**
     * URLs of requests that got past the mock answers.
     */
    private final List<String> left = new ArrayList<>();
    // 真要连网的请求记下并拦住
    private final Interceptor guard = chain -> {
        left.add(chain.request().url().toString());
        throw new IOException("请求没有被模拟数据拦下");
    };

    @Before
    public void setUp() {
        Constants.isMockData = true;
        // 安装时就有的普通权限
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        // The builder is shared, so this must be undone in tearDown.
        OkHttpUtils.getOkHttpClientBuilder().addNetworkInterceptor(guard);
    }

    @After
    public void tearDown() {
        Constants.isMockData = false;
        // 每个请求都给共用的客户端加一个模拟拦截器，别的测试不能再带着它们
        OkHttpUtils.getOkHttpClientBuilder().interceptors().removeIf(i -> i instanceof MockApiInterceptor);
        // Removing by identity works because guard is this test instance's own lambda.
        OkHttpUtils.getOkHttpClientBuilder().networkInterceptors().remove(guard);
    }

    @Test
    public void loanJobsRunOnTheMockFiles() throws Exception {
        // L1 财务模块 MainActivity 打开借款首页：userType 1、供应商登录名
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FLMainActivity.class)
                .putExtra("userType", 1).putExtra("userName", "hengtong01");
        FLMainActivity home = Robolectric.buildActivity(FLMainActivity.class, start).setup().get();
        // Values here and below come from the mock answer files, so changing those files changes
        // these expectations.
        until(() -> home.mPageBinding.tvLoanAmount.getText().toString().equals("150,000.00"));
        until(() -> screen(home).contains("恭喜用户138****0000成功借款50000元"));
        assertEquals("日利率低至万分之4", home.mPageBinding.tvHintInformation.getText().toString());
        until(() -> shadowOf(home.mParentPageBinding.commonHeaderContainer.getIv_menu_one().getDrawable())
                .getCreatedFromResId() == R.drawable.financeloan_message_redpoint);
        until(() -> home.mPageBinding.ivAdvertise.getVisibility() == View.VISIBLE);
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss(); // 首页弹窗广告

        // L2 借款：产品、期限、还款方式、金额与首期、借款说明、经办人、收款卡、协议、交易密码、短信验证码
        home.mPageBinding.tvLoanMoney.performClick();
        // open waits until the home page has started the loan activity and builds it from that
        // intent.
        FLLoanActivity loan = open(home, FLLoanActivity.class);
        until(() -> screen(loan).contains("农业银行(尾号1234)") && screen(loan).contains("采购原材料"));
        assertTrue(screen(loan).contains("供应商信用贷"));
        assertTrue(screen(loan).contains("6个月"));
        assertTrue(screen(loan).contains("等额本息"));
        assertTrue(screen(loan).contains("《借款合同》、《委托扣款授权书》"));
        loan.mPageBinding.loanmoneyviewTerm.performClick();
        // pick waits for a showing list dialog that holds the text, so the options may load after
        // the click.
        pick("12个月");
        until(() -> loan.mPageBinding.loanmoneyviewTerm.getTv_content().getText().toString().equals("12个月"));
        loan.mPageBinding.loanmoneyviewType.performClick();
        pick("先息后本");
        until(() -> loan.mPageBinding.loanmoneyviewType.getTv_content().getText().toString().equals("先息后本"));
        loan.mPageBinding.etMoney.setText("20000");
        // Lets a second of delayed work run after the amount changes, before the interest is
        // expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        until(() -> loan.mPageBinding.loanmoneyviewInterest.getTv_content().getText().toString().equals("430.0元"));
        loan.mPageBinding.ivAgreement.performClick();
        loan.mPageBinding.tvCommit.performClick();
        // The password dialog is the one holding the keypad grid.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.gridView) != null);
        GridView keys = ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
        for (int i = 0; i < 6; i++) {
            keys.getAdapter().getView(0, null, keys).findViewById(R.id.bn).performClick(); // 交易密码 111111
        }
        until(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The SMS code dialog is a DialogFragment found by its tag "ft" on the loan activity's
        // fragment manager.
        DialogFragment code = (DialogFragment) loan.getFragmentManager().findFragmentByTag("ft");
        ((EditText) code.getDialog().findViewById(R.id.et_code)).setText("123456");
        code.getDialog().findViewById(R.id.tv_commit).performClick();
        // Submitting the code leads the loan page to start the result page.
        FLLoanResultActivity result = open(loan, FLLoanResultActivity.class);
        // The result page shows the amount entered above.
        assertEquals("20000元", result.mPageBinding.tvMoney.getText().toString());

        // L5 借款记录，点第一条看详情
        home.mPageBinding.tvLoanHistory.performClick();
        FLLoanRecordsActivity records = open(home, FLLoanRecordsActivity.class);
        AdapterView<?> loans = records.findViewById(R.id.lv_loan_record);
        // Two records in the mock list; the first is opened.
        until(() -> loans.getCount() == 2);
        loans.performItemClick(null, 0, 0);
        FLLoanDetailActivity detail = open(records, FLLoanDetailActivity.class);
        until(() -> screen(detail).contains("供应商信用贷") && screen(detail).contains("2024-05-20至2024-11-20"));

        // L8 银行卡列表，点农业银行卡看详情：未签约，可签约
        home.mPageBinding.tvBankcard.performClick();
        FLBankcardListActivity cards = open(home, FLBankcardListActivity.class);
        AdapterView<?> cardList = cards.findViewById(R.id.lv_bankcard);
        // Two cards; the first is the one whose detail shows as unsigned with the sign button
        // visible.
        until(() -> cardList.getCount() == 2);
        cardList.performItemClick(null, 0, 0);
        FLBankcardDetailActivity card = open(cards, FLBankcardDetailActivity.class);
        until(() -> card.mPageBinding.tvBankcardName.getText().toString().equals("农业银行"));
        assertEquals("未签约", card.mPageBinding.tvBankcardStatus.getText().toString());
        assertEquals(View.VISIBLE, card.mPageBinding.tvCommit.getVisibility());

        // An empty list means no request got past the mock answers to the network.
        assertEquals(new ArrayList<String>(), left);
    }

    /** 等 from 打开下一个界面，并按它给的 Intent 打开 */
    private static <T extends Activity> T open(Activity from, Class<T> cls) throws Exception {
        // A one-element array so the lambda can hand the found intent back.
        Intent[] next = new Intent[1];
        until(() -> {
            // Each call takes the intent off the queue, so intents skipped here are gone.
            next[0] = shadowOf(from).getNextStartedActivity();
            // 跳过定位权限的系统询问界面
            while (next[0] != null && next[0].getComponent() == null) {
                next[0] = shadowOf(from).getNextStartedActivity();
            }
            return next[0] != null;
        });
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        // Built from the started intent so its extras reach the new activity.
        return Robolectric.buildActivity(cls, next[0]).setup().get();
    }

    /** 在最新弹出的选择框里点文字为 text 的一行 */
    private static void pick(String text) throws Exception {
        // the list may come after a (mock) request: wait for a showing one that holds the text
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.mlv_list) != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        Dialog dialog = ShadowDialog.getLatestDialog();
        AdapterView<?> list = dialog.findViewById(R.id.mlv_list);
        // Rows are built through the adapter, so matching doesn't depend on which rows the list
        // has laid out.
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, (ViewGroup) list);
            if (texts(row).contains(text)) {
                // Position and id are both i.
                list.performItemClick(row, i, i);
                return;
            }
        }
        // The message lists every text in the dialog to show what was offered.
        throw new AssertionError(text + " 不在 " + texts(dialog.getWindow().getDecorView()));
    }

    private static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static String texts(View view) {
        // A TextView, EditText or Button included, contributes its text and a newline, so a search
        // string must not span two views.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                sb.append(texts(group.getChildAt(i)));
            }
        }
        // Views that are neither give nothing, so images and empty layouts add no text.
        return sb.toString();
    }
}
