/*
 * Helpers shared by the loan library's job tests. They open the loan home page the way the finance
 * tab starts it, follow the activity a screen starts next, and drive dialogs (list choice, PIN
 * keypad, SMS code). They also read text from a screen. until drives every wait by advancing the
 * main looper clock, so delayed tasks and countdowns in the screens run while the test polls.
 */
package com.dralevo.finance_loan_lib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.ui.FLMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** 借款库的作业测试共用的几步：按财务“贷款”页签所传的参数打开借款首页，跟随界面打开的下一个界面。 */
public class LoanJobs {

    /** 设备上用户授予的权限（网络），如同宿主所给 */
    public static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET,
                android.Manifest.permission.ACCESS_NETWORK_STATE, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** 财务 MainActivity 的“贷款”页签：userType 1、userName 为登录名；等到首页显示额度 */
    public static FLMainActivity home(String userName) throws InterruptedException {
        // Granted first so the permissions are already in place when the home page is built.
        grant();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FLMainActivity.class)
                .putExtra("userType", 1).putExtra("userName", userName);
        String credit = "/api/credit/mobile/credit/listProductCredit";
        // Counting earlier credit requests first makes the wait below end only on a request made
        // by this home page.
        long before = StandIn.current().log.stream().filter(credit::equals).count();
        FLMainActivity home = Robolectric.buildActivity(FLMainActivity.class, intent).setup().get();
        until(() -> StandIn.current().log.stream().filter(credit::equals).count() > before);
        // then the credit on the screen (a user without credit keeps the layout's 0.00: 3 s at most)
        android.widget.TextView amount = home.findViewById(R.id.tv_loan_amount);
        long end = System.currentTimeMillis() + 3000;
        // The time bound makes until return after 3 s for a user without credit instead of failing
        // at 10 s.
        until(() -> !"0.00".equals(amount.getText().toString()) || System.currentTimeMillis() > end);
        return home;
    }

    /** 界面启动的下一个界面，照它的 Intent 建起来 */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity takes the intent off the queue, so each started screen is checked
        // once; a null or a different class fails with the intent in the message.
        if (intent == null || !intent.getComponent().getClassName().equals(cls.getName())) {
            throw new AssertionError("started " + intent);
        }
        // Built from the started Intent so its extras reach the new screen.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** 处理主线程消息并让时间走下去（界面的延时任务、倒计时），直到 done 成立（最多 10 秒） */
    public static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // idleFor moves the looper clock 100 ms per pass, so ten passes run one second's worth
            // of delayed tasks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** 最上面的对话框的视图 */
    public static View dialog() {
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans from newest to oldest for one still showing; the fallback is the latest dialog
        // even if dismissed.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i).getWindow().getDecorView();
        }
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }


    /** 在最上面的对话框的列表里点第 i 行 */
    public static void choose(int i) {
        ListView list = dialog().findViewById(com.dralevo.uilibrary.R.id.mlv_list);
        // getView builds a fresh row to pass as the clicked view; position and id are both i.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    /** 在交易密码键盘上依次按下数字 */
    public static void pin(String digits) {
        GridView keys = dialog().findViewById(com.dralevo.uilibrary.R.id.gridView);
        List<String> labels = Arrays.asList(RuntimeEnvironment.getApplication().getResources()
                .getStringArray(com.dralevo.uilibrary.R.array.pw_str));
        for (char c : digits.toCharArray()) {
            // Each digit is found by its label in pw_str, so the key order in that array decides
            // which cell is pressed.
            int i = labels.indexOf(String.valueOf(c));
            keys.getAdapter().getView(i, null, keys).findViewById(com.dralevo.uilibrary.R.id.bn).performClick();
        }
    }

    /** 在短信验证码对话框里填入最后发出的验证码并确定 */
    public static void smsCode(String code) {
        View v = dialog();
        ((EditText) v.findViewById(R.id.et_code)).setText(code);
        v.findViewById(R.id.tv_commit).performClick();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        View v = root.findViewById(id);
        // An absent view gives an empty string, not an error.
        return v == null ? "" : ((TextView) v).getText().toString();
    }
}
