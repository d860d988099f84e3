/*
 * Walks supplier-account work against a StandIn server, each test starting from a fresh server and
 * a null UserStatic.Address. login() fills and submits the login form and waits for a toast, shown
 * here on both success and refusal; home() follows a successful login into bottom navigation and
 * then builds a tab activity directly, relying on the shared SupplyStatic and UserStatic values
 * navigation sets. Tests chain steps so that a later login or screen proves an earlier change on
 * the server: a registered account, an SMS reset password, a changed password, a bound mail
 * address. The settings test checks that a saved server address serves later requests.
 */
package com.sytalix.supplierapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.password.GetPWActivity;
import com.sytalix.password.SurePWActivity;
import com.sytalix.supplierapp.common.App;
import com.sytalix.supplierapp.common.SupplyStatic;
import com.sytalix.supplierapp.common.UserStatic;
import com.sytalix.supplierapp.feedback.FeedbackActivity;
import com.sytalix.supplierapp.feedback.FeedbackhistoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

import static com.sytalix.supplierapp.SupplierTestServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 供应商账号的各项业务，对着替身服务器（stubs/server）从登录页起按人的操作走：登录、注册、短信找回密码、首页、我的、设置、客服。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SupplierAccountJobsTest {
    private StandIn server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start(0);
        // The address is static and outlives a test; clearing it keeps one saved in the settings
        // test from redirecting requests in the others.
        UserStatic.Address = null;
    }

    @After
    public void tearDown() {
        server.stop();
        UserStatic.Address = null;
    }

    /** 在登录页输入并点登录，等到有新页面或提示 */
    private LoginActivity login(String user, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Clearing old toasts lets the wait below see only the toast from this login.
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.edit_userName)).setText(user);
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
        login.findViewById(R.id.loginbutton).performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        return login;
    }

    /** 登录后打开底部导航，再打开它当前的标签页 */
    private <T extends Activity> T home(String user, String password, Class<T> tab) throws Exception {
        // Only a successful login starts an activity; on refusal this intent is null.
        Intent next = shadowOf(login(user, password)).getNextStartedActivity();
        Robolectric.buildActivity(ButtomNavigationActivity.class, next).setup();
        // The tab is built with no intent and reads the state set while navigation was set up.
        return Robolectric.buildActivity(tab).setup().get();
    }

    @Test
    public void loginRefusesWrongPasswordAndOpensHomeWithFirstCompany() throws Exception {
        LoginActivity wrong = login("gys01", "bad");
        assertEquals("用户名或密码有误", ShadowToast.getTextOfLatestToast());
        // A refused login starts nothing.
        assertNull(shadowOf(wrong).getNextStartedActivity());

        LoginActivity right = login("gys01", "123456");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(right).getNextStartedActivity();
        assertEquals(ButtomNavigationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("whichintent"));
        Robolectric.buildActivity(ButtomNavigationActivity.class, next).setup();
        // Setting up navigation makes the first company of the seeded account current.
        assertEquals("1001", SupplyStatic.corp_id);
        assertEquals("一厂", SupplyStatic.corp_name);
    }

    @Test
    public void registerShowsAgreementRefusesTakenNameAndNewAccountLogsIn() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.allread).performClick();
        // The agreement text loads after the click, so the wait needs both a dialog and its
        // protocol_text view.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.protocol_text) != null);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) agreement.findViewById(R.id.protocol_text)).getText().toString().contains("如实填写注册信息"));
        agreement.findViewById(R.id.I_read).performClick();

        ((EditText) register.findViewById(R.id.register_edit_userName)).setText("gys01");
        ((EditText) register.findViewById(R.id.register_password)).setText("abc123");
        ((EditText) register.findViewById(R.id.register_repassword)).setText("abc123");
        ((EditText) register.findViewById(R.id.register_mobile)).setText("13900000009");
        ((EditText) register.findViewById(R.id.register_supplyname)).setText("新兴煤业");
        register.findViewById(R.id.register_button).performClick();
        // The seed already has an account named gys01, so the server refuses this one.
        until(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) register.findViewById(R.id.register_edit_userName)).setText("xinxing");
        // Only the user name changes; the other fields keep the values typed above.
        register.findViewById(R.id.register_button).performClick();
        until(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));

        // Logging in with the new account shows that the server stored it.
        login("xinxing", "abc123");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smsResetSetsThePasswordThatLogsIn() throws Exception {
        GetPWActivity get = Robolectric.buildActivity(GetPWActivity.class).setup().get();
        ((EditText) get.findViewById(R.id.ed_phone)).setText("13800000001");
        TextView sendCode = get.findViewById(R.id.tv_code);
        sendCode.performClick();
        until(() -> sendCode.getText().toString().contains("重新获取")); // the countdown starts once the code is sent
        ((EditText) get.findViewById(R.id.ed_code)).setText(server.lastSms());
        get.findViewById(R.id.get_bn).performClick();
        // This intent is read without waiting, so get_bn has to start SurePWActivity during the
        // click itself.
        Intent sure = shadowOf(get).getNextStartedActivity();
        SurePWActivity surePW = Robolectric.buildActivity(SurePWActivity.class, sure).setup().get();
        ((EditText) surePW.findViewById(R.id.new_pw)).setText("newpw88");
        ((EditText) surePW.findViewById(R.id.new_pw_again)).setText("newpw88");
        surePW.findViewById(R.id.sure_bn).performClick();
        // SurePWActivity finishes once the new password has been set.
        until(surePW::isFinishing);

        login("gys01", "123456");
        // The old password is refused, so the reset replaced it rather than adding one.
        assertEquals("用户名或密码有误", ShadowToast.getTextOfLatestToast());
        login("gys01", "newpw88");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeShowsSeedBannersGatesTilesAndOffersNewerRelease() throws Exception {
        server.supplier.release.put("versionNo", "1.1"); // a two-part version; 1.0.0 is installed
        MainpageActivity home = home("gys01", "123456", MainpageActivity.class);
        ViewPager banners = home.findViewById(R.id.vp);
        // the update dialog offers the newer release with its description
        until(() -> banners.getAdapter() != null && ShadowAlertDialog.getLatestAlertDialog() != null
                && "修复已知问题，优化供货查询".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertEquals(2, banners.getAdapter().getCount()); // the seed's two active banners
        // Clicking the first banner page opens ImageHtmlActivity with that banner's url extra.
        banners.getChildAt(0).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(ImageHtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://supplier-server.example/HSSCM/app/news/winter.html", page.getStringExtra("url"));
        // For gys01 the supply tile opens the supply screen; gys02 below has no such permission
        // and only gets a toast.
        home.findViewById(R.id.linearLayout_manage).performClick();
        assertEquals(MySupplyNewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A second login in the same test, so the tile check uses gys02's state.
        MainpageActivity other = home("gys02", "654321", MainpageActivity.class);
        other.findViewById(R.id.linearLayout_manage).performClick();
        assertEquals("该账户未获得查看我的供货权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void userCentreBindsMailSendsFeedbackChangesPasswordAndLogsOut() throws Exception {
        CenterofUserActivity centre = home("gys01", "123456", CenterofUserActivity.class);
        // The seeded account has no mail bound yet.
        assertEquals("尚未绑定", ((TextView) centre.findViewById(R.id.center_email)).getText().toString());
        centre.findViewById(R.id.center_rel_email).performClick();
        LockEmailActivity mail = Robolectric.buildActivity(LockEmailActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        ((EditText) mail.findViewById(R.id.lockemail_email)).setText("zhangming@example.com");
        mail.findViewById(R.id.lockemail_button).performClick();
        // LockEmailActivity finishes once the server accepts the address, which the later login
        // reads back.
        until(mail::isFinishing);

        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("供货单打印不清晰");
        feedback.findViewById(R.id.feedback_submit).performClick();
        until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        FeedbackhistoryActivity history = Robolectric.buildActivity(FeedbackhistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.xListView);
        // More than 3 items: the header plus the seeded history plus the new entry.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
        list.performItemClick(null, 1, 0); // row 0 comes after the list's header: the newest
        assertEquals("供货单打印不清晰", shadowOf(history).getNextStartedActivity().getStringExtra("content"));

        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.changepassword_beforepassword)).setText("000000");
        ((EditText) change.findViewById(R.id.changepassword_newpassword)).setText("abc999");
        ((EditText) change.findViewById(R.id.changepassword_newrepassword)).setText("abc999");
        change.findViewById(R.id.changepassword_button).performClick();
        // Asserted right after the click with no wait, so this refusal has to be shown during the
        // click.
        assertEquals("原密码错误!", ShadowToast.getTextOfLatestToast()); // not the password it logged in with
        ((EditText) change.findViewById(R.id.changepassword_beforepassword)).setText("123456");
        change.findViewById(R.id.changepassword_button).performClick();
        until(() -> "密码修改成功，请重新登录。".equals(ShadowToast.getTextOfLatestToast()));

        // Logging in with the new password proves the change, and the mail bound earlier is still
        // shown.
        CenterofUserActivity again = home("gys01", "abc999", CenterofUserActivity.class);
        assertEquals("zhangming@example.com", ((TextView) again.findViewById(R.id.center_email)).getText().toString());

        SafeCenterActivity safe = Robolectric.buildActivity(SafeCenterActivity.class).setup().get();
        safe.findViewById(R.id.changepassword_exitbutton).performClick(); // 退出登录: the app starts again
        assertEquals(SplashActivity.class.getName(), shadowOf(safe).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsShowReleaseAndSavedAddressServesNextRequest() throws Exception {
        // Only logs in and sets up the tab; the screens below are built on their own.
        home("gys01", "123456", UserSettingActivity.class);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        TextView description = about.findViewById(R.id.version_description);
        until(() -> description.getText().length() > 0);
        // The installed version matches the seeded release, so no update is offered.
        assertEquals("已是最新版本", description.getText().toString());

        ActivityForConDef address = Robolectric.buildActivity(ActivityForConDef.class).setup().get();
        ((EditText) address.findViewById(R.id.setconnection_ipEditText)).setText("http://supplier-backup.example");
        address.findViewById(R.id.setconnection_saveButton).performClick();
        // The saved address takes effect for requests made after this toast.
        until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        CallCenterActivity service = Robolectric.buildActivity(CallCenterActivity.class).setup().get();
        ListView phones = service.findViewById(R.id.listview_callcenter);
        // The phone list has 3 entries from the server.
        until(() -> phones.getAdapter() != null && phones.getAdapter().getCount() == 3);
        assertTrue(server.log.contains("/HSSCM/appUpdate/tel"));
        // The phone-list request carried the saved address's host, not the one used before saving.
        assertEquals("supplier-backup.example", server.lastHost());
    }
}
