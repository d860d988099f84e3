/*
 * Reads the application label through the package manager and returns the package name when the
 * label is missing or empty.
 */
package app.share.com.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * 应用名称（清单里application的label）；取不到时返回包名。
     */
    public static String getAppName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // A null ApplicationInfo skips the label lookup and falls back to the package name too.
        CharSequence label = applicationInfo == null ? null : packageManager.getApplicationLabel(applicationInfo);
        return label == null || label.length() == 0 ? context.getPackageName() : label.toString();
    }
}
