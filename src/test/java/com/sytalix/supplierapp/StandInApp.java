package com.sytalix.supplierapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;

import standin.StandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * 在替身服务器(standin.StandIn)上走应用自己的界面：登录 → 底部导航(定当前公司) → 首页；
 * 点击或点行之后，用界面发出的 Intent 打开下一个界面。
 */
public final class StandInApp {
    private StandInApp() {
    }

    /** 登录成功后打开首页 */
    public static MainpageActivity login(String user, String password) throws Exception {
        return home(Robolectric.buildActivity(LoginActivity.class).setup().get(), user, password);
    }

    /** 在这个登录界面上登录；登录后打开的界面先经底部导航 */
    public static MainpageActivity home(LoginActivity login, String user, String password) throws Exception {
        Intent next = signIn(login, user, password);
        Robolectric.buildActivity(ButtomNavigationActivity.class, next).setup();
        MainpageActivity home = Robolectric.buildActivity(MainpageActivity.class).setup().get();
        // 首页的版本检查在后台回来：等它回来并显示，免得落到下一个测试里
        SupplierTestServer.until(() -> StandIn.current().log.contains("/api/release/releaseRecord/userCheckUpdate"));
        long settled = System.currentTimeMillis() + 300;
        SupplierTestServer.until(() -> System.currentTimeMillis() > settled);
        return home;
    }

    /** 输入账号密码并点登录，返回登录界面打开的 Intent */
    public static Intent signIn(LoginActivity login, String user, String password) throws Exception {
        ((EditText) login.findViewById(R.id.edit_userName)).setText(user);
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
        login.findViewById(R.id.loginbutton).performClick();
        return next(login);
    }

    /** 点击 view，打开界面随后启动的 Activity */
    public static <T extends Activity> T click(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        return open(from);
    }

    /** 点列表第 row 行(不算表头)，打开界面随后启动的 Activity */
    public static <T extends Activity> T tap(Activity from, AdapterView<?> list, int row) throws Exception {
        pick(list, row);
        return open(from);
    }

    /** 点列表第 row 行(不算表头) */
    public static void pick(AdapterView<?> list, int row) {
        int position = row + heads(list);
        View v = list.getAdapter().getView(position, null, list);
        list.getOnItemClickListener().onItemClick(list, v, position, position);
    }

    /** 列表的行数(不算表头表尾)；还没有适配器时为 -1 */
    public static int rows(AdapterView<?> list) {
        if (list.getAdapter() == null) return -1;
        int n = list.getAdapter().getCount();
        return list instanceof ListView ? n - heads(list) - ((ListView) list).getFooterViewsCount() : n;
    }

    private static int heads(AdapterView<?> list) {
        return list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
    }

    /** 打开界面 from 启动的下一个 Activity */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Activity from) throws Exception {
        Intent intent = next(from);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** 界面 from 启动的下一个 Intent */
    public static Intent next(Activity from) throws Exception {
        SupplierTestServer.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** 列表第 row 行(不算表头)里 id 的文字 */
    public static String text(AdapterView<?> list, int row, int id) {
        View v = list.getAdapter().getView(row + heads(list), null, list);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** 界面上 id 的文字 */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
