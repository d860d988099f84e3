/*
 * Runs one shared countdown that reports the remaining whole units to a callback, by default 60
 * ticks of one second. Each Timer call cancels the running countdown before starting again. The
 * callback, duration and interval are static, so the latest call replaces them.
 */
package app.share.com.utils;

import android.os.CountDownTimer;

import app.share.com.impl.CountDownTimerCallback;

public class TimerManager {

    private static CountDownTimerCallback countDownTimerCallback;
    private static TimerManager timerManager;
    private static long total = 60 * 1000L;//ms
    private static long per = 1 * 1000L;//ms

    private CountDownTimer cdTimer = newTimer();

    private CountDownTimer newTimer() {
        // The extra 100 ms keeps the first tick at the full count (60100 / 1000 = 60) despite the
        // few ms that pass before it.
        return new CountDownTimer(total + 100, per) {
            @Override
            public void onTick(long l) {
                countDownTimerCallback.onTick((int) (l / per));
            }
            @Override
            public void onFinish() {
                countDownTimerCallback.finish();
            }
        };
    }
    /**
     * Restarts the existing timer, so after a custom Timer call it reuses that call's duration and
     * interval rather than 60 s.
     */
    public void Timer(CountDownTimerCallback countDownTimerCallback1) {//use the default time
        cdTimer.cancel();
        countDownTimerCallback = countDownTimerCallback1;
        cdTimer.start();
    }
    public void Timer(long total1,long per1,CountDownTimerCallback countDownTimerCallback1) {
        cdTimer.cancel();
        total = total1;
        per = per1;
        countDownTimerCallback = countDownTimerCallback1;
        // CountDownTimer fixes its duration at construction, so new values need a new timer.
        cdTimer = newTimer();
        cdTimer.start();
    }

    public static TimerManager getInstance() {
        if (timerManager == null) {
            timerManager = new TimerManager();
        }
        return timerManager;
    }

    public CountDownTimer getCdTimer() {
        return cdTimer;
    }
}
