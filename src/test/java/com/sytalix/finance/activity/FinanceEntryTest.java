/*
 * Exercises the finance entry path against a FinanceTestServer with canned answers. The tests
 * check the digest helper, then call getToken and financeLoginIn from a plain Activity, then open
 * MainActivity and wait for its account data. setUp registers the answers before each test, and
 * tearDown stops the server, which also restores the proxy properties it changed. Because the
 * looper is paused, every wait runs main-thread messages through FinanceTestServer.waitFor.
 */
package com.sytalix.finance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.impl.SingleSelectCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sytalix.finance.R;
import com.sytalix.finance.base.HSSNApplication;
import com.sytalix.finance.bean.ImageUrlBean;
import com.sytalix.finance.loan.FinanceTestServer;
import com.sytalix.finance.tools.EmToSupplierTool;
import com.sytalix.finance.tools.MessageUtil;
import com.sytalix.finance.view.BottomView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 从供应商首页“我的钱包”进入理财：取 token、登录（密码以摘要发送）、按回调打开 MainActivity。
 * 所有请求都到本机的 FinanceTestServer。
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FinanceEntryTest {
    /**
     * Created fresh in setUp; its constructor points the JVM's HTTP proxy at itself, so it has to
     * be stopped after every test.
     */
    FinanceTestServer server;

    @Before
    public void setUp() throws Exception {
        // 与应用启动时一样初始化图片加载器（供应商 App 中完成）
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
        // Answers are matched by path ending, and any path without an answer gets an empty body
        // {}. The init answer carries the image URL later checked on ImageUrlBean.url_8, and the
        // login answer carries token u-1.
        server = new FinanceTestServer()
                .answer("/app/init", "{\"token\":\"t-init\",\"user_loan_phone\":\"400-800-1234\","
                        + "\"url_8\":[\"http://finance.example/home.png\"],\"url_2\":[\"http://finance.example/b1.png\"]}")
                .answer("/app/login", "{\"userStatus\":\"0\",\"token\":\"u-1\",\"loginName\":\"13800000000\",\"id\":\"9\",\"type\":\"0\"}")
                .answer("/app/account/user", "{\"name\":\"张三\",\"balance\":\"10.00\",\"type\":\"0\"}")
                .answer("/app/account/message/count", "{\"unread\":\"2\"}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void messageCodeIsLowercaseMd5OfUtf8() {
        // Both expectations are fixed 32-character lowercase hex strings, so a change in letter
        // case, charset or digest fails here; the second input has non-ASCII characters, which
        // pins the UTF-8 encoding.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MessageUtil.getMessageCode("abc"));
        assertEquals("d18902dd4cc8df459a9e769dc749888d", MessageUtil.getMessageCode("密码123"));
    }

    @Test
    public void walletEntryLogsInAndOpensMainActivity() throws Exception {
        // MainpageActivity.onStart：后台取 token 并登录（以页面为上下文）
        android.app.Activity page = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        final HSSNApplication app = HSSNApplication.getInstance(page);
        EmToSupplierTool.getToken(page, "C001", "pw1");
        // Login runs off the main thread; waitFor idles the looper until the application's login
        // flag turns true, or fails after 5 seconds.
        FinanceTestServer.waitFor(() -> app.IS_LOGIN());
        // The token is u-1 from the login answer, not t-init from the init answer, so the login
        // reply replaced the init token.
        assertEquals("u-1", app.getToken());
        assertEquals("http://finance.example/home.png", ImageUrlBean.url_8);
        // 密码 + 客户编号 的摘要代替明文密码
        assertTrue(server.request("/app/login").contains("password=581d5afc7e98b99c925e39f3c3014bc3"));

        // 点“我的钱包”：financeLoginIn 回调 0 时打开理财首页
        final AtomicInteger selected = new AtomicInteger(-1);
        EmToSupplierTool.financeLoginIn(page, "C001", "pw1", new SingleSelectCallback() {
            @Override
            public void select(int select) {
                selected.set(select);
            }
        });
        // Any other callback value leaves the wait running until it times out.
        FinanceTestServer.waitFor(() -> selected.get() == 0);

        // The test builds MainActivity itself with the extras pw and use, instead of taking an
        // intent started by a page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("pw", "pw1");
        intent.putExtra("use", "supplier1");
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = controller.get();
        assertNotNull((BottomView) main.findViewById(R.id.bom_view));
        // 打开时显示“我的”，并请求账户信息
        FinanceTestServer.waitFor(() -> server.received("/app/account/user"));
        // The name comes from the /app/account/user answer, so this waits until that reply has
        // been applied to the view.
        FinanceTestServer.waitFor(() -> "张三".equals(((TextView) main.findViewById(R.id.name)).getText().toString()));
        controller.pause().stop().destroy(); // 停下首页轮播线程
    }
}
