/*
 * Callback pair through which a countdown reports each tick and its end.
 */
package app.share.com.impl;

/**
 * 倒计时回调：onTick给出剩余的秒数（按计时间隔计），finish在倒计时结束时调用。
 */
public interface CountDownTimerCallback {
    void onTick(int secondsLeft);

    void finish();
}
