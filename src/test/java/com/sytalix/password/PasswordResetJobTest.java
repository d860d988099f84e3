/*
 * Tests the two screens of SMS password recovery against a SupplierTestServer that replies per
 * path and records each form it receives. GetPWActivity posts the phone to CheckBySMS.do and keeps
 * the key from the reply. The typed code is compared with that key: a mismatch toasts at once,
 * with no wait, and a match starts SurePWActivity with the phone. SurePWActivity compares its two
 * entries and posts the encoded password only when they match, then both screens finish.
 */
package com.sytalix.password;

import android.Manifest;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.SupplierTestServer;
import com.sytalix.supplierapp.common.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 短信找回密码：取验证码请求带手机号，验证码与服务器返回的 key 比对后才进入设置新密码；
 * 新密码两次一致才发出（加密后的）密码。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PasswordResetJobTest {
    private SupplierTestServer server;

    @Before
    public void setUp() throws Exception {
        server = new SupplierTestServer();
        // 读短信权限如同在设备上已授予
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void smsCodeMustMatchServerKeyBeforeNextStep() throws Exception {
        // The typed code must equal this key, 4321.
        server.reply("/HSSCM/appuser/CheckBySMS.do", "{\"flag\":\"success\",\"key\":\"4321\"}");
        GetPWActivity activity = Robolectric.buildActivity(GetPWActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.ed_phone)).setText("13800000000");
        activity.findViewById(R.id.tv_code).performClick();

        // Once the request has gone out, the code button turns into a countdown followed by the
        // retry label; waiting for that text means the form was sent.
        SupplierTestServer.until(() -> ((TextView) activity.findViewById(R.id.tv_code)).getText().toString().matches("\\d+重新获取"));
        Thread.sleep(100);
        assertEquals("13800000000", server.form("CheckBySMS.do").get("phone"));
        // actiontype findMyloan is sent together with the phone.
        assertEquals("findMyloan", server.form("CheckBySMS.do").get("actiontype"));

        ((EditText) activity.findViewById(R.id.ed_code)).setText("1111");
        ((Button) activity.findViewById(R.id.get_bn)).performClick();
        // 1111 differs from the key, so a toast appears right after the click and no screen is
        // started.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.ed_code)).setText("4321");
        ((Button) activity.findViewById(R.id.get_bn)).performClick();
        // With the matching code, SurePWActivity is started and carries the phone as its extra.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SurePWActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000000", next.getStringExtra("phone"));
    }

    @Test
    public void newPasswordIsSentOnlyWhenBothEntriesMatch() throws Exception {
        server.reply("/HSSCM/appuser/updatePasswordByPhone.do", "{\"flag\":\"success\"}");
        // The first screen is built here so the test can check that a successful reset also
        // finishes it.
        GetPWActivity first = Robolectric.buildActivity(GetPWActivity.class).setup().get();
        Intent intent = new Intent().putExtra("phone", "13800000000");
        SurePWActivity activity = Robolectric.buildActivity(SurePWActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.new_pw)).setText("newpass1");
        ((EditText) activity.findViewById(R.id.new_pw_again)).setText("newpass2");
        ((Button) activity.findViewById(R.id.sure_bn)).performClick();
        // Mismatched entries get a toast; the request count of one below shows that this attempt
        // sent nothing.
        assertEquals("输入密码不一致", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.new_pw_again)).setText("newpass1");
        ((Button) activity.findViewById(R.id.sure_bn)).performClick();
        SupplierTestServer.until(activity::isFinishing);
        assertTrue(first.isFinishing());
        assertEquals(1, server.requests.size());
        assertEquals("13800000000", server.form("updatePasswordByPhone.do").get("phone"));
        String sent = server.form("updatePasswordByPhone.do").get("PASSWORD");
        // The PASSWORD field is not empty and differs from the typed text, so it is sent in
        // encoded form.
        assertFalse(sent.isEmpty());
        assertTrue(!sent.equals("newpass1"));
    }
}
