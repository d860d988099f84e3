package com.dralevo.finance_loan_lib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.ui.FLMainActivity;
import com.sytalix.supplierapp.SupplierTestServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
        grant();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FLMainActivity.class)
                .putExtra("userType", 1).putExtra("userName", userName);
        FLMainActivity home = Robolectric.buildActivity(FLMainActivity.class, intent).setup().get();
        SupplierTestServer.until(() -> text(home, R.id.tv_loan_amount).length() > 0 || home.isFinishing());
        return home;
    }

    /** 界面启动的下一个界面，照它的 Intent 建起来 */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(cls.getName())) {
            throw new AssertionError("started " + intent);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static String text(Activity a, int id) {
        View v = a.findViewById(id);
        return v == null ? "" : ((TextView) v).getText().toString();
    }
}
