/*
 * Each listener instance keeps its own last click time, measured with elapsedRealtime, so wall
 * clock changes do not affect the interval.
 */
package app.share.com.event;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止重复点击的点击监听：间隔小于MIN_CLICK_DELAY_TIME的点击被忽略，只有有效点击才回调singleClick。
 */
public abstract class OnClickEvent implements View.OnClickListener {
    public static final long MIN_CLICK_DELAY_TIME = 1000;//ms
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Example: with clicks at 5000 and 5600 ms the second is dropped; a third at 6000 passes
        // because dropped clicks leave lastClickTime unchanged.
        if (lastClickTime == 0 || now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            singleClick(v);
        }
    }

    public abstract void singleClick(View v);
}
