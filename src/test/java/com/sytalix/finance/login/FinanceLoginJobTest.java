/*
 * Walks the finance login flow reached from the company screen. It registers a new user with an
 * SMS code, resets that user's password with a second SMS code, and then shows that the old
 * password is refused while the new one logs in. Registration and reset are both opened from the
 * same LoginActivity, and the login is then typed into that same screen, so the order register,
 * reset, login is required.
 */
package com.sytalix.finance.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.sytalix.finance.R;
import com.sytalix.finance.WalletJobBase;
import com.sytalix.finance.activity.LoginActivity;
import com.sytalix.finance.activity.MainActivity;
import com.sytalix.finance.mine.self.CompanyActivity;
import com.sytalix.supplierapp.common.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * F15 退出后：金融登录页；凭短信验证码注册；忘记密码凭短信验证码重置；旧密码登录不上，新密码登录成功。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class FinanceLoginJobTest extends WalletJobBase {

    /**
     * Sets the EditText's text directly, which still triggers any text-change listeners the screen
     * has attached.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void registerResetPasswordAndLogIn() throws Exception {
        // The company screen is opened only after the wallet shows the 53800.00 balance.
        MainActivity main = open(MainActivity.class, enterWallet("gys01"));
        until(() -> "53800.00".equals(text(main, R.id.balance)));
        CompanyActivity company = open(CompanyActivity.class, null);
        // btn on the company screen leads to the finance LoginActivity.
        company.findViewById(R.id.btn).performClick();
        LoginActivity login = (LoginActivity) next(company);

        login.findViewById(R.id.bn_register).performClick();
        RegisterActivity register = (RegisterActivity) next(login);
        type(register, R.id.ed_phone, "13900000009");
        type(register, R.id.ed_name, "xinshou09");
        register.findViewById(R.id.code_txt).performClick();
        until(() -> server.log.contains("/mobile/app/sendVerification"));
        // lastSms supplies the code the server sent, which the registration form needs.
        type(register, R.id.ed_code, server.lastSms());
        type(register, R.id.ed_pw, "abc12345");
        register.findViewById(R.id.bn).performClick();
        until(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));

        login.findViewById(R.id.forget_pw).performClick();
        BackPasswordActivity back = (BackPasswordActivity) next(login);
        type(back, R.id.ed_phone, "13900000009");
        back.findViewById(R.id.code_txt).performClick();
        // A count of 2 means the reset code has been sent in addition to the one from
        // registration.
        until(() -> server.log.stream().filter("/mobile/app/sendVerification"::equals).count() == 2);
        type(back, R.id.ed_code, server.lastSms());
        back.findViewById(R.id.bn_next).performClick();
        SetPasswordActivity set = (SetPasswordActivity) next(back);
        type(set, R.id.ed_pw, "new12345");
        type(set, R.id.ed_again_pw, "new12345");
        set.findViewById(R.id.bn_ok).performClick();
        until(() -> "重置密码成功".equals(ShadowToast.getTextOfLatestToast()));

        // The user logs in by phone number; abc12345 was replaced by the reset, so the
        // wrong-password toast appears and the screen stays open.
        type(login, R.id.ed_user, "13900000009");
        type(login, R.id.ed_pw, "abc12345");
        login.findViewById(R.id.bn_login).performClick();
        until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        type(login, R.id.ed_pw, "new12345");
        login.findViewById(R.id.bn_login).performClick();
        // A successful login finishes the screen, and the stored login name is the one given at
        // registration rather than the phone number.
        until(login::isFinishing);
        assertEquals("xinshou09", app.getUserBean().getLoginName());
    }
}
