/*
 * Shared base for wallet job tests. Each test gets a fresh StandIn server on port 0, and every
 * screen opened through open() is recorded so stopServer can destroy it. enterWallet() drives the
 * supplier home page the way a user would: it seeds the login prefs, waits for the server's login
 * request, clicks the wallet entry and hands back the intent that click started. Subclasses open
 * that intent and walk on with next(), using the helpers to read text, press the pay keypad and
 * tap tabs on views already on screen.
 */
package com.sytalix.finance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sytalix.finance.base.HSSNApplication;
import com.sytalix.supplierapp.MainpageActivity;
import com.sytalix.supplierapp.SupplierTestServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

/**
 * 钱包各项任务测试的共同部分：启动 stand-in 服务；像供应商首页那样取 token、登录，再点“我的钱包”；
 * 打开的界面在测试结束时关掉。
 */
public abstract class WalletJobBase {
    protected StandIn server;
    protected HSSNApplication app;
    /**
     * Controllers returned by open(), in opening order; stopServer walks this list after each
     * test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = StandIn.start(0);
        // ImageLoader is a process-wide singleton, so this check keeps it from being initialised
        // again in later tests.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
    }

    @After
    public void stopServer() {
        for (ActivityController<?> c : opened) {
            // Controllers whose activity is already destroyed are skipped; the rest go through
            // pause, stop and destroy in lifecycle order.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        server.stop();
        if (app != null) {
            app.setIS_LOGIN(false); // 登录状态是全局的，别留给后面的测试
        }
    }

    /** 供应商用户登录后的首页：onStart 取 token 并登录金融端，点“我的钱包”，返回它打开的界面 */
    protected Intent enterWallet(String username) throws Exception {
        // Password and customer code come from the server's seeded supplier user, so the prefs
        // hold what that server accepts at login.
        JSONObject u = server.supplier.user(username);
        // commit() writes synchronously, so the values are in place before the home page is built
        // on the next statement.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                .putString("username", username).putString("password", u.getString("password"))
                .putString("custcode", u.getString("custcode")).commit();
        final MainpageActivity page = open(MainpageActivity.class, null);
        // Waits until the server log shows the supplier login request that the home page made
        // while starting.
        SupplierTestServer.until(() -> server.log.contains("/mobile/app/login"));
        // The pause and the idle that follows let the login reply come back and its main-thread
        // callbacks run before the wallet entry is clicked.
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        page.findViewById(com.sytalix.supplierapp.R.id.linearLayout_my_wallet).performClick();
        // The click starts the next screen asynchronously, so this polls with peek, which leaves
        // the intent queued for the get below.
        SupplierTestServer.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        // Set only once a login has run, so stopServer can clear the global login flag; it stays
        // null in tests that never call enterWallet.
        app = HSSNApplication.getInstance(page);
        // getNextStartedActivity removes the intent from the queue, so a later next(page) will not
        // see it again.
        return shadowOf(page).getNextStartedActivity();
    }

    /** 用打开它的那一方给的 intent 打开界面（null：不带参数） */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type,
                intent != null ? intent : new Intent(RuntimeEnvironment.getApplication(), type)).setup();
        opened.add(c);
        return c.get();
    }

    /** 界面 from 刚打开的下一个界面 */
    protected Activity next(Activity from) throws Exception {
        SupplierTestServer.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent i = shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
            return open(type, i);
        } catch (ClassNotFoundException e) {
            // A component class that cannot be loaded fails the test as an assertion instead of a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    protected static String text(Activity a, int id) {
        // The view must be a TextView; any other type throws ClassCastException, and a missing id
        // leads to a NullPointerException.
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    /** 在最上面的支付密码键盘上按 1 2 3 4 5 6 */
    protected static void typePayPassword() {
        typePayPassword("123456");
    }

    /** 在最上面的支付密码键盘上按下 digits */
    protected static void typePayPassword(String digits) {
        // Takes the most recently shown dialog, so the keypad must be the last dialog opened
        // before this call.
        android.app.Dialog dlg = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.GridView grid = dlg.findViewById(com.sytalix.finance.R.id.gridView);
        for (char c : digits.toCharArray()) {
            // Maps a digit to its keypad cell: '1' to '9' give positions 0 to 8 and '0' gives 10,
            // so position 9 is never pressed; for example '6' gives 5.
            int pos = c == '0' ? 10 : c - '1';
            // getView builds a row view from the adapter and clicks its button, so the grid's
            // on-screen children are not needed.
            grid.getAdapter().getView(pos, null, grid).findViewById(com.sytalix.finance.R.id.bn).performClick();
        }
    }

    /** 点底部导航的一个标签（它们只接触摸抬起） */
    protected static void tab(Activity a, int id) {
        // Sends a single ACTION_UP at (0,0) with zero times and no ACTION_DOWN before it; per the
        // comment above, the tabs react to the up event alone.
        a.findViewById(id).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
    }

    protected static void until(java.util.function.BooleanSupplier cond) throws InterruptedException {
        // Same polling as SupplierTestServer.until, exposed here so subclasses need not import it.
        SupplierTestServer.until(cond);
    }
}
