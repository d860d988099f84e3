/*
 * Returns brand, model and release version straight from android.os.Build, with no caching or
 * fallback values.
 */
package app.share.com.utils;

import android.os.Build;

public class DeviceUtil {

    /**
     * 手机厂商
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 系统版本号
     */
    public static String getDeviceVersion() {
        return Build.VERSION.RELEASE;
    }
}
