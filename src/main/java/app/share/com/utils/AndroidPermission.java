/*
 * Each public method checks two related permissions, asks the user only for those not yet granted
 * under its own request code, and returns true only when nothing was missing. A false result means
 * a dialog was started, so the caller learns the outcome in onRequestPermissionsResult by the
 * request code, not from this return value.
 */
package app.share.com.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：返回这些权限现在是否都已授予；没有授予的会向用户申请（结果在之后的调用中体现）。
 */
public class AndroidPermission {
    public static final int REQUEST_CODE_INTERNET = 101;
    public static final int REQUEST_CODE_LOCATION = 102;
    public static final int REQUEST_CODE_READ_SMS = 103;

    //网络权限
    public static boolean accessInternalPermission(Activity activity) {
        return accessPermissions(activity, REQUEST_CODE_INTERNET,
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
    }

    //定位权限
    public static boolean accessLocationPermission(Activity activity) {
        return accessPermissions(activity, REQUEST_CODE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    //读短信权限
    public static boolean accessReadSMSPermission(Activity activity) {
        return accessPermissions(activity, REQUEST_CODE_READ_SMS,
                Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS);
    }

    private static boolean accessPermissions(Activity activity, int requestCode, String... permissions) {
        // Collects only the ungranted permissions, so already granted ones are not asked for
        // again.
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            return true;
        }
        // Example: with fine location granted and coarse not, only coarse is requested, with code
        // 102, and false is returned.
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), requestCode);
        return false;
    }
}
