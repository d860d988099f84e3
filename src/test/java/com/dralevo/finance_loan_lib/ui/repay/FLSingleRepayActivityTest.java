/*
 * Opens FLSingleRepayActivity directly with the extras the loan detail page passes and checks the
 * trial request, the shown totals and that commit is refused without an account. A loopback
 * HttpServer answers every path with status 200 and data chosen by path: a trial result for
 * advanceRepayCapital, an empty array for the bank-card list, and null otherwise. Its port goes
 * into http.proxyPort, so requests sent through the system proxy settings reach it, and
 * FLConsts.USERTYPE is set to 1; tearDown puts both back. The looper is paused, so waitFor must
 * idle the main looper for answers to reach the views.
 */
package com.dralevo.finance_loan_lib.ui.repay;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.share.com.utils.StringUtils;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.ui.FLConsts;
import com.dralevo.finance_loan_lib.ui.loan.FLLoanDetailActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import android.widget.EditText;
import android.widget.TextView;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 单笔还款：按借款详情页传的 id、inputMaxMoney 打开，按该笔借款和待还金额试算并显示还款总额；
 * 请求经本机代理（127.0.0.1 上的测试服务）回答
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = app.share.com.base.BaseApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FLSingleRepayActivityTest {
    /**
     * Started in setUp on a free port and stopped in tearDown.
     */
    private HttpServer server;
    /**
     * The handler adds to this list on the server's thread while the test reads it, which is why a
     * copy-on-write list is used.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * The proxy port and user type found before the test, so tearDown can put them back.
     */
    private String oldPort;
    private int oldUserType;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the real one is read back from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Decoding first lets the asserts match query values with plain contains.
            String uri = URLDecoder.decode(exchange.getRequestURI().toString(), "UTF-8");
            requests.add(uri);
            // Any path not matched below gets a JSON null data field.
            String data = "null";
            if (uri.contains("/repayDetail/advanceRepayCapital")) {
                data = "{\"capital\":\"1500.00\",\"needRepayInterest\":\"12.50\",\"overdueFee\":\"0\",\"preRepayFee\":\"15.00\","
                        + "\"overMoney\":\"0\",\"repayTotal\":\"1527.50\",\"minLoaningMoney\":100}";
            } else if (uri.contains("/bankCard/listByCondition")) {
                data = "[]";
            }
            // Every answer uses the same envelope, status 200 with the chosen data.
            byte[] out = ("{\"status\":200,\"message\":\"\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            // The exact byte length is sent as the content length before the body is written.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        oldPort = System.getProperty("http.proxyPort");
        // From here on, the app's proxied requests go to this server's port.
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        oldUserType = FLConsts.USERTYPE;
        // The page is tested under user type 1; the old value is saved just above.
        FLConsts.USERTYPE = 1;
    }

    @After
    public void tearDown() {
        server.stop(0);
        // A previous port is restored only when one existed.
        if (oldPort != null) {
            System.setProperty("http.proxyPort", oldPort);
        }
        // The static user type is restored so later tests see the value they had before.
        FLConsts.USERTYPE = oldUserType;
    }

    private void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about five seconds, each running queued main-looper tasks
        // before checking again.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle runs tasks posted by the last answer even when the condition was already
        // true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithLoanDetailExtrasAndShowsTheTrial() throws Exception {
        // 与 FLLoanDetailActivity 的“还款”按钮所传参数相同
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FLSingleRepayActivity.class)
                .putExtra("id", "201").putExtra("inputMaxMoney", "1500.00");
        FLSingleRepayActivity activity = Robolectric.buildActivity(FLSingleRepayActivity.class, intent).setup().get();
        final TextView total = (TextView) activity.findViewById(R.id.tv_total_money);

        // The amount box is filled from the inputMaxMoney extra.
        assertEquals("1500.00", ((EditText) activity.findViewById(R.id.et_money)).getText().toString());
        assertEquals(StringUtils.getCommaNumber("1500.00"), ((TextView) activity.findViewById(R.id.tv_all_money)).getText().toString());

        // The total is filled only after the trial answer, and the page has sent at least two
        // requests by then.
        waitFor(() -> total.getText().length() > 0 && requests.size() >= 2);
        // The list of requests is the failure message, so a mismatch shows every logged URI.
        assertTrue(requests.toString(), requests.stream().anyMatch(r ->
                r.contains("/repayDetail/advanceRepayCapital") && r.contains("loanRecordIdList=201") && r.contains("repayCapital=1500.00")));
        // The shown total is the trial's repayTotal, 1500.00 + 12.50 + 0 + 15.00 = 1527.50,
        // formatted with commas.
        assertEquals(StringUtils.getCommaNumber("1527.50"), total.getText().toString());
        // Here preRepayFee is 15.00 and overdueFee is 0, matching a shown fee row and a hidden
        // overdue row.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlay_service_fee).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rlay_overdue_fee).getVisibility());

        // 没有可用的还款账户时不能提交
        waitFor(() -> "添加银行卡".contentEquals(((TextView) activity.findViewById(R.id.tv_title)).getText()));
        // The bank-card list came back empty, so committing gives the unusable-method toast.
        activity.findViewById(R.id.tv_commit).performClick();
        assertEquals("该还款方式不可用", ShadowToast.getTextOfLatestToast());
    }
}
