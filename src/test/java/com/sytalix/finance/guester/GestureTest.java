/*
 * Drives the gesture lock screens by synthesizing touches on the 3×3 grid. draw() turns a digit
 * string into the centres of those cells, replays them as one down/move/up stroke, and then
 * advances the paused looper. The tests read the tip text, the latest toast, whether the activity
 * is finishing, and the pattern saved under GuesterActivity.KEY_GUESTER_PW.
 */
package com.sytalix.finance.guester;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.HSSNApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/**
 * 手势密码：在九宫格上按手指轨迹画出点的编号串；设置时画两次一致才成功，
 * 修改时先与保存的密码比较。
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GestureTest {

    /** 在容器里的九宫格上依次经过 nums 中的点（1~9）画一笔 */
    private static void draw(Activity activity, String nums) {
        FrameLayout container = (FrameLayout) activity.findViewById(R.id.gesture_container);
        // The view that takes the touches is the first child of the container's first child.
        View line = ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        // The grid is a square with the shorter side, centred in the view; left and top are the
        // margins along the longer side.
        float side = Math.min(line.getWidth(), line.getHeight());
        float cell = side / 3f;
        float left = (line.getWidth() - side) / 2f;
        float top = (line.getHeight() - side) / 2f;
        long t = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < nums.length(); i++) {
            int n = nums.charAt(i) - '1';
            // Digit n (0-based) sits in column n % 3 and row n / 3. For example, in a 300×500 view
            // the side is 300, the cell is 100 and top is 100, so '6' (n = 5) maps to x = 250, y =
            // 250.
            x = left + cell * (n % 3) + cell / 2f;
            y = top + cell * (n / 3) + cell / 2f;
            // All events share one timestamp; the first point is a DOWN and the rest are MOVEs.
            line.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // An UP at the last point ends the stroke.
        line.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        // Advances the paused looper by 2 seconds so work posted with a delay after the stroke
        // runs before the test reads the tip or draws again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    private static String tip(Activity a) {
        return ((TextView) a.findViewById(R.id.text_tip)).getText().toString();
    }

    @Test
    public void setGuestNeedsFourPointsAndTwoEqualDraws() {
        SetGuestActivity a = Robolectric.buildActivity(SetGuestActivity.class).setup().get();
        // Three points are below the minimum of four and are rejected.
        draw(a, "123");
        assertTrue(tip(a).contains("最少链接4个点"));
        // The first valid draw is kept, and a different second draw is reported as a mismatch
        // while the screen stays open.
        draw(a, "1236");
        draw(a, "1254");
        assertTrue(tip(a).contains("与上一次绘制不一致"));
        assertFalse(a.isFinishing());
        // Matching the kept draw succeeds: the screen finishes and 1236 is saved.
        draw(a, "1236");
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertEquals("1236", HSSNApplication.getInstance(a).getSharedPreferences().getString(GuesterActivity.KEY_GUESTER_PW, ""));
    }

    @Test
    public void guesterChecksSavedPatternBeforeSettingNewOne() {
        HSSNApplication app = HSSNApplication.getInstance(RuntimeEnvironment.getApplication());
        // Seeds a saved pattern so GuesterActivity starts by asking to verify it.
        app.getSharedPreferences().edit().putString(GuesterActivity.KEY_GUESTER_PW, "1478").commit();
        GuesterActivity a = Robolectric.buildActivity(GuesterActivity.class).setup().get();
        assertEquals(a.getString(R.string.verify_gesture_pattern), tip(a));

        // A pattern other than the saved 1478 gives the error tip.
        draw(a, "1236");
        assertTrue(tip(a).contains("手势密码错误"));

        // The correct pattern moves on to setting a new one, which needs two equal draws and then
        // replaces the saved value.
        draw(a, "1478");
        assertEquals(a.getString(R.string.set_gesture_pattern), tip(a));
        draw(a, "3579");
        draw(a, "3579");
        assertTrue(a.isFinishing());
        assertEquals("3579", app.getSharedPreferences().getString(GuesterActivity.KEY_GUESTER_PW, ""));
    }
}
