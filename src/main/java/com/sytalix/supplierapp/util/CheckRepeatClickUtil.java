/*
 * Treats any call within 1000 ms of the last accepted call as a repeat; only accepted calls update
 * the shared static timestamp.
 */
package com.sytalix.supplierapp.util;

/**
 * 相关功能说明  示例代码 if(CheckRepeatClickUtil.isRepeatClick()) {return;}
 */
public class CheckRepeatClickUtil {
    private static long lastClickTime = 0;
    private static long time = 0;

    public static boolean isRepeatClick() {
        time = System.currentTimeMillis();
        if (time - lastClickTime <= 1000) {
            return true;
        } else {
            lastClickTime = time;
        }
        return false;
    }
}
