/*
 * Robolectric shadow for SystemClock.sleep, installed through HomeAndMessagesJobTest's @Config: on
 * the main looper it only advances the paused clock, and on any other thread it blocks for real.
 */
package com.sytalix.finance.main;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * 首页和金融课堂的轮播线程在后台循环 SystemClock.sleep(5000)；Robolectric 的时钟不真睡，那个循环就会不停地往主线程投递。
 * 这里让后台线程真的睡（主线程照旧只拨时钟）。
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class SleepingClock extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long millis) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ShadowPausedSystemClock.advanceBy(java.time.Duration.ofMillis(millis));
            return;
        }
        try {
            // If the sleep is interrupted, the interrupt flag is set again so the interrupted
            // thread can still see it.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
