/*
 * Checks the splash screen's privacy-consent gate. setUp grants the install permission and the
 * runtime permissions beforehand, so agreeing needs no permission prompt; the agree test waits
 * until the delayed jump is queued, then advances the main looper three seconds and expects
 * LoginActivity to start and the splash to finish. Disagreeing finishes the splash with nothing
 * started.
 */
package com.sytalix.supplierapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** 启动页：隐私条款同意后申请权限，3 秒后进入登录页；不同意则退出。 */
@RunWith(RobolectricTestRunner.class)
public class SplashJobTest {

    /**
     * Runs before each test, since the permission check happens only after agreeing.
     */
    @Before
    public void setUp() {
        // 设备上由用户授予：允许安装未知来源应用、运行时权限
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void agree_thenLoginAfterTheDelay() throws Exception {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Before any choice the consent panel is shown and the base page is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_permiss).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_base_page).getVisibility());

        activity.findViewById(R.id.tv_agree).performClick();
        // AndPermission 在后台线程复核权限，再回到主线程 onGranted：等到延时跳转已排上
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis()
                < SystemClock.uptimeMillis() + 2000; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_base_page).getVisibility());

        // Advancing 3000 ms runs the delayed jump that starts the login screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disagree_closesTheApp() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        activity.findViewById(R.id.tv_no_agree).performClick();
        assertTrue(activity.isFinishing());
        // getNextStartedActivity returns null when nothing was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
