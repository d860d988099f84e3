/*
 * Checks LoginActivity's request and reply handling against SupplierTestServer, which records each
 * request's path and form fields and answers each path with a reply set by the test. A success
 * reply with one user and one company should produce a loginfunc form post, a success toast, a
 * ButtomNavigationActivity intent with whichintent 0, and a finishing login screen. An empty
 * password is refused with no request, and a reply carrying only an error message is shown as a
 * toast while the screen stays.
 */
package com.sytalix.supplierapp;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.sytalix.supplierapp.common.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 供应商登录：请求经 CallBackPARAMDetail → CallBackThread 到达服务器，成功后进入底部导航首页；空输入不发请求。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SupplierLoginJobTest {
    private SupplierTestServer server;

    @Before
    public void setUp() throws Exception {
        server = new SupplierTestServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginSendsActionAndParamsAndOpensNavigationHome() throws Exception {
        // The reply holds msg success, the user with its supply_id, and an stc list with one
        // company.
        server.reply("/HSSCM/appuser/loginU", "{\"msg\":\"success\",\"user\":{\"sfid\":\"1\",\"username\":\"gys01\",\"supply_id\":\"S1\",\"wdgh\":\"1\"},"
                + "\"stc\":[{\"corp_id\":\"C1\",\"corp_name\":\"一厂\",\"corp_long_name\":\"第一工厂\",\"id\":\"9\",\"supply_id\":\"S1\",\"supply_name\":\"供应商甲\"}]}");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_userName)).setText("gys01");
        ((EditText) activity.findViewById(R.id.edit_password)).setText("pw123456");
        ((Button) activity.findViewById(R.id.loginbutton)).performClick();

        // The started activity comes after the reply, so the request is recorded by then.
        SupplierTestServer.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // No other request is made before login, so the first recorded one is the login.
        SupplierTestServer.Req req = server.requests.get(0);
        assertEquals("/HSSCM/appuser/loginU", req.path);
        // Besides the typed credentials, the form carries fixed actiontype, type_app and ncversion
        // fields.
        assertEquals("loginfunc", req.form.get("actiontype"));
        assertEquals("gys01", req.form.get("USERNAME"));
        assertEquals("pw123456", req.form.get("PASSWORD"));
        assertEquals("SUPPLY", req.form.get("type_app"));
        assertEquals("5.0", req.form.get("ncversion"));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ButtomNavigationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("whichintent"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The login screen finishes after starting navigation.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyPasswordIsRefusedWithoutRequest() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_userName)).setText("gys01");
        ((EditText) activity.findViewById(R.id.edit_password)).setText("");
        ((Button) activity.findViewById(R.id.loginbutton)).performClick();

        // The refusal toast comes from the click, with no server reply involved.
        SupplierTestServer.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码不能为空", ShadowToast.getTextOfLatestToast());
        // Waits 300 ms so that any request sent from a background thread would have reached the
        // server before the empty log is checked.
        Thread.sleep(300);
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void wrongPasswordReplyShowsServerMessageAndStays() throws Exception {
        // A reply with only msg and no user counts as a failed login.
        server.reply("/HSSCM/appuser/loginU", "{\"msg\":\"用户名或密码有误\"}");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_userName)).setText("gys01");
        ((EditText) activity.findViewById(R.id.edit_password)).setText("bad");
        ((Button) activity.findViewById(R.id.loginbutton)).performClick();

        SupplierTestServer.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // contains is used, so the toast may wrap the server's message in other text.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("用户名或密码有误"));
        // A failed login starts nothing and the user stays on the login screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
