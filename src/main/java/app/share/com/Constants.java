/*
 * Holds a global switch for local mock data and builds a storage folder path named after the app.
 */
package app.share.com;

import android.os.Environment;

import app.share.com.base.BaseApp;
import app.share.com.utils.AppUtils;

public class Constants {
    public static boolean isMockData = false;//手动开启本地模拟数据
    public String FILEPATH = Environment.getExternalStorageDirectory() + "/"
            + AppUtils.getAppName(BaseApp.getAppContext()) + "/";
}
