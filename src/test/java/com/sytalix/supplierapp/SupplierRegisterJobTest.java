/*
 * Drives the registration screen through its form and checks what reaches a SupplierTestServer
 * that is started anew for each test. Each test fills the fields and presses the button through
 * fill, then reads the server's recorded requests and the latest toast. tearDown stops the server,
 * which resets UserStatic.Address.
 */
package com.sytalix.supplierapp;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 注册：通过全部检查后请求带上动作 registerfunc 和四个字段，成功后回到登录页；任一检查不过时不发请求。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SupplierRegisterJobTest {
    private SupplierTestServer server;
    private RegisterActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server is created before the activity, so UserStatic.Address already points at it
        // when the screen is built.
        server = new SupplierTestServer();
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sets every input and then presses register, so each call is one complete submission; a later
     * call on the same activity overwrites every field.
     */
    private void fill(String user, String phone, String pw, String pw2, String supplier, boolean agreed) {
        ((EditText) activity.findViewById(R.id.register_edit_userName)).setText(user);
        ((EditText) activity.findViewById(R.id.register_mobile)).setText(phone);
        ((EditText) activity.findViewById(R.id.register_password)).setText(pw);
        ((EditText) activity.findViewById(R.id.register_repassword)).setText(pw2);
        ((EditText) activity.findViewById(R.id.register_supplyname)).setText(supplier);
        ((CheckBox) activity.findViewById(R.id.rem_pwd_cb)).setChecked(agreed);
        ((Button) activity.findViewById(R.id.register_button)).performClick();
    }

    @Test
    public void registrationReachesServerAndReturnsToLogin() throws Exception {
        server.reply("/HSSCM/appuser/registerU", "{\"msg\":\"success\"}");
        fill("供应商01", "13800000000", "secret1", "secret1", "甲公司", true);

        // The login screen starts only after the reply is handled on the main thread, so the test
        // waits for it; peek leaves the intent in place for the read below.
        SupplierTestServer.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Index 0 assumes the registration is the first request the server saw.
        SupplierTestServer.Req req = server.requests.get(0);
        assertEquals("registerfunc", req.form.get("actiontype"));
        assertEquals("供应商01", req.form.get("USERNAME"));
        assertEquals("secret1", req.form.get("PASSWORD"));
        // The phone number is sent as PHONE and the supplier name as KEYWORD.
        assertEquals("13800000000", req.form.get("PHONE"));
        assertEquals("甲公司", req.form.get("KEYWORD"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedChecksBlockTheRequest() throws Exception {
        fill("a!", "13800000000", "secret1", "secret1", "甲公司", true);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("用户名格式不正确"));

        // From here on, each submission differs from a valid one (gys01, an 11-digit phone,
        // secret1 twice, a supplier, agreement ticked) in exactly one field, so each toast can
        // come from only one check.
        fill("gys01", "1380000000", "secret1", "secret1", "甲公司", true);
        assertEquals("手机号码必须为11位!", ShadowToast.getTextOfLatestToast());

        // Five characters is one short of the six the message asks for; secret1 has seven.
        fill("gys01", "13800000000", "12345", "12345", "甲公司", true);
        assertEquals("请输入不少于6位的密码!", ShadowToast.getTextOfLatestToast());

        fill("gys01", "13800000000", "secret1", "secret2", "甲公司", true);
        assertEquals("两次密码输入不同，请再次输入!", ShadowToast.getTextOfLatestToast());
        // A mismatch also empties both password fields.
        assertEquals("", ((EditText) activity.findViewById(R.id.register_password)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.register_repassword)).getText().toString());

        fill("gys01", "13800000000", "secret1", "secret1", "甲公司", false);
        assertEquals("请先阅读用户注册手册!", ShadowToast.getTextOfLatestToast());

        // The main looper is not idled here; the pause only gives a request made on another thread
        // time to reach the server before the test checks that none did.
        Thread.sleep(300);
        assertTrue(server.requests.isEmpty());
    }
}
